/* Stand-ins for renamed siblings of bundled library pieces in o/ (L-MISC) that no served library holds under a
 * reachable name: the types those pieces name, with only the members they call. */
package o

/** The error type of o.ClosableSource (it only names it). */
abstract class SourceError

/** The layout value o.LayoutMeasurer hands out (it only names it). */
abstract class LayoutInfo

/** The animation spec o.LayoutMeasurer measures over (it only names it). */
interface ValueSpec<T>

/** The key of o.DirectionIndex's maps (used only as a map key). */
abstract class ItemKey

/** The session events o.CrashReportConfig and o.SessionManager keep (they only name them). */
abstract class SessionEvent

/** The settings o.CrashReportConfig publishes (it only names them). */
abstract class CoreConfig

/** The three callbacks o.ListenerBridge forwards to its lambdas. */
interface CallbackListener {
    fun onBooleanEvent(value: Boolean)
    fun onEvent()
    fun write()
}
