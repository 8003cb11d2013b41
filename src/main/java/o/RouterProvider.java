package o;

/** Hands presenters the app's router (written from o.FragmentPresenter): ServiceLocator's one Router. */
public final class RouterProvider {
    private RouterProvider() {
    }

    public static Router getRouter() {
        return ServiceLocator.INSTANCE.getRouter();
    }
}
