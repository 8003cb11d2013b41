/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** The state an o.getStacktrace listener acts on: the target told of share clicks. */
public class RumRawEvent$ActionDropped {
    public ShareTarget RemoteActionCompatParcelizer;

    /** Told when share is clicked. */
    public interface ShareTarget {
        void onShareClicked();
    }
}
