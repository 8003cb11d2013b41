/* Stand-in for a type of the renamed markdown node/visitor set (o/NodeProcessor.java, a renamed markdown visitor) that
 * exists nowhere in the tree: named only as a type, no member is called. */
package o;

/** The text builder a markdown visitor writes into (o/NodeProcessor.java's getMemoryVitalReader()). */
public interface MemoryReader {
}
