/*
 * Declares a commonmark custom node type with no fields or behaviour.
 */
package o;

import org.commonmark.node.CustomNode;

public class DebugViewFactory extends CustomNode {
}
