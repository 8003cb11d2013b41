/*
 * Checks each edit by applying it to a copy of the current text and parsing the result as an int.
 */
package app;

import android.text.InputFilter;
import android.text.Spanned;

// Rejects input that would make the field's number exceed maxValue or stop being a number
public final class MaxValueInputFilter implements InputFilter {
    private int maxValue;

    public MaxValueInputFilter(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            StringBuilder sb = new StringBuilder(dest);
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            // For example, with maxValue 100 and the field holding "12", typing "5" at the end
            // gives "125". That fails the check, so "" drops the insertion, while null keeps it.
            if (Integer.parseInt(sb.toString()) <= this.maxValue) {
                return null;
            }
            return "";
        } catch (NumberFormatException e) {
            // Empty text, a lone sign or a value beyond int range lands here. For a deletion the
            // source is already empty, so returning "" still lets the deletion through.
            return "";
        }
    }
}
