package o;

import android.view.View;

/** Puts a view into a holder's container and takes it out again (written from o.ThemedViewHolder). */
public interface ViewAttacher {
    void attach(View root);

    void detach(View root);
}
