/*
 * Checkbox listener that forwards each checked-state change to the held strategy.
 */
package o;

import android.widget.CompoundButton;

public final class PayloadDecoration implements CompoundButton.OnCheckedChangeListener {
    private NoOpPersistenceStrategy strategy;

    public PayloadDecoration(NoOpPersistenceStrategy noOpPersistenceStrategy) {
        this.strategy = noOpPersistenceStrategy;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The second argument is always true for changes that come from the widget.
        this.strategy.setChecked(isChecked, true);
    }
}
