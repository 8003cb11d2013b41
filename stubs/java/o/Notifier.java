/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.util.ArrayList;
import java.util.List;

/** Keeps the listeners told when the form editing bar is to be shown (o.NotifyRunnable tells them). */
public class Notifier {
    public final List<FormEditingBarListener> listeners = new ArrayList<>();

    /** Told to show the form editing bar of a notifier. */
    public interface FormEditingBarListener {
        void onDisplayFormEditingBar(Notifier notifier);
    }
}
