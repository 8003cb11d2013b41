/*
 * Base for row calculators that holds the navigation document's mustache templates and renders a
 * named template with a row's values. init stores the template map, so renderString called before
 * init finds no template. preCalculateRow gets a fresh info object from the subclass's
 * createInfoObject and attaches the raw values to it.
 */
package o

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues

/**
 * Implements mustache templates support
 */
abstract class AbstractRowRenderer<I : RowInfo> : RowInfoCalculator<I> {

    private var mustacheTemplates: Map<String, Any>? = null

    override fun init(navDoc: RenderableNavDoc, rowType: RowRenderType) {
        this.setMustacheTemplates(navDoc.mustacheTemplates)
    }

    override fun preCalculateRow(values: RenderValues): I {
        val rowInfo = createInfoObject()
        rowInfo.rawData = values
        return rowInfo
    }

    /**
     * A missing name, or a stored value that is not a String, is passed to MustacheHelper as null.
     */
    protected open fun renderString(values: RenderValues, template: String?): String {
        // the row's template of that name, rendered with the row's values
        return MustacheHelper.render(getMustacheTemplates()?.get(template) as? String, values)
    }

    protected abstract fun createInfoObject(): I

    protected open fun getMustacheTemplates(): Map<String, Any>? {
        return mustacheTemplates
    }

    protected open fun setMustacheTemplates(mustacheTemplates: Map<String, Any>) {
        this.mustacheTemplates = mustacheTemplates
    }
}
