package o

import java.util.Locale

/** An event's short code as the platform knows it: without surrounding blanks, upper-cased the same on every locale. */
fun String.normalize(): String = trim().uppercase(Locale.ENGLISH)
