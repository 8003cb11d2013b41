package o

/**
 * The event node's video-call URLs, which VideoCallManager looked up by reflection under hidden names
 * (arguments named in plain text: node URL, event id, conversation id): a new call's session, the token of a
 * session, and whether a conversation's call is live. All under the event's node base ([EventNodeUrls.read]).
 */
object VideoCallUrls {
    /** POST-less GET: answers {"sessionId"} for a new call. */
    @JvmStatic
    fun session(nodeUrl: String, eid: String): String = EventNodeUrls.read(nodeUrl, eid) + "/video-calls/session"

    /** POST {sessionId, videoCallId}: answers {token, videoSessionConfig {apiKey, sessionId}, embedded_url(_enabled)}. */
    @JvmStatic
    fun token(nodeUrl: String, eid: String): String = EventNodeUrls.read(nodeUrl, eid) + "/video-calls/token"

    /** GET: answers {"is_live"} for the conversation's call. */
    @JvmStatic
    fun status(nodeUrl: String, eid: String, conversationId: String?): String =
        EventNodeUrls.read(nodeUrl, eid) + "/video-calls/" + conversationId.orEmpty() + "/status"
}
