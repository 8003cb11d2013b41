/*
 * Decides which support fragments are reported as views to Datadog RUM and what each one is
 * called.
 */
package o

import androidx.fragment.app.Fragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.datadog.android.rum.tracking.AcceptAllSupportFragments
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.bottombar.BottomNavigationNavFragment

/**
 * The Glide request-manager fragment and the two navigation host fragments are rejected, and every
 * other fragment is accepted.
 */
class FragmentViewNameTracker : AcceptAllSupportFragments() {
    override fun accept(component: Fragment): Boolean {
        return when (component) {
            is SupportRequestManagerFragment -> false
            is PrireRoNavHostFragment -> false
            is BottomNavigationNavFragment -> false
            else -> true
        }
    }

    override fun getViewName(component: Fragment): String? {
        val viewName = when {
            // An empty viewName counts as absent, so the inherited name is used instead, and the
            // result is logged either way.
            component is ViewNameProvider && component.viewName.isNotEmpty() -> component.viewName
            else -> super.getViewName(component)
        }

        AppLogger.log("view name: $viewName")

        return viewName
    }
}
