/*
 * Fetches a letter grid's score distribution with an authenticated GET on
 * /lettergrids/{id}/scoredistribution and parses the body into a LetterGridScoreDistributionDto.
 * No request body is sent, because the four-argument constructor passes a null body.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.LetterGridScoreDistributionDto;

public class LetterGridGetScoreDistributionRequest extends AbstractAuthenticatedJsonRequest<LetterGridScoreDistributionDto> {

    public LetterGridGetScoreDistributionRequest(Long letterGridId, Response.Listener<LetterGridScoreDistributionDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/lettergrids/" + letterGridId + "/scoredistribution", listener, errorListener);
    }

    @Override
    protected LetterGridScoreDistributionDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, LetterGridScoreDistributionDto.class);
    }
}
