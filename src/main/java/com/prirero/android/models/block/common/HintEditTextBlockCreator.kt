package com.prirero.android.models.block.common

import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.acura.travelhq.R
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockData

/**
 * Draws a hint_edit_text block (layout block_hint_edit_text: a text field under a floating hint). When a page
 * holds exactly one, BlocksFragmentView gives it the focus and opens the keyboard. Its input value (what the page's
 * send_data action sends under the block's id) is the text typed in.
 */
open class HintEditTextBlockCreator<C, D : BlockData<C>> : BlockCreator<C, D, HintEditTextBlockCreator.ViewHolder>() {

    override fun setupBlockView(): BlockCreator<C, D, ViewHolder> {
        val content = blockContent as? HintEditTextContent
        viewHolder?.editText?.apply {
            hint = content?.hint
            if (text.isNullOrEmpty() && !content?.text.isNullOrEmpty()) setText(content?.text)
        }
        return this
    }

    fun focusEditTextAndShowSoftKeyboard() {
        val editText = viewHolder?.editText ?: return
        editText.requestFocus()
        val keyboard = editText.context.getSystemService(InputMethodManager::class.java)
        keyboard?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    class ViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val editText: EditText? = blockView.findViewById(R.id.editText)

        override fun getInputValue(): Any? = editText?.text?.toString()
    }

    /** A suggestion offered while a hint_edit_text block is typed in (kept by o.SuggestionRegistry under its key). */
    class SuggestionData
}
