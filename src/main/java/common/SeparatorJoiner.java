/*
 * Joins the items of an iterator into a StringBuilder with a fixed separator between them and
 * returns the same builder.
 */
package common;

import java.util.Iterator;
import java.util.Objects;

public final class SeparatorJoiner {
    private final String separator;

    public SeparatorJoiner(String str) {
        this.separator = str;
    }

    // Appends the elements to the builder, putting the separator between them.
    public final StringBuilder appendTo(StringBuilder builder, Iterator<? extends Object> iterator) {
        Object objectToAppend;
        // An empty iterator leaves the builder unchanged.
        if (iterator.hasNext()) {
            Object firstElement = iterator.next();
            // A null element throws NullPointerException, and items already appended stay in the
            // builder.
            Objects.requireNonNull(firstElement);
            // CharSequence items are appended as they are; any other item is appended as its
            // toString().
            if (firstElement instanceof CharSequence) {
                objectToAppend = firstElement;
            } else {
                objectToAppend = firstElement.toString();
            }
            builder.append((CharSequence) objectToAppend);
            while (iterator.hasNext()) {
                // The separator goes before every item after the first, so with ", " the items a,
                // b, c give "a, b, c" and no trailing separator.
                builder.append((CharSequence) this.separator);
                Object element = iterator.next();
                Objects.requireNonNull(element);
                if (element instanceof CharSequence) {
                    element = element;
                } else {
                    element = element.toString();
                }
                builder.append((CharSequence) element);
            }
        }
        return builder;
    }
}
