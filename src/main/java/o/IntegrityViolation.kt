package o

/**
 * Stand-in for the protector's report of a failed integrity check (the checksum it found, the one it expected, and a
 * flag for the check). The protector's own handling is not in this tree; the checks that construct it abort on their
 * own, so this plain record does nothing more.
 */
class IntegrityViolation(val actual: Int, val expected: Int, val flag: Int)
