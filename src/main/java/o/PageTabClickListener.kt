/*
 * Click handler that moves the dialog's patterns pager to its stored index with a smooth scroll.
 */
package o

import android.view.View

import com.pspdfkit.document.editor.page.NewPageDialog

class PageTabClickListener(private val owner: NewPageDialog.IconCompatParcelizer, private val remoteActionIndex: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            owner.`this$0`.patternsViewPager.setCurrentItem(remoteActionIndex, true)
        }
    }
