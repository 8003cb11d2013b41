/*
 * Base drawable source that keeps a list of observers. It notifies every observer, while holding
 * the list's lock, either with no argument or with an int argument. Subclasses supply the items
 * for a given source and int.
 */
package o;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class ObservableSubject implements DrawableSource {
    /**
     * This constant is null, so getSupportedIds returns null for every subclass.
     */
    public static final Set<Integer> supportedIds = null;
    public final List<Observer> observers = new ArrayList<>();

    public interface Observer {
        void onDrawablesChanged(ObservableSubject observableSubject);

        void onDrawablesChanged(ObservableSubject observableSubject, int i);
    }

    public abstract List<? extends UserAgentInfo> getItems(ItemSource itemSource, int i);

    @Override
    public final Set<Integer> getSupportedIds() {
        return supportedIds;
    }

    public final void notifyChanged() {
        synchronized (this.observers) {
            for (Observer observer : this.observers) {
                observer.onDrawablesChanged(this);
            }
        }
    }

    public final void notifyChanged(int i) {
        synchronized (this.observers) {
            for (Observer observer : this.observers) {
                observer.onDrawablesChanged(this, i);
            }
        }
    }
}
