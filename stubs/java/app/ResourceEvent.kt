// Stand-in for an internal type of the monitoring SDK (not served): the events that its bundled piece
// app/ResourceEventBus.kt carries. It names the type only.
package app

interface ResourceEvent
