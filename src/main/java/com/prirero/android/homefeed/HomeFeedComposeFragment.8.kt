package com.prirero.android.homefeed

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.BackgroundExecutor
import o.BooleanState
import o.ColorFactory
import o.FirstLayoutWaiter
import common.ReflectionLoader
import common.StateFactory
import java.io.Serializable
import java.util.ArrayList

class HomeFeedComposeFragment() : NavFrg<BlocksListNavDoc?>() {
    constructor(args: NotificationArgs?) : this() {
        setArguments(args!!.toBundle())
    }

    /**
     * Holds the UI state derived from a [BlocksListNavDoc] so that it can be written to and read from a [Parcel].
     */
    class BlocksListStateHolder : Parcelable {
        val navDoc: BlocksListNavDoc
        val swipeRefreshEnabled: Boolean
        val hasToolbar: Boolean
        val hasSearch: Boolean
        val writeAPostAction: AppScriptInfo?
        val navigationState: BooleanState<*>
        val navigationActions: List<NavigationBarAction>

        constructor(
            navDoc: BlocksListNavDoc,
            swipeRefreshEnabled: Boolean,
            hasToolbar: Boolean,
            hasSearch: Boolean,
            writeAPostAction: AppScriptInfo?,
            navigationActions: List<NavigationBarAction>
        ) {
            this.navDoc = navDoc
            this.swipeRefreshEnabled = swipeRefreshEnabled
            this.hasToolbar = hasToolbar
            this.hasSearch = hasSearch
            this.writeAPostAction = writeAPostAction
            this.navigationActions = navigationActions
            navigationState = StateFactory.createState("", null)
        }

        constructor(navDoc: BlocksListNavDoc) : this(
            navDoc,
            navDoc.isPullToRefreshEnabled,
            navDoc.toolbar.isNotEmpty(),
            navDoc.isSearchable,
            findComposeAction(navDoc.navigationBarActions),
            navDoc.navigationBarActions ?: emptyList()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeSerializable(navDoc)
                writeInt(if (swipeRefreshEnabled) 1 else 0)
                writeInt(if (hasToolbar) 1 else 0)
                writeInt(if (hasSearch) 1 else 0)
                writeSerializable(writeAPostAction)
                writeInt(navigationActions.size)
                for (navigationAction in navigationActions) {
                    writeSerializable(navigationAction as Serializable?)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlocksListStateHolder) return false
            if (navDoc != other.navDoc) return false
            if (swipeRefreshEnabled != other.swipeRefreshEnabled) return false
            if (hasToolbar != other.hasToolbar) return false
            if (hasSearch != other.hasSearch) return false
            if (writeAPostAction != other.writeAPostAction) return false
            return if (navigationActions != other.navigationActions) false else true
        }

        override fun hashCode(): Int {
            var result = navDoc.hashCode()
            result = 31 * result + (if (swipeRefreshEnabled) 1 else 0)
            result = 31 * result + (if (hasToolbar) 1 else 0)
            result = 31 * result + (if (hasSearch) 1 else 0)
            result = 31 * result + (writeAPostAction?.hashCode() ?: 0)
            result = 31 * result + navigationActions.hashCode()
            return result
        }

