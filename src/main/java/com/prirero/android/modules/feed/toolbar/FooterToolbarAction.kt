package com.prirero.android.modules.feed.toolbar

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.prirero.android.models.AppScriptButton

/**
 * Builds the buttons of a feed block's footer row: each shows its label, and the first of a row
 * drops its left padding so that the row lines up with the text above it.
 */
class FooterToolbarAction(private val context: Context) {

    private var removeLeftParentPadding = false
    private var removeRightParentPadding = false

    fun setRemoveLeftParentPadding(remove: Boolean) {
        removeLeftParentPadding = remove
    }

    fun setRemoveRightParentPadding(remove: Boolean) {
        removeRightParentPadding = remove
    }

    fun createView(button: AppScriptButton): TextView {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
        return TextView(context).apply {
            text = button.label
            gravity = Gravity.CENTER
            isSelected = button.isSelected
            setPadding(if (removeLeftParentPadding) 0 else padding, padding, if (removeRightParentPadding) 0 else padding, padding)
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }.also {
            // Only the first button of a row is told to drop its padding
            removeLeftParentPadding = false
        }
    }
}
