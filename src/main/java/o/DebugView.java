package o;

public class DebugView extends CustomNode {
    public DebugView() {
    }
}
