package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * How the app is activated for an event, as the platform describes it (GET `/activation_info`): the welcome screen's
 * footers and flags, the activation pages (one per way in: e-mail, account login, public login, third-party login,
 * SSO …) with their forms, and the texts (`i18n`) these screens translate their keys with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ActivationInfo {
    @JsonProperty("universal_app_mode") var universalAppMode: Boolean = false
    @JsonProperty("public_app") var publicApp: Boolean = false
    @JsonProperty("public_app_url") var publicAppUrl: String? = null
    @JsonProperty("show_foss") var showFoss: Boolean = false
    /** Whether the landing page offers activation by QR scan (its scan icon, ActivationWithScanFragment). */
    @JsonProperty("activation_with_scan") var activationWithScan: Boolean = false
    @JsonProperty("require_legal_consent") var requireLegalConsent: Boolean = false
    @JsonProperty("notices_html") var noticesHtml: String? = null
    @JsonProperty("email_placeholder") var emailPlaceholder: String? = null
    @JvmField @JsonProperty("pages") var pages: List<ActivationType> = emptyList()
    @JsonProperty("left_footer") var leftFooter: Footer = Footer()
    @JsonProperty("right_footer") var rightFooter: Footer = Footer()
    @JvmField @JsonProperty("i18n") var i18n: Map<String, @JvmSuppressWildcards Any?> = emptyMap()

    /** The ways in, by the `type` id of their page. */
    enum class Type(val id: String) {
        AccountLogin("account_login"),
        PublicLogin("public_login"),
        Standard("standard"),
        ThirdPartyLogin("third_party_login"),
        Sso("sso"),
        StandardPlus("standard_plus"),
        PublicApp("public_app");

        companion object {
            /** The way in of a page's `type` id; a page of no known type counts as an e-mail (standard) page. */
            @JvmStatic
            fun fromId(id: String?): Type = values().firstOrNull { it.id == id } ?: Standard
        }
    }

    /** One activation page: its type, texts (translation keys or text) and, for form pages, its fields by id. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ActivationType {
        @JsonProperty("type") var type: String = ""
        @JsonProperty("title") var title: String? = null
        @JsonProperty("text") var text: String? = null
        @JsonProperty("hint") var hint: String? = null
        @JsonProperty("placeholder") var placeholder: String? = null
        @JsonProperty("endpoint") var endpoint: String? = null
        @JsonProperty("continue_label") var continueLabel: String? = null
        @JsonProperty("activation_button_title") var activationButtonTitle: String? = null
        @JsonProperty("activation_list_title") var activationListTitle: String? = null
        @JsonProperty("notices_html") var noticesHtml: String? = null
        @JsonProperty("email_placeholder") var emailPlaceholder: String? = null
        @JsonProperty("email_description") var emailDescription: String? = null
        @JsonProperty("email_form_create_title") var emailFormCreateTitle: String? = null
        @JsonProperty("email_form_update_title") var emailFormUpdateTitle: String? = null
        @JsonProperty("magic_link_title") var magicLinkTitle: String? = null
        @JsonProperty("manual_login") var manualLogin: String? = null
        @JsonProperty("require_legal_consent") var requireLegalConsent: Boolean = false
        @JsonProperty("password_placeholder") var passwordPlaceholder: String? = null
        @JsonProperty("login_button_title") var loginButtonTitle: String? = null
        @JsonProperty("pax_field") var paxField: String? = null
        @JsonProperty("forgotten_password_label") var forgottenPasswordLabel: String? = null
        @JsonProperty("account_login_wrong_password") var accountLoginWrongPassword: String? = null
        @JsonProperty("confirmation_title") var confirmationTitle: String? = null
        @JsonProperty("confirmation_text") var confirmationText: String? = null
        @JsonProperty("confirmation_secondary_text") var confirmationSecondaryText: String? = null
        @JsonProperty("confirmation_secondary_button_title") var confirmationSecondaryButtonTitle: String? = null
        @JsonProperty("confirmation_open_email_button") var confirmationOpenEmailButton: String? = null
        @JsonProperty("email_resend_dialog_title") var emailResendDialogTitle: String? = null
        @JsonProperty("email_resend_dialog_message") var emailResendDialogMessage: String? = null
        @JsonProperty("password_reset_confirmation_title") var passwordResetConfirmationTitle: String? = null
        @JsonProperty("password_reset_confirmation_text") var passwordResetConfirmationText: String? = null
        @JsonProperty("password_reset_confirmation_open_email_button") var passwordResetConfirmationOpenEmailButton: String? = null
        @JsonProperty("password_reset_confirmation_secondary_text") var passwordResetConfirmationSecondaryText: String? = null
        @JsonProperty("password_reset_confirmation_secondary_button_title") var passwordResetConfirmationSecondaryButtonTitle: String? = null
        @JsonProperty("password_label") var passwordLabel: String? = null
        @JsonProperty("confirm_password_label") var confirmPasswordLabel: String? = null
        @JsonProperty("hint_password_key") var hintPasswordKey: String? = null
        @JsonProperty("sign_up_button_title") var signUpButtonTitle: String? = null
        @JsonProperty("sign_up_confirmation_title") var signUpConfirmationTitle: String? = null
        @JsonProperty("sign_up_confirmation_text") var signUpConfirmationText: String? = null
        @JsonProperty("sign_up_confirmation_open_email_button") var signUpConfirmationOpenEmailButton: String? = null
        @JsonProperty("sign_up_confirmation_secondary_text") var signUpConfirmationSecondaryText: String? = null
        @JsonProperty("sign_up_confirmation_secondary_button_title") var signUpConfirmationSecondaryButtonTitle: String? = null
        @JsonProperty("form") var form: Map<String, Field> = emptyMap()
    }

    /** A form field; fields are shown in ascending [order]. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Field : Comparable<Field> {
        @JsonProperty("type") var type: String = ""
        @JsonProperty("label") var label: String = ""
        @JsonProperty("placeholder") var placeholder: String = ""
        @JsonProperty("optional") var optional: Boolean = false
        @JsonProperty("order") var order: Int = 0
        @JsonProperty("values") var values: List<Value> = emptyList()

        override fun compareTo(other: Field): Int = order.compareTo(other.order)

        enum class FieldType(val id: String) {
            Text("text"), Email("email"), Number("number"), Phone("phone"), Select("select"),
            PASSWORD("password"), CONFIRM("confirm"), OLD("old");

            companion object {
                /** The field type of a `type` id; an unknown id is a plain text field. */
                @JvmStatic
                fun fromString(id: String?): FieldType = values().firstOrNull { it.id == id } ?: Text
            }
        }
    }

    /** One choice of a select field: what is shown and what is sent. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Value {
        @JsonProperty("label") var label: String = ""
        @JsonProperty("identifier") var identifier: String = ""
    }

    /** A welcome-screen footer link: an e-mail to write or a page to open. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Footer {
        @JsonProperty("title") var title: String? = null
        @JsonIgnore var type: FooterType? = null
        @JsonProperty("email") var email: String? = null
        @JsonProperty("subject") var subject: String? = null
        @JsonProperty("body") var body: String? = null
        @JsonProperty("url") var url: String? = null

        /** The shared mapper reads enums by constant name only, so `type` ("email", "url") is read by its id. */
        @JsonProperty("type")
        private fun setTypeId(id: String?) {
            type = FooterType.values().firstOrNull { it.id == id }
        }

        enum class FooterType(val id: String) {
            Email("email"),
            Url("url"),
        }
    }
}
