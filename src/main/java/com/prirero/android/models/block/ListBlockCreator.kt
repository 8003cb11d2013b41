/*
 * Builds a list block whose rows are nested block views loaded at run time. setupBlockView first
 * runs a state check, then the base setup, then sets the right button text and starts a coroutine.
 * That coroutine takes the first emission from the block data's source loader, trims it to the row
 * cap and swaps the built row views into the holder's row container. setupActions and
 * themeBlockView configure the right button and the block's clickability. The view holder finds
 * the three views by id, and every method here goes through it with !!.
 */
package com.prirero.android.models.block

import android.content.Context
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.acura.travelhq.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import common.AppRouter
import util.AppGlobals
import o.ClassResolver
import common.MismatchReport
import common.ReportSource
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class ListBlockCreator : ContainerBlockCreator<ListContent, ListBlockCreator.ListBlockViewHolder>() {

    /**
     * The cast throws ClassCastException when the base block data is not a ListBlockData.
     */
    override fun getBlockData(): ListBlockData = super.getBlockData() as ListBlockData

    /**
     * Maximum number of rows to show. Single height blocks use 1 row.
     */
    var rowsNumber: Int = 3

    override fun setupBlockView(): ListBlockCreator {
        // Checks cached state (refreshed when unset or stale); on a mismatch it is reported and then throws
        run check@{
            // stale is true when the stored timestamp is -1 or when that timestamp plus 1973 is
            // below the current elapsedRealtime; otherwise the cached state is reused.
            val stale = try {
                val length = PointF.length(0.0f, 0.0f)
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val lastCheck = (ClassResolver.resolve(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                    12 - elapsedCpuTime.compareTo(0L),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 106
                ) as Class<*>).getField("read").getLong(null)
                lastCheck == -1L || lastCheck + 1973L < (Class.forName("android.os.SystemClock")
                    .getDeclaredMethod("elapsedRealtime").invoke(null) as Long)
            } catch (e: ClassNotFoundException) {
                // Without the protector's hidden class table the check cannot run: the block is set up unchecked.
                return@check
            } catch (e: Exception) {
                // Any other reflection failure becomes a RuntimeException with no message and no
                // cause.
                throw RuntimeException()
            }
            val state: Array<*>
            // On a fresh timestamp, the check reads the previously stored state array from a
            // static field instead of recomputing it.
            if (!stale) {
                val length = PointF.length(0.0f, 0.0f)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                state = (ClassResolver.resolve(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                    currentThreadTimeMillis.compareTo(-1L) + 10,
                    105 - TextUtils.lastIndexOf("", '0')
                ) as Class<*>).getField("RemoteActionCompatParcelizer").get(null) as Array<*>
            } else {
                // The recompute needs the application context, taken from ActivityThread by
                // reflection; when none is available the whole check is skipped.
                var context = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                val identityHashCode = System.identityHashCode(this@ListBlockCreator)
                // Recomputes the state from the context, this instance's identity hash and 4; the
                // wrapped cause of the reflective call is rethrown in place of the wrapper.
                state = try {
                    Class.forName("com.pspdfkit.internal.ui.dialog.signatures.a\$\$ExternalSyntheticLambda0")
                        .getMethod(
                            "RemoteActionCompatParcelizer",
                            Context::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, identityHashCode, 4) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The new state is written back to the static field and then the current
                // elapsedRealtime to the timestamp field, so calls inside the window take the
                // cached branch.
                val stateChar = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                val stateOffset = (ViewConfiguration.getWindowTouchSlop() shr 8) + 11
                val elapsedCpuTime = Process.getElapsedCpuTime()
                (ClassResolver.resolve(stateChar, stateOffset, 107 - elapsedCpuTime.compareTo(0L)) as Class<*>)
                    .getField("RemoteActionCompatParcelizer").set(null, state)
                val now = try {
                    Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    View.MeasureSpec.getSize(0).toChar(),
                    11 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    105 - MotionEvent.axisFromString("")
                ) as Class<*>).getField("read").set(null, now)
            }
            // The state holds two int arrays: slot 0 gives the actual value and slot 1 the
            // expected one, and only equal values let setup continue.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, two detail values are computed by reflection from the same state
                // and passed with both ints to MismatchReport.
                val details = ArrayList<Any?>()
                val first = try {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (ClassResolver.resolve(
                        (62909 - uptimeMillis.compareTo(0L)).toChar(),
                        31 - TextUtils.indexOf("", "", 0, 0),
                        1006 - TextUtils.getTrimmedLength("")
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(first)
                val second = try {
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassResolver.resolve(
                        (packedPosition.compareTo(0L) + 62908).toChar(),
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 30,
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 1006
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(second)
                MismatchReport(actual, expected, ReportSource.DEFAULT, details)
                // (actual - 1) * actual is a product of consecutive ints, so it is always even,
                // even after overflow; % 2 gives 0, and the division throws ArithmeticException
                // before any Toast is built.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        super.setupBlockView()

        // The text passes through optionalRender; the !! throws when viewHolder or blockContent is
        // still null.
        viewHolder!!.rightButtonView.text = optionalRender(blockContent!!.rightButtonText)

        // Row loading runs asynchronously on AppGlobals.lifecycle, so this method returns before
        // any rows exist. A missing loader, flow or first emission ends the coroutine and leaves
        // the current rows in place.
        AppGlobals.lifecycle.launch {
            val sourceLoader = rowBlocksSourceLoader ?: return@launch
            // The loader's consumed flag is cleared and its idling resource is incremented before
            // loading starts.
            sourceLoader.consumed.set(false)
            sourceLoader.espressoIdlingResource.increment()
            val rowFlow = sourceLoader.load<List<ListRowBlockInfo>>() ?: return@launch
            // Only the first emission is used; later emissions from the flow are ignored.
            var rowBlockInfoList: List<ListRowBlockInfo> = rowFlow.firstOrNull() ?: return@launch
            // Single-height blocks cap at 1 row for this run only, so a later run with a taller
            // height uses rowsNumber again.
            rowBlockInfoList = if (isSingleHeightBlock) {
                val singleHeightRows = 1
                // subList returns a view of the loaded list rather than a copy. For example, with
                // 5 rows and rowsNumber 3 a taller block keeps rows 0 to 2, and a single-height
                // block keeps row 0.
                if (rowBlockInfoList.size > singleHeightRows) rowBlockInfoList.subList(0, 1) else rowBlockInfoList
            } else {
                if (rowBlockInfoList.size > rowsNumber) rowBlockInfoList.subList(0, rowsNumber) else rowBlockInfoList
            }

            // Creators are built against the container before it is cleared, so the old rows stay
            // visible until the new ones are ready.
            val nestedBlockCreators: List<BlockCreator<*, *, *>> = buildNestedBlockCreators(rowBlockInfoList, viewHolder!!.rowBlocksContainer)

            // Clearing before adding keeps repeated setup calls from stacking duplicate rows.
            viewHolder!!.rowBlocksContainer.removeAllViews()

            nestedBlockCreators.forEach { blockCreator: BlockCreator<*, *, *> ->

                val blockView: ViewGroup = blockCreator.viewHolder.blockView
                // In a single-height block each row view is given match-parent layout params so it
                // fills the container.
                if (isSingleHeightBlock) {
                    blockView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                }
                viewHolder!!.rowBlocksContainer.addView(blockView)
            }
        }

        return this
    }

    /**
     * Compares the container's current pixel height with a dimension resource using exact float
     * equality. Before layout the height is 0, so the result depends on when this is read.
     */
    override val isSingleHeightBlock: Boolean
        get() = viewHolder!!.blockListContainer.height.toFloat() ==
                viewHolder!!.blockListContainer.context.resources.getDimension(2131165278)

    val rowBlocksSourceLoader: SourceLoader?
        get() = blockData.sourceLoader

    val rightButtonActions: List<String>? get() =
        blockData.rightButtonActions

    override fun setupActions(): BlockCreator<*, *, *> {
        // A null or empty action list disables the button and makes it INVISIBLE, which keeps its
        // layout space. Otherwise a click passes the property's value at click time to AppRouter.
        rightButtonActions?.takeUnless { it.isEmpty() }?.apply {
            viewHolder!!.rightButtonView.setOnClickListener {
                AppRouter.processStringActions(rightButtonActions)
            }
            viewHolder!!.rightButtonView.isClickable = true
            viewHolder!!.rightButtonView.visibility = View.VISIBLE
        } ?: kotlin.run {
            viewHolder!!.rightButtonView.isClickable = false
            viewHolder!!.rightButtonView.visibility = View.INVISIBLE
        }
        return super.setupActions()
    }

    override fun themeBlockView(): ListBlockCreator {
        super.themeBlockView()

        val directives = blockDirectives
        Themer.themeView("button", viewHolder!!.rightButtonView, directives)

        // Set after the base theming so the outer block is never clickable here, whatever the base
        // class sets.
        viewHolder!!.blockView.isClickable = false

        return this
    }

    /**
     * The casts run at construction, so a layout without these ids or with other view types fails
     * when the holder is created.
     */
    class ListBlockViewHolder(blockView: ViewGroup) : BlockViewHolder(blockView) {

        val blockListContainer = blockView.findViewById<View>(R.id.block_list_container) as RelativeLayout
        val rightButtonView = blockView.findViewById<View>(R.id.block_right_button) as Button
        val rowBlocksContainer = blockView.findViewById<View>(R.id.list_row_blocks_container) as ViewGroup

    }
}
