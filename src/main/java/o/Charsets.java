/*
 * Resolves standard charsets once, during class initialization, so callers share the same Charset
 * instances.
 */
package o;

import java.nio.charset.Charset;

/**
 * Commonly used character sets on Android.
 */
public final class Charsets {
    /**
     * Charset.forName throws if a name is unsupported, which would make initializing this class
     * fail.
     */
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    static {
        Charset.forName("UTF-16BE");
    }

    public static final Charset UTF_16LE = Charset.forName("UTF-16LE");


    public static final Charset UTF_16 = Charset.forName("UTF-16");
}
