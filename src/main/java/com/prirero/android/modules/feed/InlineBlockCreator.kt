/*
 * Binds an inline feed block (avatar, name, time, message, image or video, footer actions) and
 * draws its nested blocks below it. setupBlockView fills the views, builds the footer through
 * setupFooter, wires the profile click and ends with createInnerBlocks. createInnerBlocks reuses
 * child creators cached from the previous pass when isFromBlockInfo matches, and creates and fades
 * in the rest. A load-more button fetches the previous page through an app script and prepends the
 * result to inlineBlocks. Every footer button reports its click result to one
 * BlockLeftActionListener, which holds this creator and calls setupFooter again after swapping a
 * button.
 */
package com.prirero.android.modules.feed

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.acura.travelhq.R
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

import o.AppServices
import o.ActivityFinder
import o.ContentLayout
import o.DrawableFactory
import o.AppLogger
import o.ImageLoader
import o.InitialsHelper
import androidx.core.widget.TextViewCompat
import com.fasterxml.jackson.core.type.TypeReference
import o.ImageUrls
import o.ThemeRegistry
import o.addSeparator

class InlineBlockCreator() : BaseFeedBlockCreator<InlineContent, InlineBlockCreator.InlineBlockViewHolder>() {

    /**
     * Cached child creators are unregistered as well, so nested blocks stop listening along with
     * their parent.
     */
    override fun unregisterFromChanges() {
        super.unregisterFromChanges()

        for (blockCreator in cachedBlockCreators) {
            blockCreator?.unregisterFromChanges()
        }
    }

    /**
     * Holds the child creators from the last createInnerBlocks pass in display order. The list is
     * replaced as a whole at the end of each pass that has nested blocks.
     */
    private val cachedBlockCreators: MutableList<BlockCreator<*, *, *>?> = mutableListOf()

    /**
     * A single listener instance is handed to every footer button this creator adds.
     */
    private val mBlockLeftActionListener: BlockLeftActionListener = BlockLeftActionListener(this)

    override fun setupBlockView(): InlineBlockCreator {
        super.setupBlockView()

        // Clear the previous image before loading the new one
        viewHolder.ivProfile.setImageDrawable(null)

        // Nested blocks get no left margin on the avatar
        if (blockContent!!.level != TOP_LEVEL) {
            // Assumes the avatar sits in a ContentLayout; any other parent's params would make
            // this cast fail.
            val profileImageLayoutParams = viewHolder.ivProfile.layoutParams as ContentLayout.LayoutParams
            profileImageLayoutParams.leftMargin = 0
            viewHolder.ivProfile.layoutParams = profileImageLayoutParams
        }

        val avatarUrl = blockContent!!.avatarUrl
        // Initials are drawn straight away when the avatar is the placeholder file and the event
        // repository enables initials. Otherwise the image is loaded, and initials are used as a
        // fallback if loading fails.
        if (avatarUrl.contains("icon.nophoto/file.png") && AppServices.eventRepository().showUserInitials()) {
            showUserInitials()
        } else {
            ImageLoader.load(avatarUrl, viewHolder.ivProfile, object : ImageLoader.LoadingListener() {
                override fun onLoadingFailed(e: Exception?) {
                    showUserInitials()
                }
            })
        }

        viewHolder.tvName.text = blockContent!!.titleText
        viewHolder.tvTime.text = blockContent!!.time
        viewHolder.tvComment.text = blockContent!!.message

        // This must run before bindImage, because it sets videoUrlWithPath and videoId on the
        // holder, which are passed in below.
        setupVideoView()

        // When no aspect ratio is given, 1 is used, which gives a square image area.
        FeedHelper.bindImage(
            blockContent!!.imageUrl,
            viewHolder.imageLayout,
            viewHolder.ivImage,
            blockContent!!.isVideoContent,
            viewHolder.videoUrlWithPath,
            viewHolder.videoId,
            (blockContent!!.imageAspectRatio ?: 1f).toDouble()
        )

        // The first link action, or null when there is none, goes to applyLinks. An
        // IndexOutOfBoundsException from it is logged so the rest of the block still binds.
        try {
            FeedHelper.applyLinks(
                viewHolder.tvComment,
                blockContent!!.links,
                (actions as MultipleActionBlockData<*>.Actions).links.firstOrNull()
            )
        } catch (ex: IndexOutOfBoundsException) {
            AppLogger.error(
                javaClass.simpleName,
                "Error while applying feed links: ",
                ex
            )
        }

        setupFooter(
            (blockInfo!!.embeddedBlockData!! as MultipleActionBlockData<*>).actions,
            viewHolder.llActions
        )

        // If an IllegalArgumentException occurs here, the avatar and name get no new click
        // listener, and binding carries on.
        try {
            val profileAppScript = (actions as MultipleActionBlockData<*>.Actions).feedProfile
            val onProfileButtonClickListener =
                AppScriptButtonClickListener(profileAppScript)
            viewHolder.ivProfile.setOnClickListener(onProfileButtonClickListener)
            viewHolder.tvName.setOnClickListener(onProfileButtonClickListener)
        } catch (ignore: IllegalArgumentException) {

        }

        // Nested blocks are built last, after the parent's own views and footer are set.
        createInnerBlocks()

        return this
    }

