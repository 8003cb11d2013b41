/*
 * Declares a trace visitor that processes visitable nodes for a sample and is built by a Factory,
 * whose chained register calls map node classes to callbacks, with a data store given at creation.
 * The interface also covers observers, listener hooks, indexed values, recorded nodes, and
 * release, clear and flush for its lifecycle.
 */
package o;

public interface NodeProcessor extends TraceVisitor {

    public interface Callback<N extends VisitableNode> {
        void invoke(NodeProcessor processor, N node);
    }

    public interface Factory {
        NodeProcessor create(Sample sample, VitalDataAccess dataStore);

        <N extends VisitableNode> Factory register(Class<N> nodeClass, Callback<? super N> callback);
    }

    public interface Listener {
        void onAttached(NodeProcessor processor);

        void onEvent(NodeProcessor processor, VisitableNode node);
    }

    void addObserver(VisitableNode node);

    void clear();

    int getCount();

    MemoryReader getMemoryVitalReader();

    Sample getSample();

    VitalDataAccess getStatFile();

    void release();

    boolean removeObserver(VisitableNode node);

    <N extends VisitableNode> void record(N node, int index);

    void setObserver(VisitableNode node);

    void setValue(int index, Object value);

    void flush();
}
