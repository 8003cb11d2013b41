package com.prirero.android.models.block

import android.view.View
import android.view.ViewGroup
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.databinding.BlockEmptyStateBinding
import com.prirero.android.models.AppScriptButtonClickListener
import o.ImageLoader

/**
 * An empty_state block ("type": "empty_state", layout block_empty_state of BlockEmptyStateBinding): what a feed shows
 * when it has nothing else, its image above its text; a tap runs its first left action. The home feed draws it as
 * o.EmptyBlock (BlockItemMapper), the blocks screens with [EmptyStateBlockCreator].
 */
class EmptyStateBlockInfo : AdjustableSizeBlockInfo<EmptyStateContent>() {
    override fun getNewBlockCreator(): EmptyStateBlockCreator = EmptyStateBlockCreator().also { it.withBlockInfo(this) }
}

/** An empty state's image and text. */
@JsonIgnoreProperties(ignoreUnknown = true)
class EmptyStateContent : java.io.Serializable {
    @JsonProperty("image_url")
    var imageUrl: String? = null

    @JsonProperty("text")
    var text: String? = null
}

/** Draws an empty_state block into BlockEmptyStateBinding's views. */
class EmptyStateBlockCreator : NewBlockCreator<EmptyStateContent, EmptyStateBlockCreator.EmptyStateViewHolder>() {

    override fun setupBlockView(): EmptyStateBlockCreator {
        super.setupBlockView()
        val content = blockContent!!
        viewHolder.binding.emptyStateText.text = optionalRender(content.text)
        viewHolder.binding.emptyStateImage.visibility = if (content.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        ImageLoader.load(content.imageUrl, viewHolder.binding.emptyStateImage)
        actions?.leftActions?.firstOrNull()?.let { viewHolder.blockView.setOnClickListener(AppScriptButtonClickListener(it.action)) }
        return this
    }

    class EmptyStateViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val binding: BlockEmptyStateBinding = BlockEmptyStateBinding.bind(blockView)
    }
}