    private fun showUserInitials() {
        // Returns without drawing anything when there is no content, no title, or no initials can
        // be made from the title.
        val name = blockContent?.titleText ?: return
        val initials = InitialsHelper.initialsOf(name) ?: return
        viewHolder.ivProfile.background = DrawableFactory.Initials.create(initials)
    }

    /**
     * The order matters: setVideoListeners reads the videoUrlWithPath that setVideoUri has just
     * set.
     */
    private fun setupVideoView() {
        setVideoUri()
        showPlayFullScreenVideoIcon()
        setVideoListeners()
    }

    private fun setVideoUri() {
        // The video URL is resolved through ImageUrls before it is stored on the holder.
        if (viewHolder != null && blockContent!!.isVideoContent) {
            viewHolder.videoUrlWithPath =
                    ImageUrls.resolve(blockContent!!.videoUrl)
            viewHolder.videoId = blockContent?.videoId
        } else if (viewHolder != null) {
            // A reused holder drops the video of the content it showed before
            viewHolder.videoUrlWithPath = null
            viewHolder.videoId = null
        }
    }

    private fun showPlayFullScreenVideoIcon() {
        if (viewHolder != null && blockContent!!.isVideoContent) {
            viewHolder.playFullScreenVideo.visibility = View.VISIBLE
        } else if (viewHolder != null) {
            viewHolder.playFullScreenVideo.visibility = View.GONE
        }
    }

    /**
     * Tapping the image opens the player only when a video URL is set. Otherwise the listener is
     * cleared, so a reused holder does not keep a stale handler.
     */
    private fun setVideoListeners() {
        if (viewHolder != null && viewHolder.videoUrlWithPath != null) {
            viewHolder.imageLayout.setOnClickListener { showExpandedVideoDialog() }
        } else if (viewHolder != null) {
            viewHolder.imageLayout.setOnClickListener(null)
        }
    }

    /**
     * The non-null assertion relies on this being reachable only through the listener, which is
     * set when videoUrlWithPath is non-null. Nothing happens if no activity or navController is
     * found.
     */
    private fun showExpandedVideoDialog() {
        if (viewHolder != null) {
            ActivityFinder
                    .findActivity(viewHolder.ivImage)
                    ?.navController
                    ?.navigate(
                            R.id.to_fragment_player,
                            PlayerFragment.playerArgs(
                                    viewHolder.videoUrlWithPath!!,
                                    null,
                                    true),
                            null,
                            null)
        }
    }

    /**
     * Computes the footer buttons, shows or hides the container, removes the old buttons and adds
     * the new ones. It is called from setupBlockView and again from BlockLeftActionListener after
     * a button is replaced.
     */
    fun setupFooter(multipleBlockDataActions: MultipleActionBlockData<*>.Actions, actionContainer: ViewGroup) {
        val footerActionList = getFooterActionList(multipleBlockDataActions)
        showOrHideActionContainer(footerActionList, actionContainer)

        cleanActionsContainer(actionContainer)

        addLeftAppScriptActions(footerActionList, actionContainer)
    }

    /**
     * A new FooterToolbarAction is created for each call and shared by all the buttons added in
     * that call.
     */
    fun addLeftAppScriptActions(leftActions: List<*>, actionsContainer: ViewGroup) {
        addAppScriptActions(leftActions, actionsContainer, initFooterToolbarAction(actionsContainer.context))
    }

