/*
 * Gives a single shared instance of PendingErrorCount, adding no members of its own.
 */
package shared

object PendingResourceCount : PendingErrorCount()
