package common

/** The initials of a name: the first letters of its first and last words, upper-case ("Ada King" gives "AK"). */
fun String.toInitials(): String {
    val words = trim().split(" ").filter { it.isNotEmpty() }
    val first = words.firstOrNull()?.first()?.toString().orEmpty()
    val last = if (words.size > 1) words.last().first().toString() else ""
    return (first + last).uppercase()
}
