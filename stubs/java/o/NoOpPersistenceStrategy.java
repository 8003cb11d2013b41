/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import android.widget.CheckBox;

/**
 * A row with a check box. Its listeners (o.NoOpDataReader, o.PayloadDecoration) set its state; it keeps the state in the
 * check box and remembers whether the last change came from the user.
 */
public class NoOpPersistenceStrategy {
    public final CheckBox checkBox;
    public boolean changedByUser;

    public NoOpPersistenceStrategy(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public void setChecked(boolean checked, boolean byUser) {
        changedByUser = byUser;
        if (checkBox.isChecked() != checked) {
            checkBox.setChecked(checked);
        }
    }

    public void setCheckedState(boolean checked, boolean byUser) {
        setChecked(checked, byUser);
    }
}
