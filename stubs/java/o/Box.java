/* Stand-in for a missing sibling of the bundled mp4parser (not served) piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Base of the tree's ISO media file boxes: a box knows its four-letter type. */
public abstract class Box {
    protected final String type;

    protected Box(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
