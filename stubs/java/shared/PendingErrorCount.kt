// Stand-in for an internal type of the monitoring SDK (not served): the base of the pending-event
// counters its bundled pieces in this tree (shared/Pending*Count.kt) extend. They add nothing to it.
package shared

open class PendingErrorCount
