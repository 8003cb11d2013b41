/* Stand-in for a type of the renamed markdown renderer pieces (o/AggregatingVitalMonitor.java, a renamed renderer plugin
 * interface; o/DeviceReader.java; o/ReaderCallbackImpl.java) that exists nowhere in the tree: only what they call. */
package o;

/** Named only as a type by o/DeviceReader.java (a renamed renderer piece); no member is called. */
public interface SyntheticsInfo {
}
