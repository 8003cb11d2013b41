/*
 * Derives an image size for an img tag. Width and height are first sought in the inline style
 * attribute via the injected style parser. Any that are still missing are then taken from the
 * plain width and height attributes. Each value is split into a number and a trailing unit by
 * parseDimension.
 */
package o;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public final class SizeParser implements ImageTagHandler.Parser {
    private final InlineStyleParser styleParser;

    public SizeParser(InlineStyleParser inlineStyleParser) {
        this.styleParser = inlineStyleParser;
    }

    @Override // o.ImageTagHandler.Parser
    public final ImageSize parse(Map<String, String> map) {
        String str = map.get("style");
        ImageSize.Dimension width = null;
        ImageSize.Dimension height = null;
        if (!TextUtils.isEmpty(str)) {
            Iterator<StyleProperty> it = this.styleParser.parse(str).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                StyleProperty next = it.next();
                String name = next.name;
                if ("width".equals(name)) {
                    width = parseDimension(next.value);
                } else if ("height".equals(name)) {
                    height = parseDimension(next.value);
                }
                // Stops once both are known. Before that, a later declaration overrides an earlier
                // one, so "width:10px;width:auto" leaves width null, since "auto" fails to parse.
                if (width != null && height != null) {
                    break;
                }
            }
        }
        if (width != null && height != null) {
            return new ImageSize(width, height);
        }
        // Attributes only fill gaps, so style width:50% with attribute height="80" gives width 50
        // with unit "%" and height 80 with no unit.
        if (width == null) {
            width = parseDimension(map.get("width"));
        }
        if (height == null) {
            height = parseDimension(map.get("height"));
        }
        // Null only when neither source gives a number; one side alone still yields a size with
        // the other dimension null.
        if (width == null && height == null) {
            return null;
        }
        return new ImageSize(width, height);
    }

    // Splits a value such as "120px" into its number and the unit that follows it.
    private static ImageSize.Dimension parseDimension(String str) {
        int end;
        float parseFloat;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int length = str.length();
        int lastIndex = length - 1;
        int index = lastIndex;
        // Scans back to the last digit: the number is everything up to and including it, and the
        // unit is everything after.
        while (true) {
            if (index < 0) {
                end = -1;
                break;
            } else if (Character.isDigit(str.charAt(index))) {
                end = index + 1;
                break;
            } else {
                index--;
            }
        }
        if (end != -1) {
            try {
                parseFloat = Float.parseFloat(str.substring(0, end));
                // The unit is null when the string ends in a digit, so "120px" gives 120 and "px",
                // while "1.5" gives 1.5 and null.
                str = index == lastIndex ? null : str.substring(end, length);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            // No digit at all, as in "px", also yields null.
            return null;
        }
        return new ImageSize.Dimension(parseFloat, str);
    }
}
