package o;

/** A strategy whose handler runs on each change its o.StrategyObserver sees. */
public abstract class ObservedStrategy {
    protected abstract void onChange();

    static void handleChange(ObservedStrategy strategy) {
        strategy.onChange();
    }
}
