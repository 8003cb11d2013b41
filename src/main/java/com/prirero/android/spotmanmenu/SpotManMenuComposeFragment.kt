/*
 * Shows a navigation menu built with Jetpack Compose from the fragment's navigation document, and
 * reloads that document from a shared store whenever a replication broadcast arrives. onCreate
 * first runs five staged integrity checks, then calls the superclass and registers the broadcast
 * receiver; onDestroy unregisters it. Each check reads a long stamp and a result array from
 * classes obtained through ClassResolver, and reuses the array while the stamp is recent enough;
 * otherwise it recomputes the array by reflection and stores the array together with a fresh
 * stamp. Every class, field and method name used by these checks comes from the companion's byte
 * tables, through its decoder functions. The companion counters stateSlotA and stateSlotB are
 * stepped modulo 128 by most methods, and guard branches read their parity.
 */
package com.prirero.android.spotmanmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.activityViewModels

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory

import o.toMilliseconds

import org.joda.time.DateTime

import o.AppComponents
import o.LocalContrastModeHelper
import o.LocalJsonNode
import o.NetworkStatus
import o.SpotManMenuViewModel
import o.CipherState
import o.ClassResolver as ProtectedClasses
import o.DecodeState as XorDecodeState
import o.IntegrityViolation as TamperReport

import shared.NavDocStore

/**
 * Depends on NavFrg for navDoc, _navDoc, themeHelper, broadcastManager and the reload hook, and on
 * an activity-scoped SpotManMenuViewModel that performs the actual loading.
 */
class SpotManMenuComposeFragment : NavFrg<EnumNavDoc>() {

    /**
     * The returned name is the fixed string "app-menu". Reading it also steps both companion
     * counters, first B into A and then A into B, each modulo 128.
     */
    override val viewName: String
        get() {
            val entry = stateSlotB + 83
            stateSlotA = entry % 128
            val exit = stateSlotA + 29
            stateSlotB = exit % 128
            return "app-menu"
        }

