/*
 * PUTs the raw idToken to /auth with the authentication type. It works like the sign-in request
 * but is authenticated, so the current X-Auth-Token header is sent along. The reply yields a
 * UserDto and the response's X-Auth-Token header value, which are returned together in a
 * LabeledValue.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.AuthenticationTypeDto;
import words2.common.dto.UserDto;
import words2.common.rest.LabeledValue;

public class LinkAccountRequest extends AbstractAuthenticatedJsonRequest<LabeledValue<UserDto>> {

    public LinkAccountRequest(String idToken,
                              AuthenticationTypeDto authenticationType,
                              Response.Listener<LabeledValue<UserDto>> listener,
                              Response.ErrorListener errorListener) {
        super(Request.Method.PUT, "/auth?type=" + authenticationType.name(), idToken, listener, errorListener);
    }

    @Override
    protected LabeledValue<UserDto> parseResponse(String response, Map<String, String> headers) {
        UserDto user = getGson().fromJson(response, UserDto.class);
        String authToken = headers.get("X-Auth-Token");
        return new LabeledValue<>(user, authToken);
    }
}
