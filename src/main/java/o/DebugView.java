/*
 * Commonmark custom node that DebugTelemetry creates to hold the content between a pair of '~~'
 * delimiters.
 */
package o;

import org.commonmark.node.CustomNode;

public class DebugView extends CustomNode {
    public DebugView() {
    }
}
