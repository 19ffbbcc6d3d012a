/*
 * Fetches word statistics for one letter grid with an authenticated GET on
 * /lettergrids/{id}/wordstats and sends no body. The reply is parsed into a
 * LetterGridWordsStatisticsDto using the base class's Gson, with its epoch-millisecond Date
 * adapter.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.LetterGridWordsStatisticsDto;

public class LetterGridGetWordStatisticsRequest extends AbstractAuthenticatedJsonRequest<LetterGridWordsStatisticsDto> {

    public LetterGridGetWordStatisticsRequest(Long letterGridId, Response.Listener<LetterGridWordsStatisticsDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/lettergrids/" + letterGridId + "/wordstats", listener, errorListener);
    }

    @Override
    protected LetterGridWordsStatisticsDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, LetterGridWordsStatisticsDto.class);
    }
}
