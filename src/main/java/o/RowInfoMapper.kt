/*
 * Turns raw row maps into typed row infos. For each row it picks the calculator that the nav doc
 * assigns to the row's agenda_type and lets that calculator pre-calculate the row. toFlow emits
 * the results lazily on the given dispatcher and drops rows that yield nothing.
 */
package o

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.viewpagerindicator.CirclePageIndicator
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

open class RowInfoMapper<I : BaseRowInfo> {
    private val navDoc: RenderableNavDoc
    val rows: List<Map<String, Any?>>

    constructor(navDoc: RenderableNavDoc) {
        rows = emptyList()

        this.navDoc = navDoc
    }

    constructor(navDoc: RenderableNavDoc, rowsRawData: List<Map<String, Any?>>) {
        rows = rowsRawData
        this.navDoc = navDoc
    }

    fun toFlow(dispatcher: CoroutineDispatcher): Flow<I> {
        // The one-argument constructor leaves rows empty, so a mapper built with it always yields
        // an empty flow.
        return if (rows.isEmpty()) {
            emptyFlow<I>()
        } else {
            flow<I> {
                for (rowRawData in rows) {
                    val row = toRow(rowRawData)
                    // Rows whose calculator is missing or returns null are skipped, so the flow
                    // can be shorter than rows.
                    row?.let { emit(row) }
                }
            }.flowOn(dispatcher)
        }
    }

    fun toRow(rowRawData: Map<String, Any?>): I? {
        return findCalculator(rowRawData)?.preCalculateRow( RenderValues(rowRawData) )
    }

    private fun findCalculator(rowRawData: Map<String, Any?>): RowInfoCalculator<I>? {
        // A row with no agenda_type is looked up with an empty string.
        val rowRenderType: RowRenderType = navDoc.getRowRenderType(rowRawData["agenda_type"]?.toString() ?: "")
        return rowRenderType.getRowInfoCalculator<I>(navDoc)
    }

    /**
     * Holds a pager, its indicator and a list; the private no-argument constructor means instances
     * can only come from the three-view constructor.
     */
    class Views private constructor() {
        private var indicator: CirclePageIndicator? = null
        private var pager: ViewPager2? = null
        private var recyclerView: RecyclerView? = null

        constructor(
            pager: ViewPager2,
            indicator: CirclePageIndicator,
            recyclerView: RecyclerView,
        ) : this() {
            this.pager = pager
            this.indicator = indicator
            this.recyclerView = recyclerView
        }
    }
}
