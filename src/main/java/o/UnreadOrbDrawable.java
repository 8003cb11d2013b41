package o;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * The unread marker of a message row (o.MessageRowScope shows it while a message is not "read"): a solid round dot.
 */
public final class UnreadOrbDrawable extends ShapeDrawable {
    public UnreadOrbDrawable() {
        super(new OvalShape());
        getPaint().setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }
}
