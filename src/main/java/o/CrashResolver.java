/*
 * Dispatches entries from an EntrySource to CrashHandlers looked up by entry name. resolve walks
 * the leaves first, then the groups, and calls finish on the source last. Only enabled entries
 * whose name has a registered handler get handled. The Builder collects handlers into the name map
 * that the resolver is constructed with.
 */
package o;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CrashResolver extends CrashLookup {
    /**
     * Keyed by every name a handler reports. findHandler and both visitors read it, and nothing
     * here changes it after construction.
     */
    final Map<String, CrashHandler> crashesByName;
    /**
     * The flag passed to the constructor.
     */
    private final boolean enabled;

    CrashResolver(boolean enabled, Map<String, CrashHandler> crashes) {
        this.enabled = enabled;
        this.crashesByName = crashes;
    }

    @Override // o.CrashLookup
    public final void resolve(final ResolutionContext context, final EntrySource source) {
        // When enabled is false, scope is -1 and the context's index is not read.
        final int scope = !this.enabled ? -1 : context.getIndex();
        final CrashResolver crashResolver = this;
        source.visitLeaves(scope, new EntrySource.Visitor<Entries.Leaf>() {
            @Override // o.EntrySource.Visitor
            public final void visit(List<Entries.Leaf> list) {
                for (Entries.Leaf leaf : list) {
                    if (leaf.isEnabled()) {
                        CrashResolver resolver = crashResolver;
                        CrashHandler handler = resolver.crashesByName.get(leaf.getName());
                        if (handler != null) {
                            handler.handle(context, resolver, leaf);
                        }
                    }
                }
            }
        });
        source.visitGroups(scope, new EntrySource.Visitor<Entries.Group>() {
            @Override // o.EntrySource.Visitor
            public final void visit(List<Entries.Group> list) {
                for (Entries.Group group : list) {
                    // A disabled group is skipped together with everything beneath it.
                    if (group.isEnabled()) {
                        CrashResolver resolver = crashResolver;
                        // Falling back to the children reuses this same visitor, so nested groups
                        // follow the same rule at any depth. A group that has a handler does not
                        // get its children visited here.
                        CrashHandler handler = resolver.crashesByName.get(group.getName());
                        if (handler != null) {
                            handler.handle(context, resolver, group);
                        } else {
                            // No handler for this group, so look at its children instead
                            visit(group.getChildren());
                        }
                    }
                }
            }
        });
        // Runs only after both visits have returned.
        source.finish();
    }

    @Override // o.CrashLookup
    public final CrashHandler findHandler(String name) {
        return this.crashesByName.get(name);
    }

    static final class Builder {
        boolean initialized;
        final Map<String, CrashHandler> crashesByName = new HashMap(2);

        Builder() {
        }

        final void addCrash(CrashHandler handler) {
            for (String name : handler.getNames()) {
                // The first handler registered for a name keeps it. If A claims x and y and B then
                // claims y, y still maps to A.
                if (!this.crashesByName.containsKey(name)) {
                    this.crashesByName.put(name, handler);
                }
            }
        }
    }
}
