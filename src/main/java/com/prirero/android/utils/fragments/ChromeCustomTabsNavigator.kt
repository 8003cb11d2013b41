package com.prirero.android.utils.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.prirero.android.helpers.ThemeHelper
import common.ActivityStarter
import common.ColorSchemeParams
import common.ColorSchemeParams.ColorSchemeBuilder
import common.CustomAnimations
import common.CustomTabsIntent.CustomTabsBuilder
import common.ErrorReporter
import common.NavDestination
import common.NavOptions
import common.Navigator

@Navigator.Name("chrome")
class ChromeCustomTabsNavigator(
        private val context: Context
): Navigator<ChromeCustomTabsNavigator.ChromeDestination>() {

    companion object {
        const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
    }

    override fun navigate(destination: ChromeDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?): NavDestination? {
        val themeHelper = ThemeHelper.instance.get()
        val navBar = themeHelper.themeConfig().default.path("navigation_bar")
        // White is the fallback when a theme color cannot be parsed.
        val backgroundColor = themeHelper.parseColor(navBar.path("background_color").asText(), Color.WHITE)
        val textColor = themeHelper.parseColor(navBar.path("title").path("font_color").asText(), Color.WHITE)

        val intentBuilder = CustomTabsBuilder()

        val colors = ColorSchemeBuilder().apply {
            // OR with 0xff000000 forces the alpha byte to full, so the bars are opaque even when
            // the theme color is translucent. For example, 0x80336699 becomes 0xff336699.
            toolbarColor = (backgroundColor or 0xff000000.toInt())
            secondaryToolbarColor = textColor
            navigationBarColor = (backgroundColor or 0xff000000.toInt())
            navigationBarDividerColor = textColor
        }

        intentBuilder.apply {
            defaultColorSchemeBundle = ColorSchemeParams(colors.toolbarColor, colors.secondaryToolbarColor,
                    colors.navigationBarColor, colors.navigationBarDividerColor).toBundle()
            shareState = 2
            intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
            startAnimationBundle = CustomAnimations.makeCustomAnimation(context, 2130772025, 2130772028).toBundle()
        }

        val exitAnimation = CustomAnimations.makeCustomAnimation(context, 2130772026, 2130772029).toBundle()
        intentBuilder.intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", exitAnimation)

        val intent = intentBuilder.build()

        // With no URI argument nothing is launched. If no activity can handle the intent, the
        // error is reported instead of crashing.
        args?.getParcelable<Uri>(URI_KEY)?.let {
            try {
                intent.intent.data = it
                ActivityStarter.startActivity(context, intent.intent, intent.startAnimationBundle)
            } catch (e: ActivityNotFoundException) {
                ErrorReporter.report(e)
            }
        }
        // Returning null means no destination is added to the back stack.
        return null
    }

    override fun createDestination() = ChromeDestination(this)

    /**
     * Always reports success because this navigator never pushes a destination.
     */
    override fun popBackStack(): Boolean = true

    class ChromeDestination(navigator: Navigator<out NavDestination>) : NavDestination(navigator)

}
