package o

/** The protector's report of a failed integrity check with its details (written from LoadPreviousAction). */
class AuthorityList(val actual: Int, val expected: Int, val state: ForegroundState, val details: List<Any?>)

/** The state an o.AuthorityList is reported in. */
enum class ForegroundState { DEFAULT }
