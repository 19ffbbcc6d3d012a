/*
 * Creates a game with an authenticated POST that has no body, because every setting travels as a
 * query parameter; the returned GameDto is parsed. For example, timeLimit 120, size 4 and
 * trackStats true append &timeLimit=120&size=4&stats=true after the language.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.GameDto;
import words2.common.dto.LanguageDto;

public class GameCreateRequest extends AbstractAuthenticatedJsonRequest<GameDto> {

    public GameCreateRequest(LanguageDto language, int timeLimit, int size, boolean trackStats,
                             Response.Listener<GameDto> listener, Response.ErrorListener errorListener) {
        // The trackStats flag is sent under the name "stats".
        super(Request.Method.POST, "/games?language=" + language + "&timeLimit=" + timeLimit + "&size=" + size + "&stats=" + trackStats,
            listener, errorListener);
    }

    @Override
    protected GameDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, GameDto.class);
    }
}
