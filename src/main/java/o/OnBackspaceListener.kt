package o

/** Told by o.BackspaceAwareView when backspace is pressed (the note screen removes the image before the field). */
fun interface OnBackspaceListener {
    fun onBackspace()
}
