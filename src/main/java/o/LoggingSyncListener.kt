/*
 * Drives the activation landing page. start shows a progress bar and loads activation info, and
 * the overridden callbacks then switch the view between progress, an enabled or disabled button,
 * and the welcome content. isReady is set on success and cleared on failure, and it decides
 * whether a click reloads or moves on to a public app, a page list or the first page. The content
 * comes from the shared activationInfo (footers, pages, flags) and translated keys. A scan flag,
 * kept in default shared preferences under a computed key, is read on the IO dispatcher and
 * delivered through LiveData to show or hide the scan icon.
 */
package o

import app.ActivationPagePresenter
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.savedstate.SavedStateRegistry

import app.LandingPageContract
import com.prirero.android.models.ActivationInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The private constructor takes the logger explicitly; the public one passes
 * AppEnvironment.logger().
 */
class LoggingSyncListener private constructor(
    override val view: LandingPageContract.View,
    logger: SdkLogger
) : ActivationPagePresenter(view, logger), LandingPageContract.Presenter {

    constructor(view: LandingPageContract.View) : this(view, AppEnvironment.logger())

    override fun start() {
        // The button stays hidden during loading until a finish, failure, error or cancel callback
        // shows it again.
        view.hideButton()
        view.showProgressBar()
        loadActivationInfo()
    }

    override fun onActivationSucceeded() {
        // isReady must be true before a click can proceed instead of reloading; the display steps
        // below read activationInfo, so they rely on the load having stored it.
        isReady = true
        // the scan choice is stored as the activation info arrives (ActivationPagePresenter): read it then
        isScanEnabled().observe(view.getLifecycleOwner()) { enabled ->
            if (enabled) {
                view.showScanIcon()
            } else {
                view.hideScanIcon()
            }
        }
        showWelcomeTexts()
        showAppImage()
        showFooters()
        completeInitialization()
    }

    private fun showWelcomeTexts() {
        view.displayTitleText(
                translate("activation.welcome_screen.welcome_title")
        )
        view.displayDescriptionText(
                translate("activation.welcome_screen.welcome_text")
        )
        view.displayButtonText(
                translate("activation.welcome_screen.welcome_button_title")
        )
    }

    override fun onActivationFailed() {
        // Clearing isReady makes the next click call loadActivationInfo again, and the re-enabled
        // button allows that retry.
        isReady = false
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    override fun onRequestFinished() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    override fun onActivationError(str: String?) {
        // Unlike failure and cancellation, an error leaves the button shown but disabled and
        // leaves isReady untouched; a null message shows no toast.
        if (str != null) {
            view.showToastMessage(str)
        }
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onRequestCancelled() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    private fun showFooters() {
        // translate receives null when a footer or its title is absent.
        view.setLeftFooterLabel(translate(activationInfo.leftFooter?.title))
        view.setRightFooterLabel(translate(activationInfo.rightFooter?.title))
        showFossLabel()
    }

    private fun showFossLabel() {
        // When showFoss is set, the early return skips hiding the label and the center footer gets
        // its translated text.
        if (activationInfo.showFoss) {
            view.showFossLibraryLabel()
            view.setCenterFooterLabel(translate("foss.landing_button"))
            return
        }
        view.hideFossLibraryLabel()
    }

    private fun showAppImage() {
        // Both operands are always evaluated.
        if (activationInfo.universalAppMode or UniversalApp.isEnabled()) {
            view.showUniversalAppImage()
            view.showUniversalAppLabel()
            view.setUniversalAppLabel(translate("rebranding.rebranding_labels.rebrand_button"))
            return
        }
        view.showDefaultAppImage()
        view.hideUniversalAppLabel()
    }

    override fun onButtonClicked() {
        // Checks run in order: an unready presenter reloads; a public app URL wins over pages;
        // more than one page opens the list; otherwise the first page opens with index 0. For
        // example, with one page the call is openPage(pages[0].type, 0).
        if (!isReady) {
            view.hideButton()
            view.showProgressBar()
            loadActivationInfo()
        } else if (hasPublicAppUrl()) {
            view.hideButton()
            view.showProgressBar()
            activatePublicApp()
        } else if (activationInfo.pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            openPage(activationInfo.pages[0].type, 0)
        }
    }

    override fun onUniversalLoginClicked() {
        view.showActivationUniversalLoginFragment()
    }

    override fun onRightFooterClicked() {
        openFooter(activationInfo.rightFooter)
    }

    override fun onOpenSourceLabelClicked() {
        view.showOpenSourceDialog()
    }

    override fun onLeftFooterClicked() {
        openFooter(activationInfo.leftFooter)
    }

    private fun openFooter(footer: ActivationInfo.Footer) {
        // Email footers build a mail intent and Url footers a custom tab; other types do nothing.
        // When no app can take the intent, the ActivityNotFoundException is logged and the page
        // keeps running.
        try {
            if (footer.type == ActivationInfo.Footer.FooterType.Email) {
                view.createMailIntent(footer)
            } else if (footer.type == ActivationInfo.Footer.FooterType.Url) {
                view.createCustomTabsIntent(footer)
            }
        } catch (e: ActivityNotFoundException) {
            logInfo(e.message)
        }
    }

    override fun setButtonColors(color: Int, fontColor: Int) {
        // The button is enabled only after the superclass applies the colors, and the universal
        // image background is themed to match.
        super.setButtonColors(color, fontColor)
        view.enableButton()
        view.themeUniversalAppImageBackgroundColor()
    }

    // Reads the scan preference off the main thread and publishes the result.
    private fun isScanEnabled(): LiveData<Boolean> {
        // Each call makes a new LiveData with no value, so an observer gets nothing until the read
        // finishes and then one value; withContext returns to the launching scope before the value
        // is set.
        val result = MutableLiveData<Boolean>()
        AppEnvironment.applicationScope.launch {
            result.value = withContext(Dispatchers.IO) { readScanPreference() }
        }
        return result
    }

    override fun onScanClicked() {
        view.showActivationWithScanFragment()
    }

    /**
     * Lets a SavedStateRegistry save an ActivityResultRegistry: each save makes a new Bundle and
     * has the registry write its state into it.
     */
    class ReadBundleProvider(@JvmField var registry: ActivityResultRegistry) : SavedStateRegistry.SavedStateProvider {

        override fun saveState(): Bundle {
            return Bundle().also { registry.onSaveInstanceState(it) }
        }
    }

    companion object {
        /**
         * methodName adds entries from this table into its running value; it reads the table only
         * when count is positive.
         */
        @JvmField
        val NAME_BYTES = byteArrayOf()

        /**
         * Passed as the second int argument to the resolved decoder method for every character.
         */
        private const val DECODE_KEY = -1412643937

        @JvmStatic
        fun readScanPreference(): Boolean {
            // An absent key reads as false.
            val preferences = PreferenceManager.getDefaultSharedPreferences(sample.current() as Context)
            return preferences.getBoolean(scanPreferenceKey(), false)
        }

        /** Stores whether the landing page offers activation by scan (the activation info's choice), under the same hidden key. */
        @JvmStatic
        fun writeScanPreference(enabled: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(sample.current() as Context).edit().putBoolean(scanPreferenceKey(), enabled).apply()
        }

        private fun scanPreferenceKey(): String {
            // The key's arguments come from framework calls on constant inputs, so every call
            // yields the same text; intern lets repeated calls share one String instance.
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val key = decodeString(
                    180 - packedPosition.compareTo(0L),
                    View.MeasureSpec.getMode(0) + 14,
                    true,
                    charArrayOf(),
                    8 - Color.alpha(0)
            )
            return key.intern()
        }

        private fun logInfo(message: String?) {
            // Used for footer intents that found no handler.
            AppLog.d(message)
        }

        // Decodes an obfuscated string through reflectively resolved helper classes.
        private fun decodeString(offset: Int, length: Int, reverse: Boolean, chars: CharArray, rotation: Int): String {
            if (chars.isEmpty()) return "" // nothing hidden here to decode
            // state carries the index, the current char and the rotation, and it is handed to the
            // reflectively resolved helpers.
            val state = DecodeState()
            var result = CharArray(length)
            state.index = 0
            // The loop's own statements never change state.index; state is passed to the stepper
            // method after each character.
            while (state.index < length) {
                state.current = chars[state.index]
                // Each char is first shifted by offset, then replaced by what the resolved decoder
                // returns for that code and DECODE_KEY.
                result[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val encoded = result[position]
                val decoded = try {
                    val decoder = ClassResolver.resolve(
                            (54082 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 13,
                            TextUtils.lastIndexOf("", '0') + 136
                    ) as Class<*>
                    decoder.getMethod(methodName(1, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, encoded.code, DECODE_KEY) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the callee's exception; rethrowing its cause brings up the
                    // original error, with the wrapper used when there is no cause.
                    throw e.cause ?: e
                }
                result[position] = decoded
                try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val stepper = ClassResolver.resolve(
                            (3527 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                            8 - TextUtils.getTrimmedLength(""),
                            Gravity.getAbsoluteGravity(0, 0) + 403
                    ) as Class<*>
                    stepper.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation, so the first rotation chars move to the end. For example,
            // length 5 with rotation 2 turns abcde into cdeab.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
            }
            if (reverse) {
                // Builds a new array from the end, so reversed[0] is result[length-1]; on each
                // pass state again goes to the stepper.
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        val stepper = ClassResolver.resolve(
                                ((ViewConfiguration.getFadingEdgeLength() shr 16) + 3526).toChar(),
                                SystemClock.currentThreadTimeMillis().compareTo(-1L) + 7,
                                View.MeasureSpec.getSize(0) + 403
                        ) as Class<*>
                        stepper.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                                .invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            return String(result)
        }

        // Builds a reflective method name from NAME_BYTES.
        private fun methodName(first: Byte, second: Byte, count: Int): String {
            // Builds count*4+1 bytes. The first byte is first*2+108, and each later byte adds the
            // next NAME_BYTES entry, starting at index 4 - second*4. With count 0, only the
            // starting byte is written and NAME_BYTES is never read.
            val source = NAME_BYTES
            var index = 3 - second * 4
            val size = count * 4 + 1
            var value = first * 2 + 108
            val bytes = ByteArray(size)
            val last = size - 1
            var position = 0
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    // The and 0xFF mask widens bytes as unsigned, so stored values above 127
                    // become chars 128 to 255 rather than negatives.
                    return String(CharArray(size) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                index++
                position++
                value += source[index]
            }
        }
    }
}