    /**
     * The superclass reload runs first, so any work it does happens before the menu reloads its
     * own document with force = true.
     */
    override fun onReloadTriggered() {
        val entry = stateSlotA + 79
        stateSlotB = entry % 128
        super.onReloadTriggered()
        reloadWithCurrentNavDoc()
        val exit = stateSlotB + 57
        stateSlotA = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Triggers viewModel.loadNavDoc with the CURRENT navdoc.
     */
    private fun reloadWithCurrentNavDoc() {
        // A snapshot of every stored navigation document in NavDocStore, keyed by a string id,
        // with each document held as a generic map.
        val sources: Map<String, Map<String, Any?>> = NavDocStore.getInstance().sources
        // Derives the shift byte for the pair cipher from the process id, adding 3 after the
        // shift.
        val shift = ((android.os.Process.myPid() shr 22) + 3).toByte()
        val encoded = charArrayOf()
        val length = 11 - TextUtils.getOffsetAfter("", 0)
        val decoded = arrayOfNulls<Any>(1)
        // The decoded key is written into decoded[0] and then used to look up this menu's stored
        // document in sources.
        decodePairCipherString(shift, encoded, length, decoded)
        // no stored doc under the menu's (hidden) id: the menu keeps the doc it was presented with
        val navdocAsMap: Map<String, Any?>? = sources[(decoded[0] as String).intern()]
            ?: ObjectMapperFactory.getMapper().convertValue(navDoc, Map::class.java) as Map<String, Any?>
        // Both paths lead here with a map: either the stored document or the current navDoc
        // converted through the same Jackson mapper.
        if (navdocAsMap != null) {
            val entry = stateSlotB + 59
            stateSlotA = entry % 128
            try {
                // Jackson's convertValue rebuilds a typed EnumNavDoc from the generic map. A map
                // that does not fit that type throws, and the catch below handles it.
                val navDoc = ObjectMapperFactory
                    .getMapper()
                    .convertValue(navdocAsMap, EnumNavDoc::class.java)
                // force = true asks the activity-scoped model to load again even when the document
                // is unchanged. The fragment-side copy is replaced only after load returns without
                // throwing.
                viewModel.load(navDoc, force = true)
                _navDoc = navDoc
                // Returning here skips the trailing counter update, which runs only when no
                // document was mapped.
                return
            } catch (e: Exception) {
                // A mapping failure is logged and otherwise ignored, so the fragment keeps its
                // previous _navDoc and the model is left untouched.
                toMilliseconds.warn("Exception mapping new navdoc")
            }
        }
        val exit = stateSlotB + 15
        stateSlotA = exit % 128
        if (exit % 2 != 0) {
            val crash = 53 / 0
        }
    }

    /**
     * activityViewModels() ties the model to the host activity. It therefore outlives this
     * fragment's view and can be shared with other fragments of the same activity.
     */
    internal val viewModel: SpotManMenuViewModel by activityViewModels()

    /**
     * Holds the previous and current avatar cache keys. Starting from ("", ""), the first view
     * gives ("", "AVATAR_<t1>") and the next gives ("AVATAR_<t1>", "AVATAR_<t2>").
     */
    private var cacheKeys: Pair<String, String> = Pair("", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        // The stored integrity stamps are verified before the fragment is created: they live in the protector's hidden
        // tables, and with those empty (as in this tree) the checks could only abort.
        run integrityChecks@{
        // With an empty table the labelled block is left at once, and creation continues directly
        // with the superclass call and the receiver registration.
        if (fieldNameData.isEmpty()) return@integrityChecks
        val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
        val checkClassOut = arrayOfNulls<Any>(1)
        // Decodes the name of the class that serves as the clock for every stamp comparison below.
        // The integer key comes from a library call plus a constant.
        decodeXorString(packedGroup.compareTo(0L) + 13327, charArrayOf(), checkClassOut)
        val checkClassName = checkClassOut[0] as String
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val checkMethodOut = arrayOfNulls<Any>(1)
        // Decodes the name of the clock method: a static, no-argument method on that class that
        // returns a Long, invoked reflectively each time "now" is needed.
        decodeXorString(11910 - elapsedRealtime.compareTo(0L), charArrayOf(), checkMethodOut)
        val checkMethodName = checkMethodOut[0] as String

        // The key 85 is reused to decode the stamp field name that stages one, three and five read
        // or write, and the method name used by the holders in stage five.
        val markerKey: Byte = 85
        // Stage one is valid only when a stamp exists (-1 marks "never stamped") and is no older
        // than 1930 clock units. For example, stamp 1000 stays valid while the clock reads at most
        // 2930.
        val firstStampValid = try {
            val holder = ProtectedClasses.load(
                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 3,
                Color.red(0) + 62
            ) as Class<*>
            val stamp = holder.getField(
                decodeFieldName(markerKey.toShort(), fieldNameData[9].toInt(), fieldNameData[30])
            ).getLong(null)
            stamp != -1L &&
                stamp + 1930L >= (Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any lookup or invocation failure, including a missing field or a wrong return type,
            // is turned into a bare RuntimeException, so onCreate aborts before the superclass
            // runs.
            throw RuntimeException()
        }
        val firstCheck: Array<*>
        // While the stamp is fresh, the stored check array is read back from a static field
        // instead of being recomputed.
        if (firstStampValid) {
            val holder = ProtectedClasses.load(
                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3,
                ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 63
            ) as Class<*>
            // This field name, decoded with key 55, is also used as stage four's stamp field and
            // as stage three's method name, each on a holder loaded with different arguments.
            firstCheck = holder.getField(
                decodeFieldName(55, fieldNameData[78].toInt(), (fieldNameData[18] + 1).toByte())
            ).get(null) as Array<*>
        } else {
            // Without a fresh stamp, a no-argument instance of a loaded class is built, and a
            // static method on another loaded class turns that instance into the expected integer.
            val instance = try {
                (ProtectedClasses.load(
                    View.resolveSize(0, 0).toChar(),
                    ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 17,
                    116 - TextUtils.lastIndexOf("", '0')
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps thrown exceptions in InvocationTargetException. Rethrowing the
                // cause lets the original exception propagate to the caller.
                throw e.cause ?: e
            }
            val expected = try {
                val length = PointF.length(0.0f, 0.0f)
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ProtectedClasses.load(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                    2 - packedChild.compareTo(0L),
                    ExpandableListView.getPackedPositionType(0L) + 62
                ) as Class<*>).getMethod(
                    decodeFieldName(
                        (fieldNameSeed and 0x15b).toByte().toShort(),
                        (-fieldNameData[34]).toByte().toInt(),
                        (fieldNameData[12] - 1).toByte()
                    ),
                    ProtectedClasses.load(
                        (61948 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 35,
                        65 - Color.red(0)
                    ) as Class<*>
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Builds the check array by hand. Slot 0 holds the actual value (here 0) and slot 1
            // holds the expected value, each as a one-element IntArray so later reads cast the
            // same way as for the stored arrays.
            firstCheck = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstCheck[0] as IntArray)[0] = 0
            (firstCheck[1] as IntArray)[0] = expected
            (ProtectedClasses.load(
                Gravity.getAbsoluteGravity(0, 0).toChar(),
                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 3,
                62 - Color.green(0)
            ) as Class<*>).getField(
                decodeFieldName(55, fieldNameData[78].toInt(), (fieldNameData[18] + 1).toByte())
            ).set(null, firstCheck)
            // After the new array is stored, the current clock value becomes stage one's stamp,
            // which makes the cached branch usable for the next 1930 units.
            val now = try {
                Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ProtectedClasses.load(
                TextUtils.indexOf("", "", 0, 0).toChar(),
                3 - KeyEvent.keyCodeFromString(""),
                62 - (ViewConfiguration.getTapTimeout() shr 16)
            ) as Class<*>).getField(
                decodeFieldName(markerKey.toShort(), fieldNameData[9].toInt(), fieldNameData[30])
            ).set(null, now)
        }
        // Each stage ends with the same comparison between slot 1 (expected) and slot 0 (actual)
        // of its check array.
        val firstExpected = (firstCheck[1] as IntArray)[0]
        val firstActual = (firstCheck[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // A mismatch is reported with code 4096. The exception then aborts creation and
            // carries the actual value as its message.
            TamperReport(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }

        // Stage two's stamp sits in a field whose name is decoded with seed mask 0x15b. Stage
        // one's fallback uses the same decoded name as a method name.
        val secondStamp = try {
            val friction = ViewConfiguration.getScrollFriction()
            (ProtectedClasses.load(
                (35204 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                6 - Color.alpha(0),
                (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 99
            ) as Class<*>).getField(
                decodeFieldName(
                    (fieldNameSeed and 0x15b).toByte().toShort(),
                    (-fieldNameData[34]).toByte().toInt(),
                    (fieldNameData[12] - 1).toByte()
                )
            ).getLong(null)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // The outer label lets the stage skip its comparison when no application context is found.
        // The inner label lets the cached path jump straight to the comparison.
        run secondStage@{
            lateinit var secondCheck: Array<*>
            run secondLookup@{
                if (secondStamp != -1L) {
                    val entry = stateSlotB + 47
                    stateSlotA = entry % 128
                    // Stage two allows 1928 clock units. For example, stamp 500 expires once the
                    // clock passes 2428.
                    val deadline = secondStamp + 1928L
                    val expired = try {
                        deadline < (Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long)
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    if (!expired) {
                        val step = stateSlotB + 47
                        stateSlotA = step % 128
                        secondCheck = (ProtectedClasses.load(
                            (35204 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 6,
                            99 - KeyEvent.getModifierMetaStateMask().toByte()
                        ) as Class<*>).getField(
                            decodeFieldName(
                                (fieldNameSeed and 0x2d).toByte().toShort(),
                                (-fieldNameData[6]).toByte().toInt(),
                                fieldNameData[9]
                            )
                        ).get(null) as Array<*>
                        return@secondLookup
                    }
                }
                // Both the context provider class and its static method are decoded by name and
                // called reflectively with no arguments.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeXorString((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 42937, charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeXorString(TextUtils.indexOf("", '0') + 54414, charArrayOf(), contextMethodOut)
                var appContext = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    val step = stateSlotA + 1
                    stateSlotB = step % 128
                    // The application context is used instead of whatever context the provider
                    // returns, so the recomputation does not hold on to a shorter-lived context.
                    appContext = appContext.applicationContext
                }
                if (appContext == null) {
                    // With no context, the stage ends without computing, storing or comparing
                    // anything, and the code moves on to stage three.
                    return@secondStage
                }
                // The token is an Int returned by a static method that takes this fragment as its
                // only argument. Stages two to five obtain it the same way.
                val token = try {
                    val tokenClassOut = arrayOfNulls<Any>(1)
                    decodeByteString(36, reflectionNameData[25].toInt(), reflectionNameData[9].toShort(), tokenClassOut)
                    val tokenClass = Class.forName(tokenClassOut[0] as String)
                    val tokenMethodOut = arrayOfNulls<Any>(1)
                    decodeByteString(21, reflectionNameData[9].toInt(), reflectionNameData[9].toShort(), tokenMethodOut)
                    tokenClass.getMethod(tokenMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Recomputes the check array from (application context, token) through a static
                // method whose name is decoded with seed mask 0x2d.
                secondCheck = try {
                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ProtectedClasses.load(
                        (actionTimeout.compareTo(0L) + 35203).toChar(),
                        6 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        100 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                    ) as Class<*>).getMethod(
                        decodeFieldName(
                            (fieldNameSeed and 0x2d).toByte().toShort(),
                            (-fieldNameData[6]).toByte().toInt(),
                            fieldNameData[9]
                        ),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, appContext, token) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The fresh array is stored before the stamp is written. A failure between the two
                // writes therefore leaves the old stamp in place, and the next run recomputes.
                val packedGroupAgain = ExpandableListView.getPackedPositionForGroup(0)
                (ProtectedClasses.load(
                    (packedGroupAgain.compareTo(0L) + 35204).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 6,
                    (ViewConfiguration.getScrollBarSize() shr 8) + 100
                ) as Class<*>).getField(
                    decodeFieldName(
                        (fieldNameSeed and 0x2d).toByte().toShort(),
                        (-fieldNameData[6]).toByte().toInt(),
                        fieldNameData[9]
                    )
                ).set(null, secondCheck)
                val now = try {
                    Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ProtectedClasses.load(
                    ((android.os.Process.myTid() shr 22) + 35204).toChar(),
                    6 - KeyEvent.getDeadChar(0, 0),
                    100 - View.getDefaultSize(0, 0)
                ) as Class<*>).getField(
                    decodeFieldName(
                        (fieldNameSeed and 0x15b).toByte().toShort(),
                        (-fieldNameData[34]).toByte().toInt(),
                        (fieldNameData[12] - 1).toByte()
                    )
                ).set(null, now)
            }
            // A mismatch in stage two is reported with code 512 and aborts creation in the same
            // way as stage one.
            val expected = (secondCheck[1] as IntArray)[0]
            val actual = (secondCheck[0] as IntArray)[0]
            if (actual != expected) {
                TamperReport(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }

        // Stage three's stamp field name is decoded with length byte (key | 0x1b) and value byte
        // (length << 1), both derived from the same table entry.
        val thirdStamp = try {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val holder = ProtectedClasses.load(
                ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 35204).toChar(),
                View.resolveSize(0, 0) + 6,
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 100
            ) as Class<*>
            val stampKey = fieldNameData[9]
            val stampLength = (stampKey.toInt() or 0x1b).toByte()
            holder.getField(
                decodeFieldName(stampKey.toShort(), stampLength.toInt(), (stampLength.toInt() shl 1).toByte())
            ).getLong(null)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        run thirdStage@{
            lateinit var thirdCheck: Array<*>
            run thirdLookup@{
                if (thirdStamp != -1L) {
                    val entry = stateSlotB + 27
                    stateSlotA = entry % 128
                    // Stage three allows the widest window of the five stages: 1987 clock units.
                    val deadline = thirdStamp + 1987L
                    val expired = try {
                        deadline < (Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long)
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    if (!expired) {
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        thirdCheck = (ProtectedClasses.load(
                            (zoomTimeout.compareTo(0L) + 35203).toChar(),
                            KeyEvent.keyCodeFromString("") + 6,
                            View.resolveSize(0, 0) + 100
                        ) as Class<*>).getField(
                            decodeFieldName(markerKey.toShort(), fieldNameData[9].toInt(), fieldNameData[30])
                        ).get(null) as Array<*>
                        return@thirdLookup
                    }
                }
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeXorString(42937 - (ViewConfiguration.getScrollDefaultDelay() shr 16), charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeXorString(54413 - View.combineMeasuredStates(0, 0), charArrayOf(), contextMethodOut)
                var appContext = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    val step = stateSlotA + 75
                    stateSlotB = step % 128
                    if (step % 2 != 0) {
                        appContext = appContext.applicationContext
                    } else {
                        appContext = appContext.applicationContext
                        val crash = 64 / 0
                    }
                }
                if (appContext == null) {
                    return@thirdStage
                }
                val token = try {
                    val tokenClassOut = arrayOfNulls<Any>(1)
                    decodeByteString(36, reflectionNameData[25].toInt(), reflectionNameData[9].toShort(), tokenClassOut)
                    val tokenClass = Class.forName(tokenClassOut[0] as String)
                    val tokenMethodOut = arrayOfNulls<Any>(1)
                    decodeByteString(21, reflectionNameData[9].toInt(), reflectionNameData[9].toShort(), tokenMethodOut)
                    tokenClass.getMethod(tokenMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stage three's recompute method is found under the name that stage one uses for
                // its array field, taking (Context, int) parameters.
                thirdCheck = try {
                    val start = (35204 - Color.blue(0)).toChar()
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val cpuTimeAgain = android.os.Process.getElapsedCpuTime()
                    (ProtectedClasses.load(
                        start,
                        cpuTime.compareTo(0L) + 5,
                        101 - cpuTimeAgain.compareTo(0L)
                    ) as Class<*>).getMethod(
                        decodeFieldName(55, fieldNameData[78].toInt(), (fieldNameData[18] + 1).toByte()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, appContext, token) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ProtectedClasses.load(
                    ((ViewConfiguration.getEdgeSlop() shr 16) + 35204).toChar(),
                    6 - (android.os.Process.myTid() shr 22),
                    TextUtils.indexOf("", '0', 0, 0) + 101
                ) as Class<*>).getField(
                    decodeFieldName(markerKey.toShort(), fieldNameData[9].toInt(), fieldNameData[30])
                ).set(null, thirdCheck)
                val now = try {
                    Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Stage three's new stamp is written to a holder loaded with arguments derived
                // from elapsedRealtime. The field name is decoded exactly as in the stamp read
                // above.
                val start = (Drawable.resolveOpacity(0, 0) + 35204).toChar()
                val elapsed = SystemClock.elapsedRealtime()
                val stampHolder = ProtectedClasses.load(
                    start,
                    7 - elapsed.compareTo(0L),
                    100 - TextUtils.getOffsetAfter("", 0)
                ) as Class<*>
                val stampKey = fieldNameData[9]
                val stampLength = (stampKey.toInt() or 0x1b).toByte()
                stampHolder.getField(
                    decodeFieldName(stampKey.toShort(), stampLength.toInt(), (stampLength.toInt() shl 1).toByte())
                ).set(null, now)
            }
            val expected = (thirdCheck[1] as IntArray)[0]
            val actual = (thirdCheck[0] as IntArray)[0]
            // A stage-three mismatch is reported with code 4. Unlike stages one and two, no
            // RuntimeException is thrown here.
            if (actual != expected) {
                TamperReport(actual, expected, 4)
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        // Key 55 matches the key used for stage one's array field, so stage four's stamp and stage
        // one's array share that decoded name.
        val fourthKey: Byte = 55
        // Stage four allows the narrowest window of the five stages: 1885 clock units after its
        // stamp.
        val fourthStampValid = try {
            val packedGroupAgain = ExpandableListView.getPackedPositionForGroup(0)
            val start = (packedGroupAgain.compareTo(0L) + 35204).toChar()
            val length = 6 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val holder = ProtectedClasses.load(start, length, 101 - cpuTime.compareTo(0L)) as Class<*>
            val stamp = holder.getField(
                decodeFieldName(fourthKey.toShort(), fieldNameData[78].toInt(), (fieldNameData[18] + 1).toByte())
            ).getLong(null)
            stamp != -1L &&
                stamp + 1885L >= (Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthCheck: Array<*>
        // On the cached path, the counter's parity chooses between two holder loads that look up
        // the same field name.
        if (fourthStampValid) {
            val entry = stateSlotB + 5
            stateSlotA = entry % 128
            if (entry % 2 == 0) {
                fourthCheck = (ProtectedClasses.load(
                    (35203 - android.os.Process.getGidForName("")).toChar(),
                    6 - View.getDefaultSize(0, 0),
                    100 - ExpandableListView.getPackedPositionType(0L)
                ) as Class<*>).getField(
                    decodeFieldName(
                        (-fieldNameData[13]).toByte().toShort(),
                        (-fieldNameData[76]).toByte().toInt(),
                        (fieldNameSeed and 0x3f).toByte()
                    )
                ).get(null) as Array<*>
            } else {
                fourthCheck = (ProtectedClasses.load(
                    (35203 - MotionEvent.axisFromString("")).toChar(),
                    6 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    Color.rgb(0, 0, 0) + 16777316
                ) as Class<*>).getField(
                    decodeFieldName(
                        (-fieldNameData[13]).toByte().toShort(),
                        (-fieldNameData[76]).toByte().toInt(),
                        (fieldNameSeed and 0x3f).toByte()
                    )
                ).get(null) as Array<*>
                throw NullPointerException()
            }
            val exit = stateSlotB + 5
            stateSlotA = exit % 128
        } else {
            // Stage four recomputes from the token alone, without an application context, so it
            // has no context-missing exit.
            val token = try {
                val tokenClassOut = arrayOfNulls<Any>(1)
                decodeByteString(36, reflectionNameData[25].toInt(), reflectionNameData[9].toShort(), tokenClassOut)
                val tokenClass = Class.forName(tokenClassOut[0] as String)
                val tokenMethodOut = arrayOfNulls<Any>(1)
                decodeByteString(21, reflectionNameData[9].toInt(), reflectionNameData[9].toShort(), tokenMethodOut)
                tokenClass.getMethod(tokenMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The recompute method takes a single int parameter, and its name is decoded with the
            // 0x2d seed mask also used in stages two and five.
            fourthCheck = try {
                val start = (35203 - TextUtils.indexOf("", '0', 0)).toChar()
                val length = View.combineMeasuredStates(0, 0) + 6
                val elapsed = SystemClock.elapsedRealtime()
                (ProtectedClasses.load(start, length, 101 - elapsed.compareTo(0L)) as Class<*>).getMethod(
                    decodeFieldName(
                        (fieldNameSeed and 0x2d).toByte().toShort(),
                        (-fieldNameData[6]).toByte().toInt(),
                        fieldNameData[9]
                    ),
                    Int::class.javaPrimitiveType
                ).invoke(null, token) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val start = (Color.argb(0, 0, 0, 0) + 35204).toChar()
            val uptime = SystemClock.uptimeMillis()
            (ProtectedClasses.load(
                start,
                7 - uptime.compareTo(0L),
                100 - KeyEvent.normalizeMetaState(0)
            ) as Class<*>).getField(
                decodeFieldName(
                    (-fieldNameData[13]).toByte().toShort(),
                    (-fieldNameData[76]).toByte().toInt(),
                    (fieldNameSeed and 0x3f).toByte()
                )
            ).set(null, fourthCheck)
            val now = try {
                Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ProtectedClasses.load(
                (35204 - Color.alpha(0)).toChar(),
                (ViewConfiguration.getEdgeSlop() shr 16) + 6,
                100 - KeyEvent.keyCodeFromString("")
            ) as Class<*>).getField(
                decodeFieldName(fourthKey.toShort(), fieldNameData[78].toInt(), (fieldNameData[18] + 1).toByte())
            ).set(null, now)
        }
        // Stage four's comparison does not create a TamperReport.
        val fourthExpected = (fourthCheck[1] as IntArray)[0]
        val fourthActual = (fourthCheck[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String?>().add(fourthCheck[2] as String?)
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        // Stage five's stamp uses the same decoded field name as stage one's, but on a holder
        // loaded with other arguments.
        val fifthStamp = try {
            val start = TextUtils.getOffsetAfter("", 0).toChar()
            val length = TextUtils.indexOf("", "", 0, 0) + 11
            val uptime = SystemClock.uptimeMillis()
            (ProtectedClasses.load(start, length, uptime.compareTo(0L) + 105) as Class<*>).getField(
                decodeFieldName(markerKey.toShort(), fieldNameData[9].toInt(), fieldNameData[30])
            ).getLong(null)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        run fifthStage@{
            lateinit var fifthCheck: Array<*>
            run fifthLookup@{
                if (fifthStamp != -1L) {
                    val entry = stateSlotB + 31
                    stateSlotA = entry % 128
                    // Stage five allows 1894 clock units. Here the clock is read first, and the
                    // fresh test is written as deadline >= current.
                    val deadline = fifthStamp + 1894L
                    val current = try {
                        Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    if (deadline >= current) {
                        val start = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                        val packedGroupAgain = ExpandableListView.getPackedPositionForGroup(0)
                        fifthCheck = (ProtectedClasses.load(
                            start,
                            packedGroupAgain.compareTo(0L) + 11,
                            106 - TextUtils.getOffsetBefore("", 0)
                        ) as Class<*>).getField(
                            decodeFieldName(
                                (fieldNameSeed and 0x15b).toByte().toShort(),
                                (-fieldNameData[34]).toByte().toInt(),
                                (fieldNameData[12] - 1).toByte()
                            )
                        ).get(null) as Array<*>
                        return@fifthLookup
                    }
                }
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeXorString(42937 - View.MeasureSpec.makeMeasureSpec(0, 0), charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeXorString(54413 - Color.red(0), charArrayOf(), contextMethodOut)
                var appContext = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    appContext = appContext.applicationContext
                }
                if (appContext == null) {
                    return@fifthStage
                }
                val token = try {
                    val tokenClassOut = arrayOfNulls<Any>(1)
                    decodeByteString(36, reflectionNameData[25].toInt(), reflectionNameData[9].toShort(), tokenClassOut)
                    val tokenClass = Class.forName(tokenClassOut[0] as String)
                    val tokenMethodOut = arrayOfNulls<Any>(1)
                    decodeByteString(21, reflectionNameData[9].toInt(), reflectionNameData[9].toShort(), tokenMethodOut)
                    tokenClass.getMethod(tokenMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Only stage five resolves its class and method through decodeClassName. The first
                // parameter type is decoded from the reflection table and is followed by two ints.
                fifthCheck = try {
                    val checkClass = Class.forName(
                        decodeClassName(classNameData[68].toShort(), classNameData[75], classNameData[75].toInt())
                    )
                    val checkMethod = decodeClassName(
                        classNameData[75].toShort(),
                        classNameData[68],
                        classNameData[68].toInt()
                    )
                    val parameterOut = arrayOfNulls<Any>(1)
                    decodeByteString(
                        reflectionNameData[7],
                        (-reflectionNameData[32]).toByte().toInt(),
                        reflectionNameData[25].toShort(),
                        parameterOut
                    )
                    checkClass.getMethod(
                        checkMethod,
                        Class.forName(parameterOut[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, appContext, token, 4) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val start = (android.os.Process.myPid() shr 22).toChar()
                val length = TextUtils.getOffsetAfter("", 0) + 11
                val packedGroupAgain = ExpandableListView.getPackedPositionForGroup(0)
                (ProtectedClasses.load(start, length, packedGroupAgain.compareTo(0L) + 106) as Class<*>).getField(
                    decodeFieldName(
                        (fieldNameSeed and 0x15b).toByte().toShort(),
                        (-fieldNameData[34]).toByte().toInt(),
                        (fieldNameData[12] - 1).toByte()
                    )
                ).set(null, fifthCheck)
                val now = try {
                    Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampStart = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                val cpuTime = android.os.Process.getElapsedCpuTime()
                (ProtectedClasses.load(
                    stampStart,
                    cpuTime.compareTo(0L) + 10,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 106
                ) as Class<*>).getField(
                    decodeFieldName(markerKey.toShort(), fieldNameData[9].toInt(), fieldNameData[30])
                ).set(null, now)
            }
            val expected = (fifthCheck[1] as IntArray)[0]
            val actual = (fifthCheck[0] as IntArray)[0]
            // On a mismatch, stage five passes its check array to two named static methods of one
            // loaded class and collects both results in a list.
            if (actual != expected) {
                val results = ArrayList<Any?>()
                val firstResult = try {
                    val friction = ViewConfiguration.getScrollFriction()
                    (ProtectedClasses.load(
                        (62909 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)).toChar(),
                        View.getDefaultSize(0, 0) + 31,
                        1006 - ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, fifthCheck)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(firstResult)
                val secondResult = try {
                    val start = (TextUtils.indexOf("", "", 0, 0) + 62908).toChar()
                    val length = 31 - Color.alpha(0)
                    val elapsed = SystemClock.elapsedRealtime()
                    (ProtectedClasses.load(start, length, 1007 - elapsed.compareTo(0L)) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, fifthCheck)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(secondResult)
                val slots = IntArray(actual)
                val last = actual - 1
                slots[last] = 1
                Toast.makeText(null, slots[actual * last % 2 - 1], 1).show()
            }
        }

        }
        // The superclass onCreate runs only after every stage has passed or been skipped, so a
        // failed stage stops fragment creation before any NavFrg setup.
        super.onCreate(savedInstanceState)
        // The receiver is registered for the "event_data_replicated_and_calculated" action and
        // must be unregistered in onDestroy. Otherwise it would keep reloading through this
        // fragment's model after the fragment is gone.
        broadcastManager.registerReceiver(
            navDocUpdateReceiver,
            IntentFilter("event_data_replicated_and_calculated")
        )
    }

    /**
     * Each matching broadcast reloads the menu through reloadWithCurrentNavDoc on the thread that
     * delivers the broadcast. It ignores the intent's contents and reads the store afresh.
     */
    private val navDocUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadWithCurrentNavDoc()
        }
    }

    override fun onDestroy() {
        val entry = stateSlotB + 59
        stateSlotA = entry % 128
        // The superclass is destroyed before the receiver is removed, so a broadcast delivered
        // between the two calls still reaches the reload.
        super.onDestroy()
        broadcastManager.unregisterReceiver(navDocUpdateReceiver)
        val exit = stateSlotA + 83
        stateSlotB = exit % 128
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // A new ComposeView is built on every onCreateView, and each call rotates the avatar keys
        // once.
        val view = ComposeView(context).apply {
            // The previous avatar key moves to the first slot; a new one is formed from the current time.
            cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")

            // The resolved nav JSON is cast to ObjectNode, which throws if it is not an object.
            // The profilerow_nav node is then copied under profile_new_row_nav; when it is absent,
            // Jackson stores a JSON null node there.
            val nav: JsonNode = themeHelper.navResolver().getNav(navDoc).apply {
                this as ObjectNode
                set<JsonNode>("profile_new_row_nav", get("profilerow_nav"))
            }

            // With this strategy the composition is disposed when the view tree's lifecycle owner
            // is destroyed. For a fragment view that is the view lifecycle, so recreating the view
            // does not leak the old composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The menu's Compose tree (Holder → Root → Content → ContentInner → SpotManMenuContent) provides the menu's
            // nav theme to its rows.
            @Suppress("UNCHECKED_CAST")
            setContent(SpotManMenuComposeFragmentHolder(nav, this@SpotManMenuComposeFragment) as @Composable () -> Unit)
        }
        // The counters are stepped after the view is fully built. A failure while building skips
        // them.
        val exit = stateSlotB + 57
        stateSlotA = exit % 128
        return view
    }

    @Composable
    fun CenteredProgressIndicator() {
        // The box fills its parent and centres the spinner in both directions.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Themer.getThemeColor() returns a packed ARGB Int, which ComposeColor converts
            // directly, so the spinner follows the app theme colour.
            CircularProgressIndicator(color = ComposeColor(Themer.getThemeColor()))
        }
        val exit = stateSlotB + 89
        stateSlotA = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        // Counters that drive the guard branches spread through this class.
        private var stateSlotA = 0
        private var stateSlotB = 1

        /**
         * Filled by initCipherTable. decodePairCipherString maps every entry through a loaded
         * method before using the table as its character grid.
         */
        private var cipherTable: CharArray? = null
        /**
         * Raw seed for the grid width in decodePairCipherString. It is mapped through the same
         * loaded method as the table entries, so the value that divides character codes is that
         * method's result, not this one.
         */
        private var cipherWidth = '\u0000'
        /**
         * Set by initXorKey. decodeXorString combines it with a second constant before mixing it
         * into every character.
         */
        private var xorKey = 0L

        @JvmField
        val methodNameData = byteArrayOf()

        @JvmField
        val methodNameSeed = 142

        /**
         * A second pair of counters, used only by decodePairCipherString. Its parity decides
         * whether the table is decoded from index 0 or from index 1.
         */
        private var cipherCounter = 0
        private var cipherParity = 1

        @JvmField
        val classNameData = byteArrayOf()

        @JvmField
        val classNameSeed = 194

        @JvmField
        val fieldNameData = byteArrayOf()

        @JvmField
        val fieldNameSeed = 246

        /**
         * The only table declared as var, so it alone can be replaced after class initialisation.
         * decodeByteString reads whatever array it holds at the time of the call.
         */
        private var reflectionNameData = byteArrayOf()

        @JvmField
        val reflectionNameSeed = 65

        /**
         * The two initialisers run when the companion is first initialised, before any decoder can
         * run, because the decoders depend on cipherTable, cipherWidth and xorKey.
         */
        init {
            initCipherTable()
            initXorKey()
            val entry = stateSlotA + 87
            stateSlotB = entry % 128
            if (entry % 2 == 0) {
                val crash = 20 / 0
            }
        }

        /**
         * Installs the character grid and its width seed. An empty table makes any grid lookup in
         * decodePairCipherString go out of bounds, which is why that function returns early on
         * empty input.
         */
        private fun initCipherTable() {
            cipherTable = charArrayOf()
            cipherWidth = '\ua29a'
        }

        private fun initXorKey() {
            val entry = stateSlotB + 107
            stateSlotA = entry % 128
            xorKey = -7343110936630210716L
            val exit = stateSlotA + 49
            stateSlotB = exit % 128
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Decodes a string whose characters are mixed with their index, [key] and the class XOR key.
         */
        private fun decodeXorString(key: Int, chars: CharArray, out: Array<Any?>) {
            // The holder object keeps the key and the running index while both loops run.
            val state = XorDecodeState()
            state.key = key
            val length = chars.size
            val mixed = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // Each character becomes code xor (index × key) xor (xorKey xor constant). XOR
                // undoes itself, so the same mixing both encodes and decodes. For example, index 2
                // with key 5 adds xor 10 before the fixed term.
                mixed[state.index] = chars[state.index].code.toLong() xor
                    (state.index.toLong() * state.key) xor
                    (xorKey xor 0x10e9bb375571aeebL)
                state.index++
                val step = stateSlotB + 67
                stateSlotA = step % 128
            }
            // Only the low 16 bits of each mixed long survive toInt().toChar(). An empty input
            // array produces an empty string.
            val result = CharArray(length)
            state.index = 0
            val entry = stateSlotA + 69
            stateSlotB = entry % 128
            while (state.index < chars.size) {
                val step = stateSlotB + 91
                stateSlotA = step % 128
                if (step % 2 != 0) {
                    result[state.index] = mixed[state.index].toInt().toChar()
                    state.index = state.index ushr 0
                    continue
                }
                result[state.index] = mixed[state.index].toInt().toChar()
                state.index++
            }
            out[0] = String(result)
        }

        /**
         * Decodes a string encoded in character pairs against the cipher table.
         */
        private fun decodePairCipherString(shift: Byte, chars: CharArray, length: Int, out: Array<Any?>) {
            // The protector's table is empty in this tree: there is nothing to decode.
            if (chars.isEmpty()) { out[0] = ""; return }
            // The state object carries the current pair position, both characters and their grid
            // rows and columns through the loop, and is also passed to the loaded helper methods.
            val state = CipherState()
            var table = cipherTable
            if (table != null) {
                val entry = cipherCounter + 39
                cipherParity = entry % 128
                val size: Int
                val decodedTable: CharArray
                var index: Int
                if (entry % 2 != 0) {
                    size = table.size
                    decodedTable = CharArray(size)
                    index = 0
                } else {
                    size = table.size
                    decodedTable = CharArray(size)
                    index = 1
                }
                val step = cipherCounter + 117
                cipherParity = step % 128
                while (index < size) {
                    // Each table character goes through a loaded static method, reflectively
                    // invoked with its char code, that returns the decoded Char.
                    val code = table[index]
                    val decoded = try {
                        val start = (TextUtils.lastIndexOf("", '0', 0, 0) + 37629).toChar()
                        val length = Color.blue(0) + 56
                        val value = TypedValue.complexToFloat(0)
                        (ProtectedClasses.load(
                            start,
                            length,
                            464 - (if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod(decodeMethodName(1, 0, -1), Int::class.javaPrimitiveType)
                            .invoke(null, code.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedTable[index] = decoded
                    index++
                    val next = cipherParity + 81
                    cipherCounter = next % 128
                }
                table = decodedTable
            }
            // The grid width is derived from cipherWidth by the same loaded method. A width of 0
            // would make the row and column divisions below throw ArithmeticException.
            val widthSeed = cipherWidth
            val width = try {
                (ProtectedClasses.load(
                    (37627 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                    56 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 464
                ) as Class<*>).getMethod(decodeMethodName(1, 0, -1), Int::class.javaPrimitiveType)
                    .invoke(null, widthSeed.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }.code
            val result = CharArray(length)
            val pairedLength: Int
            // With an odd length, the last character has no partner and is only shifted. For
            // example, length 7 pairs positions 0–5 and shifts position 6.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (chars[pairedLength].code - shift).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.position = 0
                while (state.position < pairedLength) {
                    state.firstChar = chars[state.position]
                    state.secondChar = chars[state.position + 1]
                    // Identical pairs are not looked up in the grid. Both characters are only
                    // reduced by shift, as the else branch shows.
                    if (state.firstChar != state.secondChar) {
                        // A character code c sits at row c / width and column c % width. With
                        // width 5, code 7 is row 1, column 2.
                        state.firstRow = state.firstChar.code / width
                        state.firstColumn = state.firstChar.code % width
                        state.secondRow = state.secondChar.code / width
                        // The second column comes from a loaded helper that receives the state and
                        // the width. Its result decides which of the three grid rules applies.
                        val column = try {
                            val friction = ViewConfiguration.getScrollFriction()
                            val start = (50265 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)).toChar()
                            val length = 19 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                            val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            (ProtectedClasses.load(start, length, actionTimeout.compareTo(0L) + 839) as Class<*>)
                                .getMethod(
                                    "",
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java
                                ).invoke(null, state, state, width, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (column == state.secondColumn) {
                            try {
                                (ProtectedClasses.load(
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                                    View.MeasureSpec.getMode(0) + 3,
                                    Color.blue(0) + 747
                                ) as Class<*>).getMethod(
                                    decodeMethodName(0, 0, -1),
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                ).invoke(null, state, state, width, width)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // When both characters share a column, the second row moves up one
                            // place, wrapping modulo width. The first row is left as the helper
                            // set it.
                            state.secondRow = (state.secondRow + width - 1) % width
                            val firstIndex = state.firstRow * width + state.firstColumn
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.position] = table!![firstIndex]
                            result[state.position + 1] = table[secondIndex]
                        } else if (state.firstRow != state.secondRow) {
                            // When the rows and columns both differ, the columns are swapped. With
                            // width 5, codes 7 (row 1, column 2) and 13 (row 2, column 3) produce
                            // table indexes 1·5+3=8 and 2·5+2=12.
                            val firstIndex = state.firstRow * width + state.secondColumn
                            val secondIndex = state.secondRow * width + state.firstColumn
                            result[state.position] = table!![firstIndex]
                            result[state.position + 1] = table[secondIndex]
                        } else {
                            // When both characters share a row, each column moves left one place,
                            // wrapping, so column 0 becomes column width − 1.
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            val firstIndex = state.firstRow * width + state.firstColumn
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.position] = table!![firstIndex]
                            result[state.position + 1] = table[secondIndex]
                        }
                    } else {
                        result[state.position] = (state.firstChar.code - shift).toChar()
                        result[state.position + 1] = (state.secondChar.code - shift).toChar()
                    }
                    state.position += 2
                }
            }
            // A final XOR with 0x359a is applied to every output position, including the unpaired
            // last character and the shifted identical pairs.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        /**
         * Decodes a field name from [fieldNameData].
         */
        private fun decodeFieldName(indexBase: Short, length: Int, valueBase: Byte): String {
            // The first output byte is 119 − valueBase, and reading starts in the table at 89 −
            // indexBase. The name length is length + 4.
            val start = 119 - valueBase
            var index = 89 - indexBase
            val data = fieldNameData
            val size = length + 4
            val bytes = ByteArray(size)
            var position = -1
            val end = size - 1
            var current = end
            var delta: Int
            if (data == null) {
                delta = start
            } else {
                position++
                bytes[position] = start.toByte()
                if (position == end) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                delta = data[index].toInt()
                current = start
            }
            while (true) {
                index++
                current = current - delta + 2
                position++
                bytes[position] = current.toByte()
                if (position == end) {
                    break
                }
                delta = data[index].toInt()
            }
            // The bytes are read as ISO-8859-1, so each byte maps to exactly one character, and
            // negative bytes become codes 128–255.
            return String(bytes, Charsets.ISO_8859_1)
        }

        /**
         * Decodes a class or method name from [classNameData].
         */
        private fun decodeClassName(sizeBase: Short, indexBase: Byte, valueBase: Int): String {
            // The name length is 42 × sizeBase + 28, the first byte is 99 − 17 × valueBase, and
            // reading starts at table index 31 − 27 × indexBase. With sizeBase 0 the name has 28
            // bytes.
            val size = sizeBase * 42 + 28
            val data = classNameData
            var value = 99 - valueBase * 17
            var index = 31 - indexBase * 27
            val bytes = ByteArray(size)
            val end = size - 1
            var position: Int
            if (data == null) {
                value = index++ + value
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                val next = position + 1
                // The check comes before any table read, so a name of n bytes consumes n − 1 table
                // entries and the last byte is written without reading further.
                if (position == end) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val delta = data[index]
                index++
                value += delta
                position = next
            }
        }

        /**
         * Decodes a method name from [methodNameData].
         */
        private fun decodeMethodName(valueBase: Byte, sizeBase: Byte, indexBase: Byte): String {
            // The first byte is 73 − 6 × valueBase, the length is 4 × sizeBase + 1, and reading
            // starts just after index indexBase + 4. With sizeBase 0 the name is a single byte and
            // no table entry is read.
            var value = 73 - valueBase * 6
            val size = sizeBase * 4 + 1
            val data = methodNameData
            var index = indexBase + 4
            val bytes = ByteArray(size)
            val end = size - 1
            var position: Int
            if (data == null) {
                value += index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == end) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // The running value grows by each table byte in turn. Because the index is
                // advanced before each write, reads start one place after the initial index.
                value = data[index] + value
                position = next
            }
        }

        /**
         * Decodes a name from [reflectionNameData] into [out].
         */
        private fun decodeByteString(indexBase: Byte, valueBase: Int, sizeBase: Short, out: Array<Any?>) {
            val entry = stateSlotB + 93
            stateSlotA = entry % 128
            // The first byte is 106 − valueBase, and the name length is 23 − 7 × sizeBase. That
            // length must stay at least 1, or the first write fails: a negative size already fails
            // at array creation, and a size of 0 fails at bytes[0].
            val first = 106 - valueBase
            var current = indexBase + 4
            val size = 23 - sizeBase * 7
            var delta = size
            val data = reflectionNameData
            val bytes = ByteArray(size)
            run decode@{
                var index: Int
                var position: Int
                if (data == null) {
                    val step = stateSlotA + 3
                    stateSlotB = step % 128
                    index = current
                    position = 0
                } else {
                    position = 1
                    bytes[0] = first.toByte()
                    current++
                    if (position == size) {
                        return@decode
                    }
                    // The first delta is read at indexBase + 5, one place after the starting
                    // index, and later deltas follow consecutively.
                    delta = data[current].toInt()
                    index = current
                    current = first
                }
                while (true) {
                    // Each following byte is the previous byte minus the delta minus 4. For
                    // example, 100 followed by a delta of 2 gives 94.
                    current = current - delta - 4
                    val step = stateSlotA + 77
                    stateSlotB = step % 128
                    bytes[position++] = current.toByte()
                    index++
                    if (position == size) {
                        break
                    }
                    delta = data[index].toInt()
                }
            }
            // The decoded name is returned through out[0], following the same out-parameter style
            // as the other string decoders.
            out[0] = String(bytes, Charsets.ISO_8859_1)
            val exit = stateSlotB + 113
            stateSlotA = exit % 128
        }
    }

    @Composable
    fun SpotManList(
        rows: List<Row>,
        listState: LazyListState,
        useSwipeToRefresh: Boolean,
        useLogoPlaceholder: Boolean
    ) {
        val entry = stateSlotA + 29
        stateSlotB = entry % 128
        if (entry % 2 == 0) {
            val crash = 83 / 0
        }
        // The test tag lets UI tests find the menu list by the name "SpotMan Menu Content". The
        // LazyListState passed in keeps the scroll position across recompositions.
        LazyColumn(
            modifier = Modifier.testTag("SpotMan Menu Content"),
            state = listState
        ) {
            // The row content is built from the rows, the current online status, the initials
            // setting from the event repository and this fragment, and then applied to the
            // LazyColumn's list scope.
            SpotManListContent(rows, NetworkStatus.isOnline(), AppComponents.eventRepository().showUserInitials(), this@SpotManMenuComposeFragment).invoke(this)
        }
    }
}
