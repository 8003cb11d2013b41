package o

import androidx.lifecycle.Observer

/** An observer of a network call's results (Loading, then Success or Error). */
fun interface NetworkResultCallback<T> : Observer<T>
