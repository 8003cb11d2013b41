package o

import com.bumptech.glide.load.model.LazyHeaders

/** Headers as o.HeaderProvider's DEFAULT builds them: the served Glide's LazyHeaders.Builder makes them. */
class HeaderSet(private val headers: Map<String, String>) : HeaderProvider {
    override fun getHeaders(): Map<String, String> = headers

    class Builder {
        private val builder = LazyHeaders.Builder()

        val headers: Map<String, String> get() = builder.build().headers
    }
}
