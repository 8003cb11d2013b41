package o;

public interface NodeProcessor extends TraceVisitor {

    public interface Callback<N extends Node> {
        void invoke(NodeProcessor processor, N node);
    }

    /**
     * register returns the Factory so calls can be chained. It also accepts a callback written for
     * any supertype of N.
     */
    public interface Factory {
        NodeProcessor create(Sample sample, DataStore dataStore);

        <N extends Node> Factory register(Class<N> nodeClass, Callback<? super N> callback);
    }

    public interface Listener {
        void onAttached(NodeProcessor processor);

        void onEvent(NodeProcessor processor, Node node);
    }

    void addObserver(Node node);

    void clear();

    int getCount();

    MemoryReader getMemoryVitalReader();

    Sample getSample();

    DataStore getStatFile();

    void release();

    boolean removeObserver(Node node);

    <N extends Node> void record(N node, int index);

    void setObserver(Node node);

    void setValue(int index, Object value);

    void flush();
}
