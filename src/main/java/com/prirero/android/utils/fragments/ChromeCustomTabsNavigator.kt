/*
 * Plugs Custom Tabs into the Navigation component: navigating to a ChromeDestination opens the URI
 * passed in the arguments under URI_KEY in a Custom Tab themed from the app's navigation bar
 * colors. Nothing is pushed onto the back stack, and a pop request is answered with success
 * without doing anything.
 */
package com.prirero.android.utils.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.prirero.android.helpers.ThemeHelper
import o.AppLogger

@Navigator.Name("chrome")
class ChromeCustomTabsNavigator(
        private val context: Context
): Navigator<ChromeCustomTabsNavigator.ChromeDestination>() {

    companion object {
        const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
    }

    override fun navigate(destination: ChromeDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?): NavDestination? {
        val themeHelper = ThemeHelper.instance.get()
        val navBar = themeHelper.themeConfig().getDefault().path("navigation_bar")
        // Colors come from the default theme's navigation_bar node, with white passed to
        // parseColor as the fallback.
        val backgroundColor = themeHelper.parseColor(navBar.path("background_color").asText(), Color.WHITE)
        val textColor = themeHelper.parseColor(navBar.path("title").path("font_color").asText(), Color.WHITE)

        val intentBuilder = CustomTabsIntent.Builder()

        val colors = CustomTabColorSchemeParams.Builder().apply {
            // OR-ing with 0xff000000 forces full alpha, so a theme color like 0x00336699 becomes
            // the opaque 0xFF336699.
            setToolbarColor(backgroundColor or 0xff000000.toInt())
            setSecondaryToolbarColor(textColor)
            setNavigationBarColor(backgroundColor or 0xff000000.toInt())
            setNavigationBarDividerColor(textColor)
        }

        intentBuilder.apply {
            setDefaultColorSchemeParams(colors.build())
            setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            setStartAnimations(context, 2130772025, 2130772028)
        }

        // The exit animation goes in as EXIT_ANIMATION_BUNDLE.
        intentBuilder.setExitAnimations(context, 2130772026, 2130772029)

        val intent = intentBuilder.build()
        intent.intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)

        // Without a URI in the arguments nothing is launched; the start animation bundle is passed
        // along so the chosen enter animations play.
        args?.getParcelable<Uri>(URI_KEY)?.let {
            try {
                intent.intent.data = it
                ContextCompat.startActivity(context, intent.intent, intent.startAnimationBundle)
            } catch (e: ActivityNotFoundException) {
                AppLogger.report(e)
            }
        }
        // Null tells the Navigation component that the back stack was left unchanged.
        return null
    }

    override fun createDestination() = ChromeDestination(this)

    override fun popBackStack(): Boolean = true

    class ChromeDestination(navigator: Navigator<out NavDestination>) : NavDestination(navigator)

}
