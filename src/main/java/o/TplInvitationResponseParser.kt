/*
 * Function object that parses a response body into TplInvitationResponse through
 * RateBasedSampler's parser.
 */
package o

import com.prirero.android.activation.data.TplInvitationResponse
import okhttp3.ResponseBody

class TplInvitationResponseParser : Function1<ResponseBody, TplInvitationResponse> {
    override fun invoke(body: ResponseBody) =
        RateBasedSampler.parseTplInvitationResponse(body)
}
