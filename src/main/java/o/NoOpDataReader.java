/*
 * Click listener that flips the check box held by a persistence strategy and asks the strategy to
 * apply the new state.
 */
package o;

import android.view.View;

public final class NoOpDataReader implements View.OnClickListener {
    private NoOpPersistenceStrategy strategy;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoOpPersistenceStrategy noOpPersistenceStrategy = this.strategy;
        // Reads the current checked state and passes its opposite, so each click toggles it. The
        // second argument is always true.
        noOpPersistenceStrategy.setCheckedState(!noOpPersistenceStrategy.checkBox.isChecked(), true);
    }

    public NoOpDataReader(NoOpPersistenceStrategy noOpPersistenceStrategy) {
        this.strategy = noOpPersistenceStrategy;
    }
}
