/*
 * Forwards every onChanged callback to ObservedStrategy.handleChange, ignoring the changed value.
 */
package o;

public final class StrategyObserver implements NetworkResultCallback {
    private ObservedStrategy strategy;
    public StrategyObserver(ObservedStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final void onChanged(Object obj) {
        ObservedStrategy.handleChange(this.strategy);
    }
}
