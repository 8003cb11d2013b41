package o;

public class DebugSourceFactory extends CustomNode {
}
