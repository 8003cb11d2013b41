/*
 * Models a feed block that stands for an empty page: an id, a JSON theme, and an optional image
 * URL, title and action, passed to FeedBlock with an empty sequence of items. Every getter,
 * equals, hashCode and toString step two counters, indexA and indexB, kept modulo 128 in the
 * companion object, so that state is shared by all instances. The companion also holds decodeInto
 * and decodeString, which build strings from char and byte arrays. The init block uses decodeInto
 * to build the name passed to the null check on themeNode.
 */
package o

import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics
import o.ClassResolver as ClassLookup
import o.DecodeState as IndexHolder
import common.EmptyPageState

/**
 * The private fields back the overridden id and theme and the extra imageUrl, title and action
 * getters, all of which return them unchanged.
 */
class EmptyBlock(
	private val idText: String,
	private val themeNode: JsonNode,
	private val imageUrlText: String?,
	private val titleText: String?,
	private val actionInfo: AppScriptInfo?
) : FeedBlock(idText, emptySequence(), themeNode), EmptyPageState {

	/**
	 * Runs once per instance; the length given to decodeInto is 5 plus the sign of
	 * complexToFloat(0), and the decoded text becomes the parameter name in the check.
	 */
	init {
		val complexToFloat = TypedValue.complexToFloat(0)
		val nameLength = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 5
		val decodedName = arrayOfNulls<Any>(1)
		decodeInto(nameLength, charArrayOf(), decodedName)
		Intrinsics.checkNotNullParameter(themeNode, (decodedName[0] as String).intern())
	}

	/**
	 * Each getter reads its field into a local first and returns that local, so the counter
	 * updates around the read do not change the returned value.
	 */
	override val id: String get() {
		val first = indexB + 53
		indexA = first % 128
		val value = idText
		if (first % 2 != 0) {
			val length = (null as Array<Any?>?)!!.size
		}
		val second = indexA + 75
		indexB = second % 128
		if (second % 2 == 0) {
			val quotient = 21 / 0
		}
		return value
	}

	override val theme: JsonNode get() {
		val first = indexB + 39
		indexA = first % 128
		val value = themeNode
		val second = indexB + 11
		indexA = second % 128
		if (second % 2 != 0) {
			val length = (null as Array<Any?>?)!!.size
		}
		return value
	}

	val imageUrl: String? get() {
		val first = indexB + 45
		indexA = first % 128
		val value = imageUrlText
		if (first % 2 != 0) {
			val quotient = 10 / 0
		}
		val second = indexA + 49
		indexB = second % 128
		return value
	}

	val title: String? get() {
		val first = indexA + 87
		indexB = first % 128
		val value = titleText
		val second = indexB + 119
		indexA = second % 128
		if (second % 2 != 0) {
			val quotient = 74 / 0
		}
		return value
	}

	val action: AppScriptInfo? get() {
		val first = indexA + 81
		indexB = first % 128
		val value = actionInfo
		if (first % 2 == 0) {
			val length = (null as Array<Any?>?)!!.size
		}
		val second = indexA + 51
		indexB = second % 128
		return value
	}

	/**
	 * An identical reference returns true before any field is compared.
	 */
	override fun equals(other: Any?): Boolean {
		val entry = indexB + 25
		indexA = entry % 128
		if (entry % 2 == 0) {
			if (this === other) {
				return true
			}
		} else {
			val length = (null as Array<Any?>?)!!.size
			if (this === other) {
				return true
			}
		}

		if (other !is EmptyBlock) {
			return false
		}

		// Fields are compared in the same order as the constructor, and the first mismatch decides
		// the result.
		if (id != other.id) {
			return false
		}
		if (theme != other.theme) {
			val step = indexA + 31
			indexB = step % 128
			return false
		}
		if (imageUrlText != other.imageUrlText) {
			return false
		}
		if (titleText != other.titleText) {
			val first = indexB + 49
			indexA = first % 128
			var result = true
			if (first % 2 == 0) {
				result = false
			}
			val second = indexB + 93
			indexA = second % 128
			return result
		}
		// Actions that are equal, including both null, end the comparison with true.
		if (actionInfo == other.actionInfo) {
			return true
		}
		val step = indexB + 47
		indexA = step % 128
		return false
	}

	/**
	 * Combines the five fields the way a data class would, with nulls counting as 0.
	 */
	override fun hashCode(): Int {
		val idHash = id.hashCode()
		val themeHash = theme.hashCode()
		val url = imageUrlText
		val imageUrlHash: Int
		if (url != null) {
			imageUrlHash = url.hashCode()
		} else {
			val step = indexA + 1
			indexB = step % 128
			imageUrlHash = 0
		}

		val titleHash = titleText?.hashCode() ?: 0

		val actionValue = actionInfo
		var actionHash = 0
		if (actionValue != null) {
			val step = indexB + 31
			indexA = step % 128
			actionHash = actionValue.hashCode()
		}

		// For example, an id hash of 1, a theme hash of 2 and three null fields give
		// ((1*31+2)*31*31)*31 = 983103.
		return (((idHash * 31 + themeHash) * 31 + imageUrlHash) * 31 + titleHash) * 31 + actionHash
	}

	/**
	 * Prints the raw backing fields for the three optional values, so no counter steps run for
	 * them.
	 */
	override fun toString(): String {
		val text = "EmptyBlock(id=" + id + ", theme=" + theme + ", imageUrl=" + imageUrlText + ", title=" + titleText + ", action=" + actionInfo + ')'
		val step = indexA + 25
		indexB = step % 128
		return text
	}

	/**
	 * State here is static, so the counters are shared across instances and calls.
	 */
	private companion object {
		private var charTwo = '\ua0f6'
		private var charThree = '\u846e'
		private var charFour = '\ueffb'
		private val decodeKey = 162
		private val encodedData = byteArrayOf()
		private var indexA = 0

		private var indexB = 1
		private var cursorA = 0

		private var cursorB = 1
		private var charOne = '\uee1d'

		/**
		 * Takes encoded chars two at a time, mixes each pair through sixteen rounds, and writes
		 * the pair back at the same positions; output[0] receives at most length chars of the
		 * result.
		 */
		private fun decodeInto(length: Int, encoded: CharArray, output: Array<Any?>) {
			val cursor = IndexHolder()
			val decoded = CharArray(encoded.size)
			cursor.position = 0
			val pair = CharArray(2)
			// Each pass writes positions position and position+1, so an encoded array of odd size
			// would have no partner char for its last entry.
			while (cursor.position < encoded.size) {
				val step = cursorA + 91
				cursorB = step % 128
				if (step % 2 == 0) {
					pair[1] = encoded[cursor.position]
					pair[1] = encoded[cursor.position shl 1]
				} else {
					pair[0] = encoded[cursor.position]
					pair[1] = encoded[cursor.position + 1]
				}
				// The round constant starts at 58224 and drops by 40503 after each round, so every
				// round of a pair uses a different value; for example, the second round uses
				// 17721.
				var sum = 58224
				val roundStart = cursorB + 121
				cursorA = roundStart % 128

				// Sixteen mixing rounds over the pair; each half is mixed by a reflected helper.
				for (round in 0 until 16) {
					val right = pair[1]
					val mixedLeft = (pair[0].code + sum) xor
						((pair[0].code shl 4) + (charFour.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code)
					val shiftedLeft = pair[0].code ushr 5
					val keyTwo = charTwo
					val firstArgs = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, keyTwo.code)
					// The new second char comes from a method looked up by reflection and called
					// with four ints; the class is chosen from values computed by platform calls.
					pair[1] = try {
						val packed = ExpandableListView.getPackedPositionForGroup(0)
						val mixer = ClassLookup.findClass(
							((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 9054).toChar(),
							3 - (ViewConfiguration.getTapTimeout() shr 16),
							725 - (Process.myPid() shr 22)
						) as Class<*>
						mixer.getMethod(decodeString(0, 0, 1), Int::class.java, Int::class.java, Int::class.java, Int::class.java)
							.invoke(null, *firstArgs) as Char
					} catch (e: Throwable) {
						throw e.cause ?: e
					}

					val left = pair[0]
					val mixedRight = (pair[1].code + sum) xor
						((pair[1].code shl 4) + (charThree.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code)
					val shiftedRight = pair[1].code ushr 5
					val keyOne = charOne
					val secondArgs = arrayOf<Any?>(left.code, mixedRight, shiftedRight, keyOne.code)
					// The first char is updated from the second char just produced, so the two
					// halves must be mixed in this order.
					pair[0] = try {
						val mixer = ClassLookup.findClass(
							(9054 - KeyEvent.getDeadChar(0, 0)).toChar(),
							(ViewConfiguration.getDoubleTapTimeout() shr 16) + 3,
							724 - TextUtils.lastIndexOf("", '0', 0)
						) as Class<*>
						mixer.getMethod(decodeString(0, 0, 1), Int::class.java, Int::class.java, Int::class.java, Int::class.java)
							.invoke(null, *secondArgs) as Char
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					sum -= 40503
					val roundEnd = cursorB + 69
					cursorA = roundEnd % 128
				}
				decoded[cursor.position] = pair[0]
				decoded[cursor.position + 1] = pair[1]
				val advanceArgs = arrayOf<Any?>(cursor, cursor)
				// Nothing else in the loop changes cursor.position, so the loop can end only if
				// this reflected call moves it forward.
				try {
					val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
					val advancer = ClassLookup.findClass(
						Color.blue(0).toChar(),
						3 - Gravity.getAbsoluteGravity(0, 0),
						(if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 303
					) as Class<*>
					advancer.getMethod(decodeString(0, 0, 0), Any::class.java, Any::class.java).invoke(null, *advanceArgs)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
			}
			// The hidden string table is empty here: nothing is decoded, the name stays "".
			output[0] = String(decoded, 0, minOf(length, decoded.size))
		}

		/**
		 * Builds count*2+1 bytes: the first byte is 103 minus base, and each later byte is the
		 * previous one minus the next byte of encodedData.
		 */
		private fun decodeString(count: Byte, offset: Short, base: Short): String {
			var index = 4 - offset * 2
			// With count 0, as in both calls above, the size is 1, so the loop stops after writing
			// the first byte and never reads encodedData.
			val size = count * 2 + 1
			var value = 103 - base
			val source: ByteArray? = encodedData
			val result = ByteArray(size)
			var position = -1
			val last = size - 1
			// This branch runs only when encodedData is null; it moves the read index on by one
			// and lowers the starting value by the old index.
			if (source == null) {
				val next = index + 1
				position = -1
				value = -index + value
				index = next
			}
			while (true) {
				position++
				result[position] = value.toByte()
				if (position == last) {
					break
				}
				// With count 2, for example, four bytes are read from encodedData, starting at
				// index 4 minus twice the offset.
				val delta = source!![index]
				index++
				value = -delta + value
			}
			// Each byte becomes one char with a zero high byte.
			return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
		}
	}
}
