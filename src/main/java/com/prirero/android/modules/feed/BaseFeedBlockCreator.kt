/*
 * Base class for feed blocks that keeps a block's inline blocks, content and actions in step with
 * reload notifications and helps subclasses lay out toolbar actions. The reload receiver sends
 * each notification entry to a private dispatcher, which edits the current block content or
 * actions in place and then rebuilds inner blocks or re-runs view setup. It also posts
 * `createInnerBlocks` to the block view once all entries are handled. A mapper in the companion
 * object is shared by all instances, along with a routine that turns pairs of characters into
 * strings through 16 rounds of reflective calls.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fasterxml.jackson.databind.ObjectMapper
import com.acura.travelhq.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.feed.data.BaseFeedContent
import com.prirero.android.modules.feed.data.FeedToolbarActions
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import o.DelayedReloadHandler
import o.DecodeState as CipherCursor
import o.ClassResolver
import o.AppLogger
import java.io.IOException
import java.util.HashMap

/**
 * `C` is the feed content that holds the inline block list, and `H` is the view holder whose
 * `blockView` receives posted rebuilds.
 */
abstract class BaseFeedBlockCreator<C : BaseFeedContent, H : BlockCreator.BlockViewHolder> : NewBlockCreator<C, H>() {

    override fun getReloadTriggers(): ReloadTriggers {
        // The block's own `reloadOn` wins; the parent's triggers are used only when it is null.
        // Both `!!` throw if block info or the parent value is null.
        return getBlockInfo()!!.reloadOn ?: super.getReloadTriggers()!!
    }

    override fun getBlockReloadReceiver(): BaseAppReloadReceiver =
            object : DelayedReloadHandler() {
                // Document changes and plain notifies both go straight to `onReloadTriggered`, so
                // only notification data takes the custom path.
                override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                    onReloadTriggered()
                }

                override fun onNotify() {
                    onReloadTriggered()
                }

