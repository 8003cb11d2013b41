package o;

import android.database.DataSetObservable;

/** The shared data set whose observers are told of a change (written from o.AdapterDataSetListener). */
public final class DataSetNotifier {
    public static final DataSetObservable observable = new DataSetObservable();

    private DataSetNotifier() {
    }

    public static void notifyChanged() {
        observable.notifyChanged();
    }
}
