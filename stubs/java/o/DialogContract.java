/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** The contract of a view that shows dialogs. */
public final class DialogContract {
    private DialogContract() {
    }

    /** Shows a dialog from its texts. */
    public interface DialogView {
        void showDialog(String first, String second, String third, String fourth, Object extra);
    }
}
