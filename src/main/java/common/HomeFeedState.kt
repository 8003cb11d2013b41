package common

import com.prirero.android.models.block.BlockInfo

/**
 * An item of the home feed's list (HomeFeedComposeFragment.toComposable draws one): [key] names it in the
 * list and is what the view model hears when the item is composed (loadMoreIfLast).
 * The kinds of item the fragment tells apart are the sub-types below; each is drawn by its composable in
 * HomeFeedPages.kt.
 */
interface HomeFeedState {
    fun key(): String
}

/** A feed page that is still to be loaded (drawn by [HomePageLoader]). */
interface LoaderState : HomeFeedState

/** A feed page without blocks, its empty state (o.EmptyBlock; drawn by [HomePageWithEmptyState]). */
interface EmptyPageState : HomeFeedState

/** A feed page with blocks (drawn by [HomePageWithBlocks]): [info] is the block as its data source sent it. */
interface BlocksPageState : HomeFeedState {
    val info: BlockInfo<*, *>
}

/** A widget of the feed (drawn by [WidgetLoader]): a row of cards. */
interface WidgetState : HomeFeedState {
    val rows: List<o.RowItem>
}

/** A widget loaded from a resource (drawn by [ResourceWidgetLoader]). */
interface ResourceWidgetState : HomeFeedState

/** An item still waiting for its data; it draws nothing. */
interface PendingState : HomeFeedState

/** An item with nothing to show. */
interface BlankState : HomeFeedState

/** The feed's loading item; [Placeholder] stands for one not loaded yet. Neither draws anything itself. */
object LoadingState : HomeFeedState {
    override fun key(): String = "loading"

    class Placeholder(private val key: String) : HomeFeedState {
        override fun key(): String = key
    }
}

/** The header of the home feed: the parallax image over the list. */
interface HomeFeedHeader {
    val imageUrl: String?
}
