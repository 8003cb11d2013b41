package o;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

final class CleanupReference extends PhantomReference implements CleanableReference {
    private final Set references;
    private final Runnable cleanupAction;

    CleanupReference(Object referent, ReferenceQueue referenceQueue, Set set, Runnable cleanupAction) {
        super(referent, referenceQueue);
        this.references = set;
        this.cleanupAction = cleanupAction;
    }

    @Override
    public final void clean() {
        // remove succeeds only once, so repeated clean calls run the action at most once.
        if (references.remove(this)) {
            // The reference is cleared before the action runs.
            clear();
            cleanupAction.run();
        }
    }
}
