package o

import android.os.Bundle
import androidx.camera.core.impl.Config
import com.prirero.android.models.ActivationInfo

/**
 * Also holds the presenter and view contracts used for the activation form.
 */
interface WritableConfig : Config {
  interface Presenter : BaseContract.Presenter {
    fun start()
  }

  interface View : BaseContract.View {
    fun showActivationSuccess(bundle: Bundle);

    /**
     * Returns the current value of the input field added under this id.
     */
    fun getValueFromViewWithTag(id: String): String;

    fun addTextInputField(
      fieldType: ActivationInfo.Field.FieldType,
      id: String,
      label: String,
      placeholder: String
    );

    fun addSpinnerInputField(
      id: String,
      values: List<ActivationInfo.Value>,
      label: String
    );
  }

  /**
   * Inserts the given value for the given option.
   */
  fun <ValueT> insertOption(opt: Config.Option<ValueT>, value: ValueT)

  /**
   * Inserts the given value for the given option with the given priority.
   */
  fun <ValueT> insertOption(
    opt: Config.Option<ValueT>,
    priority: Config.OptionPriority,
    value: ValueT
  )
}
