/*
 * Exercises the event list screen end to end under Robolectric. Each test seeds the app's
 * repository with events and accounts, and puts the server's state into the StubServer's data map
 * as JSON strings. It then launches the app, opens the list and polls until the row titles shown
 * match. The `titles` helper reads the title text of each attached RecyclerView child, so
 * expectations are written in on-screen order. `event` gives every event a node URL on the stub
 * server, so the app's requests for that event reach it and can change the JSON that later
 * assertions read back.
 */
package com.prirero.android.evl

import com.prirero.android.launchApp
import com.prirero.android.waitFor
import com.fasterxml.jackson.databind.ObjectMapper
import android.app.AlertDialog as PlatformAlertDialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.act.FakeAndroidKeyStore
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** The event list shows the installed events and the accounts' invitations, and removes installed events and accounts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class EventListTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install() // the sync reads the accepted legal ids from encrypted preferences
        server = StubServer.start()
        // The server knows only this account and its token. Any saved account whose token is
        // absent from this map is refused by it.
        server.data.put("accounts", """{"ada@example.com": {"password": "pw", "token": "ada-token"}}""")
    }

    @After
    fun stopServer() {
        server.close()
    }

    /**
     * Every event gets pid "p1" and an activation code equal to its eid in upper case, so
     * "demo-event" gets "DEMO-EVENT". The description carries only a title and the start and end
     * dates.
     */
    private fun event(eid: String, title: String, active: Boolean, authKey: String = "") = PrireRoEvent(
        eid = eid, pid = "p1", actCode = eid.uppercase(), authKey = authKey, nodeUrl = server.baseUrl(),
        eventDescription = mapOf("title" to title, "start_date" to "2026-01-10T09:00:00Z", "end_date" to "2026-01-12T18:00:00Z"),
        isActiveEvent = active,
    )

    private fun titles(activity: PrireRoActivity): List<String> {
        // Returns an empty list while the list view is not yet in the layout, so waitFor can poll
        // this before the screen appears and simply see no match.
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        // childCount counts only the attached child views, not every adapter item, so this reads
        // what is laid out on screen.
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    @Test
    fun listShowsInstalledEventsAndInvitationsAndRemovesAnEvent() {
        val repository = AppComponents.eventRepository()
        // Blocks until the writes finish, so the data is in place before the app is launched.
        runBlocking(Dispatchers.IO) {
            // The active event saved with saveEvent is the one the screen's header shows. The
            // inactive one saved with saveEventRecord becomes the list's first row.
            repository.saveEvent(event("demo-event", "Demo Event", active = true, authKey = "demo-auth-key"))
            repository.saveEventRecord(event("expo-2026", "Expo 2026", active = false))
            repository.saveAccount(DBAccount(id = "ada@example.com", type = DBAccount.Type.AccountLogin, token = "ada-token"))
            // an account whose token the server no longer holds (its invitations are refused with 401)
            repository.saveAccount(DBAccount(id = "bob@example.com", type = DBAccount.Type.AccountLogin, token = "revoked-token"))
        }
        // The node's session for demo-event, with its key and a renewal counter starting at 0. The
        // check inside the first onActivity reads this counter back and expects exactly 1.
        server.data.put("sessions", """{"demo-event":{"authKey":"demo-auth-key","renewals":0}}""")
        // use closes the scenario, and with it the activity, even when an assertion fails.
        launchApp().use { scenario ->
            scenario.onActivity { it.navController.navigate(EventListFragment.navDirection()) }
            // The other installed event, then the invitation the account holds on the server (not installed yet).
            waitFor(scenario) { titles(it) == listOf("Expo 2026", "SUMMIT26") }
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
                assertEquals("Demo Event", activity.findViewById<TextView>(R.id.currentEventTitle).text.toString())
                val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)
                // Row 0 is the installed event, so its not-installed overlay is hidden.
                assertEquals(View.GONE, recycler.getChildAt(0).findViewById<View>(R.id.notInstalledOverlay).visibility)
                // Row 1 is the invitation, so its not-installed overlay is shown.
                assertEquals(View.VISIBLE, recycler.getChildAt(1).findViewById<View>(R.id.notInstalledOverlay).visibility)
                // the refused invitations renewed the event's session once, not again and again
                assertEquals(1, ObjectMapper().readTree(server.data.get("sessions")).path("demo-event").path("renewals").asInt())
                // A long tap on the installed event offers its removal; OK removes it.
                assertTrue(recycler.getChildAt(0).performLongClick())
            }
            // Runs the work the long click posted to the main looper, so the removal offer is
            // showing when the activity is recreated.
            ShadowLooper.idleMainLooper()
            // Made again (a rotation) while the offer shows, the app goes on without it; the long tap offers it again.
            scenario.recreate()
            // Recreation rebuilds the list, so the rows are awaited again before they are touched.
            waitFor(scenario) { titles(it) == listOf("Expo 2026", "SUMMIT26") }
            scenario.onActivity { activity ->
                val screens = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                // The screens' fragments live in the nav host's child fragment manager, so the
                // removal dialog would be found there under this tag.
                assertEquals(null, screens.findFragmentByTag("remove_installed_event_dialog"))
                assertTrue(activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performLongClick())
            }
            ShadowLooper.idleMainLooper()
            // The dialog raised by the second long tap. Its positive button confirms the removal.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
            // Only the invitation row is left once the installed event has been removed.
            waitFor(scenario) { titles(it) == listOf("SUMMIT26") }
            // Reads the database directly, outside the UI. The active event stays and the removed
            // inactive one is gone.
            val remaining = runBlocking(Dispatchers.IO) { AppComponents.database().eventDao().getEvents().map { it.eid } }
            assertEquals(listOf("demo-event"), remaining)
            assertFalse(remaining.contains("expo-2026"))
        }
    }

    /**
     * The accounts menu item of the toolbar opens a dialog listing each account. Its trash button,
     * after a confirming dialog, removes the account together with the event installed from its
     * invitation.
     */
    @Test
    fun removingAnAccountRemovesTheEventsItsInvitationsInstalled() {
        val repository = AppComponents.eventRepository()
        runBlocking(Dispatchers.IO) {
            repository.saveEvent(event("demo-event", "Demo Event", active = true, authKey = "demo-auth-key"))
            // Installed from ada's invitation (eid-pid "summit-2026-ada").
            repository.saveEventRecord(event("summit-2026", "Summit 2026", active = false).apply { pid = "ada"; appEIDPID = "summit-2026-ada" })
            // Unlike the first test, this account is saved with an identifier and no explicit
            // type.
            repository.saveAccount(DBAccount(id = "ada@example.com", identifier = "ada@example.com", token = "ada-token"))
        }
        launchApp().use { scenario ->
            // the event has no texts of its own: the list shows the activation info's, which the start's landing page loads
            waitFor(scenario) { o.Translator.instance.translate("accounts.title") == "Accounts" }
            // The list is opened only once the translations are loaded, so the menu titles are
            // read in their translated form.
            scenario.onActivity { it.navController.navigate(EventListFragment.navDirection()) }
            // One row only: the invitation held by the account adds no second row beside the event
            // installed from it.
            waitFor(scenario) { titles(it) == listOf("Summit 2026") }
            scenario.onActivity { activity ->
                val menu = activity.findViewById<Toolbar>(R.id.events_toolbar).menu
                // Index 1 of the toolbar menu is the accounts item.
                assertEquals("Accounts", menu.getItem(1).title.toString())
                (menu.getItem(1) as MenuItemImpl).invoke()
            }
            // Lets the accounts dialog be shown before it is read.
            ShadowLooper.idleMainLooper()
            val accounts = ShadowDialog.getLatestDialog()
            assertEquals("Installed events", accounts.findViewById<TextView>(R.id.installed_title).text.toString())
            // The first child of the dialog's content layout is the row of the only saved account.
            val row = accounts.findViewById<LinearLayout>(R.id.content).getChildAt(0)
            assertEquals("ada@example.com", row.findViewById<TextView>(R.id.account).text.toString())
            row.findViewById<View>(R.id.trash).performClick()
            ShadowLooper.idleMainLooper()
            // The confirmation dialog raised by the trash button. Its positive button reads
            // "Remove".
            val removal = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(PlatformAlertDialog.BUTTON_POSITIVE)
            assertEquals("Remove", removal.text.toString())
            removal.performClick()
            // An empty list shows that the installed event went with the account.
            waitFor(scenario) { titles(it).isEmpty() }
            val (events, accountsLeft) = runBlocking(Dispatchers.IO) {
                val dao = AppComponents.database().eventDao()
                // first() takes the account list the flow currently holds.
                dao.getEvents().map { it.appEIDPID } to dao.observeAccounts().first()
            }
            // The kept event's appEIDPID is its eid and the helper's pid "p1" joined by a dash:
            // "demo-event" gives "demo-event-p1".
            assertEquals(listOf("demo-event-p1"), events)
            assertTrue(accountsLeft.isEmpty())
        }
    }

    /**
     * From onboarding, with exactly one account holding one invitation, the list hands that
     * invitation to the sync screen at once. The sync screen then installs it and opens the
     * event's home.
     */
    @Test
    fun fromOnboardingTheOneInvitationOfTheOneAccountIsInstalledAtOnce() {
        runBlocking(Dispatchers.IO) {
            // Only an account is saved, with no installed event, so the invitation is the only
            // candidate.
            AppComponents.eventRepository().saveAccount(DBAccount(id = "ada@example.com", token = "ada-token"))
        }
        launchApp().use { scenario ->
            scenario.onActivity { it.navController.navigate(EventListFragment.eventListRoute(openedFromOnboarding = true)) }
            // The arguments are captured in the same poll that sees the sync destination, so they
            // belong to that back-stack entry and not to a later screen's.
            var arguments: android.os.Bundle? = null
            waitFor(scenario) {
                arguments = it.navController.currentBackStackEntry?.arguments
                it.navController.currentDestination?.id == R.id.fragment_sync
            }
            assertEquals("SUMMIT26", arguments?.getString(SyncFragment.ARG_CODE))
            // The sync parameters arrive as a Serializable and mark the code as coming from an
            // invitation.
            assertTrue((arguments?.getSerializable(SyncFragment.ARG_PARAMS) as SyncParams).isAnInvitation)
            // The sync screen joins the event on its node and makes it the app's event.
            waitFor(scenario) {
                val events = runBlocking(Dispatchers.IO) { AppComponents.database().eventDao().getEvents() }
                // Passes once exactly one event is active and its eid is the invitation's event.
                events.filter { event -> event.isActiveEvent }.map { event -> event.eid } == listOf("summit-2026")
            }
            // ... and opens its home, with the event's bottom bar below it.
            waitFor(scenario) {
                // The safe cast yields null until the bottom bar fragment is attached, so the poll
                // simply fails until then.
                val bar = it.supportFragmentManager.findFragmentByTag("bottom_navigation") as? BottomNavigationNavFragment
                val menu = bar?.bottomNavigationView?.menu
                // Requires both the home destination and a bar whose item titles are exactly
                // "Home" and "Speakers", in that order.
                it.navController.currentDestination?.id == R.id.fragment_home && menu != null &&
                    (0 until menu.size()).map { i -> menu.getItem(i).title.toString() } == listOf("Home", "Speakers")
            }
        }
    }
}
