package o;

public class DebugViewFactory extends CustomNode {
}
