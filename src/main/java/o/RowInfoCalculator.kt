package o

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues

/**
 * Turns the raw values of one row of a renderable nav doc into its row info (RowRenderType names one a row type;
 * RenderableNavDoc.getRowInfoCalculator() hands it out initialised with the doc). o.AbstractRowRenderer is the base
 * of the calculators (the doc's mustache templates).
 */
interface RowInfoCalculator<I : RowInfo> {
    fun init(navDoc: RenderableNavDoc, rowType: RowRenderType)

    fun preCalculateRow(values: RenderValues): I
}
