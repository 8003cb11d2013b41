package o

import android.view.View
import android.widget.TextView

import com.acura.travelhq.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * Binds rows with title, subtitle and body text.
 */
class TextRowBinder: RowBinder(0.toByte()) {
    class TextRowViewHolder(rowView: View): RowBinder.RowViewHolder(rowView) {
        var bodyView: TextView? = null
    }

    override fun createViewHolder(view: View): RowBinder.RowViewHolder = TextRowViewHolder(view).apply {
        bodyView = view.findViewById(R.id.body)
    }

    override fun bind(holder: RowBinder.RowViewHolder, baseRowInfo: BaseRowInfo) {
        // The casts throw if a holder or row info of another type is passed; createViewHolder
        // always builds a TextRowViewHolder.
        val typedHolder = holder as TextRowViewHolder
        val rowInfo = baseRowInfo as TextRowInfo
        super.bind(typedHolder, rowInfo)
        typedHolder.bodyView?.text = rowInfo.bodyText
        // Each view is hidden when its text is null or empty, so blank parts of a row take no
        // space.
        typedHolder.titleView?.let { ViewVisibility.setVisible(it, !rowInfo.titleText.isNullOrEmpty()) }
        typedHolder.subtitleView?.let { ViewVisibility.setVisible(it, !rowInfo.subtitleText.isNullOrEmpty()) }
        typedHolder.bodyView?.let { ViewVisibility.setVisible(it, !rowInfo.bodyText.isNullOrEmpty()) }
    }

    override fun applyTheme(holder: RowBinder.RowViewHolder, baseRowInfo: BaseRowInfo) {
        val typedHolder = holder as TextRowViewHolder
        val rowInfo = baseRowInfo as TextRowInfo
        super.applyTheme(typedHolder, rowInfo)

        // Colors come from the TextRow palette and are applied only when the layout has a body
        // view.
        typedHolder.bodyView?.let {
            Themer.applyColor("title", it, themeContext(), RowColors.colorsFor(RowRenderType.TextRow)["title"] as ContrastModeColor?)
            Themer.applyColor("subtitle", it, themeContext(), RowColors.colorsFor(RowRenderType.TextRow)["subtitle"] as ContrastModeColor?)
        }
    }
}
