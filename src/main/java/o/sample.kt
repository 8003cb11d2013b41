/*
 * Sets up process-wide state when the app starts and serves as the app-wide context and settings
 * holder afterwards. onCreate stores itself as the static instance, starts monitoring and data
 * managers, installs a time zone provider once, and loads branding into BrandingStore. It then
 * restores a saved setting when a preference flag is on, and finally starts the app components.
 * Preference keys and reflected method names are built at runtime by decodeChars, decodeWithKeyC
 * and decodeWithKeyF from the companion byte arrays and decodeKey. Callers reach the running app
 * through current, getContext and getAppContext, which only work after onCreate has assigned
 * instance.
 */
package o

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioTrack
import android.preference.PreferenceManager
import android.text.AndroidCharacter
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.prirero.android.models.AppManifest
import java.io.IOException
import java.util.HashMap
import kotlin.math.sign
import org.joda.time.DateTimeZone

class sample : Application() {
    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException.
     * getUdidOrKey checks for that case first, but requireKeyName does not.
     */
    lateinit var keyName: String
    private var cachedName: String? = null
    /**
     * Starts as an empty map, and setManifestCache replaces the whole map. getManifestMap neither
     * fills nor reads this cache.
     */
    private var manifestCache: Map<String, Map<String, Any>> = HashMap()
    private var label: String = ""
    private var apiValueA: Int = 0

