package o

/** A screen that names itself for the monitoring's view tracking (an empty name keeps the default). */
interface NamedView {
    val viewName: String
}