        override fun toString(): String {
            return "BlocksListStateHolder(navDoc=$navDoc, swipeRefreshEnabled=$swipeRefreshEnabled, hasToolbar=$hasToolbar, hasSearch=$hasSearch, writeAPostAction=$writeAPostAction, navigationActions=$navigationActions)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BlocksListStateHolder> =
                object : Parcelable.Creator<BlocksListStateHolder> {
                    override fun createFromParcel(parcel: Parcel): BlocksListStateHolder {
                        parcel.run {
                            val navDoc = readSerializable() as BlocksListNavDoc
                            val isSwipeRefreshEnabled = readInt() != 0
                            val hasToolbar = readInt() != 0
                            val hasSearch = readInt() != 0
                            val writeAPostAction = readSerializable() as AppScriptInfo?
                            val navigationActionsSize = readInt()
                            val navigationActions: MutableList<NavigationBarAction> =
                                ArrayList<NavigationBarAction>(navigationActionsSize)
                            for (i in 0 until navigationActionsSize) {
                                navigationActions.add(readSerializable() as NavigationBarAction)
                            }
                            return BlocksListStateHolder(
                                navDoc,
                                isSwipeRefreshEnabled,
                                hasToolbar,
                                hasSearch,
                                writeAPostAction,
                                navigationActions
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<BlocksListStateHolder?>? {
                        return arrayOfNulls(size)
                    }
                }

            private fun findComposeAction(navigationBarActions: List<NavigationBarAction>?): AppScriptInfo? {
                // The compose-post action is matched by its hardcoded path.
                return navigationBarActions!!.firstOrNull { it.path == "actions/compose-post" } as AppScriptInfo?
            }
        }
    }

    companion object {
        private var isFirstPass = false

        @JvmField
        val decodeTable: ByteArray? = byteArrayOf()
        private var stateLow = 0
        private var keyChars: CharArray? = null
        private var stateHigh = 0
        internal var primaryCounter = 0
        internal var secondaryCounter = 0
        private var useCharIndices = false
        private var seed = 0

        init {
            initialize()
        }

        internal fun initialize() {
            isFirstPass = true
            keyChars = "".toCharArray()
            useCharIndices = true
            seed = -1342934050
        }

        private fun decodeChunk(start: Short, length: Byte, saved: Byte): String {
            var tableIndex = 4 - start * 3
            var maskValue = saved * 3 + 112
            val table = decodeTable
            val size = length * 3 + 1
            val output = ByteArray(size)
            var tableValue: Int
            var index: Int
            if (table == null) {
                tableValue = size
                index = 0
                maskValue = tableIndex
            } else {
                output[0] = maskValue.toByte()
                index = 1
                if (index == size) return String(output, Charsets.ISO_8859_1)
                tableValue = table[tableIndex].toInt()
            }
            while (true) {
                tableIndex++
                maskValue -= tableValue
                output[index++] = maskValue.toByte()
                if (index == size) {
                    break
                }
                tableValue = table!![tableIndex].toInt()
            }
            // Each byte becomes the char with the same low eight bits.
            return String(output, Charsets.ISO_8859_1)
        }

        private fun collapsingToolbarLambda11(
            state: BooleanState<Boolean>,
            value: Boolean
        ) {
            val counter = primaryCounter + 27
            secondaryCounter = counter % 128
            state.update(value)
            if (counter % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        private fun collapsingToolbarLambda13(
            state: FirstLayoutWaiter<ColorFactory>
        ): Long {
            val counter = secondaryCounter + 49
            primaryCounter = counter % 128
            val value = state.current().value
            if (counter % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            primaryCounter = (secondaryCounter + 23) % 128
            return value
        }

        /**
         * Decodes a string into `output[0]`, reading the indices from [maskString], [encodedIndices] or
         * [encodedValues] depending on the current flags.
         */
        private fun decode(
            encodedValues: CharArray?,
            maskString: ByteArray?,
            constant: Int,
            encodedIndices: IntArray?,
            output: Array<Any?>
        ) {
            val helper = BackgroundExecutor()
            var symbols = keyChars
            if (symbols != null) {
                val charCount = symbols.size
                val chars = CharArray(charCount)
                for (charIndex in 0 until charCount) {
                    val originalChar = symbols[charIndex]
                    val decodedChar = try {
                        (ReflectionLoader.loadClass(
                            (29073 - Color.argb(0, 0, 0, 0)).toChar(),
                            29 - View.combineMeasuredStates(0, 0),
                            782 - TextUtils.indexOf("", "", 0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            .invoke(null, originalChar.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    chars[charIndex] = decodedChar
                }
                symbols = chars
            }

            val valueIndex = seed
            val chunkStart: Byte = 0
            val chunkLength: Byte = chunkStart
            val transform: Int = try {
                val transformClass = ReflectionLoader.loadClass(
                    (46453 - View.combineMeasuredStates(0, 0)).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 3,
                    KeyEvent.getDeadChar(0, 0) + 411
                ) as Class<*>
                transformClass.getMethod(
                    decodeChunk(chunkStart.toShort(), chunkLength, (chunkLength + 1).toByte()),
                    Int::class.javaPrimitiveType
                ).invoke(null, valueIndex) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            if (isFirstPass) {
                stateLow = (stateHigh + 69) % 128
                helper.length = maskString!!.size
                val outputChars = CharArray(helper.length)
                helper.index = 0
                // The reflective call advances helper.index.
                while (helper.index < helper.length) {
                    outputChars[helper.index] =
                        (symbols!![maskString[helper.length - 1 - helper.index] + constant].code - transform).toChar()
                    try {
                        (ReflectionLoader.loadClass(
                            View.resolveSize(0, 0).toChar(),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 3,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 62
                        ) as Class<*>).getMethod(
                            decodeChunk(chunkStart.toShort(), chunkLength, chunkLength),
                            Any::class.java,
                            Any::class.java
                        ).invoke(null, helper, helper)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output[0] = String(outputChars)
                return
            }

            if (!useCharIndices) {
                helper.length = encodedIndices!!.size
                val outputChars = CharArray(helper.length)
                helper.index = 0
                while (helper.index < helper.length) {
                    stateHigh = (stateLow + 83) % 128
                    outputChars[helper.index] =
                        (symbols!![encodedIndices[helper.length - 1 - helper.index] - constant].code - transform).toChar()
                    helper.index++
                    stateLow = (stateHigh + 85) % 128
                }
                output[0] = String(outputChars)
                val counter = stateLow + 95
                stateHigh = counter % 128
                if (counter % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return
            }

            helper.length = encodedValues!!.size
            val outputChars = CharArray(helper.length)
            helper.index = 0
            // The reflective call advances helper.index.
            while (helper.index < helper.length) {
                outputChars[helper.index] =
                    (symbols!![encodedValues[helper.length - 1 - helper.index].code - constant].code - transform).toChar()
                try {
                    val firstFloat = TypedValue.complexToFloat(0)
                    val secondFloat = TypedValue.complexToFloat(0)
                    (ReflectionLoader.loadClass(
                        (if (firstFloat > 0.0f) 1 else if (firstFloat == 0.0f) 0 else -1).toChar(),
                        3 - (if (secondFloat > 0.0f) 1 else if (secondFloat == 0.0f) 0 else -1),
                        62 - View.combineMeasuredStates(0, 0)
                    ) as Class<*>).getMethod(
                        decodeChunk(chunkStart.toShort(), chunkLength, chunkLength),
                        Any::class.java,
                        Any::class.java
                    ).invoke(null, helper, helper)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            output[0] = String(outputChars)
        }
    }
}