    /**
     * Each entry is either an AppScriptButton or a raw value that Jackson converts into one. Every
     * button gets this creator's holder, blockInfo and shared listener.
     */
    fun addAppScriptActions(leftActions: List<*>, actionsContainer: ViewGroup?, footerToolbarAction: FooterToolbarAction) {
        var i = 0
        val len = leftActions.size
        while (i < len) {
            // Entries may still be raw maps and are converted on the fly
            val action: AppScriptButton =
                    if (leftActions[i] is AppScriptButton)
                        leftActions[i] as AppScriptButton
                    else
                        ObjectMapperFactory.getMapper().convertValue(leftActions[i], AppScriptButton::class.java)

            // The padding flags are set only before the first button. Later buttons get whatever
            // state the shared FooterToolbarAction holds at that point.
            if (i == 0) {
                footerToolbarAction.setRemoveLeftParentPadding(true)
                footerToolbarAction.setRemoveRightParentPadding(false)
            }
            action.addAction(actionsContainer, viewHolder, blockInfo, mBlockLeftActionListener, footerToolbarAction)
            i++
        }
    }

    /**
     * Throws if the context is null.
     */
    fun initFooterToolbarAction(context: Context?): FooterToolbarAction {
        return FooterToolbarAction(context!!)
    }

    /**
     * Builds a centred, full-width text button tagged VIEW_TAG_LOAD_MORE_INNER_BLOCKS and labelled
     * from the loadPrevious action. It adds the button to the nested block container between
     * separators.
     */
    protected fun addLoadMoreNestedBlocksButton() {
        val loadMoreButton = TextView(viewHolder.itemView.context)
        TextViewCompat.setTextAppearance(loadMoreButton, R.style.SocialFeed_InlineButton)
        loadMoreButton.visibility = View.VISIBLE
        loadMoreButton.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        loadMoreButton.gravity = Gravity.CENTER
        // Converts 4dp to pixels for the top and bottom padding, e.g. 8 px at a display density of
        // 2.0.
        val vPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, loadMoreButton.resources.displayMetrics).toInt()
        loadMoreButton.setPadding(0, vPadding, 0, vPadding)
        loadMoreButton.tag = VIEW_TAG_LOAD_MORE_INNER_BLOCKS
        loadMoreButton.text = actions?.loadPrevious?.label
        loadMoreButton.setOnClickListener {
            // isLoading blocks repeated taps while a request is running; it is reset when the
            // request ends or fails.
            if (isLoading) return@setOnClickListener
            isLoading = true
            loadMoreButton.text = AppServices.getTranslator().translate("general.loading_data")
            loadMoreButton.resources
            loadMoreButton.setTextColor(0xFF969696.toInt())
            loadMoreButton.background = null


            AppServices.scope.launch {

                val appScript = (blockInfo as AdjustableSizeBlockInfo<*>).embeddedBlockData.actions.loadPrevious.action!!
                // The page is written into a copy of the params, and that copy then replaces the
                // script's params.
                val newParams = appScript.cloneParams()
                newParams["page"] = blockContent!!.previousPage
                appScript.params = newParams

                // Takes the first list the flow emits. On error the failure is reported and
                // isLoading is reset; the flow then ends empty, so firstOrNull yields null and the
                // coroutine returns.
                val list = AppServices.appScriptsExecutor()
                        .executeAppScriptFlow(appScript, object : TypeReference<List<InlineBlockInfo>>() {})
                        .catch { e ->
                            AppLogger.report(e)
                            isLoading = false
                        }
                        .firstOrNull() ?: return@launch
                isLoading = false
                // The fetched blocks go in at index 0, ahead of the blocks already shown, since
                // they come from the previous page.
                blockContent?.inlineBlocks?.addAll(0, list)
            }
        }
        // A separator goes above the button, and another below it only when nested blocks follow.
        viewHolder.llInnerBlocks.addSeparator("")
        viewHolder.llInnerBlocks.addView(loadMoreButton)
        if (!blockContent!!.inlineBlocks.isEmpty()) {
            viewHolder.llInnerBlocks.addSeparator("")
        }
    }

    private var isLoading = false
    /**
     * Reset to 1 at the start of each nested-block pass and incremented for each newly created
     * child view.
     */
    var viewId = 1

    override fun createInnerBlocks() {
        // Clearing the container detaches the views of cached children as well, so they are
        // attached again further down.
        viewHolder.llInnerBlocks.removeAllViews()

        if (canLoadMoreNestedBlocks()) {
            addLoadMoreNestedBlocksButton()
        }
        if (hasNestedBlocks()) {
            val blockCreators = mutableListOf<BlockCreator<*, *, *>>()
            viewId = 1
            for (i in blockContent!!.inlineBlocks.indices) {
                // The opening separator is added only when there is no load-more button, because
                // that button already adds a separator after itself.
                if (i == 0 && !canLoadMoreNestedBlocks()) viewHolder.llInnerBlocks.addSeparator("")
                val blockInfo = blockContent!!.inlineBlocks[i]
                var cachedBlockCreator: BlockCreator<*, *, *>? = getCachedBlockCreator(blockInfo)
                val isBlockNewlyCreated = cachedBlockCreator == null

                if (isBlockNewlyCreated) {
                    val blockCreator = (blockInfo as InlineBlockInfo).newBlockCreator
                    // A new child creator gets the next viewId, then is set up and themed before
                    // its view is added.
                    cachedBlockCreator = blockCreator.createNewBlockView(viewHolder.llInnerBlocks, viewId++)
                            .setupBlockView()
                            .themeBlockView()
                }

                val blockView = cachedBlockCreator!!.viewHolder.blockView
                // The block view may already be attached to a parent
                if (blockView.parent == null) {
                    viewHolder.llInnerBlocks.addView(blockView)
                }

                if (isBlockNewlyCreated) {
                    // Only new blocks fade in, from alpha 0.1 to 1 over 400 ms; reused blocks
                    // appear at once.
                    val fadeInAnim = ObjectAnimator.ofFloat(blockView, "alpha", 0.1f, 1f)
                    fadeInAnim.duration = 400
                    fadeInAnim.start()
                }

                // no separator after the last block
                if (i < blockContent!!.inlineBlocks.size - 1) {
                    viewHolder.llInnerBlocks.addSeparator("")
                }

                blockCreators.add(cachedBlockCreator)
            }

            // Creators for blocks that are no longer in the list drop out of the cache here.
            cachedBlockCreators.clear()
            cachedBlockCreators.addAll(blockCreators)
        }
    }

    /**
     * A linear search over the cache. Both the cache entries and blockInfo are asserted non-null,
     * so a null on either side throws.
     */
    fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>?): BlockCreator<*, *, *>? {
        for (blockCreator in cachedBlockCreators) {
            if (blockCreator!!.isFromBlockInfo(blockInfo!!)) return blockCreator
        }
        return null
    }

    override fun themeBlockView(): InlineBlockCreator {
        viewHolder.tvName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        // The background colour comes from the theme registered for FEED_INLINE blocks.
        val bgColor = ThemeRegistry.registry.themeFor(BlockType.FEED_INLINE)["background"]

        Themer.applyTheme(viewHolder.itemView, NullNode.instance, bgColor)

        return this
    }

    private fun hasNestedBlocks(): Boolean {
        val inlineBlocks: List<InlineBlockInfo> = blockContent!!.inlineBlocks
        return inlineBlocks.isNotEmpty()
    }

    private fun canLoadMoreNestedBlocks(): Boolean {
        // True only when a loadPrevious action exists and previousPage is non-null and non-empty.
        // For example, a null previousPage gives false.
        return actions?.loadPrevious != null && blockContent!!.previousPage?.let { it.size > 0 } ?: false
    }


    override fun onBlockVisible() {
        super.onBlockVisible()
    }

    override fun onBlockHidden() {
        super.onBlockHidden()
    }

    /**
     * Looks up the block's views by ID once. The two video fields are per-holder state that
     * setVideoUri writes and that the image click reads.
     */
    class InlineBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val ivProfile: ImageView = blockView.findViewById(R.id.ivProfile)
        val tvName: TextView = blockView.findViewById(R.id.tvName)
        val tvTime: TextView = blockView.findViewById(R.id.tvTime)
        val tvComment: TextView = blockView.findViewById(R.id.tvComment)
        val ivImage: ImageView = blockView.findViewById(R.id.ivCommentImage)
        val llActions: LinearLayout = blockView.findViewById(R.id.llActions)
        val llInnerBlocks: LinearLayout = blockView.findViewById(R.id.llInnerBlocks)
        val imageLayout: ViewGroup = blockView.findViewById(R.id.rlImage)
        var playFullScreenVideo: ImageView = blockView.findViewById(R.id.playFullScreenVideo)
        var videoUrlWithPath: String? = null
        var videoId: String? = null

        override fun getBlockTitleId(): Int {
            return R.id.tvName
        }

    }

    companion object {
        /**
         * Tag that marks the load-more button among the nested block views.
         */
        private const val VIEW_TAG_LOAD_MORE_INNER_BLOCKS = "LoadMoreInnerBlocks"
        /**
         * Content at this level keeps the avatar's left margin; content at any other level gets a
         * margin of 0.
         */
        private const val TOP_LEVEL = 1
    }
}
