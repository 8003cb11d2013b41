/*
 * Suspending loader that turns a request, which supplies a target view and margins, into a
 * LoadResult.
 */
package o

interface ViewLoader {
    suspend fun load(rd: Request): LoadResult

    interface Request {
        fun view(): TargetView
        fun margins(): Margins
    }
}
