/*
 * Represents one node of a document outline: title, ARGB color, style value, bold flag, optional
 * action and subtitle, and child nodes forming a tree. Builder holds public, mutable defaults of
 * opaque black, style 0, not bold, no action or subtitle and an empty child list, while the
 * element's fields are final.
 */
package pdf;

import com.pspdfkit.internal.ik;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OutlineElement {

    public static final class Builder {

        public String title;

        /**
         * -16777216 is 0xFF000000 as an ARGB int, which is opaque black.
         */
        public int color = -16777216;

        public int style = 0;

        public boolean bold = false;

        public OutlineAction action = null;

        public String subtitle = null;

        /**
         * Shared immutable empty list; adding to it throws UnsupportedOperationException.
         */
        public List<OutlineElement> children = Collections.emptyList();

        public Builder(String title) {
            ik.a((Object) title, "title");
            this.title = title;
        }
    }

    public final String title;
    public final int color;
    public final int style;
    public final List<OutlineElement> children;
    public final OutlineAction action;
    public final String subtitle;
    public final boolean bold;

    public OutlineElement(String str, int i, int i2, boolean z, OutlineAction outlineAction, String str2,
                          List list, byte b) {
        this(str, i, i2, z, outlineAction, str2, list);
    }

    private OutlineElement(String str, int i, int i2, boolean z,
                           OutlineAction outlineAction,
                           String str2, List<OutlineElement> list) {
        this.title = str;
        this.color = i;
        this.style = i2;
        // The list is stored as given, without a copy.
        this.children = list;
        this.action = outlineAction;
        this.subtitle = str2;
        this.bold = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutlineElement)) {
            return false;
        }
        OutlineElement element = (OutlineElement) obj;
        if (this.color != element.color) {
            return false;
        }
        if (this.style != element.style) {
            return false;
        }
        if (!Objects.equals(this.action, element.action)) {
            return false;
        }
        // List.equals compares children element by element in order, recursing through this same
        // method.
        if (!Objects.equals(this.children, element.children)) {
            return false;
        }
        return Objects.equals(this.title, element.title);
    }

    public int hashCode() {
        int hashCode = this.title.hashCode();
        // Uses only the number of children, not their contents; this stays consistent with equals
        // because equal lists have equal sizes.
        return (((((hashCode * 31 + this.color) * 31) + this.style) * 31 + (this.action != null ? this.action.hashCode() : 0)) * 31) + this.children.size();
    }

    /**
     * Example output: OutlineElement{action=null, title='Intro', color=-16777216, style=0}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OutlineElement{");
        sb.append("action=").append(this.action);
        sb.append(", title='").append(this.title).append('\'');
        sb.append(", color=").append(this.color);
        sb.append(", style=").append(this.style);
        sb.append('}');
        return sb.toString();
    }
}
