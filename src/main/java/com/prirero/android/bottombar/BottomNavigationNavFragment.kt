/*
 * Hosts the app's bottom navigation bar as a nav fragment: it resolves its BottomNavDoc, asks
 * BottomNavigationViewModel to fetch the tab source, and builds the menu from the items that view
 * model publishes. View model observers then set each tab's enabled state, badges and checked
 * item. A NavController destination listener keeps the checked tab in step with navigation, and
 * reselecting a tab pops back to that tab's destination. Document changes and notifications clear
 * the menu, unregister items and reload the source. Colors come either from contrast mode or from
 * the nav theme's "navigation_tab_bar" directives, and a local broadcast dismisses any snackbar.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.PrireRoActivity
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BottomNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import common.FeatureFlags
import androidx.core.graphics.ColorUtils
import common.applyInsets
import o.AppLogger
import o.BaseNavPresenter
import o.ClassResolver as ClassTable
import o.DecodeState as DecodeCursor
import o.DelayedReloadHandler
import o.ImageLoader
import o.ServiceLocator
import o.sample as PrireRoApplication

open class BottomNavigationNavFragment : NavFragment<BottomNavDoc, BaseNavPresenter<*, *>>() {

    /**
     * Set in onCreateView; code that can run earlier checks isInitialized or catches the access
     * error.
     */
    lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Last snackbar shown by displaySnackbar, kept so that a NAV_EVENT broadcast can dismiss it.
     */
    private var snackbar: Snackbar? = null
    private var snackbarContainer: CoordinatorLayout? = null

    /**
     * Badge colors are stored here by the theming setters and read by showBadge, so themeViews
     * must run before any badge is shown for the colors to apply.
     */
    private var badgeBackgroundColor = 0
    private var badgeTextColor = 0

    private val espressoIdlingResource = ServiceLocator.idlingResource()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the arguments already carry the converted doc when the
        // base class's onCreate runs.
        setupNavDoc()
        super.onCreate(savedInstanceState)

        viewModel.fetchSource(navDoc as BottomNavDoc)
    }

    private val viewModel: BottomNavigationViewModel by viewModels()

    /**
     * Looks up a raw nav builder in the application's builder map under a key made by
     * decodeString. It converts that builder with the shared object mapper into a BottomNavDoc,
     * stores it as the current doc, and writes it into the arguments under "nav_doc" so that a
     * recreated fragment gets the same doc.
     */
    private fun setupNavDoc() {
        val navBuilderMap = PrireRoApplication.current().navBuilderMap()

        val key = arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), false, byteArrayOf(0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 1), key)
        // Under the hidden key (nothing decoded here) the map holds no doc: the doc the arguments bring stays.
        val navBuilder = navBuilderMap[(key[0] as String).intern()] ?: return

        val bottomNavDoc = ObjectMapperFactory.getMapper()
                .convertValue(navBuilder, BottomNavDoc::class.java)

        _navDoc = bottomNavDoc
        arguments = (arguments ?: Bundle()).apply { putSerializable("nav_doc", bottomNavDoc) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The bottom bar fragment never shows a toolbar of its own.
        hasToolbar = false

        val rootView = inflater.inflate(R.layout.nav_fragment_bottom_navigation, container, false)
        bottomNavigationView = rootView.findViewById(R.id.bottom_navigation)
        snackbarContainer = rootView.findViewById(R.id.snackbarContainer)

        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(PrireRoApplication.current()).registerReceiver(navEventReceiver, IntentFilter(NAV_EVENT))
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribe()
        themeViews()

        // Adds the bottom system inset to the view's own bottom padding, so the items sit above
        // the navigation bar.
        bottomNavigationView applyInsets { insets, padding ->
            updatePadding(bottom = padding.bottom + insets.systemWindowInsetBottom)
        }

        (activity as? PrireRoActivity)?.navController?.addOnDestinationChangedListener(destinationChangedListener)
    }

    /**
     * Added in onViewCreated and removed in onDestroyView. On each destination change it moves the
     * checked tab to match the new screen.
     */
    private val destinationChangedListener = object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {

            val homeNavItems = arrayOf(R.id.fragment_home, R.id.fragment_offline_home)
            val defaultHomeNavId = homeNavItems.get(0)

            // Multiple home fragments
            if (homeNavItems.toList().contains(destination.id)) {
                // Records which home variant is showing, but checks the first home id because the
                // menu has a tab only for that id; the offline home therefore highlights the same
                // tab.
                BottomNavigationViewModel.selectedTabId = destination.id
                setCheckedItem(defaultHomeNavId)
            }

            // Sync the checked item with the bottom nav index of the destination's nav doc
            val navArgs: NavDoc? = arguments?.getSerializable("nav_doc") as? NavDoc
            if (navArgs != null) {
                if (this@BottomNavigationNavFragment::bottomNavigationView.isInitialized) {
                    // Maps the destination doc's bottomNavIndex to a menu id. An index with no
                    // entry gives null, and setCheckedItem then changes nothing.
                    setCheckedItem(BottomNavigationViewModel.tabIdsByPosition[navArgs.bottomNavIndex])
                }
            }
        }
    }

    private fun subscribe() {
        // Applies enabled and checkable only when the state list matches the menu size, because
        // getItem(position) would fail on a menu that is cleared or only partly built. For
        // example, 5 states against 3 added items are skipped here, and addBottomBarItem applies
        // them once the sizes match.
        viewModel.menuTabs.observe(viewLifecycleOwner) { list ->
            list
                    .takeIf { it.size == bottomNavigationView.menu.size() }
                    ?.forEach { itemState ->
                        val isEnabled = itemState is BottomNavigationViewModel.Enabled
                        bottomNavigationView.menu.apply {
                            getItem(itemState.position).isEnabled = isEnabled
                            getItem(itemState.position).isCheckable = isEnabled
                        }

                    }
        }

        viewModel.badgeEvents.observe(viewLifecycleOwner) { badgeEvent ->
            when (badgeEvent.event) {
                // Show events set a badge; every other event removes it. getValue throws if the
                // position has no tab id.
                BottomNavigationViewModel.BadgeEvent.Event.Show -> showBadge(BottomNavigationViewModel.tabIdsByPosition.getValue(badgeEvent.position), badgeEvent.value)
                else -> removeBadge(BottomNavigationViewModel.tabIdsByPosition.getValue(badgeEvent.position))
            }
        }

        viewModel.topFragmentLogTag.observe(viewLifecycleOwner) {
            // Any new top fragment tag empties the menu; it is filled again only when menuItems
            // emits.
            clearBottomBarMenu()
        }

        // Rebuilds the bar: it adds the items, attaches the selection listeners once the menu
        // exists, and then checks the tab at the view model's pending position.
        viewModel.menuItems.observe(viewLifecycleOwner) { list ->
            list.forEach { addBottomBarItem(it) }
            initListeners()
            setCheckedItem(BottomNavigationViewModel.tabIdsByPosition[viewModel.pendingPosition])
            // A home opened without its doc (an event's start) shows the first tab, as a tap on it does.
            val home = (activity as? PrireRoActivity)?.navController?.currentBackStackEntry
            if (home?.destination?.id == R.id.fragment_home && home.arguments?.get("nav_doc") == null) {
                // Selects the first tab through the view model, the same call a tap on that tab
                // makes.
                list.firstOrNull()?.let { viewModel.selectTab(it.title) }
            }
        }
    }

    private fun setCheckedItem(id: Int?) {
        // A null id falls back to BOTTOM_NAV_INDEX_ITEM_UNDEFINED; unless some item has that id,
        // findItem returns null and nothing is checked.
        bottomNavigationView.menu.findItem(id ?: BOTTOM_NAV_INDEX_ITEM_UNDEFINED)?.isChecked = true
    }

    private fun initListeners() {
        // The Boolean returned by selectTab tells the view whether the tapped item should appear
        // selected.
        bottomNavigationView.setOnNavigationItemSelectedListener {
            viewModel.selectTab(it.title.toString())
        }

        // Reselecting an item pops the back stack to that item's destination
        bottomNavigationView.setOnNavigationItemReselectedListener {
            try {
                // When the home navigation flag is off, reselecting the home tab does nothing.
                if (it.itemId == R.id.fragment_home && !FeatureFlags.homeNavigation().read()) {
                    return@setOnNavigationItemReselectedListener
                }
                val navController = NavHostFragment.findNavController(this)
                // Pops back to the tab's own destination without removing it (inclusive false) and
                // without saving the popped state. A missing destination or controller error is
                // logged and not thrown.
                navController.popBackStack(it.itemId, false, false)
            } catch (e: Exception) {
                AppLogger.log(e)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? PrireRoActivity)?.navController?.removeOnDestinationChangedListener(destinationChangedListener)
        // Clears both item listeners so the view no longer calls into this fragment after its view
        // is gone.
        unregisterListeners()
        LocalBroadcastManager.getInstance(PrireRoApplication.current()).unregisterReceiver(navEventReceiver)
    }

    private fun unregisterListeners() {
        bottomNavigationView.setOnNavigationItemSelectedListener(null)
        bottomNavigationView.setOnNavigationItemReselectedListener(null)
    }


    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Both reload callbacks are passed on to this fragment's own handlers.
        return object : DelayedReloadHandler() {
            override fun onNotify() {
                this@BottomNavigationNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                this@BottomNavigationNavFragment.onDocumentChanged(changedDocs)
            }
        }
    }

    /**
     * Clears the menu and the view model's registered items before reloading, so the items that
     * arrive later rebuild the bar from empty. If several changed docs share this bar's id, the
     * last one in the list wins. It replaces the current doc and is fetched as the new source
     * before the reload.
     */
    protected fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
        clearBottomBarMenu()
        viewModel.unregisterItems()
        // The bar's own doc as it changed (an enum source's items stand in it): its items load from it.
        changedDocs.lastOrNull { it["_id"] == navDoc.id }?.let {
            _navDoc = ObjectMapperFactory.getMapper().convertValue(it, BottomNavDoc::class.java)
            viewModel.fetchSource(navDoc)
        }

        viewModel.sourceLoader.reload(false)
    }

    /**
     * The same reset as onDocumentChanged, but it keeps the current doc.
     */
    protected fun onNotify() {
        clearBottomBarMenu()
        viewModel.unregisterItems()

        viewModel.sourceLoader.reload(false)
    }

    override fun getReloadTriggers(): ReloadTriggers {
        val reloadTriggers = super.getReloadTriggers()
        navDoc?.let {
            // Adds this bar's own doc id, so changes to that doc reach onDocumentChanged.
            reloadTriggers.addDocId(it.id)
        }
        return reloadTriggers
    }

    /**
     * Overridden without calling super, so the base class's trigger handling does not run for this
     * fragment.
     */
    override fun onReloadTriggered() {
    }

    override fun providesOptionsMenu(): Boolean {
        return false
    }

    fun displaySnackbar(string: String?, duration: Int, callback: BaseTransientBottomBar.BaseCallback<Snackbar>?) {
        // Requires onCreateView to have run and a non-null text; otherwise the non-null assertions
        // throw.
        val snackbar = Snackbar.make(snackbarContainer!!, string!!, duration)
        callback?.let {
            snackbar.addCallback(it)
        }
        snackbar.show()

        this.snackbar = snackbar
    }

    private fun dismissSnackbar() {
        snackbar?.apply {
            // Dismisses only a snackbar that is still on screen or waiting to show.
            if (isShownOrQueued) {
                snackbar?.dismiss()
            }
        }
    }

    private fun clearBottomBarMenu() {
        try {
            // Failures, such as bottomNavigationView not yet being set, are logged instead of
            // thrown.
            bottomNavigationView.menu.clear()
        } catch (e: Exception) {
            AppLogger.log(e)
        }
    }

    private fun addBottomBarItem(navItem: BottomNavItem) {
        // Items beyond the view's maxItemCount are dropped without notice.
        if (bottomNavigationView.menu.size() < bottomNavigationView.maxItemCount) {
            // Throws if the item's position has no tab id. The position is also used as the menu
            // order, so menu index and position line up when the positions run from 0 upward.
            val menuItemId = BottomNavigationViewModel.tabIdsByPosition[navItem.position]!!

            val menuItem = bottomNavigationView.menu
                    .add(
                            Menu.NONE,
                            menuItemId,
                            navItem.position,
                            navItem.title
                    )

            // Applies the tab's enabled state right away if all states are already known for a
            // menu of this size.
            viewModel.menuTabs.value?.let { nonNullList ->
                if (nonNullList.size == bottomNavigationView.menu.size()) {
                    nonNullList.getOrNull(navItem.position)?.let { itemState ->
                        val isEnabled = itemState is BottomNavigationViewModel.Enabled
                        menuItem.isEnabled = isEnabled
                        menuItem.isCheckable = isEnabled
                    }
                }
            }

            // The icon loads asynchronously. The callback moves to the UI thread before it touches
            // the menu item and applies the enabled state again, because the menu size may have
            // changed by then. A null image leaves the item without an icon.
            ImageLoader.loadImage(navItem.imgUrl, requireContext(), listener = object : ImageLoader.LoadingListener() {
                override fun onLoadingComplete(resource: Drawable?) {
                    super.onLoadingComplete(resource)
                    activity?.runOnUiThread {
                        if (resource != null) {
                            menuItem.icon = resource
                        }
                        espressoIdlingResource
                        viewModel.menuTabs.value?.let { nonNullList ->
                            if (nonNullList.size == bottomNavigationView.menu.size()) {
                                nonNullList.getOrNull(navItem.position)?.let { itemState ->
                                    val isEnabled = itemState is BottomNavigationViewModel.Enabled
                                    menuItem.isEnabled = isEnabled
                                    menuItem.isCheckable = isEnabled
                                }
                            }
                        }
                    }
                }

                override fun onLoadingFailed(e: Exception?) {
                    super.onLoadingFailed(e)
                    espressoIdlingResource
                }
            })
        }
    }

    // region Theming
    fun themeViews() {
        // Any appearance other than Default uses the contrast palette; Default reads the nav theme
        // directives.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            themeViewsForContrastMode()
        } else {
            themeViewsForDefaultMode()
        }
    }

    private fun themeViewsForContrastMode() {
        // Background3 colors the bar, the system navigation bar and the badge background, so in
        // this mode badges share the bar's color.
        val backgroundColor = contrastModeHelper.getColor(ContrastModeColor.Background3)
        setBottomBarBackgroundColor(backgroundColor)
        (activity as? PrireRoActivity)?.updateNavigationBarColor(backgroundColor)
        setBadgeBackgroundColor(backgroundColor)
        setBadgeTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))

        val colorPrimary: Int = contrastModeHelper.getColor(ContrastModeColor.Primary)
        val colorForeground: Int = contrastModeHelper.getColor(ContrastModeColor.Foreground2)

        setBottomBarColor(colorPrimary, colorForeground)
    }

    private fun themeViewsForDefaultMode() {
        val themeHelper = ThemeHelper.getInstance()
        // Each directive is optional. A missing key leaves that color as it was, and item colors
        // change only when both active and inactive are present.
        getNavThemeDirectives().path("navigation_tab_bar")?.let { appearanceBar ->
            if (appearanceBar.has("background_color")) {
                val backgroundColorMaybe = themeHelper.parseColor(appearanceBar.path("background_color").asText())
                setBottomBarBackgroundColor(backgroundColorMaybe)
                (activity as? PrireRoActivity)?.updateNavigationBarColor(backgroundColorMaybe ?: Color.WHITE)
            }
            if (appearanceBar.has("badge_background")) {
                setBadgeBackgroundColor(themeHelper.parseColor(appearanceBar.path("badge_background").asText()))
            }
            if (appearanceBar.has("badge_text")) {
                setBadgeTextColor(themeHelper.parseColor(appearanceBar.path("badge_text").asText()))
            }
            if (appearanceBar.has("item_active") && appearanceBar.has("item_inactive")) {
                val activeMaybe = themeHelper.parseColor(appearanceBar.path("item_active").asText())
                val inactiveMaybe = themeHelper.parseColor(appearanceBar.path("item_inactive").asText())
                setBottomBarColor(activeMaybe, inactiveMaybe)
            }
        }
    }

    /**
     * Null falls back to white; the setters below fall back to red (badge background) and white
     * (badge text).
     */
    fun setBottomBarBackgroundColor(color: Int?) {
        color?.let {
            bottomNavigationView.setBackgroundColor(it)
        } ?: bottomNavigationView.setBackgroundColor(Color.WHITE)
    }

    fun setBadgeBackgroundColor(color: Int?) {
        badgeBackgroundColor = color ?: Color.RED
    }

    fun setBadgeTextColor(color: Int?) {
        badgeTextColor = color ?: Color.WHITE
    }

    fun setBottomBarColor(activeColor: Int?, inactiveColor: Int?) {
        if (activeColor != null) {
            if (inactiveColor != null) {

                // ColorStateList uses the first state set that matches, so disabled comes first
                // and a disabled item never takes the active color even if it is checked.
                val states = arrayOf(
                        intArrayOf(-(android.R.attr.state_enabled)),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-(android.R.attr.state_checked))
                )

                val colors = intArrayOf(
                        ColorUtils.setAlphaComponent(inactiveColor, 128),
                        activeColor,
                        inactiveColor
                )

                val colorStateList = ColorStateList(states, colors)
                // The same list tints both icons and labels.
                bottomNavigationView.itemIconTintList = colorStateList
                bottomNavigationView.itemTextColor = colorStateList
            }
        }
    }
    // endregion Theming

    private val navEventReceiver = object : BroadcastReceiver() {
        // Every NAV_EVENT broadcast, whatever its extras, dismisses the current snackbar.
        override fun onReceive(context: Context, intent: Intent) {
            dismissSnackbar()
        }
    }

    fun showBadge(menuItemId: Int, value: Int) {
        val badgeDrawable = bottomNavigationView.getOrCreateBadge(menuItemId)
        // Converts the dip offset using the system display metrics; at density 2.0, 6 dp gives 12
        // px.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                BADGE_VERTICAL_OFFSET_DP.toFloat(), Resources.getSystem().displayMetrics)
        badgeDrawable.verticalOffsetWithoutText = px.toInt()
        badgeDrawable.verticalOffsetWithText = px.toInt()
        badgeDrawable.backgroundColor = badgeBackgroundColor
        badgeDrawable.badgeTextColor = badgeTextColor
        // getOrCreateBadge returns any existing badge, so a value of 0 or less keeps that badge's
        // previous number, and a new badge then shows without a number.
        if (value > 0) {
            badgeDrawable.number = value
        }
    }

    fun removeBadge(menuItemId: Int) {
        bottomNavigationView.removeBadge(menuItemId)
    }

    companion object {
        /** Vertical offset of the badge, in dips.  */
        const val BADGE_VERTICAL_OFFSET_DP = 6

        /** Passed to findItem when no bottom bar menu item is to be checked. */
        const val BOTTOM_NAV_INDEX_ITEM_UNDEFINED = -1

        const val NAV_EVENT = ""
        const val TAPPED_ON_ALREADY_ACTIVE_ITEM = ""

        /**
         * Source characters for decodeString; each one is mapped through a reflective call before
         * use.
         */
        private val decodeTable: CharArray? = charArrayOf()
        /**
         * Running deltas that methodName adds to its start byte.
         */
        private val methodNameBytes = byteArrayOf()

        /** Decodes an obfuscated string described by [key] and [mask] into out[0]. */
        private fun decodeString(key: IntArray, reverse: Boolean, mask: ByteArray?, out: Array<Any?>) {
            // The protector's key table is empty in this tree: there is nothing to decode.
            if (key.isEmpty()) {
                out[0] = ""
                return
            }
            // The key needs at least four entries: the start offset in the table, the length, a
            // shift, and a rotation.
            val cursor = DecodeCursor()
            val start = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            var table = decodeTable
            if (table != null) {
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    mapped[index] = invokeHidden(Char(0), 3, 747, methodName(0, 0, 0x38),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), arrayOf<Any?>(table[index].code)) as Char
                }
                table = mapped
            }
            var chars = CharArray(length)
            // Copies the slice of the mapped table at [start, start+length).
            System.arraycopy(table, start, chars, 0, length)
            // Each character is turned by one of two reflective methods, chosen by its mask byte.
            // Both receive the current character and the previously decoded one, so each output
            // depends on the one before it.
            if (mask != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                var previous = Char(0)
                val intTypes = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                while (cursor.index < length) {
                    val index = cursor.index
                    val args = arrayOf<Any?>(chars[index].code, previous.code)
                    decoded[index] = if (mask[index] == 1.toByte()) {
                        invokeHidden(Char(0), 3, 747, methodName(0, 0, 0x36), intTypes, args) as Char
                    } else {
                        invokeHidden(Char(51145), 3, 320, methodName(0, 0, 0), intTypes, args) as Char
                    }
                    previous = decoded[index]
                    // This call is the only thing that advances cursor.index; without it the loop
                    // would not end.
                    invokeHidden(Char(42808), 3, 699, methodName(0, 0, 0x39),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java), arrayOf<Any?>(cursor, cursor))
                }
                chars = decoded
            }
            // Rotates left by rotation: "abcde" with rotation 2 becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            // The shift is subtracted from every character after rotating and reversing.
            if (shift > 0) {
                for (index in 0 until length) {
                    chars[index] = chars[index] - key[2]
                }
            }
            out[0] = String(chars)
        }

        // Calls a static method on a class resolved through the class table, rethrowing the underlying cause
        private fun invokeHidden(classKey: Char, offset: Int, length: Int, name: String,
                                 types: Array<Class<*>>, args: Array<Any?>): Any? {
            // Resolves the owner class through the class table, then calls the named static method
            // with the given parameter types.
            try {
                val owner = ClassTable.lookup(classKey, offset, length) as Class<*>
                return owner.getMethod(name, *types).invoke(null, *args)
            } catch (e: Throwable) {
                // Rethrows the cause, so callers see the invoked method's own exception rather
                // than the reflection wrapper.
                throw e.cause ?: e
            }
        }

        /**
         * Builds a string of second * 2 + 1 bytes. The first byte is 122 minus third, and each
         * later byte adds the next entry of methodNameBytes to the one before it. Reading starts
         * at index 4 minus 3 * first. When second is 0, only the first byte is written and the
         * table is never read.
         */
        private fun methodName(first: Int, second: Int, third: Int): String {
            var index = 3 - first * 3
            val length = second * 2 + 1
            var value = 122 - third
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                index++
                bytes[position++] = value.toByte()
                if (position == length) {
                    // Each byte becomes one character under ISO-8859-1.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += methodNameBytes[index]
            }
        }
    }
}
