/* Stand-in for a renamed sibling of the library piece shared/EdgeNotifier.kt (L-MISC): the change listener it notifies. */
package shared

interface Notifier {
    fun notifyChanged(start: Int, count: Int, payload: Any?)
}
