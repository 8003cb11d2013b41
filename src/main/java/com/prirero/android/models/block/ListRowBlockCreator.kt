/*
 * Fills a list row's view from its ListRowContent once the base setup has run. The title and
 * subtitle pass through optionalRender, the subtitle and image collapse when their strings are
 * null or empty, and the image URL goes to ImageLoader. The holder looks up its three views by id
 * when it is built.
 */
package com.prirero.android.models.block

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.acura.travelhq.R
import com.prirero.android.models.AppScriptButtonClickListener
import o.ImageLoader

/** Draws a list row: its title, subtitle and image; a tap runs its first left action's script. */
class ListRowBlockCreator : NewBlockCreator<ListRowContent, ListRowBlockCreator.ListRowViewHolder>() {

    override fun setupBlockView(): ListRowBlockCreator {
        super.setupBlockView()
        // The !! throws if the row arrived without a "data.content" object, so a row cannot be
        // drawn without content.
        val content = blockContent!!
        viewHolder.title.text = optionalRender(content.title)
        viewHolder.subtitle.text = optionalRender(content.subtitle)
        // The title stays shown even when empty, while the subtitle is set to GONE and takes no
        // space, e.g. for a null or "" subtitle.
        viewHolder.subtitle.visibility = if (content.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewHolder.image.visibility = if (content.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        ImageLoader.load(content.imageUrl, viewHolder.image)
        // When there are no actions or the left list is empty, no click listener is set; only the
        // first left button is used and any others are ignored.
        actions?.leftActions?.firstOrNull()?.let { viewHolder.blockView.setOnClickListener(AppScriptButtonClickListener(it.action)) }
        return this
    }

    class ListRowViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val image: ImageView = blockView.findViewById(R.id.block_list_row_image)
        val title: TextView = blockView.findViewById(R.id.block_list_row_title)
        val subtitle: TextView = blockView.findViewById(R.id.block_list_row_subtitle)

        override fun getBlockTitleId(): Int = R.id.block_list_row_title
    }
}
