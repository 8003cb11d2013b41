/*
 * Tracks nested scopes through a shared current-scope holder,
 * Preference$BaseSavedState.IconCompatParcelizer. Each instance, when built, makes itself the
 * current scope and remembers the scope it replaced. close() calls the stored action's write()
 * when shouldClose is set. It then puts back the replaced scope, but only if this instance is
 * still the current one. Closing scopes in reverse order of creation restores each parent in turn;
 * closing an outer scope first leaves the holder unchanged.
 */
package o;

public final class getPreference implements Preference {
    private final Preference$BaseSavedState baseState;
    private final ActionEvent$Error closeAction;
    private final Preference previous;
    private final boolean shouldClose;
    private final int depth;

    public getPreference(Preference$BaseSavedState preference$BaseSavedState, ActionEvent$Error runnable,
                         boolean shouldClose) {
        this.baseState = preference$BaseSavedState;
        this.closeAction = runnable;
        this.shouldClose = shouldClose;
        // The current scope has to be read before the next line replaces it; otherwise previous
        // would point at this instance.
        this.previous = Preference$BaseSavedState.IconCompatParcelizer.get();
        Preference$BaseSavedState.IconCompatParcelizer.set(this);
        // nesting depth: one more than the enclosing instance, if any
        this.depth = this.previous == null ? 0 : this.previous.read() + 1;
        for (Object entry : preference$BaseSavedState.read) {
        }
    }

    @Override
    public final void close() {
        if (this.shouldClose) {
            this.closeAction.write();
        }
        for (Object entry : this.baseState.read) {
        }
        // This check keeps the closing of an outer scope from overwriting a newer inner scope that
        // is still current.
        if (Preference$BaseSavedState.IconCompatParcelizer.get() == this) {
            Preference$BaseSavedState.IconCompatParcelizer.set(this.previous);
            if (this.previous != null) {
                for (Object entry : this.baseState.read) {
                }
            }
        }
    }

    @Override
    public final ActionEvent$Error IconCompatParcelizer() {
        return this.closeAction;
    }

    @Override
    public final int read() {
        return this.depth;
    }
}
