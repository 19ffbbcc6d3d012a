/*
 * Signs in a guest through the app's API object, then checks that the answer's label is set and
 * that the returned user matches the one the server stored.
 */
package words2.gui.android.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import words2.common.dto.AuthenticationTypeDto;
import words2.common.dto.UserDto;
import words2.common.rest.LabeledValue;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
	@Rule
	public StandInServer standIn = new StandInServer();

	@Test
	public void guestSignInGoesThroughTheAppsQueueToTheServer() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AtomicReference<LabeledValue<UserDto>> answer = new AtomicReference<>();
		// The callback fills the reference and the wait polls it. The label is what
		// ResponseErrorHandlerTest stores as the server token.
		Words2Application.getWordsApi().authenticate("install-1", AuthenticationTypeDto.GUEST,
				new ResponseErrorHandler<>(activity, answer::set));
		StandInServer.waitFor(() -> answer.get() != null);

		UserDto user = answer.get().value;
		assertNotNull(answer.get().label);
		assertEquals(user.name, standIn.server.user(user.id).name);
	}
}
