package common

/**
 * Stand-in for the protector's report of a failed integrity check (compared values, where it came from, what was
 * gathered): a plain record, as o.IntegrityViolation; nothing is sent.
 */
class MismatchReport(val actual: Int, val expected: Int, val source: ReportSource, val details: List<Any?>)

/** Where a [MismatchReport] comes from. */
enum class ReportSource { DEFAULT }
