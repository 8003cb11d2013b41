/* Stand-in for a type of the renamed markdown renderer pieces (o/AggregatingVitalMonitor.java, a renamed renderer plugin
 * interface; o/DeviceReader.java; o/ReaderCallbackImpl.java) that exists nowhere in the tree: only what they call. */
package o;

/** Named only as the holder of {@link NotifyCallback}, which a renderer plugin (o/AggregatingVitalMonitor.java) is handed. */
public interface ListenerNotifier {
    interface NotifyCallback {
    }
}
