/* Stand-in for Markwon-html's CSS property (io.noties.markwon.html.CssProperty, whose constructor and setter are package-private in the served 4.6.2): one "name: value" pair of an inline style, filled by o.StyleSplitter's iterator. */
package o;

public final class CssDeclaration {
    public String name;
    public String value;
}
