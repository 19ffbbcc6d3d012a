/*
 * Fetches the definitions of one word as a WordDefinitionsDto with an authenticated GET and no
 * body.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.LanguageDto;
import words2.common.dto.WordDefinitionsDto;

public class DictionaryGetWordDefinitionRequest extends AbstractAuthenticatedJsonRequest<WordDefinitionsDto> {

    public DictionaryGetWordDefinitionRequest(LanguageDto language, String word, Response.Listener<WordDefinitionsDto> listener, Response.ErrorListener errorListener) {
        // The language's toString value and the word are both inserted into the path exactly as
        // given, without any encoding.
        super(Request.Method.GET, "/dictionaries/" + language + "/definitions/" + word, listener, errorListener);
    }

    @Override
    protected WordDefinitionsDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, WordDefinitionsDto.class);
    }
}
