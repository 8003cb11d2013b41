/*
 * Drives an app lock screen: it loads lock properties and labels, checks a typed password against
 * the stored settings, counts failed attempts in shared preferences, and sends password recovery
 * requests for every stored account when attempts run out or recovery is asked for. loadProperties
 * must deliver its properties before setupFingerprint runs, and before loadAttempts needs the
 * maximum, because both read them with !!. Recovery runs in ServiceLocator.scope:
 * SendRecoveryEmails feeds account lists to RecoveryEmailCollector, which calls resetPassword for
 * each account and then showRecoverySent, while ResetCallback reports each HTTP outcome. start can
 * first run a reflective integrity check that throws when its stored results disagree.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.lock.data.LockProperties
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.EventRepository
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Collections

/**
 * The private constructor takes every collaborator so they can be supplied directly; the public
 * one pulls them from ServiceLocator and passes Dispatchers.IO.
 */
class AppLockPresenter private constructor(
    private val lockManager: LockManager,
    internal val passwordStore: EventRepository,
    internal val lockView: Translator,
    dispatcher: CoroutineDispatcher,
    internal val lockCallback: LockCallback
) : LockPresenterContract {

    private var lockProperties: LockProperties? = null
    /**
     * Failed attempts still allowed, filled by loadAttempts from the "appLeftAttempts" preference,
     * where -1 means the count was reset and maxFailedAttempts applies.
     */
    private var attemptsLeft: Int = 0
    /**
     * Set by RecoveryEmailCollector before it builds the per-account credentials from its code.
     */
    internal var recoveryState: RecoveryState? = null

    private var viewName: ViewName = ViewName.getInstance()

    init {
        SetupHelper.ensureInitialized()
    }

    constructor(lockCallback: LockCallback) : this(
        ServiceLocator.lockManager(),
        ServiceLocator.eventRepository(),
        Translator.instance,
        Dispatchers.IO,
        lockCallback
    )

    override fun recoverPassword(isEnabled: Boolean?) {
        // A null argument throws here, before any coroutine starts; forced decides whether the
        // lock later shows the full recovery notice or only a toast.
        val forced = isEnabled!!
        ServiceLocator.scope.launch {
            SendRecoveryEmails(this@AppLockPresenter, forced)()
        }
    }

    override fun loadProperties() {
        // The callback stores the properties that setupFingerprint and loadAttempts read later,
        // then pushes the translated labels.
        lockManager.fetchProperties { properties ->
            this.lockProperties = properties
            lockCallback.showFingerprintText(lockView.translate("app_lock.label.fingerprint"))
            lockCallback.showForgotPasswordText(lockView.translate("app_lock.label.forgotten_password"))
            lockCallback.showPasswordHint(lockView.translate("app_lock.label.enter_master_password"))
            lockCallback.showEditCodeText(lockView.translate("app_lock.label.change_password"))
        }
    }

    override fun setupFingerprint() {
        // Fingerprint is offered only when the properties allow it and settings exist; settings()
        // is read twice, so the second read relies on it still being non-null.
        if (!lockProperties!!.isFingerprintAllowed || lockManager.settings() == null) {
            lockCallback.disableFingerprintAuth()
        } else {
            lockCallback.showFingerprintDialogOnResume(lockManager.settings()!!.useFingerprint)
        }
    }

    /**
     * Re-reads the stored count and forces recovery when no attempts remain, for example when the
     * screen returns after the last wrong password.
     */
    override fun checkAttempts() {
        lockCallback.clearError()
        loadAttempts()

        if (attemptsLeft == 0) {
            recoverPassword(true)
        }
    }

    override fun unlock(password: String) {

        // An empty entry neither counts as a failure nor changes stored state.
        if (password.isEmpty()) {
            return
        }

        val passwordObject = lockManager.settings()
        loadAttempts()

        // Without settings nothing happens, so no attempt is spent.
        passwordObject?.let { passwordRemoteAction ->
            if (passwordRemoteAction.lockPassword == password) {
                // After a correct password the fingerprint option is switched off and saved, and
                // the save result is ignored.
                lockManager.settings()?.apply {
                    this.useFingerprint = false
                    lockManager.saveSettings(this) {
                        //Ignore
                    }
                }

                // Writing -1 resets the counter, so the next loadAttempts starts again from
                // maxFailedAttempts.
                ServiceLocator.preferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply()
                lockCallback.clearError()
                // The lambda given to dismiss returns the activity it receives and throws if that
                // is null.
                lockCallback.dismiss { activity -> activity!! }

            } else {
                // The count never drops below zero. Example: maxFailedAttempts 3 and a stored -1
                // give 3; wrong entries store 2, then 1, each with an error, then 0, which forces
                // recovery instead of an error.
                if (attemptsLeft > 0) attemptsLeft--

                ServiceLocator.preferences("appLockPreferences").apply {
                    // The decremented count is stored before any message, so it persists even if
                    // the screen closes right away.
                    edit().putInt("appLeftAttempts", attemptsLeft).apply()
                }

                if (attemptsLeft > 0) {
                    lockCallback.showError(lockView.format("app_lock.error.password_wrong", attemptsLeft))
                } else recoverPassword(true)
            }
        }


    }

    /**
     * Runs the integrity check only when its table has content, then starts the account
     * observation and forces recovery if the stored count is already zero.
     */
    override fun start() {
        // Integrity check: a cached result is reused while it is fresh, otherwise it is recomputed and cached.
        // It needs the protector's tables (empty here): without them it could only abort.
        if (cipherBytes.isNotEmpty()) {
        var useCache = false
        try {
            // Reads a static long from a class found through ClassResolver, with arguments
            // computed from platform calls; -1 means no earlier result is cached.
            val holderKey = (TextUtils.lastIndexOf("", '0', 0) + 35205).toChar()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val checkedAt = (ClassResolver.resolve(
                holderKey,
                6 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                148 - AndroidCharacter.getMirror('0').code
            ) as Class<*>).getField(
                decodeString(cipherBytes[10].toInt(), cipherBytes[47].toInt(), cipherBytes[4].toShort())
            ).getLong(null)
            if (checkedAt != -1L) {
                // A cached result counts as fresh until 1896 past the stored time, compared with
                // the clock method looked up next.
                val expiresAt = checkedAt + 1896L
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    TextUtils.getCapsMode("", 0, 0) + 12,
                    charArrayOf(),
                    true,
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 275,
                    Color.green(0) + 22,
                    clockClassName
                )
                // The clock class and method names come back from decodeChars in one-element
                // arrays.
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(
                    9 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                    charArrayOf(),
                    false,
                    View.resolveSize(0, 0) + 279,
                    ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 15,
                    clockMethodName
                )
                // Fresh only while the clock reading has not passed expiresAt.
                if (expiresAt >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)) {
                    useCache = true
                }
            }
        } catch (e: Exception) {
            // Any reflection failure becomes a bare RuntimeException, which ends start.
            throw RuntimeException()
        }

        val checkResult: Array<Any?>
        if (useCache) {
            val holderKey = (35204 - KeyEvent.getDeadChar(0, 0)).toChar()
            // Reuses the result array held in a static field of the resolved class.
            val holder = ClassResolver.resolve(
                holderKey,
                7 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                Color.rgb(0, 0, 0) + 16777316
            ) as Class<*>
            val table = cipherBytes
            val nameStart = table[4]
            val nameLength = table[46]
            checkResult = holder.getField(
                decodeString(nameStart.toInt(), nameLength.toInt(), (nameLength - 1).toByte().toShort())
            ).get(null) as Array<Any?>
        } else {
            // Computes a new check: a static method, whose class and method names come from
            // decodeClassName, is called with this presenter and returns an Int.
            val checkValue = try {
                val classSeed = (classNameBytes[5] - 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeClassName(classSeed.toInt(), classSeed, classSeed.toInt(), className)
                val checkClass = Class.forName(className[0] as String)
                val methodSeed = classNameBytes[5]
                val methodSeedEnd = classNameBytes[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeClassName(methodSeed.toInt(), (methodSeed - 1).toByte(), methodSeedEnd.toInt(), methodName)
                checkClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // The reflection wrapper is stripped so the called method's own exception is
                // thrown.
                throw e.cause ?: e
            }
            // The Int is passed to another static method, which returns the result array.
            checkResult = try {
                val holderKey = (TextUtils.lastIndexOf("", '0', 0) + 35205).toChar()
                val holder = ClassResolver.resolve(
                    holderKey,
                    ExpandableListView.getPackedPositionGroup(0L) + 6,
                    ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 99
                ) as Class<*>
                val nameKey = cipherBytes[10]
                holder.getMethod(decodeString(19, nameKey.toInt(), nameKey.toShort()), Int::class.javaPrimitiveType)
                    .invoke(null, checkValue) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val resultHolder = ClassResolver.resolve(
                (Color.green(0) + 35204).toChar(),
                5 - TextUtils.lastIndexOf("", '0', 0),
                ExpandableListView.getPackedPositionGroup(0L) + 100
            ) as Class<*>
            val table = cipherBytes
            val nameStart = table[4]
            val nameLength = table[46]
            // The new result is cached in the same static field that the fresh path reads.
            resultHolder.getField(
                decodeString(nameStart.toInt(), nameLength.toInt(), (nameLength - 1).toByte().toShort())
            ).set(null, checkResult)
            val checkedAt = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    TextUtils.lastIndexOf("", '0', 0) + 13,
                    charArrayOf(),
                    true,
                    View.resolveSizeAndState(0, 0, 0) + 275,
                    SystemClock.elapsedRealtime().compareTo(0L) + 21,
                    clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(
                    KeyEvent.keyCodeFromString("") + 8,
                    charArrayOf(),
                    false,
                    279 - (ViewConfiguration.getScrollBarSize() shr 8),
                    14 - TextUtils.indexOf("", '0', 0),
                    clockMethodName
                )
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeHolder = ClassResolver.resolve(
                (35204 - View.resolveSize(0, 0)).toChar(),
                6 - (Process.myTid() shr 22),
                (ViewConfiguration.getTapTimeout() shr 16) + 100
            ) as Class<*>
            val timeTable = cipherBytes
            // Stores the clock reading as the new check time, which the next start compares
            // against.
            timeHolder.getField(
                decodeString(timeTable[10].toInt(), timeTable[47].toInt(), timeTable[4].toShort())
            ).set(null, checkedAt)
        }

        // Element 1 holds the expected value and element 0 the actual one, each as the first entry
        // of an IntArray, and element 2 must be a String.
        val expected = (checkResult[1] as IntArray)[0]
        val actual = (checkResult[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<Any>().add(checkResult[2] as String)
            // A mismatch ends start with the actual value as the message, so the recovery
            // observation below is never launched.
            throw RuntimeException(actual.toString())
        }
        }

        // ObserveRecoverySetup turns off the recovery option when no accounts exist.
        ServiceLocator.scope.launch {
            ObserveRecoverySetup(this@AppLockPresenter)()
        }
        loadAttempts()
        if (attemptsLeft == 0) {
            recoverPassword(true)
        }
    }

    private fun loadAttempts() {
        // -1 is both the default for a missing key and the reset marker from a correct unlock;
        // both fall back to maxFailedAttempts, which needs loadProperties to have delivered first.
        attemptsLeft = if (ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            lockProperties!!.maxFailedAttempts
        } else {
            ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1)
        }
    }

    /**
     * Makes HTTP request for user password recovery.
     * @param userEmail Account e-mail, must not be null
     * @param credentials User credentials
     */
    internal fun resetPassword(userEmail: String?, credentials: Credentials) {

        val callback: ViewUrlCallback = ResetCallback(this)

        // A null address fails with a RuntimeException before any request is built.
        if (userEmail == null) {
            throw RuntimeException("EmailAccount is NULL!")
        }

        val client: OkHttpClient = ServiceLocator.httpClient()
        // The token is built from the credentials, which carry the recovery code and the account
        // identifier.
        val authToken = ViewName.authToken(credentials, "")
        val baseUrl = ApiConfig.baseUrl() + "/"
        val appId = viewName.config.appId()
        // The URL is the configured base, a slash, then app-lock/<appId>/reset; an address OkHttp
        // cannot parse throws at the !!.
        val url = "${baseUrl}app-lock/${appId}/reset".toHttpUrlOrNull()!!
            .newBuilder().build().toString()

        val json: JSONObject? = viewName.buildResetBody(authToken)
        // When no body is built, nothing is sent and the callback is never called.
        json?.let {
            val postBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())

            val request = Request.Builder()
                .url(url)
                .post(postBody)
                .build()

            // enqueue returns at once, and the result arrives later through the wrapper around
            // ResetCallback.
            client
                .newCall(request)
                .enqueue(ViewNameResetCallback(callback))
        }

    }

    companion object {

        /**
         * Set once by initCharKey from the companion's init and mixed into every character that
         * decodeChars produces.
         */
        private var charKey = 0

        @JvmField
        val cipherBytes = byteArrayOf()

        @JvmField
        val cipherSeed = 105

        private var classNameBytes = byteArrayOf()

        @JvmField
        val cipherOffset = 224

        init {
            initCharKey()
        }

        internal fun initCharKey() {
            charKey = -1412643997
        }

        // Builds a name from the cipher table; each byte becomes one character with a zero high byte
        private fun decodeString(i: Int, i2: Int, i3: Short): String {
            val table: ByteArray? = cipherBytes
            // The first byte is 119 - i3 * 2 and the length is i2 + 5; each later byte is the
            // previous value plus the next table entry plus 3, reading the table from index i + 4
            // onward.
            val start = 119 - i3 * 2
            val length = i2 + 5
            var current = i + 4
            val bytes = ByteArray(length)
            var step = 0
            var written: Int
            var position = 0
            var done = false

            if (table == null) {
                step = length
                written = 0
                position = current
            } else {
                written = 1
                bytes[0] = start.toByte()
                // A length of 1 returns only the first byte without reading the table.
                if (written == length) {
                    done = true
                } else {
                    step = table[current].toInt()
                    position = current
                    current = start
                }
            }

            if (!done) {
                while (true) {
                    position++
                    val index = written
                    current = current + step + 3
                    written = index + 1
                    bytes[index] = current.toByte()
                    if (written == length) {
                        break
                    }
                    step = table!![position].toInt()
                }
            }
            return java.lang.String(bytes, 0).toString()
        }

        // Shifts each character, then rotates left by the given amount and optionally reverses the result
        private fun decodeChars(
            rotation: Int,
            encoded: CharArray,
            reverse: Boolean,
            offset: Int,
            length: Int,
            out: Array<Any?>
        ) {
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = encoded[state.index]
                chars[state.index] = (state.current.code + offset).toChar()
                // Subtracts the low 32 bits of charKey xor the fixed mask from each shifted
                // character.
                chars[state.index] = (chars[state.index].code - (charKey.toLong() xor 0x67cc52a2abccc3d3L).toInt()).toChar()
                state.index++
            }
            // Rotates left by rotation, which must not exceed length: with "abcde" and 2 the head
            // "ab" moves to the end, giving "cdeab".
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // Reversal comes after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    state.index++
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        // Builds a class or method name from the class name table
        private fun decodeClassName(i: Int, b: Byte, i2: Int, out: Array<Any?>) {
            // The first byte is 106 - i and the length is 16 - b * 3; each later byte is the
            // previous one minus the next table entry plus 2, reading the table from index 19 - i2
            // * 15.
            var position = 18 - i2 * 15
            val length = 16 - b * 3
            var current = 106 - i
            val table: ByteArray? = classNameBytes
            val bytes = ByteArray(length)
            val last = length - 1
            var written: Int
            if (table == null) {
                written = 0
                current = position - last + 2
            } else {
                written = 0
            }
            while (true) {
                bytes[written] = current.toByte()
                position++
                val next = written + 1
                // Stops after writing index length - 1, so exactly length bytes are produced.
                if (written == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = table!![position]
                written = next
                current = current - delta + 2
            }
        }
    }

    /**
     * Hides the password entry and disables touch input before showing the notice, then switches
     * the toolbar to reset mode.
     */
    internal fun showRecoverySent(email: String, accountsCount: Int) {
        lockCallback.hidePasswordField()
        lockCallback.disableTouchListener()

        // With more than one account the rest are counted: three accounts give the first address
        // followed by the others message formatted with 2.
        val accountsSentStr =
            if (accountsCount > 1) "${lockView.translate("app_lock.error.forced_recovery_sent")} ${email} ${
                lockView.format(
                    "app_lock.error.others_accounts", accountsCount - 1
                )
            }"
            else "${lockView.translate("app_lock.error.forced_recovery_sent")} ${email}"

        lockCallback.showAlertText(
            "$accountsSentStr${lockView.translate("app_lock.error.hint_recover")}".trimIndent()
        )

        lockCallback.setToolbarMenuResetMode()
    }

    class Runner private constructor() : Runnable {
        @JvmField
        var payload: Any? = null

        constructor(payload: Any?) : this() {
            this.payload = payload
        }

        override fun run() {
            Collections.emptyList<Any>()
        }
    }
}