                override fun onNotificationData(notices: Map<String, ArrayList<HashMap<String, Any>>>) {
                    // Every entry of every type is handled in map iteration order before any
                    // rebuild is queued.
                    for ((notificationType, list) in notices) for (notificationData in list) {
                        this@BaseFeedBlockCreator.onNotificationData(notificationType, notificationData)
                    }
                    // Posting defers the rebuild to the view's message queue, so it runs after
                    // every dispatch above has changed the content.
                    viewHolder.blockView.post { createInnerBlocks() }
                }
            } as BaseAppReloadReceiver

    /**
     * Insert and remove fall through to a direct `createInnerBlocks` call, while update returns
     * early and refreshes through `setupBlockView` instead. Unknown types change nothing.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        when (notificationType) {
            "blocks:insert" ->
                if (id.equals(notificationData["target"] as String?, ignoreCase = true)) {
                    // The incoming block map is converted into an `InlineBlockInfo`. The
                    // `contains` check skips it when an equal entry is already present, so
                    // repeated inserts do not duplicate it.
                    val blockInfo = objectMapper.convertValue(notificationData["block"], InlineBlockInfo::class.java)
                    val content = getBlockContent() as BaseFeedContent
                    if (!content.inlineBlocks.contains(blockInfo)) {
                        val feedContent = getBlockContent() as BaseFeedContent
                        feedContent.inlineBlocks.add(blockInfo)
                    }
                } else {
                    return
                }

            "blocks:remove" -> {
                // Unlike insert and update, removal does not compare the target with this block's
                // own id. It searches the inline blocks instead.
                val targetId = notificationData["target"] as String?
                val feedContent = getBlockContent() as BaseFeedContent
                val iterator = feedContent.inlineBlocks.iterator()
                // Nothing is rebuilt when no inline block matches the target
                while (true) {
                    if (!iterator.hasNext()) return
                    // The comparison ignores case, and only the first inline block with a matching
                    // id is removed.
                    if (iterator.next().id.equals(targetId, ignoreCase = true)) break
                }
                iterator.remove()
            }

            "blocks:update" -> {
                // Updates aimed at another block, or with no target, are ignored.
                if (!id.equals(notificationData["target"] as String?, ignoreCase = true)) return

                // Starting at true means an update with neither content nor actions still re-runs
                // view setup.
                var hasChanged = true

                // A missing "updates" entry makes this non-null cast throw.
                val updates = notificationData["updates"] as Map<String, Any?>
                val newContent = updates["content"] as Map<String, Any?>?
                val newActions = updates[decryptString(7, charArrayOf())] as Map<String, Any?>?

                if (newContent != null) {
                    try {
                        // The map is serialized and read back into the existing content object, so
                        // only the fields it names are overwritten.
                        objectMapper.readerForUpdating(getBlockContent()).readValue<Any>(objectMapper.writeValueAsBytes(newContent))
                    } catch (e: IOException) {
                        AppLogger.log("${javaClass}", "Parsing failed onUpdate")
                        // A failure here skips `setupBlockView` even if the actions update
                        // succeeds. Anything already applied stays in the object.
                        hasChanged = false
                    }

                }

                if (newActions != null) {
                    try {
                        objectMapper.readerForUpdating(getActions()).readValue<Any>(objectMapper.writeValueAsBytes(newActions))
                    } catch (e: IOException) {
                        AppLogger.log("${javaClass}", "Parsing failed onUpdate")
                        hasChanged = false
                    }

                }

                if (hasChanged) {
                    setupBlockView()
                }
                return
            }

            else -> return
        }
        createInnerBlocks()
    }

    /**
     * The first non-empty list wins: footer actions, then the footer block, then the left actions.
     * For example, empty footer actions and a two-item footer block return those two items.
     */
    internal fun getFooterActionList(multipleBlockDataActions: MultipleActionBlockData<*>.Actions): List<AppScriptButton> {
        return if (hasFooterActions(multipleBlockDataActions.feedToolbarActions)) {
            multipleBlockDataActions.feedToolbarActions.footerActions
        } else {
            if (hasBlockActions(multipleBlockDataActions.feedToolbarActions)) {
                multipleBlockDataActions.feedToolbarActions.footerBlock
            } else multipleBlockDataActions.leftActions
        }
    }

    internal fun hasFooterActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return !feedToolbarActions.footerActions.isEmpty()
    }

    internal fun hasBlockActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return !feedToolbarActions.footerBlock.isEmpty()
    }

    internal fun hasLeftActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean = !feedActions.leftActions.isEmpty()

    internal fun hasRightActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean = !feedActions.rightActions.isEmpty()

    protected abstract fun createInnerBlocks()

    internal fun cleanActionsContainer(actionsContainer: ViewGroup) {
        actionsContainer.removeAllViews()
    }

    /**
     * `GONE` also removes the container from layout, so an empty action list takes no space.
     */
    internal fun showOrHideActionContainer(actions: List<*>, actionsContainer: ViewGroup) {
        if (isActionListEmpty(actions)) {
            actionsContainer.visibility = View.GONE
        } else {
            actionsContainer.visibility = View.VISIBLE
        }
    }

    internal fun isActionListEmpty(actions: List<*>): Boolean {
        return actions.isEmpty()
    }

    /**
     * `getDimension` returns the resource scaled to pixels as a float.
     */
    internal fun getFooterToolbarTextSize(context: Context): Float =
            context.resources.getDimension(R.dimen.feed_row_toolbar_footer_text_size)

    internal fun getFooterBlockTextSize(context: Context): Float =
            context.resources.getDimension(R.dimen.feed_row_footer_text_size)

    companion object {

        // A single mapper is shared by every instance for content conversion and in-place updates.
        private val objectMapper: ObjectMapper = ObjectMapperFactory.getMapper()

        private const val FIRST_ROUND_MASK = '\u3bc1'
        private const val FIRST_ROUND_KEY = '\u1acb'
        private const val SECOND_ROUND_MASK = '\u88bf'
        private const val SECOND_ROUND_KEY = '\u7b1a'

        // Each round mask is XORed with this value, and the result is cut to a char before it is
        // added in the rounds.
        private val ROUND_MASK = 0xccae661cf3bd8f08uL.toLong()

        // `decodeName` reads its per-step differences from this table.
        @JvmField
        val nameTable = byteArrayOf()

        // Deciphers a string stored as pairs of characters, each pair run through 16 rounds
        private fun decryptString(length: Int, encrypted: CharArray): String {
            val cursor = CipherCursor()
            val decrypted = CharArray(encrypted.size)
            cursor.index = 0
            val block = CharArray(2)
            // The loop takes two characters at a time, so an odd-length input reads past the end
            // at the second index.
            while (cursor.index < encrypted.size) {
                block[0] = encrypted[cursor.index]
                block[1] = encrypted[cursor.index + 1]
                var sum = 58224
                // Each round rewrites the second character from the first and then the first from
                // the new second, so the two halves depend on each other.
                for (round in 0 until 16) {
                    block[1] = invokeCipherRound(
                            block[1].code,
                            (block[0].code + sum) xor ((block[0].code shl 4) + (FIRST_ROUND_MASK.code.toLong() xor ROUND_MASK).toInt().toChar().code),
                            block[0].code ushr 5,
                            FIRST_ROUND_KEY.code
                    )
                    block[0] = invokeCipherRound(
                            block[0].code,
                            (block[1].code + sum) xor ((block[1].code shl 4) + (SECOND_ROUND_MASK.code.toLong() xor ROUND_MASK).toInt().toChar().code),
                            block[1].code ushr 5,
                            SECOND_ROUND_KEY.code
                    )
                    // The running sum changes after every round, so no two rounds mix in the same
                    // value.
                    sum -= 40503
                }
                // Each processed pair goes back to the positions it was read from.
                decrypted[cursor.index] = block[0]
                decrypted[cursor.index + 1] = block[1]
                // Moves the cursor on to the next pair
                unwrapInvocation {
                    (ClassResolver.resolve(0.toChar(), 3, 303) as Class<*>)
                            .getMethod(decodeName(0, 0, -1), Any::class.java, Any::class.java)
                            .invoke(null, cursor, cursor)
                }
            }
            // The output is cut to the requested length, or to the array size if that is smaller.
            return String(decrypted, 0, minOf(length, decrypted.size))
        }

        // It resolves a class, looks up a static method that takes four ints and calls it,
        // returning the result as a Char. Failures from inside the call come out unwrapped.
        private fun invokeCipherRound(value: Int, mixed: Int, shifted: Int, key: Int): Char = unwrapInvocation {
            (ClassResolver.resolve(9054.toChar(), 3, 725) as Class<*>)
                    .getMethod(decodeName(0, 1, -1), Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                    .invoke(null, value, mixed, shifted, key) as Char
        }

        // Builds a member name from a running sum over the name table
        private fun decodeName(lengthFactor: Int, seed: Int, tableOffset: Int): String {
            // The first byte is 103 minus the seed, and each later byte subtracts the next table
            // entry from the one before.
            var current = 103 - seed
            // Both callers pass 0, which gives a length of 1. The loop then writes one byte and
            // returns before reading the table. Any positive factor gives a length of zero or
            // less, and the allocation or the first write throws.
            val length = 1 - lengthFactor * 3
            var position = tableOffset + 4
            val bytes = ByteArray(length)
            var index = 0
            while (true) {
                // `position` is advanced before it is used, so with `tableOffset` -1 the first
                // table read would be at index 4.
                position++
                bytes[index] = current.toByte()
                if (index + 1 == length) return String(bytes, Charsets.ISO_8859_1)
                current -= nameTable[position]
                index++
            }
        }

        // Rethrows the cause of a failed reflective call when there is one
        private fun <T> unwrapInvocation(action: () -> T): T {
            // `Method.invoke` wraps exceptions thrown by the target method, so rethrowing the
            // cause passes on the original exception. An exception with no cause is rethrown as it
            // is.
            try {
                return action()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
