/*
 * Binds text rows in a list. It creates a holder that finds the body view, sets the body text, and
 * hides the title, subtitle and body views by content. It also themes the body with the text row's
 * contrast colors. Both binding and theming run the base class first, then handle the body.
 */
package o

import android.view.View
import android.widget.TextView

import app.BaseRowInflater
import app.RowContrastColors
import com.acura.travelhq.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class TextRowBinder: BaseRowInflater<TextRowBinder.TextRowViewHolder, BaseRowInfo>() {
    class TextRowViewHolder(rowView: View): BaseRowInflater.RowHolder(rowView) {
        var bodyView: TextView? = null
    }

    /**
     * findViewById gives null when the layout lacks a body view, and every later step skips a null
     * body.
     */
    override fun createViewHolder(view: View): TextRowViewHolder = TextRowViewHolder(view).apply {
        bodyView = view.findViewById(R.id.body)
    }

    override fun bindRow(holder: TextRowViewHolder?, baseRowInfo: BaseRowInfo?) {
        // Both casts throw when the holder or row info is null or of another type.
        val typedHolder = holder as TextRowViewHolder
        val rowInfo = baseRowInfo as TextRowInfo
        super.bindRow(typedHolder, rowInfo)
        typedHolder.bodyView?.text = rowInfo.body
        // Each view is hidden when its text is null or empty; for example, a null subtitle hides
        // only the subtitle view.
        typedHolder.titleView?.let { ViewVisibility.setVisible(it, !rowInfo.title.isNullOrEmpty()) }
        typedHolder.subtitleView?.let { ViewVisibility.setVisible(it, !rowInfo.subtitle.isNullOrEmpty()) }
        typedHolder.bodyView?.let { ViewVisibility.setVisible(it, !rowInfo.body.isNullOrEmpty()) }
    }

    override fun applyTheme(holder: TextRowViewHolder?, baseRowInfo: BaseRowInfo?) {
        val typedHolder = holder as TextRowViewHolder
        val rowInfo = baseRowInfo as TextRowInfo
        super.applyTheme(typedHolder, rowInfo)

        // Applies both the title and subtitle contrast colors to the body view; either color is
        // null when the text-row map lacks it.
        typedHolder.bodyView?.let {
            Themer.applyColor("title", it, rowView, RowContrastColors.forRowType(RowRenderType.TextRow)?.get("title") as ContrastModeColor?)
            Themer.applyColor("subtitle", it, rowView, RowContrastColors.forRowType(RowRenderType.TextRow)?.get("subtitle") as ContrastModeColor?)
        }
    }
}
