/*
 * Declares a commonmark custom node type with no fields or behaviour of its own.
 */
package o;

import org.commonmark.node.CustomNode;

public class DebugSourceFactory extends CustomNode {
}
