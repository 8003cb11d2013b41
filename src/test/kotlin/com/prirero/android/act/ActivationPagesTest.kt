package com.prirero.android.act

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.ActivateScanFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.shownBars
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** The activation pages the landing page opens, run from the app's start with the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ActivationPagesTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install()
        server = StubServer.start()
        // the legal requirements an earlier test loaded are shared by every activation page
        app.ActivationPagePresenter.requirements = ArrayList()
        // the one ThemeHelper of this JVM keeps the theme of an event an earlier test activated: a fresh start has none
        ThemeHelper::class.java.getDeclaredField("storedTheme").apply { isAccessible = true }.set(ThemeHelper.getInstance(), null)
    }

    @After
    fun stopServer() = server.close()

    private fun launch(): ActivityScenario<PrireRoActivity> {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return ActivityScenario.launch<PrireRoActivity>(intent).also { scenario ->
            waitUntil(scenario) { it.findViewById<View>(R.id.button)?.visibility == View.VISIBLE }
        }
    }

    /** Launches the app and presses the landing page's button, which opens [destination] (the one page, or the list). */
    private fun launchPage(destination: Int): ActivityScenario<PrireRoActivity> = launch().also { scenario ->
        scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
        waitUntil(scenario) { it.destination() == destination }
    }

    /** Runs the main looper (and lets background calls to the stand-in finish) until [done] holds. */
    private fun waitUntil(scenario: ActivityScenario<PrireRoActivity>, done: (PrireRoActivity) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        var ok = false
        while (!ok && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            scenario.onActivity { ok = done(it) }
            if (!ok) Thread.sleep(20)
        }
        assertTrue("timed out", ok)
    }

    private fun PrireRoActivity.destination() = navController.currentDestination?.id

    private fun PrireRoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** From the landing page, its "Open source" footer opens the attributions of the app's components. */
    @Test
    fun openSourceFooterShowsTheAttributions() {
        launch().use { scenario ->
            scenario.onActivity { it.findViewById<TextView>(R.id.center_footer).performClick() }
            ShadowLooper.idleMainLooper()
            scenario.onActivity {
                val landing: Fragment = it.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
                val dialog = landing.childFragmentManager.findFragmentByTag("open_source_dialog") as DialogFragment
                val list = dialog.requireView().findViewById<RecyclerView>(R.id.policiesList)
                list.measure(0, 0)
                list.layout(0, 0, 1000, 4000)
                assertTrue(list.adapter!!.itemCount > 0)
                val first = list.findViewHolderForAdapterPosition(0)!!.itemView as TextView
                assertTrue(first.text.startsWith("AndroidX"))
                assertEquals("Open source", dialog.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString()) // the label's text, not a key
            }
        }
    }

    /**
     * The landing page's footers, as the activation info types them — "email" opens the mail chooser to the
     * footer's address, "url" opens the page (an address written without its scheme is opened over http).
     */
    @Test
    fun footersOpenTheMailChooserAndThePage() {
        val info = ObjectMapper().readTree(server.data.get("activation_info")) as ObjectNode
        (info.get("right_footer") as ObjectNode).put("url", "service.example/help")
        server.data.put("activation_info", info.toString())
        launch().use { scenario ->
            // (the activation info offers no activation by scan: no scan icon)
            scenario.onActivity { assertEquals(View.GONE, it.findViewById<View>(R.id.scanIconImage).visibility) }
            scenario.onActivity { it.findViewById<TextView>(R.id.left_footer).performClick() }
            ShadowLooper.idleMainLooper()
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val chooser = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION") val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(listOf("support@service.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            scenario.onActivity { it.findViewById<TextView>(R.id.right_footer).performClick() }
            ShadowLooper.idleMainLooper()
            assertEquals("http://service.example/help", org.robolectric.Shadows.shadowOf(app).nextStartedActivity.dataString)
        }
    }

    /** Offline, the landing page says so, in the texts of the activation info the app ships. */
    @Test
    fun offlineLandingShowsTheNoConnectionTexts() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        @Suppress("DEPRECATION")
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        launch().use { scenario ->
            scenario.onActivity {
                assertEquals("No connection", it.text(R.id.titleTextView))
                assertEquals("Try again", it.text(R.id.button))
            }
        }
    }

    /** A public app: "Get started" asks the public app's code at the activation info's public_app_url and joins its event. */
    @Test
    fun publicAppJoinsItsEventFromTheButton() {
        val info = ObjectMapper().readTree(server.data.get("activation_info")) as ObjectNode
        server.data.put("activation_info", info.put("public_app", true).put("public_app_url", "/activation/public_app/demobrand").toString())
        val model = o.ServiceLocator.activationModel()
        model.canActivateWithPublicApp.value // asked before this start's activation info is in
        launch().use { scenario ->
            // once the info is in, the app's activation model offers the public app
            assertTrue(model.canActivateWithPublicApp.value)
            scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_home }
        }
        assertEquals("SUMMIT26", kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { o.AppComponents.eventRepository().getEvent() }?.actCode)
    }

    /** The stand-in's activation info with [pages] (JSON objects) in place of its one page. */
    private fun usePages(vararg pages: String) {
        val info = ObjectMapper().readTree(server.data.get("activation_info")) as ObjectNode
        info.set<ObjectNode>("pages", ObjectMapper().readTree(pages.joinToString(",", "[", "]")))
        server.data.put("activation_info", info.toString())
    }

    /** The brand asks for no legal requirements, so the pages need no policy accepted. */
    private fun noBrandPolicies() = server.data.put("legal_requirements_demobrand", """{"legal_requirements": []}""")

    /** With several pages, "Get started" lists them; a page's button opens that page. */
    @Test
    fun severalPagesAreListedAndEachButtonOpensItsPage() {
        usePages(
            """{"type": "standard", "activation_button_title": "With my e-mail", "activation_list_title": "How do you join?", "text": "Pick one"}""",
            """{"type": "public_login"}"""
        )
        launchPage(R.id.fragment_activation_list).use { scenario ->
            scenario.onActivity {
                assertEquals("How do you join?", it.text(R.id.titleTextView))
                assertEquals("Pick one", it.text(R.id.descriptionTextView))
                val buttons = it.findViewById<LinearLayout>(R.id.activationListButton)
                assertEquals(listOf("With my e-mail", "With the event's form"),
                    (0 until buttons.childCount).map { i -> (buttons.getChildAt(i) as Button).text.toString() })
                buttons.getChildAt(0).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_email_login }
        }
    }

    /** "Get started" opens the e-mail page (the stand-in's one page is `standard`); the e-mail is sent a PIN. */
    @Test
    fun emailActivationMailsAPinAndShowsTheCheckYourMailPage() {
        noBrandPolicies()
        launchPage(R.id.fragment_email_login).use { scenario ->
            scenario.onActivity {
                assertEquals("E-mail", it.findViewById<EditText>(R.id.emailTextInput).hint.toString())
                assertEquals("Continue", it.text(R.id.button))
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                it.findViewById<EditText>(R.id.emailTextInput).setText("ada@example.org")
                assertTrue(it.findViewById<Button>(R.id.button).isEnabled)
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_email_success }
            scenario.onActivity {
                assertEquals("Check your mail", it.text(R.id.titleTextView))
                assertEquals("We have sent a PIN to:\n\nada@example.org", it.text(R.id.descriptionTextView))
                assertEquals("Open mail", it.text(R.id.button))
                assertEquals(View.VISIBLE, it.findViewById<View>(R.id.pinLayout).visibility)
            }
            val mails = ObjectMapper().readTree(server.data.get("mails"))
            assertEquals(1, mails.size())
            assertEquals("ada@example.org", mails[0].path("to").asText())
        }
    }

    /** The e-mail activation's error paths: an address that is not one is refused on the page; a wrong PIN and an expired one show their texts. */
    @Test
    fun emailActivationRefusesABadAddressAndAWrongPin() {
        noBrandPolicies()
        launchPage(R.id.fragment_email_login).use { scenario ->
            scenario.onActivity {
                it.findViewById<EditText>(R.id.emailTextInput).setText("ada@")
                it.findViewById<Button>(R.id.button).performClick()
                assertEquals(R.id.fragment_email_login, it.destination())
                assertEquals("Please enter a valid e-mail address.", it.findViewById<EditText>(R.id.emailTextInput).error.toString())
                assertEquals(null, server.data.get("mails"))
                it.findViewById<EditText>(R.id.emailTextInput).setText("ada@example.org")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_email_success }
            val pin = ObjectMapper().readTree(server.data.get("mails"))[0].path("pin").asText()
            scenario.onActivity {
                val input = it.findViewById<EditText>(R.id.pinEditText)
                input.setText(if (pin == "000000") "111111" else "000000")
                input.onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
            waitUntil(scenario) { it.text(R.id.invalidCodeTextView) == "This PIN is not valid." }
            scenario.onActivity { assertEquals(R.id.fragment_email_success, it.destination()) }
            // the stand-in holds the mail's temporary token no longer (as once its PIN was used): the PIN has expired
            server.data.put("pin_tokens", "{}")
            scenario.onActivity {
                it.findViewById<EditText>(R.id.pinEditText).setText(pin)
                it.findViewById<EditText>(R.id.pinEditText).onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
            waitUntil(scenario) { it.text(R.id.invalidCodeTextView) == "This PIN has expired." }
            // no account was made
            assertEquals(null, ObjectMapper().readTree(server.data.get("accounts") ?: "{}").get("ada@example.org"))
        }
    }

    /** The public-login page of the stand-in's form "demo": a name, an e-mail and an optional select field. */
    private val publicLoginPage = """{"type": "public_login", "endpoint": "/activation/public/demo", "form": {
        "email": {"type": "email", "label": "E-mail", "order": 2},
        "name": {"type": "text", "label": "Name", "order": 1},
        "company": {"type": "select", "label": "Company", "order": 3, "optional": true,
                    "values": [{"label": "Acme", "identifier": "acme"}, {"label": "Globex", "identifier": "globex"}]}}}"""

    private fun PrireRoActivity.field(tag: String): View = findViewById<LinearLayout>(R.id.formContainer).findViewWithTag(tag)

    /** The public-login form is built from the page's fields; sending it mails the invitation ("check your mail"). */
    @Test
    fun publicLoginFormIsSentAndShowsTheCheckYourMailPage() {
        usePages(publicLoginPage)
        noBrandPolicies()
        launchPage(R.id.fragment_public_login).use { scenario ->
            scenario.onActivity {
                assertEquals("Join the event", it.text(R.id.titleTextView))
                assertEquals("Tell us who you are.", it.text(R.id.descriptionTextView))
                val form = it.findViewById<LinearLayout>(R.id.formContainer)
                assertEquals(listOf("name", "email", "company"), (0 until form.childCount).map { i ->
                    val child = form.getChildAt(i)
                    (child.findViewWithTag<View>("name") ?: child.findViewWithTag<View>("email") ?: child.findViewWithTag("company")).tag
                })
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                (it.field("name") as EditText).setText("Ada")
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                (it.field("email") as EditText).setText("ada@example.org")
                assertTrue(it.findViewById<Button>(R.id.button).isEnabled)
                (it.field("company") as android.widget.Spinner).setSelection(1)
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_email_success }
            scenario.onActivity {
                assertEquals("Almost there", it.text(R.id.titleTextView))
                assertEquals("Your invitation is on its way to:\n\nada@example.org", it.text(R.id.descriptionTextView))
            }
            val call = ObjectMapper().readTree(server.data.get("public_logins"))[0]
            assertEquals("demobrand", call.path("branding").asText())
            assertEquals(mapOf("name" to "Ada", "email" to "ada@example.org", "company" to "globex"),
                ObjectMapper().convertValue(call.path("fields"), Map::class.java))
            assertEquals("ada@example.org", ObjectMapper().readTree(server.data.get("mails"))[0].path("to").asText())
        }
    }

    /**
     * The public login with the brand's legal requirements: the form is sent only once each one is accepted, and the ids
     * accepted go with the activation of the event the form joins (app_legal_requirements_ids).
     */
    @Test
    fun publicLoginWaitsForTheBrandsPoliciesToBeAccepted() {
        usePages(publicLoginPage)
        server.data.put("public_login_demo", """{"code": "EXPO2026"}""")
        server.data.put("legal_requirements_demobrand_EXPO2026", """{"legal_requirements": []}""")
        launchPage(R.id.fragment_public_login).use { scenario ->
            // the page loads the brand's requirements and shows them when they arrive
            waitUntil(scenario) { it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer).findViewWithTag<View>("terms") != null }
            scenario.onActivity {
                (it.field("name") as EditText).setText("Ada")
                (it.field("email") as EditText).setText("ada@example.org")
                val policies = it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer)
                val terms = policies.findViewWithTag<android.widget.CheckBox>("terms")
                val privacy = policies.findViewWithTag<android.widget.CheckBox>("privacy")
                assertEquals("I accept the terms of use", terms.text.toString())
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                terms.performClick()
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                privacy.performClick()
                assertTrue(it.findViewById<Button>(R.id.button).isEnabled)
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { server.data.get("activations") != null }
            val sent = ObjectMapper().readTree(server.data.get("activations")).path("expo-2026")[0]
            assertEquals(setOf("terms", "privacy"), sent.path("app_legal_requirements_ids").map { it.asText() }.toSet())
        }
    }

    /** A form that joins its event at once: the code of the URL the server answers is synced. */
    @Test
    fun publicLoginWithAnActivationCodeOpensTheSync() {
        usePages(publicLoginPage)
        noBrandPolicies()
        server.data.put("public_login_demo", """{"code": "DEMO42"}""")
        launchPage(R.id.fragment_public_login).use { scenario ->
            // the sync page may leave again at once (the stand-in knows no event for DEMO42): its opening is recorded
            var syncCode: String? = null
            scenario.onActivity {
                it.navController.addOnDestinationChangedListener { _, destination, arguments ->
                    if (destination.id == R.id.fragment_sync) syncCode = arguments?.getString("activation_code")
                }
                (it.field("name") as EditText).setText("Ada")
                (it.field("email") as EditText).setText("ada@example.org")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { syncCode != null }
            assertEquals("DEMO42", syncCode)
            // the event's activation fails: its text is shown
            waitUntil(scenario) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "The event could not be activated. Please check the code." }
        }
    }

    /** Account login by password — the address is checked, the password signs in, the account's events are listed. */
    @Test
    fun accountLoginSignsInWithThePasswordAndOpensTheEventList() {
        usePages("""{"type": "account_login"}""")
        server.data.put("accounts", """{"ada@example.com": {"password": "s3cret", "branding": "demobrand", "scheme": "demobrand", "token": ""}}""")
        launchPage(R.id.fragment_account_login).use { scenario ->
            scenario.onActivity {
                assertEquals("Your account", it.text(R.id.titleTextView))
                it.findViewById<TextView>(R.id.loginManuallyTextView).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_email }
            scenario.onActivity {
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                it.findViewById<EditText>(R.id.emailTextInput).setText("ada@example.com")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_sign_in }
            scenario.onActivity {
                it.findViewById<EditText>(R.id.passwordTextInput).setText("wrong")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.findViewById<EditText>(R.id.passwordTextInput).error != null }
            scenario.onActivity {
                assertEquals("Wrong password.", it.findViewById<EditText>(R.id.passwordTextInput).error.toString())
                assertEquals(R.id.fragment_account_sign_in, it.destination())
                it.findViewById<EditText>(R.id.passwordTextInput).setText("s3cret")
            }
            // signed in, but the account's invitations can't be read: the button comes back for another try
            server.data.put("invitations", """{"ada@example.com": {"invitations": 5}}""")
            scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
            waitUntil(scenario) { it.findViewById<Button>(R.id.button).visibility == View.VISIBLE }
            server.data.put("invitations", "{}")
            scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_event_list }
            scenario.onActivity {
                assertEquals("My events", it.findViewById<androidx.appcompat.widget.Toolbar>(R.id.events_toolbar).title)
                assertEquals("ada@example.com", it.navController.currentBackStackEntry!!.arguments!!.getString("email"))
            }
        }
    }

    /** Runs the account login from the landing page up to the sign-in page of ada@example.com. */
    private fun openSignIn(scenario: ActivityScenario<PrireRoActivity>) {
        scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
        waitUntil(scenario) { it.destination() == R.id.fragment_account_login }
        scenario.onActivity { it.findViewById<TextView>(R.id.loginManuallyTextView).performClick() }
        waitUntil(scenario) { it.destination() == R.id.fragment_account_email }
        scenario.onActivity {
            it.findViewById<EditText>(R.id.emailTextInput).setText("ada@example.com")
            it.findViewById<Button>(R.id.button).performClick()
        }
        waitUntil(scenario) { it.destination() == R.id.fragment_account_sign_in }
    }

    /**
     * "Forgot password" opens the recovery page for the account's address; it sends the reset mail to the address
     * sent (here one the user corrected), which the check-your-mail page then takes.
     */
    @Test
    fun forgotPasswordSendsTheResetMail() {
        usePages("""{"type": "account_login"}""")
        server.data.put("accounts", """{"ada@example.com": {"password": "s3cret", "branding": "demobrand", "scheme": "demobrand", "token": ""},
            "bo@example.com": {"password": "s3cret", "branding": "demobrand", "scheme": "demobrand", "token": ""}}""")
        launch().use { scenario ->
            openSignIn(scenario)
            scenario.onActivity { it.findViewById<TextView>(R.id.forgotPasswordTextView).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_reset_password }
            scenario.onActivity {
                assertEquals("ada@example.com", it.findViewById<EditText>(R.id.emailTextInput).text.toString())
                it.findViewById<EditText>(R.id.emailTextInput).setText("bo@example.com")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_email_success }
            val resets = ObjectMapper().readTree(server.data.get("password_resets"))
            assertEquals(listOf("bo@example.com"), resets.elements().asSequence().map { it.asText() }.toList())
            scenario.onActivity { assertEquals("bo@example.com", it.navController.currentBackStackEntry!!.arguments!!.getString("user_email")) }
        }
    }

    /**
     * The password-change page, opened with the mailed reset token (an intent naming its action): the new
     * password is rated, must be confirmed, and is set; the account-login page follows.
     */
    @Test
    fun resetTokenSetsTheNewPassword() {
        usePages("""{"type": "account_login"}""")
        server.data.put("accounts", """{"ada@example.com": {"password": "s3cret", "branding": "demobrand", "scheme": "demobrand", "token": ""}}""")
        server.data.put("password_resets", """{"tok1": "ada@example.com"}""")
        launch().use { scenario ->
            // the page's action with the token, as the app routes an intent naming them (NAV_DIRECTIONS_ID/_BUNDLE)
            scenario.onActivity {
                it.navController.navigate(R.id.to_fragment_account_change_password, android.os.Bundle().apply { putString("token", "tok1") })
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_change_password && it.findViewById<View>(R.id.button) != null }
            scenario.onActivity {
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                val password = it.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.passwordTextInput).editText!!
                val confirm = it.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.passwordConfirmTextInput).editText!!
                password.setText("N3w-passw0rd!")
                confirm.setText("N3w-passw0rd")
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                confirm.setText("N3w-passw0rd!")
                assertTrue(it.findViewById<Button>(R.id.button).isEnabled)
            }
            // the strength the platform rates is asked half a second later: "very strong", in its colour
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
            waitUntil(scenario) { it.findViewById<TextView>(R.id.passwordDescriptionTextView).currentTextColor == 0xFF1B5E20.toInt() }
            scenario.onActivity { it.findViewById<Button>(R.id.button).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_login }
            val account = ObjectMapper().readTree(server.data.get("accounts")).path("ada@example.com")
            assertEquals("N3w-passw0rd!", account.path("password").asText())
        }
    }

    /** An address no account has signs up — a confirmed password makes the account, then "check your mail". */
    @Test
    fun newAddressSignsUp() {
        usePages("""{"type": "account_login"}""")
        noBrandPolicies()
        launchPage(R.id.fragment_account_login).use { scenario ->
            scenario.onActivity { it.findViewById<TextView>(R.id.loginManuallyTextView).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_email }
            scenario.onActivity {
                it.findViewById<EditText>(R.id.emailTextInput).setText("bob@example.com")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_sign_up }
            scenario.onActivity {
                val password = it.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.passwordTextInput).editText!!
                val confirm = it.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.passwordConfirmTextInput).editText!!
                password.setText("Pa55-word")
                confirm.setText("Pa55-wor")
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                confirm.setText("Pa55-word")
                assertTrue(it.findViewById<Button>(R.id.button).isEnabled)
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_email_success }
            val account = ObjectMapper().readTree(server.data.get("accounts")).path("bob@example.com")
            assertEquals("Pa55-word", account.path("password").asText())
        }
    }

    /** The event-login page joins the event whose code is typed as password, sending the attendee's e-mail. */
    @Test
    fun eventLoginSyncsTheCodeWithTheAttendeesEmail() {
        usePages("""{"type": "standard_plus", "title": "Event login", "pax_field": "email"}""")
        noBrandPolicies()
        server.data.put("legal_requirements_demobrand_EXPO2026", """{"legal_requirements": []}""")
        launchPage(R.id.fragment_event_login).use { scenario ->
            scenario.onActivity {
                assertEquals("Event login", it.text(R.id.titleTextView))
                assertEquals("Event password", it.findViewById<TextInputLayout>(R.id.passwordTextInput).hint.toString())
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                it.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.org")
                it.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("expo2026")
                assertTrue(it.findViewById<Button>(R.id.button).isEnabled)
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_sync }
            scenario.onActivity {
                val arguments = it.navController.currentBackStackEntry!!.arguments!!
                assertEquals("expo2026", arguments.getString("activation_code"))
                assertEquals("email", arguments.getString("pax_field"))
                assertEquals("ada@example.org", arguments.getString("pax_value"))
            }
        }
    }

    /** The event code's policies can't be loaded: the error is shown and the button comes back for another try. */
    @Test
    fun eventLoginOffersTheButtonAgainWhenTheCodesPoliciesFail() {
        usePages("""{"type": "standard_plus", "title": "Event login", "pax_field": "email"}""")
        noBrandPolicies()
        launchPage(R.id.fragment_event_login).use { scenario ->
            server.close()
            scenario.onActivity {
                it.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.org")
                it.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("expo2026")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.findViewById<Button>(R.id.button).visibility == View.VISIBLE }
        }
    }

    /**
     * The brand's policies arrive after the event-login page opened; they are shown, the button waits for
     * them, and the ids accepted go with the event's activation (app_legal_requirements_ids).
     */
    @Test
    fun eventLoginShowsLatePoliciesAndSendsTheAcceptedIds() {
        usePages("""{"type": "standard_plus", "title": "Event login", "pax_field": "email"}""")
        server.data.put("legal_requirements_demobrand_EXPO2026", """{"legal_requirements": []}""")
        launchPage(R.id.fragment_event_login).use { scenario ->
            waitUntil(scenario) { it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer).findViewWithTag<View>("terms") != null }
            scenario.onActivity {
                it.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.org")
                it.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("EXPO2026")
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                val policies = it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer)
                listOf("terms", "privacy").forEach { tag -> policies.findViewWithTag<View>(tag).performClick() }
                assertTrue(it.findViewById<Button>(R.id.button).isEnabled)
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { server.data.get("activations") != null }
            val sent = ObjectMapper().readTree(server.data.get("activations")).path("expo-2026")[0]
            assertEquals(setOf("terms", "privacy"), sent.path("app_legal_requirements_ids").map { it.asText() }.toSet())
        }
    }

    /**
     * The third-party login sends the page's form to the provider (the stand-in); a blank mandatory field is marked
     * and sends nothing, a wrong password is the back end's error and keeps the page, the right one joins the account's one
     * invited event.
     */
    @Test
    fun thirdPartyLoginJoinsTheAccountsInvitedEvent() {
        usePages("""{"type": "third_party_login", "title": "Acme login", "endpoint": "/activation/tpl/acme", "form": {
            "login": {"type": "text", "label": "Login", "order": 1},
            "password": {"type": "password", "label": "Password", "order": 2}}}""")
        noBrandPolicies()
        server.data.put("tpl_accounts_acme", """{"ada": {"password": "s3cret", "account_name": "ada@acme.test",
            "invitations": [{"actcode": "EXPO2026"}]}}""")
        launchPage(R.id.fragment_third_party_login).use { scenario ->
            scenario.onActivity {
                assertEquals("Acme login", it.text(R.id.title))
                (it.field("login") as EditText).setText("ada")
                // a mandatory field left blank is marked and nothing is sent
                it.findViewById<Button>(R.id.continueButton).performClick()
                val passwordLayout = it.field("password").parent.parent as TextInputLayout
                assertEquals("This field is required.", passwordLayout.error.toString())
                assertEquals(null, server.data.get("tpl_logins"))
                (it.field("password") as EditText).setText("wrong")
                it.findViewById<Button>(R.id.continueButton).performClick()
            }
            waitUntil(scenario) { it.findViewById<Button>(R.id.continueButton).visibility == View.VISIBLE &&
                    ObjectMapper().readTree(server.data.get("tpl_logins") ?: "[]").size() == 1 }
            scenario.onActivity {
                assertEquals(R.id.fragment_third_party_login, it.destination())
                (it.field("password") as EditText).setText("s3cret")
                it.findViewById<Button>(R.id.continueButton).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_sync }
            scenario.onActivity {
                assertEquals("EXPO2026", it.navController.currentBackStackEntry!!.arguments!!.getString("activation_code"))
            }
            val call = ObjectMapper().readTree(server.data.get("tpl_logins"))[1]
            assertEquals("ada", call.path("fields").path("login").asText())
            assertEquals("demobrand", call.path("branding").asText())
        }
    }

    /** An account invited to several events opens the event list, which shows them (asked of the provider again). */
    @Test
    fun thirdPartyLoginListsSeveralInvitedEvents() {
        usePages("""{"type": "third_party_login", "endpoint": "/activation/tpl/acme", "form": {
            "login": {"type": "text", "label": "Login", "order": 1}}}""")
        noBrandPolicies()
        server.data.put("tpl_accounts_acme", """{"ada": {"account_name": "ada@acme.test",
            "invitations": [{"actcode": "EXPO2026"}, {"actcode": "SUMMIT26"}]}}""")
        launchPage(R.id.fragment_third_party_login).use { scenario ->
            scenario.onActivity {
                (it.field("login") as EditText).setText("ada")
                it.findViewById<Button>(R.id.continueButton).performClick()
            }
            waitUntil(scenario) { activity -> activity.destination() == R.id.fragment_event_list &&
                activity.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 2 }
        }
    }

    /** The provider answers the account with the link of its event: the page's event list opens, then the event is joined. */
    @Test
    fun thirdPartyLoginJoinsTheEventOfTheAnsweredLink() {
        usePages("""{"type": "third_party_login", "endpoint": "/activation/tpl/acme", "form": {
            "login": {"type": "text", "label": "Login", "order": 1}}}""")
        noBrandPolicies()
        server.data.put("tpl_accounts_acme", """{"ada": {"account_name": "ada@acme.test", "url": "demobrand://act?SUMMIT26"}}""")
        launchPage(R.id.fragment_third_party_login).use { scenario ->
            scenario.onActivity {
                (it.field("login") as EditText).setText("ada")
                it.findViewById<Button>(R.id.continueButton).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_home }
        }
        assertEquals("SUMMIT26", kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { o.AppComponents.eventRepository().getEvent() }?.actCode)
    }

    /** The brand's policies arrive after the third-party page opened: shown, and the button waits for them. */
    @Test
    fun thirdPartyLoginShowsLatePolicies() {
        usePages("""{"type": "third_party_login", "endpoint": "/activation/tpl/acme", "form": {
            "login": {"type": "text", "label": "Login", "order": 1}}}""")
        launchPage(R.id.fragment_third_party_login).use { scenario ->
            waitUntil(scenario) { it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer).findViewWithTag<View>("terms") != null }
            scenario.onActivity {
                (it.field("login") as EditText).setText("ada")
                assertTrue(!it.findViewById<Button>(R.id.continueButton).isEnabled)
                val policies = it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer)
                listOf("terms", "privacy").forEach { tag -> policies.findViewWithTag<View>(tag).performClick() }
                assertTrue(it.findViewById<Button>(R.id.continueButton).isEnabled)
            }
        }
    }

    /** The account sign-up: the brand's policies that arrive after the page opened are shown, and the button waits for them. */
    @Test
    fun signUpShowsLatePolicies() {
        usePages("""{"type": "account_login"}""")
        launchPage(R.id.fragment_account_login).use { scenario ->
            scenario.onActivity { it.findViewById<TextView>(R.id.loginManuallyTextView).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_email }
            scenario.onActivity {
                it.findViewById<EditText>(R.id.emailTextInput).setText("bob@example.com")
                it.findViewById<Button>(R.id.button).performClick()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_account_sign_up }
            waitUntil(scenario) { it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer)?.findViewWithTag<View>("terms") != null }
            scenario.onActivity {
                it.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("Pa55-word")
                it.findViewById<TextInputLayout>(R.id.passwordConfirmTextInput).editText!!.setText("Pa55-word")
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                val policies = it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer)
                listOf("terms", "privacy").forEach { tag -> policies.findViewWithTag<View>(tag).performClick() }
                assertTrue(it.findViewById<Button>(R.id.button).isEnabled)
            }
        }
    }

    /** The brand's policies that arrive once the SSO page was left are dropped (the page has no activity then). */
    @Test
    fun ssoPageLeftBeforeItsPoliciesArrive() {
        usePages("""{"type": "sso", "title": "Company sign-in", "endpoint": "https://sso.example.org/login"}""")
        launchPage(R.id.fragment_sso).use { scenario ->
            lateinit var page: com.prirero.android.activation.sso.ActivationSsoFragment
            scenario.onActivity {
                page = it.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
                    as com.prirero.android.activation.sso.ActivationSsoFragment
                it.onBackPressedDispatcher.onBackPressed()
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_landing && page.activity == null }
            // the policies' answer, handled now (as the page's load hands it on)
            val presenter = page.javaClass.getDeclaredField("presenter").apply { isAccessible = true }.get(page) as app.ActivationPagePresenter
            scenario.onActivity { presenter.onLegalRequirementsLoaded() }
        }
    }

    /** The SSO page opens the page's sign-in (the provider's, outside the app) once the brand's policy is accepted. */
    @Test
    fun ssoPageOpensTheProvidersSignInOnceThePolicyIsAccepted() {
        usePages("""{"type": "sso", "title": "Company sign-in", "endpoint": "https://sso.example.org/login"}""")
        launchPage(R.id.fragment_sso).use { scenario ->
            waitUntil(scenario) { it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer).childCount > 0 }
            scenario.onActivity {
                assertEquals("Company sign-in", it.text(R.id.title))
                assertTrue(!it.findViewById<Button>(R.id.button).isEnabled)
                val policies = it.findViewById<LinearLayout>(R.id.prireRoPolicyContainer)
                listOf("terms", "privacy").forEach { tag -> policies.findViewWithTag<View>(tag).performClick() }
                assertTrue(it.findViewById<Button>(R.id.button).isEnabled)
                it.findViewById<Button>(R.id.button).performClick()
                val started = org.robolectric.Shadows.shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, started.action)
                assertEquals("https://sso.example.org/login", started.dataString)
            }
        }
    }

    /**
     * In universal-app mode the landing page's rebrand label opens the universal login; a branding code the platform
     * doesn't know is marked on the input, a known one becomes the app's branding and the landing page follows in its colours.
     */
    @Test
    fun universalLoginRebrandsTheApp() {
        val info = ObjectMapper().readTree(server.data.get("activation_info")) as ObjectNode
        server.data.put("activation_info", info.put("universal_app_mode", true).toString())
        // the one ThemeHelper of this JVM gets the other brand's theme: put back what it held
        val brandingTheme = ThemeHelper::class.java.getDeclaredField("brandingTheme").apply { isAccessible = true }
        val themeBefore = brandingTheme.get(ThemeHelper.getInstance())
        val other = 0xFF2E7D32.toInt()
        try {
            launch().use { scenario ->
                scenario.onActivity { it.findViewById<View>(R.id.universalDescriptionTextView).performClick() }
                waitUntil(scenario) { it.destination() == R.id.fragment_universal_login }
                scenario.onActivity {
                    it.findViewById<TextInputLayout>(R.id.brandingTextInput).editText!!.setText("nobrand")
                    it.findViewById<Button>(R.id.button).performClick()
                }
                waitUntil(scenario) { it.findViewById<TextInputLayout>(R.id.brandingTextInput).error != null }
                scenario.onActivity {
                    assertEquals("This code is not known.", it.findViewById<TextInputLayout>(R.id.brandingTextInput).error.toString())
                    assertEquals(R.id.fragment_universal_login, it.destination())
                    assertTrue(ThemeHelper.getInstance().primaryColor() != other)
                    it.findViewById<TextInputLayout>(R.id.brandingTextInput).editText!!.setText("otherbrand")
                    it.findViewById<Button>(R.id.button).performClick()
                }
                waitUntil(scenario) { it.destination() == R.id.fragment_landing && it.findViewById<View>(R.id.button).visibility == View.VISIBLE }
                scenario.onActivity { assertEquals(other, it.findViewById<Button>(R.id.button).backgroundTintList!!.defaultColor) }
                assertEquals(other, ThemeHelper.getInstance().primaryColor())
            }
        } finally {
            brandingTheme.set(ThemeHelper.getInstance(), themeBefore)
        }
    }

    /**
     * The landing page's scan icon opens the activation scanner; an activation link it reads (the camera is a
     * device: the test hands the read text to the screen as its camera reader does) opens the sync of the link's code.
     */
    @Test
    fun scannedActivationLinkOpensTheSyncOfItsCode() {
        // the activation info offers activation by scan: the landing page shows its scan icon
        val info = ObjectMapper().readTree(server.data.get("activation_info")) as ObjectNode
        server.data.put("activation_info", info.put("activation_with_scan", true).toString())
        launch().use { scenario ->
            waitUntil(scenario) { it.findViewById<View>(R.id.scanIconImage).visibility == View.VISIBLE }
            scenario.onActivity { it.findViewById<View>(R.id.scanIconImage).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_activation_scan }
            // one bar a screen, with its own title: the scan page's, then the landing page's (the app's name) again
            scenario.onActivity { assertEquals(listOf("Scan your invitation"), shownBars(it)) }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitUntil(scenario) { it.destination() == R.id.fragment_landing }
            scenario.onActivity { assertEquals(listOf("PrireRo"), shownBars(it)) }
            scenario.onActivity { it.findViewById<View>(R.id.scanIconImage).performClick() }
            waitUntil(scenario) { it.destination() == R.id.fragment_activation_scan }
            scenario.onActivity { activity ->
                val scanner = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
                val read = ActivateScanFragment::class.java.getDeclaredMethod("runScanEvents", String::class.java)
                read.isAccessible = true
                read.invoke(scanner, o.sample.current().scheme() + "://act?SUMMIT26")
            }
            waitUntil(scenario) { it.destination() == R.id.fragment_sync }
            scenario.onActivity {
                assertEquals("SUMMIT26", it.navController.currentBackStackEntry?.arguments?.getString(SyncFragment.ARG_CODE))
            }
            // the event's home shows its own bar alone
            waitUntil(scenario) { it.destination() == R.id.fragment_home && shownBars(it) == listOf("Welcome") }
        }
    }
}
