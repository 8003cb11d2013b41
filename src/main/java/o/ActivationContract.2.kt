package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import java.util.ArrayList

/**
 * Separates the activation screen into a View that builds fields and shows results, and a
 * Presenter handling done and cancel.
 */
interface ActivationContract {
    interface View : BaseContract.View {
        fun addTextInputField(
            fieldType: ActivationInfo.Field.FieldType,
            id: String,
            label: String,
            placeholder: String
        )

        fun addSpinnerInputField(
            id: String,
            values: List<ActivationInfo.Value>,
            label: String
        )

        fun showActivationError()
        fun showActivationSuccess(bundle: Bundle)
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun getValueFromViewWithTag(id: String): String
    }

    interface Presenter : BaseContract.Presenter {
        fun onDone()
        fun onCancel()
    }

    /**
     * Declared on the contract itself, outside View and Presenter, so every implementer must
     * supply it.
     */
    fun getItem(position: Int): ActivationItem
}
