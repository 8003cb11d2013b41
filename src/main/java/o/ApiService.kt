package o

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/** The event node's API as Retrofit calls it; each call names its full URL (`<nodeUrl>/api/v1/eid/<eid>/…`). */
interface ApiService {
    @POST
    fun renewEid(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
}
