/*
 * Function object that parses a response body into DsPublicLoginExtraResponse by delegating to
 * RateBasedSampler's parser.
 */
package o

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import okhttp3.ResponseBody

class DsPublicLoginExtraResponseParser : Function1<ResponseBody, DsPublicLoginExtraResponse> {
    override fun invoke(body: ResponseBody) =
        RateBasedSampler.parseDsPublicLoginExtraResponse(body)
}
