/*
 * Signs in by POSTing the raw idToken string as the body to /auth, with the authentication type's
 * enum name as a query parameter. It extends the unauthenticated base, so no X-Auth-Token header
 * is sent. The token the server returns in its X-Auth-Token response header is paired with the
 * parsed UserDto in a LabeledValue.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.AuthenticationTypeDto;
import words2.common.dto.UserDto;
import words2.common.rest.LabeledValue;

public class AuthenticationRequest extends AbstractJsonRequest<LabeledValue<UserDto>> {

    public AuthenticationRequest(String idToken, AuthenticationTypeDto authenticationType, Response.Listener<LabeledValue<UserDto>> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/auth?type=" + authenticationType.name(), idToken, listener, errorListener);
    }

    @Override
    protected LabeledValue<UserDto> parseResponse(String response, Map<String, String> headers) {
        UserDto user = getGson().fromJson(response, UserDto.class);
        String authToken = headers.get("X-Auth-Token");
        return new LabeledValue<>(user, authToken);
    }
}
