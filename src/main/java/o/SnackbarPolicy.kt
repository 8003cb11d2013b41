package o

/**
 * Where presenters show their snackbars (written from o.FragmentPresenter): with [isLocalOnly] false, over the
 * event's bottom bar when it shows; true keeps each on its own screen.
 */
class SnackbarPolicy(val isLocalOnly: Boolean) {
    companion object {
        @JvmField
        var current = SnackbarPolicy(false)
    }
}
