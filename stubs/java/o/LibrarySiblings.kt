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

/** What o.ObservableSubject (a drawable provider of the PDF SDK's pieces) implements: the page ids it serves. */
interface DrawableSource {
    fun getSupportedIds(): Set<Int>?
}

/** The source o.ObservableSubject's getItems is asked for (it only names it). */
interface ItemSource

/** The base of o.FontAttributeCache (it calls no member of it). */
open class AttributeCacheBase

/** The values o.FontAttributeCache keeps by name (it only names them). */
class NavArguments

/** The renderer hook o.LongTaskHandler extends: handles a block for the visitor, or finds a result by name. */
abstract class ReaderHandler {
    abstract fun handle(reader: CPUVitalReader, target: ReaderTarget)
    abstract fun find(name: String): ReaderResult?
}

/** What a ReaderHandler finishes a block on. */
interface ReaderTarget {
    fun finish()
}

/** What ReaderHandler.find answers (o.LongTaskHandler answers none). */
interface ReaderResult

/** The inline parser o.SpanEventSerializer is handed (it only names it). */
interface DdSpanToSpanEventMapper

/** The tag o.SpanEventSerializer answers (it only names it). */
interface SpanTag

/** The registry, target, item and config types o.SaverCallbacks names in its callbacks (it calls no member of them). */
interface SaveableRegistry

interface ComposeLambdaTarget

interface ComposeLambdaItem

interface ComposeLambdaConfig

/** The container factory o.VitalListenerFactory implements, with the context and arguments it is handed (unused). */
interface InstanceFactory {
    fun create(context: FactoryContext, arguments: FactoryArguments): Any
}

interface FactoryContext

interface FactoryArguments

/** What o.VitalListenerFactory makes (a listener with no members that its callers use). */
class VitalListener
