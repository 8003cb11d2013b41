/*
 * Shows the form an event asks for during e-mail activation, with its text fields, select fields,
 * notices and legal-requirement check boxes, all added to one container by the presenter. Every
 * edit, choice or check-box tick calls presenter.onFormChanged, so the presenter can recheck the
 * form and enable or disable the button. On submit, the presenter reads each value back through
 * getValueFromViewWithTag, using the field id that each view is tagged with. On success the "check
 * your mail" page opens, and the form stays on the back stack.
 */
package com.prirero.android.activation.emaillogin

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import common.EmailActivationFormPresenter
import common.EmailFormContract
import o.Translator

/**
 * The e-mail activation's form page: the fields the event asks for (DsEmailActivationResponse.form) before
 * the "check your mail" page; common.EmailActivationFormPresenter builds the fields and passes their values on.
 */
class ActivationEmailFormFragment : ActivationPageFragment(), EmailFormContract.View,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    /**
     * Set in onCreateView before setUpForm adds any field, so the listeners that call it never run
     * while it is unset.
     */
    private lateinit var presenter: EmailFormContract.Presenter
    private lateinit var formContainer: LinearLayout
    /**
     * This page's own notices view, kept apart from the base page's noticesHtml field; the
     * showNoticesHtml override below writes to this one.
     */
    private lateinit var noticesHtml: TextView

    /**
     * One watcher is shared by every text field, so any edit in any field makes the presenter
     * recheck the whole form.
     */
    private val formWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            presenter.onFormChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_email_form, container, false)
        titleTextView = view.findViewById(R.id.titleTextView)
        formContainer = view.findViewById(R.id.formContainer)
        noticesHtml = view.findViewById(R.id.noticesHtml)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // Created only after the views are found, because setUpForm adds fields to formContainer
        // and may show notices or policies right away.
        presenter = EmailActivationFormPresenter(arguments, this)
        presenter.setUpForm()
        // Clicks are ignored unless the presenter has enabled the button through enableButton.
        button.setOnClickListener { if (isButtonEnabled()) presenter.submitForm() }
        return view
    }

    /**
     * Adds a label and then an EditText tagged with the field id; getValueFromViewWithTag later
     * finds the field by that tag.
     */
    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String) {
        formContainer.addView(TextView(requireContext()).apply { text = label })
        formContainer.addView(EditText(requireContext()).apply {
            tag = id
            hint = placeholder
            inputType = when (fieldType) {
                ActivationInfo.Field.FieldType.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                ActivationInfo.Field.FieldType.Number -> InputType.TYPE_CLASS_NUMBER
                ActivationInfo.Field.FieldType.Phone -> InputType.TYPE_CLASS_PHONE
                ActivationInfo.Field.FieldType.PASSWORD, ActivationInfo.Field.FieldType.CONFIRM, ActivationInfo.Field.FieldType.OLD ->
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                else -> InputType.TYPE_CLASS_TEXT
            }
            addTextChangedListener(formWatcher)
        })
    }

    /**
     * The adapter shows only the labels; the full values are kept in spinnerValues, so a selected
     * position can be mapped back to its identifier.
     */
    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        formContainer.addView(TextView(requireContext()).apply { text = label })
        formContainer.addView(Spinner(requireContext()).apply {
            tag = id
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, values.map { it.label })
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // A new choice, or no choice at all, makes the presenter recheck the form.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) = presenter.onFormChanged()
                override fun onNothingSelected(parent: AdapterView<*>?) = presenter.onFormChanged()
            }
        })
        // For example, with values [(label "Yes", identifier "y"), (label "No", identifier "n")],
        // choosing position 1 makes getValueFromViewWithTag return "n".
        spinnerValues[id] = values
    }

    private val spinnerValues = HashMap<String, List<ActivationInfo.Value>>()

    /** A text field's text, or the identifier of a select field's choice. */
    override fun getValueFromViewWithTag(id: String): String =
        when (val field = formContainer.findViewWithTag<View>(id)) {
            is EditText -> field.text.toString()
            is Spinner -> spinnerValues[id]?.getOrNull(field.selectedItemPosition)?.identifier.orEmpty()
            else -> ""
        }

    override fun showActivationError() {
        showToastMessage(Translator.instance.translate("general.error_message"))
    }

    /**
     * Passing true and false keeps this form on the back stack, so going back from the success
     * page returns here.
     */
    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Appends the check boxes to the end of the form, without clearing earlier ones. Passing this
     * page as the listener routes each tick to onPolicyCheckBoxClicked.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        formContainer.addView(PrireRoPolicyCreator(requireActivity(), this).createPrireRoPolicyView(legalRequirements))
    }

    /**
     * A tick or untick can change whether the form is complete, so the presenter rechecks the
     * form.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.onFormChanged()
    }
}
