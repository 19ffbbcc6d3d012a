/*
 * Sends the words recognized and rejected for one letter grid to the language's suggestions
 * endpoint as an authenticated POST. The body is a DictionarySuggestionsDto serialized with a
 * plain Gson. The response type is Void and parseResponse keeps its default, so the listener
 * receives null on success.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.List;

import words2.common.dto.DictionarySuggestionsDto;
import words2.common.dto.LanguageDto;

public class DictionarySuggestionsRequest extends AbstractAuthenticatedJsonRequest<Void> {

    public DictionarySuggestionsRequest(LanguageDto language, long letterGridId,
                                        List<String> recognizedWords, List<String> invalidWords,
                                        Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/dictionaries/" + language + "/suggestions",
            new Gson().toJson(new DictionarySuggestionsDto(letterGridId, recognizedWords, invalidWords)),
            listener, errorListener);
    }
}
