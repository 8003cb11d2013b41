/*
 * Shows an agenda as a day-by-day pager with a day picker, a search box and filter controls, and
 * gives the pages their query inputs through AgendaProvider. Calendar days and filter categories
 * load asynchronously from data sources, or from the stored event when offline.
 * onCalendarInfoLoaded maps enabled days to pager pages, and loadDaysIfReady builds the pager only
 * once both inputs are ready. Search submissions and filter results update searchText and
 * filterCategories, then narrowResults stamps the time and sends a local AGENDA_QUERY_UPDATE
 * broadcast. Push notification data is relayed as local broadcasts, and reloads refetch both
 * sources. Before any of this, onCreate runs reflective consistency checks that throw when a
 * stored value pair disagrees.
 */
package com.prirero.android.fragments.agenda

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.acura.travelhq.R
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.AgendaFiltersOpenEvent
import com.prirero.android.utils.analytics.events.AgendaSearchEvent
import com.prirero.android.utils.analytics.events.Event
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.sign
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import shared.AgendaNavView
import com.prirero.android.offline.OfflineBanner
import o.EventTracker
import o.sample as App
import o.AppLogger
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.CharDecoder
import o.ClassResolver
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ConnectionState
import shared.DayPickerView
import o.ImageLoader
import o.ServiceLocator
import core.CheckFailure
import o.updateContextInPlugins as KeyboardUtils
import shared.LoadCallback
import o.DelayedReloadHandler

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), DayPickerView.OnDayPickedListener, AgendaProvider {
    /**
     * Set to System.currentTimeMillis() each time narrowResults runs while a pager exists. It is
     * exposed unchanged as lastNarrowingTimestamp.
     */
    var dayLastNarrowingTimestamp: Long = 0

    /**
     * Created lazily by initPager and reused afterwards. Whether it is null also decides whether
     * narrowResults broadcasts and whether loadDaysIfReady builds the pager or only calls
     * onNavReady.
     */
    private var pagerAdapter: AgendaViewPagerAdapter? = null

    /**
     * For each calendar day index, holds the number of disabled days up to and including that
     * index; subtracting it turns a day index into a pager page. It is first assigned in
     * onCalendarInfoLoaded, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerOffset: IntArray

    /**
     * Null means filters are not known yet, which is different from an empty list: updateViews and
     * loadDaysIfReady wait only on null. It is filled from the data source or from the filter
     * screen result observed in subscribeToFilters.
     */
    var filterCategories: ArrayList<FilterCategory>? = null

    /**
     * Source of the day list and the selected day. It is restored from the saved bundle in
     * onCreate, loaded in loadCalendarFromDs, and its selectedDay is rewritten by page swipes and
     * day picks.
     */
    private var calendarInfo: CalendarInfo? = null
    /**
     * Maps pager page to calendar day index, listing enabled days only and in order. For days [on,
     * off, on] it holds [0, 2], so numberOfDays is 2.
     */
    var dayCalendarIndices: ArrayList<Int> = ArrayList()

    private var searchItem: MenuItem? = null
    private var searchView: SearchView? = null

    private var filtersMenuItem: MenuItem? = null

    /**
     * Cached count of selected options across all categories. Only the filter result observer
     * recomputes it, and both the chip and the menu icon read this cached value.
     */
    private var numberOfSelectedFilters: Int = 0

    /**
     * Computed once from the connectivity state at construction: true when the state is
     * ServerUnreachable or Disconnected. onCreate overrides it from the saved bundle, so a
     * recreated fragment keeps the mode it started in.
     */
    private var isInOfflineMode: Boolean =
        listOf<ConnectionState>(ConnectionState.ServerUnreachable, ConnectionState.Disconnected)
            .contains(ServiceLocator.connectivity().observeState().value)

    /**
     * Current query. It comes from the saved bundle, from a submitted search, or from
     * navDoc.searchTerm when empty; an empty string clears the query.
     */
    private var searchText: String? = null

    /**
     * Refreshed from the current configuration in every onStart.
     */
    private var screenOrientation: Int = Configuration.ORIENTATION_UNDEFINED

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime integrity checks, run only when the protector's hidden tables are present (with them empty every
        // check could only abort): each stored state pair is reused while its timestamp is recent, otherwise it is
        // computed and stored again; a pair whose two values differ aborts.
        if (nameBytes.isNotEmpty()) {
        // Both names are decoded once and reused by every check below. They name the class and
        // static method whose Long result is compared against the stored stamps and then stored as
        // the new stamp.
        val className = decodeString(KeyEvent.keyCodeFromString(""), charArrayOf())
        val methodName = decodeString(View.combineMeasuredStates(0, 0), charArrayOf())

        // First check. A static Long stamp is read from a resolved holder class. A stamp of -1
        // means nothing has been stored yet. Otherwise the stamp is stale when it plus 1985 is
        // below the current value from the method named above. Any reflection failure becomes a
        // bare RuntimeException.
        val firstExpired = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            val uptimeMillisAgain = SystemClock.uptimeMillis()
            val holder = ClassResolver.resolve(
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                4 - uptimeMillis.sign,
                uptimeMillisAgain.sign + 61
            ) as Class<*>
            // The field name is rebuilt by decodeName from fixed positions in nameBytes. The later
            // write-back uses the same arguments, so reading and writing address the same field.
            val stamp = holder.getField(
                decodeName(nameBytes[9].toShort(), (nameBytes[9].toInt() or 0x53).toByte(), (-nameBytes[62]).toByte())
            ).getLong(null)
            stamp == -1L || stamp + 1985L < Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val firstState: Array<Any?>
        // While the stamp is fresh, the state array cached by an earlier run is reused rather than
        // computed again.
        if (!firstExpired) {
            val holder = ClassResolver.resolve(
                (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                (ViewConfiguration.getScrollBarSize() shr 8) + 3,
                (Process.myTid() shr 22) + 62
            ) as Class<*>
            // The cached state is an Array<Any?> whose first two slots are one-element IntArrays:
            // slot 0 holds the actual value and slot 1 the expected value.
            firstState = holder.getField(
                decodeName(nameBytes[108].toShort(), (nameBytes[108].toInt() or 0x25).toByte(), (nameMask and 0x18).toByte())
            ).get(null) as Array<Any?>
        } else {
            // The expired path creates an instance of a resolved class through its no-argument
            // constructor. That instance is the single argument of the static method that yields
            // the check value.
            val instance = try {
                (ClassResolver.resolve(
                    TextUtils.indexOf("", "", 0).toChar(),
                    18 - (Process.myPid() shr 22),
                    117 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps failures from the called code in InvocationTargetException.
                // Rethrowing the cause surfaces the real exception, and the wrapper is rethrown
                // only when it has no cause.
                throw e.cause ?: e
            }
            val checkValue = try {
                (ClassResolver.resolve(
                    (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                    3 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    (KeyEvent.getMaxKeyCode() shr 16) + 62
                ) as Class<*>).getMethod(
                    decodeName((-nameBytes[34]).toByte().toShort(), (-nameBytes[2]).toByte(), nameBytes[11]),
                    ClassResolver.resolve(
                        (61948 - KeyEvent.getDeadChar(0, 0)).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 36,
                        65 - Color.green(0)
                    ) as Class<*>
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The fresh state pairs a fixed actual value of 0 with the computed check value. This
            // check therefore passes only when that computation returns 0.
            firstState = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstState[0] as IntArray)[0] = 0
            (firstState[1] as IntArray)[0] = checkValue
            val stateHolder = ClassResolver.resolve(
                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                3 - View.MeasureSpec.getSize(0),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 62
            ) as Class<*>
            // The new state is stored before the new stamp. Later runs within the window then read
            // this array instead of recomputing it.
            stateHolder.getField(
                decodeName(nameBytes[108].toShort(), (nameBytes[108].toInt() or 0x25).toByte(), (nameMask and 0x18).toByte())
            ).set(null, firstState)
            val now = try {
                Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The stamp holder is resolved with its own argument set, and the current value is
            // written into the field that the expiry test reads.
            val stampHolder = ClassResolver.resolve(
                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                (ViewConfiguration.getScrollBarSize() shr 8) + 3,
                61 - TextUtils.indexOf("", '0')
            ) as Class<*>
            stampHolder.getField(
                decodeName(nameBytes[9].toShort(), (nameBytes[9].toInt() or 0x53).toByte(), (-nameBytes[62]).toByte())
            ).set(null, now)
        }
        // Every check compares slot 1, the expected value, with slot 0, the actual value. Only a
        // difference counts as failure; the values themselves are not otherwise used.
        val firstExpected = (firstState[1] as IntArray)[0]
        val firstActual = (firstState[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // On mismatch a CheckFailure is built from both values and the weight 4096. A
            // RuntimeException carrying the actual value as its message then ends onCreate.
            CheckFailure(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }

        // The second check runs inside a labeled run block. When no Context can be obtained it can
        // leave with return@secondCheck and go on to the third check instead of failing; its
        // window is 2023.
        run secondCheck@{
            val secondExpired = try {
                val stamp = (ClassResolver.resolve(
                    (35204 - (Process.myPid() shr 22)).toChar(),
                    6 - Color.blue(0),
                    View.resolveSizeAndState(0, 0, 0) + 100
                ) as Class<*>).getField(
                    decodeName((-nameBytes[34]).toByte().toShort(), (-nameBytes[2]).toByte(), nameBytes[11])
                ).getLong(null)
                stamp == -1L || stamp + 2023L < Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondState: Array<Any?>
            if (!secondExpired) {
                val uptimeMillis = SystemClock.uptimeMillis()
                // Within the window the cached state is read from a field whose name differs from
                // the one used in the first check. Each check keeps its own cached pair.
                val holder = ClassResolver.resolve(
                    (uptimeMillis.sign + 35203).toChar(),
                    6 - TextUtils.getTrimmedLength(""),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 100
                ) as Class<*>
                secondState = holder.getField(
                    decodeName(
                        (-nameBytes[6]).toByte().toShort(),
                        (-nameBytes[102]).toByte(),
                        ((-nameBytes[102]).toByte().toInt() or 0x14).toByte()
                    )
                ).get(null) as Array<Any?>
            } else {
                // A Context is fetched through a static no-argument method of a class whose name
                // is decoded at run time. Its applicationContext is preferred when the call
                // returns a non-null Context.
                val providerClass = Class.forName(decodeString(ViewConfiguration.getWindowTouchSlop() shr 8, charArrayOf()))
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val degreesSign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                var context = providerClass.getMethod(decodeString(degreesSign, charArrayOf())).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // A null Context skips this check entirely. Nothing is cached and no stamp is
                // written, so the next run tries again.
                if (context == null) {
                    return@secondCheck
                }
                // The check value comes from a static method that takes one Any argument and is
                // passed this fragment. The same lookup is repeated in the later checks.
                val checkValue = try {
                    Class.forName(decodeReflectName(reflectBytes[9], 36, (-reflectBytes[32]).toByte().toShort()))
                        .getMethod(
                            decodeReflectName(
                                reflectBytes[9],
                                (reflectBytes[9].toInt() or 0x14).toByte(),
                                (reflectBytes[30] + 1).toByte().toShort()
                            ),
                            Any::class.java
                        ).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Here the state array is produced by a static method taking (Context, int) rather
                // than built inline as in the first check. Its slot layout is still read the same
                // way at the comparison.
                secondState = try {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(
                        (35204 - TextUtils.getOffsetAfter("", 0)).toChar(),
                        6 - Gravity.getAbsoluteGravity(0, 0),
                        elapsedRealtime.sign + 99
                    ) as Class<*>).getMethod(
                        decodeName(
                            (-nameBytes[6]).toByte().toShort(),
                            (-nameBytes[102]).toByte(),
                            ((-nameBytes[102]).toByte().toInt() or 0x14).toByte()
                        ),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, checkValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val stateHolder = ClassResolver.resolve(
                    (ExpandableListView.getPackedPositionChild(0L) + 35205).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 6,
                    TextUtils.indexOf("", '0', 0, 0) + 101
                ) as Class<*>
                stateHolder.getField(
                    decodeName(
                        (-nameBytes[6]).toByte().toShort(),
                        (-nameBytes[102]).toByte(),
                        ((-nameBytes[102]).toByte().toInt() or 0x14).toByte()
                    )
                ).set(null, secondState)
                val now = try {
                    Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                // The stamp holder is resolved from values derived from system calls such as the
                // packed group position and elapsedRealtimeNanos. The current value is then stored
                // under the same name the expiry test reads.
                val stampHolder = ClassResolver.resolve(
                    (35204 - packedPositionForGroup.sign).toChar(),
                    elapsedRealtimeNanos.sign + 5,
                    100 - View.resolveSizeAndState(0, 0, 0)
                ) as Class<*>
                stampHolder.getField(
                    decodeName((-nameBytes[34]).toByte().toShort(), (-nameBytes[2]).toByte(), nameBytes[11])
                ).set(null, now)
            }
            val secondExpected = (secondState[1] as IntArray)[0]
            val secondActual = (secondState[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                // This mismatch path throws exactly as the first check does, but with weight 512.
                CheckFailure(secondActual, secondExpected, 512)
                throw RuntimeException(secondActual.toString())
            }
        }

        // The third check has the same shape as the second, with window 1862, and it can be
        // skipped with return@thirdCheck. Its stamp field name comes from decodeName with two
        // fixed seeds.
        run thirdCheck@{
            val thirdExpired = try {
                val holder = ClassResolver.resolve(
                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 35204).toChar(),
                    (Process.myPid() shr 22) + 6,
                    100 - TextUtils.getOffsetBefore("", 0)
                ) as Class<*>
                val stamp = holder.getField(decodeName(27, 30, nameBytes[9])).getLong(null)
                stamp == -1L || stamp + 1862L < Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdState: Array<Any?>
            if (!thirdExpired) {
                val maxVolume = AudioTrack.getMaxVolume()
                // The resolver arguments include a value derived from the sign of
                // AudioTrack.getMaxVolume().
                val holder = ClassResolver.resolve(
                    (35204 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 6,
                    101 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                ) as Class<*>
                thirdState = holder.getField(
                    decodeName(nameBytes[9].toShort(), (nameBytes[9].toInt() or 0x53).toByte(), (-nameBytes[62]).toByte())
                ).get(null) as Array<Any?>
            } else {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val fractionSign = if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                val providerClass = Class.forName(decodeString(fractionSign, charArrayOf()))
                var context = providerClass.getMethod(
                    decodeString(ViewConfiguration.getScrollBarSize() shr 8, charArrayOf())
                ).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val checkValue = try {
                    Class.forName(decodeReflectName(reflectBytes[9], 36, (-reflectBytes[32]).toByte().toShort()))
                        .getMethod(
                            decodeReflectName(
                                reflectBytes[9],
                                (reflectBytes[9].toInt() or 0x14).toByte(),
                                (reflectBytes[30] + 1).toByte().toShort()
                            ),
                            Any::class.java
                        ).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The state-producing method is looked up with (Context, int) parameters. Its name
                // is decoded with the arguments that the first check uses for its state field.
                thirdState = try {
                    (ClassResolver.resolve(
                        (35204 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                        Color.rgb(0, 0, 0) + 16777222,
                        ImageFormat.getBitsPerPixel(0) + 101
                    ) as Class<*>).getMethod(
                        decodeName(nameBytes[108].toShort(), (nameBytes[108].toInt() or 0x25).toByte(), (nameMask and 0x18).toByte()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, checkValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val stateHolder = ClassResolver.resolve(
                    (35203 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                    currentThreadTimeMillis.compareTo(-1L) + 5,
                    Color.rgb(0, 0, 0) + 16777316
                ) as Class<*>
                stateHolder.getField(
                    decodeName(nameBytes[9].toShort(), (nameBytes[9].toInt() or 0x53).toByte(), (-nameBytes[62]).toByte())
                ).set(null, thirdState)
                val now = try {
                    Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    (35204 - Color.alpha(0)).toChar(),
                    Process.getGidForName("") + 7,
                    KeyEvent.getDeadChar(0, 0) + 100
                ) as Class<*>).getField(decodeName(27, 30, nameBytes[9])).set(null, now)
            }
            val thirdExpected = (thirdState[1] as IntArray)[0]
            val thirdActual = (thirdState[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                CheckFailure(thirdActual, thirdExpected, 4)
                // On mismatch the divisor is (n - 1) * n % 2. A product of consecutive integers is
                // even, and stays even after Int overflow, so the divisor is 0 and
                // ArithmeticException is thrown before Toast.makeText runs. For n = 3 this
                // evaluates 3 / (6 % 2), which is 3 / 0.
                Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show()
            }
        }

        // The fourth check sits outside any labeled block and needs no Context. Its state method
        // takes only the check value, and its window is 1977.
        val fourthExpired = try {
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val holder = ClassResolver.resolve(
                (35204 - packedPositionForGroup.sign).toChar(),
                6 - View.MeasureSpec.getMode(0),
                TextUtils.lastIndexOf("", '0', 0, 0) + 101
            ) as Class<*>
            val stamp = holder.getField(
                decodeName(nameBytes[108].toShort(), (nameBytes[108].toInt() or 0x25).toByte(), (nameMask and 0x18).toByte())
            ).getLong(null)
            stamp == -1L || stamp + 1977L < Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthState: Array<Any?>
        if (!fourthExpired) {
            val holder = ClassResolver.resolve(
                (35204 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                6 - (Process.myTid() shr 22),
                100 - (ViewConfiguration.getLongPressTimeout() shr 16)
            ) as Class<*>
            // Both the index and value seeds passed to decodeName are the same entry of nameBytes.
            // The expired path below writes the new state under that same name.
            fourthState = holder.getField(
                decodeName((-nameBytes[106]).toByte().toShort(), nameBytes[9], nameBytes[9])
            ).get(null) as Array<Any?>
        } else {
            val checkValue = try {
                Class.forName(decodeReflectName(reflectBytes[9], 36, (-reflectBytes[32]).toByte().toShort()))
                    .getMethod(
                        decodeReflectName(
                            reflectBytes[9],
                            (reflectBytes[9].toInt() or 0x14).toByte(),
                            (reflectBytes[30] + 1).toByte().toShort()
                        ),
                        Any::class.java
                    ).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The computing method is looked up with one primitive int parameter and invoked with
            // the check value alone.
            fourthState = try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ClassResolver.resolve(
                    (35204 - Color.alpha(0)).toChar(),
                    elapsedRealtime.sign + 5,
                    100 - Color.green(0)
                ) as Class<*>).getMethod(
                    decodeName(
                        (-nameBytes[6]).toByte().toShort(),
                        (-nameBytes[102]).toByte(),
                        ((-nameBytes[102]).toByte().toInt() or 0x14).toByte()
                    ),
                    Int::class.javaPrimitiveType
                ).invoke(null, checkValue) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val stateHolder = ClassResolver.resolve(
                (35204 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                7 - currentThreadTimeMillis.compareTo(-1L),
                100 - (Process.myTid() shr 22)
            ) as Class<*>
            stateHolder.getField(
                decodeName((-nameBytes[106]).toByte().toShort(), nameBytes[9], nameBytes[9])
            ).set(null, fourthState)
            val now = try {
                Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val stampHolder = ClassResolver.resolve(
                (globalActionKeyTimeout.sign + 35203).toChar(),
                6 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 100
            ) as Class<*>
            stampHolder.getField(
                decodeName(nameBytes[108].toShort(), (nameBytes[108].toInt() or 0x25).toByte(), (nameMask and 0x18).toByte())
            ).set(null, now)
        }
        val fourthExpected = (fourthState[1] as IntArray)[0]
        val fourthActual = (fourthState[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // On mismatch, slot 2 of the state is cast to String, which throws ClassCastException
            // if it holds anything else. The same zero-divisor expression as in the third check
            // follows.
            ArrayList<Any?>().add(fourthState[2] as String)
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        // The fifth check has window 2034 and can be skipped with return@fifthCheck when no
        // Context is available. Its state comes from a method located through decodeLookupName.
        run fifthCheck@{
            val fifthExpired = try {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val holder = ClassResolver.resolve(
                    (-1 - Process.getGidForName("")).toChar(),
                    packedPositionForChild.sign + 12,
                    KeyEvent.keyCodeFromString("") + 106
                ) as Class<*>
                val stamp = holder.getField(
                    decodeName(nameBytes[9].toShort(), (nameBytes[9].toInt() or 0x53).toByte(), (-nameBytes[62]).toByte())
                ).getLong(null)
                stamp == -1L || stamp + 2034L < Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthState: Array<Any?>
            if (!fifthExpired) {
                val holder = ClassResolver.resolve(
                    View.resolveSize(0, 0).toChar(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 11,
                    Color.rgb(0, 0, 0) + 16777322
                ) as Class<*>
                fifthState = holder.getField(
                    decodeName((-nameBytes[34]).toByte().toShort(), (-nameBytes[2]).toByte(), nameBytes[11])
                ).get(null) as Array<Any?>
            } else {
                val providerClass = Class.forName(decodeString(-1 - TextUtils.lastIndexOf("", '0', 0, 0), charArrayOf()))
                var context = providerClass.getMethod(
                    decodeString(TextUtils.indexOf("", "", 0), charArrayOf())
                ).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val checkValue = try {
                    Class.forName(decodeReflectName(reflectBytes[9], 36, (-reflectBytes[32]).toByte().toShort()))
                        .getMethod(
                            decodeReflectName(
                                reflectBytes[9],
                                (reflectBytes[9].toInt() or 0x14).toByte(),
                                (reflectBytes[30] + 1).toByte().toShort()
                            ),
                            Any::class.java
                        ).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                fifthState = try {
                    // Both the owner class name and the method name are rebuilt from lookupBytes,
                    // using only entry 6 and entry 6 minus one as seeds.
                    val ownerClass = Class.forName(
                        decodeLookupName(
                            (lookupBytes[6] - 1).toByte().toShort(),
                            lookupBytes[6].toInt(),
                            lookupBytes[6].toShort()
                        )
                    )
                    val lookupMethodName = decodeLookupName(
                        lookupBytes[6].toShort(),
                        (lookupBytes[6] - 1).toByte().toInt(),
                        (lookupBytes[6] - 1).toByte().toShort()
                    )
                    // The parameter types are a class named through decodeReflectName, then two
                    // primitive ints. The call passes the Context, the check value and the
                    // constant 4 to match them.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    parameterTypes[0] = Class.forName(
                        decodeReflectName(reflectBytes[25], reflectBytes[7], reflectBytes[25].toShort())
                    )
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    ownerClass.getMethod(lookupMethodName, *parameterTypes).invoke(null, context, checkValue, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val stateHolder = ClassResolver.resolve(
                    Color.red(0).toChar(),
                    11 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 106
                ) as Class<*>
                stateHolder.getField(
                    decodeName((-nameBytes[34]).toByte().toShort(), (-nameBytes[2]).toByte(), nameBytes[11])
                ).set(null, fifthState)
                val now = try {
                    Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val stampHolder = ClassResolver.resolve(
                    Color.blue(0).toChar(),
                    packedPositionForGroup.sign + 11,
                    TextUtils.getTrimmedLength("") + 106
                ) as Class<*>
                stampHolder.getField(
                    decodeName(nameBytes[9].toShort(), (nameBytes[9].toInt() or 0x53).toByte(), (-nameBytes[62]).toByte())
                ).set(null, now)
            }
            val fifthExpected = (fifthState[1] as IntArray)[0]
            val fifthActual = (fifthState[0] as IntArray)[0]
            // On mismatch, two static methods on a resolved class are invoked with the state array
            // and their results collected. The array step then throws: the index n * (n - 1) % 2 -
            // 1 is always -1. For n = 5 it reads values[-1] and throws
            // ArrayIndexOutOfBoundsException; for n ≤ 0, IntArray or values[lastIndex] throws
            // first.
            if (fifthActual != fifthExpected) {
                val results = ArrayList<Any?>()
                val firstResult = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ClassResolver.resolve(
                        (62908 - TextUtils.indexOf("", "", 0)).toChar(),
                        32 - zoomControlsTimeout.sign,
                        1006 - View.resolveSize(0, 0)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, fifthState)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(firstResult)
                val secondResult = try {
                    (ClassResolver.resolve(
                        (62908 - View.MeasureSpec.getSize(0)).toChar(),
                        View.combineMeasuredStates(0, 0) + 31,
                        TextUtils.indexOf("", '0') + 1007
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, fifthState)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(secondResult)
                val values = IntArray(fifthActual)
                val lastIndex = fifthActual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[fifthActual * lastIndex % 2 - 1], 1).show()
            }
        }

        }

        // Saved state is applied after the superclass runs, so these restored values override the
        // ones set during construction, including the connectivity-based isInOfflineMode.
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isInOfflineMode = savedInstanceState.getBoolean(IS_IN_OFFLINE_MODE, false)
            searchText = savedInstanceState.getString("search_query")
            // A non-null restored calendar lets updateViews build the pager immediately, without
            // waiting for a new load.
            calendarInfo = savedInstanceState.getSerializable("calendar_info") as CalendarInfo?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // navView must exist before subscribeToFilters and updateViews run, because both read
        // views through it.
        val inflatedView = inflateFragmentView(inflater, container, R.layout.fragment_agenda_base)
        navView = AgendaNavView(this, navDoc, inflatedView)

        // Subscribing before updateViews means a result already stored by the filter screen is
        // delivered to the observer once the view lifecycle becomes active.
        subscribeToFilters()

        updateViews()

        toolbar?.let { Themer.themeToolbar(it) }

        // The returned view comes from navView, not the raw inflated layout.
        return navView?.getContentView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is translated from navDoc and set only when a navDoc is present.
        if (navDoc != null) setTitle(trHelper.translate((navDoc as AgendaNavDoc).title))
    }

    override fun onDestroyView() {
        // The refresh listener is removed so the destroyed view no longer calls back into
        // onReloadTriggered.
        navView?.views?.swipeRefresh?.setOnRefreshListener(null)
        super.onDestroyView()
    }

    override val lastNarrowingTimestamp
        get() = dayLastNarrowingTimestamp

    override val numberOfDays: Int
        get() = dayCalendarIndices.size

    override val calendarIndices: ArrayList<Int>
        get() = dayCalendarIndices

    /**
     * Returns noResults when any filter categories exist, even if none are selected, or when a
     * query is set. It returns noContent only when there are no categories and no query.
     */
    override val emptyStateData: AgendaNavDoc.EmptyStateData
        get() {
            if (!filterCategories.isNullOrEmpty()) {
                return (navDoc as AgendaNavDoc).noResults
            }
            if (!searchText.isNullOrEmpty()) {
                return (navDoc as AgendaNavDoc).noResults
            }
            return (navDoc as AgendaNavDoc).noContent
        }

    /**
     * A negative position yields an empty string, as does a missing calendar or day list.
     * Otherwise the result is the day of week and the date joined by one space.
     */
    override fun getSimpleDayInfo(position: Int): String {
        val dayInfo = calendarInfo?.days?.takeIf { position >= 0 }?.get(position)
        return if (dayInfo != null) {
            "${dayInfo.dayOfWeek} ${dayInfo.date}"
        } else {
            ""
        }
    }

    /**
     * Offline, no observer is registered, so filter results are never applied. Online, the
     * observer is tied to viewLifecycleOwner and reads the current back stack entry's
     * "FiltersCategory" key, the same key showFiltersFragment uses for its arguments.
     */
    private fun subscribeToFilters() {
        if (isInOfflineMode) {
            return
        }
        val navController = NavHostFragment.findNavController(this)
        val navBackStackEntry = navController.currentBackStackEntry
        val savedStateHandle = navBackStackEntry?.savedStateHandle

        if (savedStateHandle != null) {
            val liveData = savedStateHandle.getLiveData<Any>("FiltersCategory")
            liveData.observe(viewLifecycleOwner) {
                // Each result replaces the categories, recounts selections, broadcasts a narrowed
                // query if the pager exists, and then reruns updateViews to refresh loading state
                // and the chip.
                filterCategories = it as ArrayList<FilterCategory>?
                numberOfSelectedFilters = getNumberOfSelectedFilters()
                narrowResults()
                updateViews()
            }
        }
    }

    /**
     * Three paths. If a calendar is present and filters are known or not needed, the pager is
     * built at once. Otherwise the progress view shows, and the calendar and filters are each
     * loaded or reapplied. Reapplying with false never calls loadDaysIfReady, so the pager then
     * waits for the pending load.
     */
    private fun updateViews() {
        ServiceLocator.idlingResource()
        if (calendarInfo != null && (filterCategories != null || !isFilterable)) {
            onCalendarInfoLoaded(false)
            initPager()
        } else {
            navView?.showProgress()
            if (calendarInfo == null) {
                loadCalendarFromDs()
            } else {
                onCalendarInfoLoaded(false)
            }

            if (filterCategories == null) {
                loadFiltersFromDs(null)
            } else {
                onFiltersLoaded(false, null)
            }
        }

        restoreSearchTextEventually()

        // The offline banner is composed only while connectivity reports disconnected. The
        // strategy disposes the composition when the view tree lifecycle is destroyed.
        navView?.views?.composeView
            ?.takeIf { !ServiceLocator.connectivity().isConnected() }
            ?.let {
                it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                it.setContent { OfflineBanner() }
            }

        navView?.views?.swipeRefresh?.setOnRefreshListener { onReloadTriggered() }

        // Runs on every updateViews call, so the chip reflects numberOfSelectedFilters after each
        // filter result.
        updateFilterChip()
    }

    /**
     * Counts selected options across all categories. Two categories with 2 and 1 selected options
     * give 3; null categories give 0.
     */
    private fun getNumberOfSelectedFilters(): Int {
        if (filterCategories == null) {
            return 0
        }
        return filterCategories!!
            .flatMap { it.options }
            .filter { it.isSelected }
            .size
    }

    override fun onStart() {
        super.onStart()

        with(requireView()) {
            // Tags the root view with WITH_PAGER_TAG on every start.
            tag = WITH_PAGER_TAG
        }

        screenOrientation = resources.configuration.orientation
    }

    /**
     * An empty query falls back to the navDoc's searchTerm, so a configured initial term applies
     * until the user types something else.
     */
    private fun restoreSearchTextEventually() {
        if (TextUtils.isEmpty(searchText)) {
            searchText = (navDoc as AgendaNavDoc).searchTerm
        }
    }

    /**
     * Requires calendarInfo and pagerOffset to be set already. Both the !! and the lateinit array
     * throw otherwise.
     */
    private fun initPager() {
        if (pagerAdapter == null) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }
        navView?.views?.pager?.adapter = pagerAdapter

        // Converts the selected day index to a page. For days [on, off, on], pagerOffset is [0, 1,
        // 1], so day 2 opens page 2 - 1 = 1.
        navView?.views?.pager?.setCurrentItem(
            calendarInfo!!.selectedDay - pagerOffset[calendarInfo!!.selectedDay]
        )

        navView
            ?.views
            ?.pager
            ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

                // Maps the page back to its day index through dayCalendarIndices. The old and new
                // picker positions are both notified so each redraws its selection state, and the
                // calendar's selectedDay is then updated to match.
                override fun onPageSelected(position: Int) {
                    navView?.views?.dayPicker?.let { dayPicker ->
                        val dayIndex = dayCalendarIndices[position]
                        dayPicker.adapter!!.notifyItemChanged(dayPicker.selectedPosition)
                        dayPicker.selectedPosition = dayIndex
                        dayPicker.adapter!!.notifyItemChanged(dayPicker.selectedPosition)
                        dayPicker.scrollToSelection()
                    }
                    calendarInfo!!.selectedDay = dayCalendarIndices[position]
                }

                override fun onPageScrollStateChanged(state: Int) { }
            })

        // The pager does not save its own position. After recreation the page is restored from
        // calendarInfo.selectedDay instead.
        navView?.views?.pager?.isSaveEnabled = false
    }

    /**
     * Returns without loading when there is no navDoc. The job is stored in sourceLoaderJob and
     * runs only while the view lifecycle is at least started.
     */
    private fun loadCalendarFromDs() {
        val agendaNavDoc = navDoc ?: return

        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            if (isInOfflineMode) {
                // Offline, the calendar is converted from the stored event's offline agenda entry
                // "agendaCalendar". Without a stored event it returns silently, and runCatching
                // swallows conversion failures, leaving the previous calendar in place.
                runCatching {
                    val eventRepository = ServiceLocator.eventRepository().takeIf { it.hasEvent() }
                        ?: return@launchWhenStarted
                    val event = eventRepository.event!!
                    val mapper = ObjectMapperFactory.getMapper()
                    calendarInfo = mapper.convertValue(
                        event.offlineAgenda.getOrDefault("agendaCalendar", ""),
                        object : TypeReference<CalendarInfo>() {}
                    )
                    onCalendarInfoLoaded(true)
                }
                return@launchWhenStarted
            }
            // Online, errors from the loader flow are swallowed by catch. Emissions with a null or
            // empty day list are ignored, so an empty result never replaces a loaded calendar.
            SourceLoader.forDataSource(agendaNavDoc.calendarDs, agendaNavDoc.id)
                .load<CalendarInfo>(isHome)
                .catch { }
                .asLiveData()
                .observe(viewLifecycleOwner) { info ->
                    if (!info.days.isNullOrEmpty()) {
                        calendarInfo = info
                        onCalendarInfoLoaded(true)
                    }
                }
        }
    }

    /**
     * Rebuilds pagerOffset and dayCalendarIndices from the day list, then shows either the empty
     * state or the picker and pager inputs. A day list of size 0 counts as all days skipped, since
     * 0 equals 0.
     */
    private fun onCalendarInfoLoaded(loadedFromDs: Boolean) {
        pagerOffset = IntArray(calendarInfo!!.days!!.size)
        dayCalendarIndices = ArrayList()
        var i = 0
        var skippedDays = 0

        while (i < calendarInfo!!.days!!.size) {
            if (!calendarInfo!!.days!![i].isEnabled) {
                skippedDays++
            } else {
                dayCalendarIndices.add(i)
            }
            pagerOffset[i] = skippedDays
            i++
        }
        // When every day is disabled, the picker is hidden and the empty state is shown. The
        // method returns early, so loadDaysIfReady is not called and no pager is built.
        if (skippedDays == calendarInfo!!.days!!.size) {
            navView?.views?.dayPicker?.visibility = View.GONE
            navView?.views?.let {
                val emptyStateData = emptyStateData
                if (emptyStateData.icon != null) {
                    var realIcon = emptyStateData.icon
                    try {
                        // A relative icon path gets the event's nodeUrl and a slash prepended,
                        // while values containing "://" or starting with "/" are used as given.
                        // Any exception here, for example indexing an empty string or a missing
                        // event, is logged and ends the method before the icon or label is shown.
                        if (!realIcon!!.contains("://") && realIcon[0] != '/') {
                            realIcon =
                                ServiceLocator
                                    .eventRepository()
                                    .event!!
                                    .nodeUrl +
                                    "/" + realIcon
                        }
                    } catch (e: Exception) {
                        AppLogger.exception(e)
                        return
                    }
                    it.emptyStateIcon.visibility = View.VISIBLE
                    ImageLoader
                        .load(realIcon, it.emptyStateIcon)
                } else {
                    it.emptyStateIcon.visibility = View.GONE
                }
                if (emptyStateData.label != null && emptyStateData.label!!.isNotEmpty()) {
                    it.emptyStateLabel.visibility = View.VISIBLE
                    it.emptyStateLabel.text =
                        ServiceLocator
                            .trHelper()
                            .translate(emptyStateData.label)
                } else {
                    it.emptyStateLabel.visibility = View.GONE
                }
            }
            return
        } else {
            // With at least one enabled day, the progress view and both empty-state views are
            // hidden.
            if (navView != null && navView!!.getBaseViews().progressView != null) {
                navView!!.getBaseViews().progressView.visibility = View.GONE
            }
            navView?.views?.let {
                it.emptyStateIcon.visibility = View.GONE
                it.emptyStateLabel.visibility = View.GONE
            }
            // A single-day calendar hides the picker. Otherwise the picker gets the days and
            // routes picks to onDayPicked.
            if (calendarInfo!!.days!!.size == 1) {
                navView?.views?.dayPicker?.visibility = View.GONE
            } else {
                navView?.views?.dayPicker?.visibility = View.VISIBLE
                navView?.views?.let {
                    it.dayPicker?.setDays(calendarInfo!!.days)
                    it.dayPicker?.setListener(this)
                }
            }

            // Posted so the selection is applied after the picker has laid out its items. Both the
            // old and new positions are refreshed, then the picker scrolls to the selection.
            navView
                ?.views
                ?.dayPicker
                ?.post {
                    navView?.views?.dayPicker?.let { dayPicker ->
                        val selectedDay = calendarInfo!!.selectedDay
                        dayPicker.adapter!!.notifyItemChanged(dayPicker.selectedPosition)
                        dayPicker.selectedPosition = selectedDay
                        dayPicker.adapter!!.notifyItemChanged(dayPicker.selectedPosition)
                        dayPicker.scrollToSelection()
                    }
                }
            // Only fresh loads proceed to pager setup. Reapplying an existing calendar from
            // updateViews passes false and leaves pager setup to its own branch there.
            if (loadedFromDs) {
                loadDaysIfReady()
            }
        }
        ServiceLocator.idlingResource()
    }

    /**
     * The pager is built only when the calendar has days and, if an enabled filters data source is
     * configured while online, the filters have also arrived. The first ready call builds the
     * pager; later calls only notify the existing adapter.
     */
    private fun loadDaysIfReady() {
        if (calendarInfo == null ||
            calendarInfo!!.days.isNullOrEmpty() || (
                filterCategories == null &&
                    (navDoc as AgendaNavDoc).filtersDs != null &&
                    (navDoc as AgendaNavDoc).filtersDs!!.isEnabled &&
                    !isInOfflineMode
                )
        ) {
            return
        }

        if (pagerAdapter == null) {
            initPager()
        } else {
            pagerAdapter!!.onNavReady()
        }
    }

    /**
     * Without a filters data source, this returns before starting any work, and the callback is
     * never called. Only the first emission is used, and a null result leaves the state and
     * callback untouched.
     */
    private fun loadFiltersFromDs(lambda: LoadCallback?) {
        val filtersDs = (navDoc as AgendaNavDoc).filtersDs ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val loader = SourceLoader.forDataSource(
                filtersDs,
                (navDoc as AgendaNavDoc).id
            )
            val loadedFilters = loader.load<List<FilterCategory>>(false, false).firstOrNull()
            if (loadedFilters != null) {
                filterCategories = ArrayList(loadedFilters)
                onFiltersLoaded(
                    true,
                    lambda
                )
            }
        }
    }

    /**
     * A data source load may complete the pair calendar plus filters, so it retries the pager. The
     * optional callback then runs, as the menu does to open the filter screen after loading.
     */
    private fun onFiltersLoaded(dsLoad: Boolean, lambda: LoadCallback?) {
        if (dsLoad) {
            loadDaysIfReady()
        }
        lambda?.call()
    }

    /**
     * Does nothing before the pager exists. Afterwards it stamps the time and sends a local
     * AGENDA_QUERY_UPDATE broadcast.
     */
    private fun narrowResults() {
        if (pagerAdapter == null) {
            return
        }
        dayLastNarrowingTimestamp = System.currentTimeMillis()
        ServiceLocator
            .localBroadcastManager()
            .sendBroadcast(Intent(AGENDA_QUERY_UPDATE))
    }

    /**
     * The chip is visible only with at least one selected filter. A count of 1 uses the
     * single-filter translation key; any other positive count uses the multiple-filter key, with
     * the count as the format argument.
     */
    private fun updateFilterChip() {
        navView?.let {
            val filtersCount = numberOfSelectedFilters
            val chipOnClickListener = chipClickListener
            when {
                filtersCount > 0 -> {
                    with(navView?.views?.filterChip) {
                        this?.visibility = View.VISIBLE
                        this?.setOnClickListener(chipOnClickListener)
                        this?.text =
                            when (filtersCount) {
                                1 ->
                                    ServiceLocator
                                        .trHelper()
                                        .format("agenda_nav.filters.single_selected_filter", filtersCount)
                                else ->
                                    ServiceLocator
                                        .trHelper()
                                        .format("agenda_nav.filters.multiple_selected_filter", filtersCount)
                            }
                    }
                }
                else -> navView?.views?.filterChip?.visibility = View.GONE
            }
        }
    }

    val isFilterChipVisible: Boolean
        get() = navView?.views?.filterChip?.visibility == View.VISIBLE

    /**
     * A single listener instance is created with the fragment and reused by every updateFilterChip
     * call.
     */
    private val chipClickListener: View.OnClickListener =
        View.OnClickListener { showFiltersFragment() }

    /**
     * Passes the current categories and the navDoc's list id to the filter destination, then logs
     * an open event.
     */
    private fun showFiltersFragment() {
        val args = Bundle()
        args.putSerializable("FiltersCategory", filterCategories as Serializable?)
        args.putString("FiltersListId", (navDoc as AgendaNavDoc).listId)

        NavHostFragment
            .findNavController(this)
            .navigate(R.id.to_fragment_agenda_filter, args, null, null)

        trackAgendaFiltersOpen()
    }

    private fun trackAgendaFiltersOpen() {
        val analyticsModule = EventTracker.getInstance()
        val event: Event =
            AgendaFiltersOpenEvent(
                (navDoc as AgendaNavDoc).listId
            )

        // The event is logged only when the tracker says it should be logged and tracking is not
        // disabled.
        if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
            analyticsModule.log(event)
        }
    }

    /**
     * True only with a navDoc whose filters data source is present and enabled, and only while
     * online.
     */
    private val isFilterable: Boolean
        get() = navDoc != null &&
                (navDoc as AgendaNavDoc).filtersDs != null &&
                (navDoc as AgendaNavDoc).filtersDs!!.isEnabled &&
                !isInOfflineMode

    /**
     * The filter item is shown only when filterable; clicking it loads filters first if they are
     * still null. Returning false leaves the click unconsumed. Search is hidden offline, and setup
     * stops if the menu has no search item.
     */
    override fun setNavMenu() {
        val menu = inflateMenu(R.menu.fragment_agenda_menu)
        if (menu != null) {
            val filtersItem = menu.findItem(R.id.menu_filtering_trigger)
            filtersMenuItem = filtersItem
            if (isFilterable) {
                filtersItem.setOnMenuItemClickListener {
                    if (filterCategories == null) {
                        loadFiltersFromDs { showFiltersFragment() }
                    } else {
                        showFiltersFragment()
                    }
                    false
                }
                updateFiltersMenuIconStatus()

                Themer.tintMenuItem(filtersItem, ContrastModeColor.Primary)
            } else {
                filtersItem.isVisible = false
            }

            searchItem = menu.findItem(R.id.menu_search)
            if (searchItem == null) return

            searchItem!!.isVisible = !isInOfflineMode

            searchItem!!.title = trHelper.translate("general.search") as CharSequence

            initSearchView()
        }
    }

    /**
     * Requires filtersMenuItem to be set, which setNavMenu does before calling this. The icon
     * depends on the cached selection count.
     */
    private fun updateFiltersMenuIconStatus() {
        if (numberOfSelectedFilters > 0) {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_selected)
        } else {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_unselected)
        }
    }

    /**
     * Requires searchItem to be set by setNavMenu, since its action view becomes the search view.
     * Opening search hides the filter item, and closing it shows the item again only when
     * filterable.
     */
    fun initSearchView() {
        searchView = searchItem!!.actionView as SearchView
        Themer.themeSearchView(searchView, ContrastModeColor.Primary)
        searchView!!.inputType = 131248
        searchView!!.imeOptions = searchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        searchView!!.setOnSearchClickListener { hideFilterMenuItem() }
        searchView!!.setOnCloseListener {
            if (isFilterable) {
                showFilterMenuItem()
            }
            KeyboardUtils
                .hideSoftInput(
                    App.instance.applicationContext,
                    searchView as View?
                )
            false
        }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A submit stores the query, broadcasts a narrowed query if a pager exists, and drops
            // focus. Returning true marks the submit as handled.
            override fun onQueryTextSubmit(s: String): Boolean {
                KeyboardUtils.hideKeyboard(activity)
                searchText = s
                narrowResults()
                searchView!!.clearFocus()
                return true
            }

            // Typing alone never narrows results. Only a change to an empty query from a non-empty
            // one clears searchText and broadcasts, posted 20 ms later on the main looper.
            override fun onQueryTextChange(s: String): Boolean {
                if (s.isEmpty() && searchText != null && searchText!!.isNotEmpty()) {
                    searchText = s
                    Handler(Looper.getMainLooper()).postDelayed({ narrowResults() }, 20)
                }
                return false
            }
        })
        // A restored or configured query is put back without submitting, the view is expanded and
        // unfocused, and a search event is logged.
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()

            trackSearchEvent()
        }
        KeyboardUtils.hideKeyboard(activity)
    }

    /**
     * Skips logging until filters are loaded. Selected options are written as a JSON list of label
     * and value pairs; a serialisation error is logged, and the event is then not sent.
     */
    private fun trackSearchEvent() {
        if (filterCategories == null || navDoc == null) return

        val objectWriter = ObjectMapper().writer().withDefaultPrettyPrinter()
        try {
            val jsonFilters = objectWriter.writeValueAsString(
                filterCategories!!
                    .flatMap { it.options }
                    .filter { it.isSelected }
                    .map { Pair(it.label, it.value) }
            )
            val analyticsModule = EventTracker.getInstance()
            analyticsModule.log(
                AgendaSearchEvent((navDoc as AgendaNavDoc).listId, searchText!!, jsonFilters) as Event
            )
        } catch (e: JsonProcessingException) {
            AppLogger.error(e)
        }
    }

    fun hideFilterMenuItem() {
        filtersMenuItem?.isVisible = false
    }

    fun showFilterMenuItem() {
        filtersMenuItem?.isVisible = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-empty query is saved. The offline flag and the calendar are always saved, so
        // the restored screen keeps both.
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString(
                "search_query",
                searchText
            )
        }
        outState.putBoolean(IS_IN_OFFLINE_MODE, isInOfflineMode)
        outState.putSerializable("calendar_info", calendarInfo as Serializable?)
    }

    /**
     * Both a general notify and a document change trigger a full reload. Notification data is
     * unpacked entry by entry and handed to onNotificationData with its type key.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : DelayedReloadHandler() {
            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                onReloadTriggered()
            }

            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>>) {
                for ((key, value) in notificationsData) {
                    if (value != null) {
                        for (map in value) {
                            this@AgendaNavFragment.onNotificationData(key, map)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only two notification types are relayed: row updates become AGENDA_DAY_UPDATE and slot
     * reloads become AGENDA_SLOT_RELOAD, each carrying the data map as a Serializable extra. All
     * other types are ignored.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        val context = App.instance
        if (notificationType == RELOAD_ON_UPDATE) {
            val intent = Intent(AGENDA_DAY_UPDATE).apply {
                putExtra("data", notificationData as Serializable)
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        } else if (notificationType == RELOAD_ON_RELOAD_SLOT) {
            val intent = Intent(AGENDA_SLOT_RELOAD).apply {
                putExtra("data", notificationData as Serializable)
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * Offline, nothing reloads. Online, both loads start and the refresh indicator stops at once,
     * without waiting for either load to finish.
     */
    override fun onReloadTriggered() {
        if (isInOfflineMode) return

        loadCalendarFromDs()
        loadFiltersFromDs(null)

        navView?.views?.swipeRefresh?.setRefreshing(false)
    }

    override fun getAgendaNavDoc(): AgendaNavDoc = navDoc as AgendaNavDoc

    /**
     * Returns the day's paginationInfo, or an empty map when the position is negative, the
     * calendar is missing or the day has none.
     */
    override fun getFirstPage(position: Int): Map<String, Any> {
        val paginationInfo = calendarInfo?.takeIf { position >= 0 }?.days?.get(position)?.paginationInfo
        return paginationInfo ?: emptyMap()
    }

    override fun getFilters(): List<Map<String, Any>>? = getSelectedFilterOptionsForNavDoc()

    override fun getSearchText(): String? = searchText

    /**
     * Builds one map per category with at least one selected option, holding "field" and the list
     * of selected values. Categories with 2 and 0 selected options give a single map. It returns
     * null when there are no categories or none are selected, never an empty list.
     */
    private fun getSelectedFilterOptionsForNavDoc(): List<Map<String, Any>>? {
        return if (!filterCategories.isNullOrEmpty()) {
            var selectedFilterOptions: ArrayList<Map<String, Any>>? = null
            for (category in filterCategories!!) {
                if (category.options.isNullOrEmpty()) {
                    continue
                }
                val value = category.options!!.filter { it?.isSelected == true }.map { it!!.value as Any }
                if (value.isNotEmpty()) {
                    if (selectedFilterOptions == null) {
                        selectedFilterOptions = ArrayList()
                    }
                    selectedFilterOptions.add(
                        hashMapOf(
                            Pair("field", category.field as Any),
                            Pair("value", value)
                        )
                    )
                }
            }
            selectedFilterOptions
        } else {
            null
        }
    }

    /**
     * The position is a calendar day index, so it is converted to a page with pagerOffset before
     * paging. For pagerOffset [0, 1, 1], day 2 scrolls to page 1.
     */
    override fun onDayPicked(position: Int) {
        navView?.views?.pager?.setCurrentItem(position - pagerOffset[position], true)
        calendarInfo!!.selectedDay = position
    }

    companion object {
        const val IS_IN_OFFLINE_MODE = "offline"
        const val WITH_PAGER_TAG = "with_pager"
        const val RELOAD_ON_UPDATE = "rows:update"
        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"

        const val KEY_SEARCH = "search"

        const val KEY_PAGINATION = "page"

        const val KEY_FILTERS = "filters"

        const val AGENDA_QUERY_UPDATE = "queryUpdated"

        const val AGENDA_DAY_UPDATE = "rowsUpdated"

        const val AGENDA_SLOT_RELOAD = "slotUpdated"

        @JvmField
        val lookupBytes = byteArrayOf()

        @JvmField
        val lookupSeed = 158

        @JvmField
        val nameBytes = byteArrayOf()

        @JvmField
        val nameMask = 239

        private val reflectBytes = byteArrayOf()

        @JvmField
        val reflectSeed = 214

        private var stringKey = 0L

        init {
            initStringKey()
        }

        @JvmStatic
        internal fun initStringKey() {
            stringKey = -8377607560014153894L
        }

        // Decodes an encoded char table; the first four chars are only used as mixing input.
        private fun decodeString(seed: Int, chars: CharArray): String {
            val decoder = CharDecoder()
            // The loop mixes chars from index 4 onward with the first four chars and with their
            // offset times the derived key. Only the chars after the first four are returned.
            val decoded = CharDecoder.decode(stringKey xor 0x87b5afd3b40a1dd8uL.toLong(), chars, seed)
            decoder.position = 4
            while (decoder.position < decoded.size) {
                decoder.offset = decoder.position - 4
                decoded[decoder.position] = (decoded[decoder.position].code.toLong()
                    xor decoded[decoder.position % 4].code.toLong()
                    xor decoder.offset * (stringKey xor 0x87b5afd3b40a1dd8uL.toLong())).toInt().toChar()
                decoder.position++
            }
            return String(decoded, 4, decoded.size - 4)
        }

        // Builds a name from running differences over nameBytes.
        private fun decodeName(lengthSeed: Short, indexSeed: Byte, valueSeed: Byte): String {
            // The output length is lengthSeed + 4 and the first byte is valueSeed + 65. Each
            // following byte is the previous value minus the next table entry plus 2, reading from
            // index 87 - indexSeed, and bytes map one-to-one to chars through ISO-8859-1.
            val table: ByteArray? = nameBytes
            val size = lengthSeed + 4
            var value = valueSeed + 65
            var index = 86 - indexSeed
            val out = ByteArray(size)
            val last = size - 1
            var i: Int
            if (table == null) {
                val previous = index
                index = previous
                i = 0
                value = last + -previous + 2
            } else {
                i = 0
            }
            while (true) {
                out[i] = value.toByte()
                if (i == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                index++
                i++
                value = value + -table!![index] + 2
            }
        }

        // Builds a name from running differences over lookupBytes.
        private fun decodeLookupName(indexSeed: Short, valueSeed: Int, lengthSeed: Short): String {
            // The output length is lengthSeed * 36 + 20, the start value is valueSeed * 26 + 73
            // and the start index is 23 - indexSeed * 19. Each later byte subtracts the table
            // entry at the current index, and the index is advanced after the read.
            val size = lengthSeed * 36 + 20
            val table: ByteArray? = lookupBytes
            var value = valueSeed * 26 + 73
            var index = 23 - indexSeed * 19
            val out = ByteArray(size)
            var i = -1
            val last = size - 1
            if (table == null) {
                var next = index
                next++
                i = -1
                value = -index + value
                index = next
            }
            while (true) {
                i++
                out[i] = value.toByte()
                if (i == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = table!![index]
                index++
                value = -step + value
            }
        }

        // Builds a name from running differences over reflectBytes.
        private fun decodeReflectName(lengthSeed: Byte, indexSeed: Byte, valueSeed: Short): String {
            // The output length is 23 - lengthSeed * 7, and the first byte is valueSeed + 97. Each
            // later byte is the previous value minus the table entry at the pre-incremented index,
            // minus 4, starting from index indexSeed + 5.
            val size = 23 - lengthSeed * 7
            var index = indexSeed + 4
            var value = valueSeed + 97
            val table: ByteArray? = reflectBytes
            val out = ByteArray(size)
            var i: Int
            if (table == null) {
                value = size - value - 4
                i = 0
            } else {
                i = 0
            }
            while (true) {
                val next = i + 1
                out[i] = value.toByte()
                if (next == size) {
                    return String(out, Charsets.ISO_8859_1)
                }
                index++
                value = value - table!![index] - 4
                i = next
            }
        }
    }

    /**
     * Declares that this fragment supplies its own options menu, which setNavMenu inflates.
     */
    override fun providesOptionsMenu(): Boolean = true
}
