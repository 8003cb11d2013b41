package common

/** Tells which attendee keys a local app script may not read (MorselVisibilityAction's targets). */
interface DataChecker {
    fun isBlockedKey(key: String): Boolean
}
