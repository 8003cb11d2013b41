package com.prirero.android.models.block.common

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.acura.travelhq.R
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockData

/**
 * Draws a hint_edit_text block (layout block_hint_edit_text: a text field under a floating hint). When a page
 * holds exactly one, BlocksFragmentView gives it the focus and opens the keyboard.
 */
open class HintEditTextBlockCreator<C, D : BlockData<C>> : BlockCreator<C, D, BlockCreator.BlockViewHolder>() {

    fun focusEditTextAndShowSoftKeyboard() {
        val editText = viewHolder?.blockView?.findViewById<EditText>(R.id.editText) ?: return
        editText.requestFocus()
        val keyboard = editText.context.getSystemService(InputMethodManager::class.java)
        keyboard?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
