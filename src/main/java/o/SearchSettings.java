/*
 * Holds search settings in final fields: a size limit, quality, visibility, page ranges, an
 * enabled flag and text comparison options. The nested Builder carries the defaults.
 */
package o;

import android.content.Context;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.search.CompareOptions;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class SearchSettings {
    public final boolean enabled;
    public final EnumSet<CompareOptions> options;
    public final List<Range> ranges;
    public final int quality;
    public final int sizeLimit;
    public final boolean visible;

    /**
     * The trailing byte is ignored; this public constructor only forwards to the private one.
     */
    public SearchSettings(int sizeLimit, int quality, boolean visible, List ranges, boolean enabled, EnumSet options, byte ignored) {
        this(sizeLimit, quality, visible, ranges, enabled, options);
    }

    private SearchSettings(int sizeLimit, int quality, boolean visible, List<Range> ranges, boolean enabled, EnumSet<CompareOptions> options) {
        this.sizeLimit = sizeLimit;
        this.quality = quality;
        this.visible = visible;
        // The list and the option set are stored as given, so later changes the caller makes to
        // them show up here.
        this.ranges = ranges;
        this.enabled = enabled;
        this.options = options;
    }

    public static final class Builder {
        public final EnumSet<CompareOptions> options;
        public boolean enabled;
        public List<Range> ranges;
        public int quality;
        public boolean visible;
        public int sizeLimit;

        public Builder() {
            this.quality = 80;
            this.ranges = new ArrayList<Range>();
            this.visible = false;
            this.enabled = true;
            // By default, matching ignores case and diacritics.
            this.options = EnumSet.of(CompareOptions.CASE_INSENSITIVE, CompareOptions.DIACRITIC_INSENSITIVE, CompareOptions.SMART_SEARCH);
            Context context = uf.e();
            // The limit is 350 when uf.e returns a context and l6.e returns true for it; otherwise
            // it is 500, including when the context is null.
            this.sizeLimit = context != null && l6.e(context) ? 350 : 500;
        }
    }
}
