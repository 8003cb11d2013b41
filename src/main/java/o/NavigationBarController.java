package o;

import com.prirero.android.models.actions.NavigationBarAction;

/** Runs a tapped navigation-bar action (written from o.NavActionClickListener; as NavFrg.handleNavigationAction). */
public final class NavigationBarController {
    private NavigationBarController() {
    }

    public static void access$5500(NavigationBarAction action) {
        ServiceLocator.appScriptsExecutor().executeAppScript(action, error -> {
            AppLogger.error(error);
            return kotlin.Unit.INSTANCE;
        });
    }
}
