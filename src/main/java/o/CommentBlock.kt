/*
 * Holds one comment block in a feed as a list of elements plus theme JSON, and answers each edit
 * by returning either this same instance or a fresh copy built through the private create helpers.
 * insertElement, removeElement and updateElement find an element through its matches check.
 * updateComment turns loose record objects into typed values with a Jackson ObjectMapper and swaps
 * in elements made by BlockElementFactory. The shouldShowUserInitials flag is passed to every
 * factory call, so new elements follow the block's setting. A private decoder in the companion
 * produces the map key that updateComment needs before that conversion can succeed.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.CommentContent
import kotlin.math.sign
import o.ClassResolver as DecoderClasses
import o.DecodeState as TagState

public class CommentBlock public constructor(id: String, data: Sequence<BlockElement>, theme: JsonNode, blockAction: AppScriptInfo?, shouldShowUserInitials: Boolean) : FeedBlock(id, data, theme) {
   public override val id: String
   public override val data: Sequence<BlockElement>
   public override val theme: JsonNode

   /**
    * No edit method here reads blockAction; it is carried into each copy and compared in equals
    * and hashCode.
    */
   public val blockAction: AppScriptInfo?

   private val shouldShowUserInitials: Boolean

   init {
      this.id = id;
      this.data = data;
      this.theme = theme;
      this.blockAction = blockAction;
      this.shouldShowUserInitials = shouldShowUserInitials;
   }

   /**
    * Appends only when three things hold: no current element already matches elementId, update is
    * an InlineBlockInfo, and the factory yields an element. In any other case this block is
    * returned unchanged, so repeating an insert with the same id adds nothing.
    */
   public override fun insertElement(elementId: String, update: Any): FeedBlock {
      if (!this.data.any { it.matches(elementId) }) {
         val info: InlineBlockInfo?
         if (update is InlineBlockInfo) {
            info = update
         } else {
            info = null
         }

         if (info != null) {
            val element = BlockElementFactory.fromInlineBlock(info, this.shouldShowUserInitials)
            if (element != null) {
               val elements: MutableList<BlockElement> = this.data.toMutableList()
               elements.add(element)
               // The new element goes after all existing ones, and the copy keeps the id, theme,
               // blockAction and initials flag.
               return create(this, elements.asSequence())
            }
         }
      }

      return this
   }

   public override fun updateComment(
      commentId: String,
      recordComment: Any?,
      recordUpdate: Any?,
      json: ObjectMapper
   ): FeedBlock {
      // When commentId is not this block's id, a copy is returned over a lazily mapped view of the
      // current elements, and neither record is converted.
      if (!(this.id == commentId)) {
         return create(
            this,
            this.data.map { element ->
               element.id() == commentId
               element
            }
         )
      }

      // A record that cannot be converted to CommentContent leaves content null instead of
      // failing, and fromActions then receives null.
      val content: CommentContent?
      if (recordComment != null) {
         content = runCatching {
            json.convertValue(recordComment, object : TypeReference<CommentContent>() {})
         }.getOrNull()
      } else {
         content = null
      }

      // recordUpdate is wrapped in a one-entry map under the decoded key so the mapper can read it
      // as MultipleActionBlockData. Any failure in decoding or in conversion yields null here.
      val blockData = runCatching {
         val key: String = decodeString(
            charArrayOf(),
            KeyEvent.getDeadChar(0, 0).toChar(),
            charArrayOf(),
            charArrayOf(),
            1670212622 - (ViewConfiguration.getFadingEdgeLength() shr 16)
         ).intern()
         json.convertValue(
            mapOf(key to recordUpdate),
            object : TypeReference<MultipleActionBlockData<CommentContent>>() {}
         )
      }.getOrNull()

      // Without parsed actions the block is kept as it is, even if content was converted.
      if (blockData == null) {
         return this
      }

      val actions = blockData.actions
      val newElements = BlockElementFactory.fromActions(content, actions, this.shouldShowUserInitials)
      val newActionClasses = newElements.map { it.javaClass }
      val elements: MutableList<BlockElement> = this.data.toMutableList()
      // Replacement is by runtime class: every existing element whose class equals that of some
      // new element is removed. For example, with existing elements of classes X, Y and Y and new
      // elements of class Y, both Y elements are removed and the new ones are appended after X.
      elements.removeAll { event -> newActionClasses.contains(event.javaClass) }
      elements.addAll(newElements)
      return create(this, elements.asSequence())
   }

   /**
    * Only the first element matching removeType is affected, and with no match the block is
    * returned unchanged. That element's remove result decides its fate: null drops it, anything
    * else replaces it at the same index.
    */
   public override fun removeElement(removeType: String): FeedBlock {
      val index: Int = this.data.indexOfFirst { it.matches(removeType) }
      if (index < 0) {
         return this
      } else {
         val elements: MutableList<BlockElement> = this.data.toMutableList()
         // elementAt walks the sequence again from its start, so index points at the same element
         // that indexOfFirst found.
         val updated: BlockElement? = this.data.elementAt(index).remove(removeType)
         if (updated == null) {
            elements.removeAt(index)
         } else {
            elements[index] = updated
         }

         return create(this, elements.asSequence())
      }
   }

   /**
    * As in removeElement, only the first match is replaced with its update result, keeping its
    * position; later matches are left alone.
    */
   public override fun updateElement(updateType: String, insertion: Any): FeedBlock {
      val index: Int = this.data.indexOfFirst { it.matches(updateType) }
      if (index < 0) {
         return this
      } else {
         val elements: MutableList<BlockElement> = this.data.toMutableList()
         elements[index] = this.data.elementAt(index).update(insertion, updateType)
         return create(this, elements.asSequence())
      }
   }

   /**
    * Sequences are compared through toList, so two blocks holding equal elements in the same order
    * are equal even when built over different sequence objects.
    */
   public override operator fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is CommentBlock) {
         return false
      } else if (!(this.id == other.id)) {
         return false
      } else if (!(this.data.toList() == other.data.toList())) {
         return false
      } else if (!(this.theme == other.theme)) {
         return false
      } else if (this.blockAction != other.blockAction) {
         return false
      } else {
         return this.shouldShowUserInitials == other.shouldShowUserInitials
      }
   }

   /**
    * Folds the five field hashes with the factor 31 in the same order that equals compares them,
    * using 0 for a null blockAction and 1 or 0 for the flag. For example, hashes 1, 2 and 3, a
    * null action and true give ((((1*31+2)*31+3)*31+0)*31+1 = 985987.
    */
   public override fun hashCode(): Int {
      val idHash: Int = this.id.hashCode()
      val dataHash: Int = this.data.toList().hashCode()
      val themeHash: Int = this.theme.hashCode()
      val blockActionHash: Int
      if (this.blockAction == null) {
         blockActionHash = 0
      } else {
         blockActionHash = this.blockAction.hashCode()
      }

      val initialsHash: Int = if (this.shouldShowUserInitials) 1 else 0
      return (((idHash * 31 + dataHash) * 31 + themeHash) * 31 + blockActionHash) * 31 + initialsHash
   }

   public override fun toString(): String {
      return "CommentBlock(id=${this.id}, data=${this.data}, theme=${this.theme}, blockAction=${this.blockAction}, shouldShowUserInitials=${this.shouldShowUserInitials})";
   }

   public companion object {
      @JvmField
      public val NAME_BYTES: ByteArray = byteArrayOf()

      private const val STATE_CHAR_KEY: Char = '\uf80f'
      private const val STATE_LONG_KEY: Long = 9154612250435473067L
      private const val STATE_INT_KEY: Int = -1415229781
      private const val KEY_MASK: Long = 0x7f0bb756aba54eabL

      /**
       * Decodes encoded one position at a time. At each step, reflectively loaded helpers read the
       * shared tags state to return a table index and a state index. The table and state are then
       * updated, and the encoded char is XORed with the current state char and the mask-combined
       * constants. The input arrays are cloned first, so the caller's arrays stay unchanged.
       */
      private fun decodeString(initialState: CharArray, stateKey: Char, initialTable: CharArray, encoded: CharArray, tableShift: Int): String {
         val tags = TagState()
         val state: CharArray = initialState.clone()
         val table: CharArray = initialTable.clone()
         state[0] = (state[0].code xor stateKey.code).toChar()
         table[2] = table[2] + tableShift
         val length: Int = encoded.size
         val decoded = CharArray(length)
         tags.position = 0

         while (tags.position < length) {
            val first: Byte = 0
            val second: Byte = (first - 1).toByte()
            val tableIndex: Int = try {
               (DecoderClasses.load(
                  (TextUtils.lastIndexOf("", '0') + 35205).toChar(),
                  Color.blue(0) + 6,
                  ((Process.getThreadPriority(0) + 20) shr 6) + 100
               ) as Class<*>).getMethod(decodeName(first, second.toInt(), (-second).toByte().toInt()), Any::class.java)
                  .invoke(null, tags) as Int
            } catch (e: Throwable) {
               // Method.invoke wraps an exception thrown by the helper in an
               // InvocationTargetException. Rethrowing its cause lets the helper's own exception
               // surface, and each reflective call below repeats this pattern.
               throw e.cause ?: e
            }

            val stateIndex: Int = try {
               (DecoderClasses.load(
                  (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                  26 - (Process.myTid() shr 22),
                  Color.red(0) + 438
               ) as Class<*>).getMethod(decodeName(first, second.toInt(), (second + 1).toByte().toInt()), Any::class.java)
                  .invoke(null, tags) as Int
            } catch (e: Throwable) {
               throw e.cause ?: e
            }

            val mixedState: Int = state[tags.position % 4].code * 32718
            val tableChar: Char = table[tableIndex]
            try {
               (DecoderClasses.load(
                  (TextUtils.indexOf("", "", 0, 0) + 4698).toChar(),
                  KeyEvent.getDeadChar(0, 0) + 26,
                  859 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
               ) as Class<*>).getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                  .invoke(null, tags, mixedState, tableChar.code)
            } catch (e: Throwable) {
               throw e.cause ?: e
            }

            val mixedNext: Int = state[stateIndex].code * 32718
            val nextTableChar: Char = table[tableIndex]
            val nextChar: Char = try {
               val packedPosition: Long = ExpandableListView.getPackedPositionForChild(0, 0)
               val uptime: Long = SystemClock.uptimeMillis()
               (DecoderClasses.load(
                  (packedPosition.sign + 1).toChar(),
                  uptime.sign + 2,
                  675 - (ViewConfiguration.getFadingEdgeLength() shr 16)
               ) as Class<*>).getMethod(decodeName(first, second.toInt(), (second.toInt() and 7).toByte().toInt()), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                  .invoke(null, mixedNext, nextTableChar.code) as Char
            } catch (e: Throwable) {
               throw e.cause ?: e
            }

            // The table and state slots at stateIndex are overwritten before the output char is
            // computed, so each later position depends on the earlier ones.
            table[stateIndex] = nextChar
            state[stateIndex] = tags.value
            decoded[tags.position] = (encoded[tags.position].code.toLong() xor
               state[stateIndex].code.toLong() xor
               (STATE_LONG_KEY xor KEY_MASK) xor
               (STATE_INT_KEY.toLong() xor KEY_MASK).toInt().toLong() xor
               (STATE_CHAR_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
            // tags.position is both the loop counter and the output index, and the helpers read it
            // through tags, so it advances only here, once per iteration.
            tags.position++
         }

         return String(decoded)
      }

      /**
       * Builds an ISO-8859-1 string of count bytes. It starts from offset plus 104 and adds
       * successive NAME_BYTES entries read after position. With encoded 0, as in every call here,
       * count is 1, so one byte is written and the loop ends before NAME_BYTES is read.
       */
      private fun decodeName(encoded: Byte, secondary: Int, offset: Int): String {
         var position: Int = secondary + 4
         val count: Int = 1 - encoded * 3
         var current: Int = offset + 104
         val result = ByteArray(count)
         var written: Int = 0

         while (true) {
            result[written] = current.toByte()
            if (++written == count) {
               break
            }

            position++
            current += NAME_BYTES[position]
         }

         return String(result, Charsets.ISO_8859_1)
      }

      private fun create(
         id: String,
         data: Sequence<BlockElement>,
         theme: JsonNode,
         blockAction: AppScriptInfo?,
         shouldShowUserInitials: Boolean
      ): CommentBlock {
         return CommentBlock(id, data, theme, blockAction, shouldShowUserInitials)
      }

      /**
       * Copies every field except data from block, which is how each edit method keeps the block's
       * id, theme, action and initials setting.
       */
      private fun create(block: CommentBlock, data: Sequence<BlockElement>): CommentBlock {
         return create(block.id, data, block.theme, block.blockAction, block.shouldShowUserInitials)
      }
   }
}
