package app

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty
import o.BaseContract

interface ActivationContract {
    interface Editor : BaseContract.Observer {
        /**
         * Add a text input field with a given [fieldType].
         */
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String)

        /**
         * Add a spinner input field with given [values], [id] and [label].
         */
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)

        /**
         * Display the [html] notices.
         */
        fun showNoticesHtml(html: String)

        /**
         * Show [errorMessage] on the text input field with a given [id].
         */
        fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String)

        /**
         * Return the displayed value from the view with a given [id].
         */
        fun getValueFromViewWithTag(id: String): String?

        /**
         * Install the event for the given [activationCode].
         */
        fun installEvent(activationCode: String)

        /**
         * Add [legalRequirements].
         * @param legalRequirements legal requirements to add
         */
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
    }

    interface Reader : BaseContract.Listener {
        fun finish()
    }

    /** What an activation page's presenter (app.ActivationPagePresenter and its subclasses) offers its page. */
    interface Presenter {
        fun onViewDestroyed()
        fun logLoginEvent(type: ActivationInfo.Type, state: LoginProperty.State, captureRatio: Int?)
        fun logPinActivationEvent(type: ActivationInfo.Type, state: LoginProperty.State, captureRatio: Int?)
        fun activate(code: String)
        fun clearPasswordScores()
        fun applyThemeColors()
    }

    fun scale(pts: Long, samplingRate: Float): Float

    fun scale(pts: Long, samplingRate: Float, duration: Float): Float

    fun combine(ts: Float, f: Float): Float

    fun toTicks(ts: Float): Long
}
