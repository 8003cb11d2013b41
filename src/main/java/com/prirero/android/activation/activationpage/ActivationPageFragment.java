package com.prirero.android.activation.activationpage;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.acura.travelhq.R;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.models.ActivationInfo;
import com.prirero.android.fragments.sync.SyncFragment;
import com.prirero.android.fragments.sync.data.SyncParams;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog;
import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.FormEditText;
import kotlin.Unit;
import o.ActivationContract;
import o.Translator;

/**
 * The base of the activation screens (landing page, activation list, login forms): the title, description, button and
 * progress bar every page shows, the button's theme colours, and the screens a page opens (nav-graph actions).
 */
public abstract class ActivationPageFragment extends Fragment implements ActivationContract.ActivationScreen {

    /** The button colour when the theme names none (#FFFB4F15). */
    private static final int DEFAULT_BUTTON_COLOR = 0xFFFB4F15;

    protected TextView titleTextView;
    protected TextView descriptionTextView;
    protected Button button;
    protected ProgressBar progressBar;

    /** An e-mail page's input, notices and legal requirements' container ([bindEmailPage]). */
    protected EditText emailInput;
    protected TextView noticesHtml;
    protected LinearLayout policyContainer;

    private int buttonBackgroundColor = DEFAULT_BUTTON_COLOR;
    private boolean buttonEnabled;

    /** The adapters of the select fields a form page shows, by field id. */
    protected final Map<String, ActivationSpinnerDataAdapter> activationSpinnerDataAdapters = new HashMap<>();

    /** A select field's choices: shows their labels, keeps the choices ([getData]) for the values sent. */
    public static class ActivationSpinnerDataAdapter extends ArrayAdapter<String> {
        private final List<ActivationInfo.Value> data;

        public ActivationSpinnerDataAdapter(@NonNull android.content.Context context, @NonNull List<ActivationInfo.Value> data) {
            super(context, android.R.layout.simple_spinner_dropdown_item);
            this.data = data;
            for (ActivationInfo.Value value : data) add(value.getLabel());
        }

        public List<ActivationInfo.Value> getData() {
            return data;
        }
    }

