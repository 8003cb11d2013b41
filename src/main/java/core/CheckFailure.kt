package core

/**
 * Plain stand-in for the protector's report of a failed integrity check (the caller throws right after
 * making it). It keeps the values it is given and reports nothing anywhere.
 */
class CheckFailure(val actual: Int, val expected: Int, val code: Int)
