/*
 * An immutable record of display settings: size bounds, an id, flags, an icon, a rotation,
 * paddings and a list of UserAgentInfo entries. It can only be created through the nested Builder,
 * whose build call sets some fields from the builder and fixes the rest.
 */
package o;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class BatchSize {
    /**
     * The four size bounds are boxed so they can be null; a builder that never sets them yields
     * null here.
     */
    public final Integer maxHeight;
    public final Integer maxWidth;
    public final Integer minHeight;
    public final Integer minWidth;
    public final int id;
    public final boolean enabled;
    public final Bitmap icon;
    public final boolean checked;
    public final int rotation;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final boolean removable;
    /**
     * Holds whatever list reference the builder passed in, so this instance shares it with its
     * builder.
     */
    public final List<UserAgentInfo> items;
    public final boolean selected;
    public final boolean visible;
    public final boolean clickable;

    /**
     * Parameters come in a different order from the field declarations (visible, clickable and
     * selected come before items and removable), so callers must match positions by parameter, not
     * by field order.
     */
    private BatchSize(int id,
              Integer maxWidth,
              Integer maxHeight,
              Integer minWidth,
              Integer minHeight,
              boolean enabled,
              Bitmap icon,
              boolean checked,
              int rotation,
              int paddingLeft,
              int paddingTop,
              int paddingRight,
              boolean visible,
              boolean clickable,
              boolean selected,
              List<UserAgentInfo> items,
              boolean removable) {
        this.id = id;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.enabled = enabled;
        this.icon = icon;
        this.checked = checked;
        this.rotation = rotation;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.visible = visible;
        this.clickable = clickable;
        this.selected = selected;
        this.items = items;
        this.removable = removable;
    }

    /**
     * Builder for {@link BatchSize} instances.
     */
    public static final class Builder {
        /**
         * This list is passed straight into every instance that build creates, so all instances
         * from one builder share the same list object.
         */
        private final List<UserAgentInfo> items = new ArrayList<>();
        /**
         * Defaults to -1 when the caller never sets an id.
         */
        public int id = -1;
        public Integer maxWidth = null;
        public Integer maxHeight = null;
        public Integer minWidth = null;
        public Integer minHeight = null;
        /**
         * Defaults to true and is passed as the enabled argument of the constructor.
         */
        private boolean selected = true;
        private Bitmap icon = null;
        public boolean visible = false;
        public boolean clickable = false;
        public boolean removable = true;

        /**
         * Builds a new instance from the values set on this builder.
         *
         * @return new BatchSize
         */
        public final BatchSize build() {
            // The builder's selected value fills enabled, while checked and selected on the result
            // are always false, rotation and all three paddings are always 0, and id, the bounds,
            // icon, visible, clickable, items and removable are copied from the builder.
            return new BatchSize(id,
                    maxWidth,
                    maxHeight,
                    minWidth,
                    minHeight,
                    selected,
                    icon,
                    false,
                    0,
                    0,
                    0,
                    0,
                    visible,
                    clickable,
                    false,
                    items,
                    removable);
        }
    }
}