    /** A form's text field [id] (a FormEditText tagged with it) under its [label], typed by [fieldType]. */
    protected TextInputLayout createTextInputFieldWithLabel(ActivationInfo.Field.FieldType fieldType, String id, String label,
                                                            String placeholder) {
        TextInputLayout layout = new TextInputLayout(requireContext());
        layout.setHint(label);
        layout.setPlaceholderText(placeholder);
        FormEditText input = new FormEditText(layout.getContext());
        input.setTag(id);
        switch (fieldType) {
            case Email: input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS); break;
            case Number: input.setInputType(InputType.TYPE_CLASS_NUMBER); break;
            case Phone: input.setInputType(InputType.TYPE_CLASS_PHONE); break;
            case PASSWORD: case CONFIRM: case OLD:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); break;
            default: input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        layout.addView(input);
        return layout;
    }

    /** A form's select field [id] (a Spinner tagged with it) under its [label], with the [values] to choose from. */
    protected View createSpinnerInputField(String id, List<ActivationInfo.Value> values, String label) {
        LinearLayout field = new LinearLayout(requireContext());
        field.setOrientation(LinearLayout.VERTICAL);
        TextView labelView = new TextView(requireContext());
        labelView.setText(label);
        field.addView(labelView);
        Spinner spinner = new Spinner(requireContext());
        spinner.setTag(id);
        ActivationSpinnerDataAdapter adapter = new ActivationSpinnerDataAdapter(requireContext(), values);
        spinner.setAdapter(adapter);
        activationSpinnerDataAdapters.put(id, adapter);
        field.addView(spinner);
        return field;
    }

    /** The check boxes of [legalRequirements]; a page that listens for them (PrireRoPolicyCheckBoxListener) is told. */
    protected View createPrireRoPolicyView(List<LegalRequirement> legalRequirements) {
        PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener listener = this instanceof PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener
                ? (PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener) this
                : new PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener() {
                    @Override
                    public void onPolicyCheckBoxClicked() {
                    }
                };
        return new PrireRoPolicyCreator(requireActivity(), listener).createPrireRoPolicyView(legalRequirements);
    }

    /**
     * Looks up in [view] what an e-mail page shows: the e-mail input, the notices, the legal requirements' container,
     * the button and the progress bar; [onEmailChanged] hears each change of the e-mail.
     */
    protected void bindEmailPage(View view, Consumer<String> onEmailChanged) {
        emailInput = view.findViewById(R.id.emailTextInput);
        noticesHtml = view.findViewById(R.id.noticesHtml);
        policyContainer = view.findViewById(R.id.prireRoPolicyContainer);
        button = view.findViewById(R.id.button);
        progressBar = view.findViewById(R.id.progressBar);
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onEmailChanged.accept(s == null ? "" : s.toString());
            }
        });
    }

    /** The page's notices ([html], links followed). */
    public void showNoticesHtml(@NonNull String html) {
        noticesHtml.setVisibility(View.VISIBLE);
        noticesHtml.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        noticesHtml.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The check boxes of [legalRequirements], in place of those shown before. */
    public void addPrireRoPolicies(@NonNull ArrayList<LegalRequirement> legalRequirements) {
        policyContainer.removeAllViews();
        policyContainer.addView(createPrireRoPolicyView(legalRequirements));
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public void setDescriptionTextView(TextView descriptionTextView) {
        this.descriptionTextView = descriptionTextView;
    }

    protected ThemeHelper getThemeHelper() {
        return ThemeHelper.getInstance();
    }

    /** The button colour as a tint (for buttons a page adds itself). */
    public ColorStateList getTintColorStateList() {
        return ColorStateList.valueOf(buttonBackgroundColor);
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public int getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    @NonNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void setButtonColor(int buttonColor) {
        buttonBackgroundColor = buttonColor;
        if (button != null) button.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
    }

    @Override
    public void setButtonFontColor(int buttonFontColor) {
        if (button != null) button.setTextColor(buttonFontColor);
    }

    @Override
    public void enableButton() {
        setButtonEnabled(true);
    }

    @Override
    public void disableButton() {
        setButtonEnabled(false);
    }

    private void setButtonEnabled(boolean enabled) {
        buttonEnabled = enabled;
        if (button != null) button.setEnabled(enabled);
    }

    @Override
    public void hideButton() {
        if (button != null) button.setVisibility(View.GONE);
    }

    @Override
    public void showButton() {
        if (button != null) button.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayTitleText(@NonNull String title) {
        if (titleTextView != null) titleTextView.setText(title);
    }

    @Override
    public void displayDescriptionText(@NonNull String description) {
        if (descriptionTextView != null) descriptionTextView.setText(description);
    }

    @Override
    public void displayButtonText(@NonNull String text) {
        if (button != null) button.setText(text);
    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToastMessage(@NonNull String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    /** The event's legal requirements; once accepted, the event with [activationCode] is synced. */
    @Override
    public void showEventPolicyDialog(@NonNull String activationCode, @NonNull ArrayList<LegalRequirement> legalRequirements) {
        EventPolicyDialog dialog = EventPolicyDialog.newInstance(() -> {
            onEventPolicyAccepted(activationCode);
            return Unit.INSTANCE;
        });
        Bundle arguments = new Bundle();
        arguments.putSerializable(EventPolicyDialog.LEGAL_REQUIREMENTS_ARG, legalRequirements);
        dialog.setArguments(arguments);
        dialog.show(getChildFragmentManager(), "event_policy_dialog");
    }

    /** The event's requirements were accepted: the event with [activationCode] is synced. */
    protected void onEventPolicyAccepted(@NonNull String activationCode) {
        openSync(activationCode);
    }

    private void openSync(String activationCode) {
        NavDirections route = SyncFragment.openSync(activationCode, SyncParams.Companion.openedFromEventList(false), null);
        showFragment(route.getActionId(), route.getArguments(), true, false);
    }

    @Override
    public void showActivationListPageFragment() {
        navigate(R.id.to_fragment_activation_list);
    }

    @Override
    public void showActivationAccountLoginLandingFragment() {
        navigate(R.id.to_fragment_account_login);
    }

    @Override
    public void showActivationEmailLoginFragment() {
        navigate(R.id.to_fragment_email_login);
    }

    @Override
    public void showActivationPublicLoginFragment() {
        navigate(R.id.to_fragment_public_login);
    }

    @Override
    public void showActivationEventLoginFragment() {
        navigate(R.id.to_fragment_event_login);
    }

    @Override
    public void showActivationThirdPartyLoginFragment() {
        navigate(R.id.to_fragment_third_party_login);
    }

    @Override
    public void showActivationSsoFragment() {
        navigate(R.id.to_fragment_sso);
    }

    @Override
    public void showActivationUniversalLoginFragment() {
        navigate(R.id.to_fragment_universal_login);
    }

    @Override
    public void showActivationWithScanFragment() {
        // The scan screen reads its nav doc: the activation scanner's is a scan_nav doc with no page of its own.
        Bundle arguments = new Bundle();
        arguments.putSerializable("nav_doc", ObjectMapperFactory.getMapper().convertValue(Collections.singletonMap("navtype", "scan_nav"), NavDoc.class));
        navController().navigate(R.id.to_fragment_activation_scan, arguments);
    }

    /** The event list of the account with [email]. */
    @Override
    public void showEventListFragment(@NonNull String email) {
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        showFragment(R.id.fragment_event_list, arguments, true, true);
    }

    private void navigate(int actionId) {
        navController().navigate(actionId);
    }

    /** The app's nav controller, kept once found: a route the presenter asks for after the page was left still opens. */
    private NavController navController;

    private NavController navController() {
        if (navController == null) navController = NavHostFragment.findNavController(this);
        return navController;
    }

    /**
     * Opens the destination or action [id]: kept on the back stack or in place of this page, and with the whole back
     * stack cleared first when [clearBackStack].
     */
    @Override
    public void showFragment(int id, @Nullable Bundle bundle, boolean addToBackStack, boolean clearBackStack) {
        NavController controller = navController();
        NavOptions.Builder options = new NavOptions.Builder();
        if (clearBackStack) {
            options.setPopUpTo(controller.getGraph().getId(), true);
        } else if (!addToBackStack && controller.getCurrentDestination() != null) {
            options.setPopUpTo(controller.getCurrentDestination().getId(), true);
        }
        controller.navigate(id, bundle, options.build());
    }

    /** A question about the code [additionalArg]: the positive answer syncs its event again. */
    @Override
    public void showDialog(@NonNull String title, @NonNull String message, @NonNull String positiveButtonLabel,
                           @NonNull String negativeButtonLabel, @NonNull Object additionalArg) {
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonLabel, (dialog, which) -> openSync(String.valueOf(additionalArg)))
                .setNegativeButton(negativeButtonLabel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** The back end's error [errorCode], with the text of [i18nKey] (the general error text when null). */
    @Override
    public void showBackEndErrorDialog(int errorCode, @Nullable String i18nKey) {
        Translator translator = Translator.instance;
        String message = translator.translate(i18nKey != null ? i18nKey : "general.error_message") + " [" + errorCode + "]";
        new AlertDialog.Builder(requireContext())
                .setTitle(translator.translate("general.error"))
                .setMessage(message)
                .setPositiveButton(translator.translate("general.ok"), (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showNoInternetDialog() {
        Translator translator = Translator.instance;
        new AlertDialog.Builder(requireContext())
                .setTitle(translator.translate("general.no_internet_title"))
                .setMessage(translator.translate("general.no_internet_message"))
                .setPositiveButton(translator.translate("general.ok"), (dialog, which) -> dialog.dismiss())
                .show();
    }
}
