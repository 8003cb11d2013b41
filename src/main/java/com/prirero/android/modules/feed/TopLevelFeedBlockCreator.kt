/*
 * Fills a feed post's view from its CommentContent and block actions, then builds the post's
 * inline replies as child blocks. setupBlockView binds author, text, image and the three button
 * rows, and createInnerBlocks lays out one child view per inline block. The child creators are
 * kept between calls so that a rebind reuses the ones whose block info still matches. The kept
 * creators also receive unregisterFromChanges. createInnerBlocks sets up and themes each new child
 * before adding it.
 */
package com.prirero.android.modules.feed

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.databinding.BlockFeedCommentBinding
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockType
import com.prirero.android.modules.feed.data.CommentContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import o.AppServices
import o.DrawableFactory
import o.ImageLoader
import o.InitialsHelper
import o.ThemeRegistry
import o.addSeparator

/**
 * Draws a feed post ("feed_comment"): its author, text and image, its left buttons, its right (moderator) buttons
 * whose script answers the moderator bar's buttons ([ModeratorButtonResultListener]), its footer row and its inline
 * replies.
 */
class TopLevelFeedBlockCreator : BaseFeedBlockCreator<CommentContent, TopLevelFeedBlockCreator.FeedViewHolder>() {

    /**
     * Creators of the replies now shown; createInnerBlocks replaces this list with those it used.
     */
    private val innerBlockCreators: MutableList<BlockCreator<*, *, *>> = mutableListOf()

    override fun setupBlockView(): TopLevelFeedBlockCreator {
        super.setupBlockView()
        val content = blockContent!!
        val binding = viewHolder.binding

        // Cleared first so that the previous picture does not stay while the new one loads, or
        // when it fails and initials are drawn as the background.
        binding.ivProfile!!.setImageDrawable(null)
        // The placeholder photo path, when the repository allows it, shows initials at once.
        // Otherwise the URL is loaded, with initials as the fallback when loading fails.
        if (content.avatarUrl.contains("icon.nophoto/file.png") && AppServices.eventRepository().showUserInitials()) {
            showUserInitials()
        } else {
            ImageLoader.load(content.avatarUrl, binding.ivProfile, object : ImageLoader.LoadingListener() {
                override fun onLoadingFailed(e: Exception?) {
                    showUserInitials()
                }
            })
        }
        binding.tvName!!.text = content.titleText
        binding.tvInfo!!.text = content.time
        binding.tvComment!!.text = content.message

        // A missing aspect ratio counts as 1 (square) and is widened to Double.
        FeedHelper.bindImage(content.imageUrl, binding.rlImage, binding.ivImage, content.isVideoContent,
            content.videoUrl, content.message, (content.imageAspectRatio ?: 1f).toDouble())

        // Throws if the block has no actions.
        val actions = actions!!
        binding.profileClickListener(AppScriptButtonClickListener(actions.feedProfile))
        addActions(actions.leftActions, binding.llLeftActions!!, null)
        // Only the right-hand buttons get ModeratorButtonResultListener, so only their script
        // results reach the moderator bar.
        addActions(actions.rightActions, binding.llRightActions!!, ModeratorButtonResultListener(this))
        val footer = getFooterActionList(actions)
        showOrHideActionContainer(footer, binding.llFooterBlock!!)
        addActions(footer, binding.llFooterBlock, null)
        setupModeratorToolbar(viewHolder.moderatorFooter as ViewGroup, actions.moderatorActions)

        createInnerBlocks()
        return this
    }

    private fun BlockFeedCommentBinding.profileClickListener(listener: View.OnClickListener) {
        ivProfile!!.setOnClickListener(listener)
        tvName!!.setOnClickListener(listener)
    }

    private fun showUserInitials() {
        // Does nothing when there is no content or no initials can be made.
        val initials = InitialsHelper.initialsOf(blockContent?.titleText ?: return) ?: return
        viewHolder.binding.ivProfile!!.background = DrawableFactory.Initials.create(initials)
    }

    /**
     * Emptying the container first keeps a rebind from doubling its buttons. The left-padding flag
     * is set only before the first button, and FooterToolbarAction clears it after each view it
     * creates.
     */
    private fun addActions(buttons: List<AppScriptButton>, container: ViewGroup, listener: AppScriptButtonClickListener.OnResult?) {
        cleanActionsContainer(container)
        val footerToolbarAction = FooterToolbarAction(container.context)
        buttons.forEachIndexed { index, button ->
            if (index == 0) footerToolbarAction.setRemoveLeftParentPadding(true)
            button.addAction(container, viewHolder, blockInfo, listener, footerToolbarAction)
        }
    }

    /** Shows [actions] in the moderator bar [container] (hidden, with its line, when there are none). */
    fun setupModeratorToolbar(container: ViewGroup, actions: List<AppScriptButton>) {
        addActions(actions, container, null)
        showOrHideActionContainer(actions, container)
        // The separator copies the bar's visibility, so this line must follow
        // showOrHideActionContainer.
        viewHolder.binding.moderatorBarBlockLineSeparator!!.visibility = container.visibility
    }

    override fun createInnerBlocks() {
        val container = viewHolder.binding.llInnerBlocks!!
        // Only the views are removed; innerBlockCreators still holds their creators so that they
        // can be reused below.
        container.removeAllViews()
        val creators = blockContent!!.inlineBlocks.mapIndexed { index, info ->
            val creator = innerBlockCreators.firstOrNull { it.isFromBlockInfo(info) }
                ?: info.newBlockCreator.createNewBlockView(container, index + 1).setupBlockView().themeBlockView()
            // A separator goes before every reply, the first one included.
            container.addSeparator("")
            (creator.viewHolder.blockView.parent as? ViewGroup)?.removeView(creator.viewHolder.blockView)
            container.addView(creator.viewHolder.blockView)
            creator
        }
        // Creators of replies no longer in inlineBlocks are dropped here.
        innerBlockCreators.clear()
        innerBlockCreators.addAll(creators)
    }

    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        innerBlockCreators.forEach { it.unregisterFromChanges() }
    }

    override fun themeBlockView(): TopLevelFeedBlockCreator {
        viewHolder.binding.tvName!!.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        Themer.applyTheme(viewHolder.itemView, NullNode.instance, ThemeRegistry.registry.themeFor(BlockType.FEED_COMMENT)["background"])
        return this
    }

    class FeedViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        /**
         * Bound once per holder; every later setup reads its views through this binding.
         */
        val binding: BlockFeedCommentBinding = BlockFeedCommentBinding.bind(blockView)
        val moderatorFooter: View = binding.llModeratorFooter!!

        /**
         * The author's name view serves as the block's title.
         */
        override fun getBlockTitleId(): Int = binding.tvName!!.id
    }
}