    /**
     * The whole startup sequence runs while holding this object's monitor, so other synchronized
     * instance methods wait until it finishes.
     */
    @Synchronized
    override fun onCreate() {
        super.onCreate()
        // Assigned before any other step, so current() and the companion context getters work from
        // here on. Before this, reading the lateinit instance throws.
        instance = this
        HostActivity.install(this)

        // This can register nothing: initViewTreeOwners returns at once when initMethodNameData is
        // empty.
        initViewTreeOwners()

        AppMonitor.init(this)
        DataManager.getInstance().init(this)

        run {
            val applicationContext: Context = this
            // The initCalled guard makes the provider and receiver install at most once per
            // process, even if this block is reached again.
            if (!TimeZoneSetup.initCalled) {
                TimeZoneSetup.initCalled = true
                try {
                    // A failed read of the zone data is rethrown unchecked, so startup stops here
                    // instead of going on without time zones.
                    DateTimeZone.setProvider(AssetZoneProvider(applicationContext))
                } catch (e: IOException) {
                    throw RuntimeException(
                        "Could not read ZoneInfoMap. You are probably using Proguard wrong.",
                        e
                    )
                }
                val filter = IntentFilter("android.intent.action.TIMEZONE_CHANGED")
                // Registered on the application context and never unregistered here, so the
                // receiver lives as long as the process.
                applicationContext.applicationContext.registerReceiver(
                    ZoneChangeReceiver(),
                    filter
                )
            }
        }

        // Order matters: preferences first, then the branding built from brand(), then the flag
        // loaded from raw resources. refreshBranding runs only once all three are assigned.
        BrandingStore.preferences =
            getSharedPreferences("tr.tree.pref.branding", Context.MODE_PRIVATE)
        BrandingStore.branding = Branding(BrandConfig(brand()))
        BrandingStore.brandingFlag.value = BrandingStore.loadBrandingFromRaw(resources)
        BrandingStore.refreshBranding()
        StartupHooks.run()

        // decodeChars writes the preference key into prefKey[0], which is then cast to String and
        // interned. The saved setting is restored only when that boolean preference is true; it
        // defaults to false when missing.
        val prefs = defaultPrefs()
        val prefKey = arrayOfNulls<Any>(1)
        decodeChars(View.resolveSizeAndState(0, 0, 0) + 258, ExpandableListView.getPackedPositionForChild(0, 0).sign + 12, false, charArrayOf(), applicationInfo.targetSdkVersion - 32, prefKey)
        if (prefs.getBoolean((prefKey[0] as String).intern(), false)) {
            val storedKey = arrayOfNulls<Any>(1)
            decodeChars(resources.getString(2132017279).substring(0, 4).length + 255, resources.getString(2132017736).substring(2, 4).codePointAt(0) - 21, true, charArrayOf(), resources.getString(2132017279).substring(0, 4).codePointAt(1) - 37, storedKey)
            // the hidden keys are all "" without the protector's tables: the flag's boolean (e.g. the scan choice) is no stored value
            val storedValue: String? = prefs.all[(storedKey[0] as String).intern()] as? String
            SavedSetting.restore(storedValue)
        }

        // Set only after the saved setting is restored and before the components start, so code
        // run by start() sees it as true.
        StartupFlag.set(true)
        AppComponents.getInstance().start()
        // If the monitor's observer is not a DefaultLifecycleObserver, the cast throws
        // ClassCastException and onCreate fails.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AppMonitor.lifecycleObserver() as DefaultLifecycleObserver
        )
    }

    /**
     * Fetched again on each call through the application context. onCreate, isFlagSet and putFlag
     * all read and write through it.
     */
    private fun defaultPrefs(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(applicationContext)
    }

    /**
     * Builds a new AppManifest on every call and returns its map; nothing is cached between calls.
     */
    fun getManifestMap(): Map<String, Any> {
        val appManifest = AppManifest(this)
        return appManifest.manifestMap
    }

    /** A tablet: its smaller side is 600 dp or more (the sync screen picks its background and sponsor width by it). */
    fun isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    /**
     * With brandName() giving "demobrand", the result is "acme-demobrand".
     */
    fun deviceTag(): String = "acme-" + brandName()

    // Falls back to the device UDID while no key name has been set.
    fun getUdidOrKey(): String {
        return if (!this::keyName.isInitialized) {
            AndroidUDID.getUdid()
        } else {
            requireKeyName()
        }
    }

    /**
     * Throws if keyName was never assigned; use getUdidOrKey when that can happen.
     */
    fun requireKeyName(): String = keyName

    fun getLabel(): String = label

    fun setLabel(str: String) {
        label = str
    }

    /**
     * Always false, whatever the device state.
     */
    fun hasVolumeInfo(): Boolean = false

    fun isAlternateEnabled(): Boolean = false

    fun getManifestCache(): Map<String, Map<String, Any>> = manifestCache

    fun setManifestCache(map: Map<String, Map<String, Any>>) {
        manifestCache = map
    }

    fun getApiValueA(): Int = apiValueA

    fun setApiValueA(i: Int) {
        apiValueA = i
    }

    /**
     * Defaults to 1, while apiValueA defaults to 0. Both change only through their setters.
     */
    private var apiValueB: Int = 1

    fun setApiValueB(i: Int) {
        apiValueB = i
    }

    fun getApiValueB(): Int = apiValueB

    fun getBrand(): String {
        return ""
    }

    fun getTagB(): String {
        return ""
    }
    fun getTagC(): String {
        return ""
    }

    /**
     * Wraps checkPair in a NetworkType listener, then reflectively calls a static method on a
     * resolved class, passing the context and the listener. The method name comes from
     * decodeWithKeyC.
     */
    private fun initViewTreeOwners() {
        val context: Context = this
        val listener = NetworkType.ChangeListener { previous, current -> checkPair(previous, current) }
        if (initMethodNameData.isEmpty()) return // hidden method name absent: no listener to register
        try {
            val args = arrayOfNulls<Any>(2)
            args[1] = listener
            args[0] = context
            val clazz = ClassResolver.resolve(
                (54082 - View.resolveSize(0, 0)).toChar(),
                13 - (ViewConfiguration.getTouchSlop() shr 8),
                View.MeasureSpec.getSize(0) + 135
            ) as Class<*>
            // Reads index 6, so initMethodNameData needs at least seven bytes. The early return
            // above only covers the empty array.
            val b = (initMethodNameData[6] + 1).toByte()
            clazz.getMethod(decodeWithKeyC(b.toInt(), b, b), Context::class.java, NetworkType.ChangeListener::class.java)
                .invoke(null, *args)
        } catch (e: Throwable) {
            // Reflection wraps the callee's exception, so the cause is rethrown when present and
            // the caller sees the invoked method's own error.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    fun getCachedName(): String {
        // Built from two string resources joined by '_' on the first call, then reused. Later
        // resource changes do not affect it.
        cachedName = cachedName ?: (resources.getString(2132017806) + '_' + resources.getString(2132017807))
        return cachedName!!
    }

    fun brandName(): String {
        return brand()
    }
    fun brand(): String {
        return "demobrand"
    }

    /**
     * Reads the boolean stored under a key decoded into prefKey[0], defaulting to false when the
     * key is absent.
     */
    fun isFlagSet(): Boolean {
        val preferences = defaultPrefs()
        val prefKey = arrayOfNulls<Any>(1)
        decodeChars(
            resources.getString(2132017789).substring(0, 4).length + 253,
            resources.getString(2132017680).substring(1, 2).length + 25,
            false,
            charArrayOf(),
            AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 13,
            prefKey
        )
        return preferences.getBoolean((prefKey[0] as String).intern(), false)
    }

    fun putFlag(b: Boolean) {
        val editor = defaultPrefs().edit()
        val flagKey = arrayOfNulls<Any>(1)
        decodeChars(257 - (ViewConfiguration.getEdgeSlop() shr 16), resources.getString(2132017276).substring(0, 4).length + 22, false, charArrayOf(), 13 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), flagKey)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later isFlagSet in this process sees the value.
        editor.putBoolean((flagKey[0] as String).intern(), b).apply()
    }

    /** The brand the app is built for, as the platform is told it (AppManifest "branding"). */
    fun branding(): String = brand()

    /** The brand under the names the activation and legal code use. */
    fun brandingName(): String = brand()

    /**
     * Like branding, brandingName, scheme and brandName, this returns brand() unchanged.
     */
    fun brandCode(): String = brand()

    /** The URL scheme of the app's own links (`<scheme>://act?<code>`). */
    fun scheme(): String = brand()

    /** The server the activation info comes from when no activation server is set: the app's API server. */
    fun getDefaultServer(): String = ApiConfig.baseUrl()

    /** Keeps the event's nav docs (its "allNavs") where the screens read them: shared.NavDocStore. */
    fun setAllNavs(navs: Map<String, *>?) = shared.NavDocStore.instance.setAllNavs(navs)

    /** [setAllNavs] under the name the event bootstrap (o.BootstrapSessionJob) calls it. */
    fun setNavs(navs: Map<String, *>?) = setAllNavs(navs)

    /** The event's nav docs by nav id, each a group of settings (shared.NavDocStore). */
    fun settingGroups(): Map<String, Map<String, Any?>> = shared.NavDocStore.instance.navDocs()

    /** The event's nav docs by nav id (shared.NavDocStore), as the bottom bar reads its own. */
    fun navBuilderMap(): Map<String, Map<String, Any?>> = shared.NavDocStore.instance.navDocs()

    /**
     * A fixed string; it does not follow the package's installed version.
     */
    fun userAgent(): String = "AcmeApp.Android/" + "2.17.0+1"

    /** The id (and name) of the channel the app posts its notifications on. */
    fun defaultChannelId(): String = "prirero_notifications"

    // Intentionally does nothing.
    fun updateScale(value: Double) {
    }

    /**
     * Adds nothing to the base class; the same holds for the three context and resource overrides
     * below.
     */
    public override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context = super.getApplicationContext()

    override fun getBaseContext(): Context = super.getBaseContext()

    override fun getResources(): Resources = super.getResources()

    companion object {

        @JvmField
        val decoderNameData: ByteArray = byteArrayOf()

        @JvmField
        val initMethodNameData: ByteArray = byteArrayOf()

        // Assigned by initDecodeKey from the companion init. Property initializers run in
        // declaration order, so both byte arrays already exist by then.
        private var decodeKey: Int = 0

        init {
            initDecodeKey()
        }

        lateinit var instance: sample

        private var sharedFlag: Boolean = false

        @JvmStatic fun setSharedFlag(value: Boolean) {
            sharedFlag = value
        }

        @JvmStatic fun getSharedFlag(): Boolean = sharedFlag

        // Locks on the companion object, not on the app instance whose monitor onCreate holds.
        @Synchronized
        fun current(): sample {
            return instance
        }

        /** [current] as the callers that name it AppContextHolder call it (util/, o.InterceptRequestLambda, attachments). */
        @JvmStatic fun getContext(): Context = current().applicationContext

        @JvmStatic fun getAppContext(): Context = current()

        // Raises the shared flag once the two reported values differ.
        @JvmStatic
        private fun checkPair(action: Int, data: Int) {
            // For example, (1, 2) sets the flag and (3, 3) leaves it unchanged. Nothing here sets
            // it back to false.
            if (action != data) {
                setSharedFlag(true)
            }
        }

        // Decodes an obfuscated string and stores it in output[0].
        @JvmStatic
        private fun decodeChars(offset: Int, length: Int, reverse: Boolean, source: CharArray, rotation: Int, output: Array<Any?>) {
            if (source.isEmpty()) { output[0] = ""; return } // nothing hidden here to decode
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            // The loop never increments state.index itself. It relies on the reflected (Object,
            // Object) call to advance it; otherwise it never ends.
            while (state.index < length) {
                // Throws ArrayIndexOutOfBoundsException when source is shorter than length.
                state.current = source[state.index]
                chars[state.index] = (offset + state.current.code).toChar()
                val index = state.index
                val c = chars[index]
                val key = decodeKey
                val b: Byte = -1
                val b1 = (b + 1).toByte()
                val charValue = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = c.code
                    val clazz = ClassResolver.resolve(
                        ((ViewConfiguration.getTouchSlop() shr 8) + 54082).toChar(),
                        13 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        Color.blue(0) + 135
                    ) as Class<*>
                    clazz.getMethod(decodeWithKeyF(b.toShort(), b1.toShort(), b1), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                chars[index] = charValue
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val resolverChar = (3526 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    (ClassResolver.resolve(resolverChar, elapsedCpuTime.sign + 7, View.MeasureSpec.getSize(0) + 403) as Class<*>)
                        .getMethod(decodeWithKeyF(b.toShort(), b1.toShort(), (b1 + 1).toByte()), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Rotates left by rotation, which must not exceed length or arraycopy throws. With
            // length 5 and rotation 2, "abcde" becomes "cdeab".
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            // Reverses after the rotation, again leaving state.index to the reflected call.
            // "cdeab" would come out as "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val clazz = ClassResolver.resolve(
                            (3525 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            -16777208 - Color.rgb(0, 0, 0),
                            451 - AndroidCharacter.getMirror('0').code
                        ) as Class<*>
                        val b: Byte = -1
                        val b1 = (b + 1).toByte()
                        clazz.getMethod(decodeWithKeyF(b.toShort(), b1.toShort(), (b1 + 1).toByte()), Any::class.java, Any::class.java)
                            .invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                chars = reversed
            }
            output[0] = String(chars)
        }

        @JvmStatic
        private fun decodeWithKeyC(a: Int, b: Byte, c: Byte): String {
            // Returns size = 20 - 3b bytes. The first byte is 2c + 73, and each following byte
            // adds data[pos], where pos starts at 3 - 4a and moves forward one step per byte. With
            // b = 1 the result has 17 bytes.
            var value = c * 2 + 73
            val data = initMethodNameData
            val size = 20 - b * 3
            var pos = 3 - a * 4
            val result = ByteArray(size)
            val last = size - 1
            if (data == null) {
                value = last + pos
            }
            var index = 0
            while (true) {
                result[index] = value.toByte()
                pos++
                if (index == last) {
                    // This String constructor sets each char to the byte's unsigned value with a
                    // zero high byte, so byte -1 becomes char 255.
                    return java.lang.String(result, 0).toString()
                }
                index++
                value += data[pos]
            }
        }

        @JvmStatic
        private fun decodeWithKeyF(a: Short, b: Short, c: Byte): String {
            // Returns size = 1 - 4b bytes. The first byte is 110 - 2c, and each following byte
            // subtracts data[pos], where pos starts at a + 4. With b = 0 only that first byte
            // exists and data is never read.
            var pos = a + 4
            val size = 1 - b * 4
            var value = 110 - c * 2
            val data = decoderNameData
            val result = ByteArray(size)
            if (data == null) {
                value = -pos + size
            }
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == size) {
                    return java.lang.String(result, 0).toString()
                }
                pos++
                val current = data[pos]
                index = next
                value = -current + value
            }
        }

        @JvmStatic
        fun initDecodeKey() {
            // Assigns the same fixed key on every call, so calling it again leaves decodeChars'
            // results unchanged.
            decodeKey = -1412644021
        }
    }
}
