package o;

import android.content.Context;

public final class updateLayoutStateToFillStart implements setThumbTintList.IconCompatParcelizer<updateAnchorFromChildren> {
    private final ActivityLifecycleTrackingStrategy<Context> contextProvider;
    private final ActivityLifecycleTrackingStrategy<String> nameProvider;
    private final ActivityLifecycleTrackingStrategy<Integer> numberProvider;

    public updateLayoutStateToFillStart(ActivityLifecycleTrackingStrategy<Context> contextProvider, ActivityLifecycleTrackingStrategy<String> nameProvider, ActivityLifecycleTrackingStrategy<Integer> numberProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.numberProvider = numberProvider;
    }

    @Override
    public final Object get() {
        // Each call reads all three providers and builds a separate instance; a null Integer from
        // numberProvider throws at intValue.
        return new updateAnchorFromChildren(this.contextProvider.get(), this.nameProvider.get(), this.numberProvider.get().intValue());
    }
}
