/*
 * Holds one stored network response keyed by endpoint, an app identifier string and a hash of the
 * request parameters, with the raw JSON body kept as an optional string. Equality and hashing
 * cover all four constructor fields, so two instances match only when both key and body agree.
 */
package o

class CachedResponse(
    var endPoint: String = "",
    var appEIDPID: String = "",
    val paramsHash: Int = 0,
    val responseJson: String? = null
) {
    /** [responseJson] under the names the log readers give it (o.EventUploadLambda, o.FetchEventsLambda; json: fragments.LoadBlocksBlock). */
    val message: String? get() = responseJson
    val content: String? get() = responseJson
    val json: String? get() = responseJson

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedResponse) return false

        if (endPoint != other.endPoint) return false
        if (appEIDPID != other.appEIDPID) return false
        if (paramsHash != other.paramsHash) return false
        if (responseJson != other.responseJson) return false

        return true
    }

    /**
     * Built from the same four fields as equals, so equal objects hash alike, and a null body adds
     * 0. Because endPoint and appEIDPID are var, changing either after the object is put in a
     * hash-based collection changes this value, and the object can then no longer be found there.
     */
    override fun hashCode(): Int {
        var result = endPoint.hashCode()
        result = 31 * result + appEIDPID.hashCode()
        result = 31 * result + paramsHash
        result = 31 * result + (responseJson?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DBCachedResponse(endPoint=$endPoint, " +
                "appEIDPID=$appEIDPID, paramsHash=$paramsHash," +
                " responseJson=$responseJson" +
                ")"
    }


}
