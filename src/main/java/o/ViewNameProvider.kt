package o

/** A screen that names itself for monitoring and analytics (home of `ViewNameProvider` in core and o). */
interface ViewNameProvider {
    val viewName: String
}
