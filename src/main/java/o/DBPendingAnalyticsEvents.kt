/*
 * Value holder pairing an appEidPid string with its pending event maps, compared by content.
 */
package o

data class DBPendingAnalyticsEvents(val appEidPid: String,
                                    val events: List<Map<String, Any>>)
