/*
 * Builds messages by replacing each "%s" in a template with the next argument, in order, and
 * appends any leftover arguments in brackets. Each argument is first turned into text by
 * safeToString, so a toString that throws yields a description and a logged warning instead of
 * failing the whole format. Checked throwables from the reflective hash lookup are rethrown
 * through sneakyThrow without being declared.
 */
package o;

import com.google.common.base.Strings;

import java.util.logging.Level;

import javax.annotation.CheckForNull;

public final class LenientFormat {
    private static byte[] encoded = {};
    public static final int LIMIT = 48;

    @CheckForNull
    public static String emptyToNull(@CheckForNull String template) {
        return Strings.emptyToNull(template);
    }

    public static String lenientFormat(@CheckForNull String template, @CheckForNull Object... args) {
        // A null template becomes the text "null" rather than failing.
        template = String.valueOf(template);
        int i = 0;
        // Overwrites the caller's args array in place with the text of each argument.
        for (int j = 0; j < args.length; j++) {
            args[j] = safeToString(args[j]);
        }
        // Reserves 16 extra characters per argument; for "x=%s" with three arguments that is 4 +
        // 48 = 52.
        StringBuilder builder = new StringBuilder(template.length() + (args.length << 4));
        int templateStart = 0;
        // Stops when either the arguments or the placeholders run out; format("%s + %s", 1) fills
        // only the first, giving "1 + %s".
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i]);
            // Skips past the two characters of "%s" so the next search starts after it.
            templateStart = placeholderStart + 2;
            i++;
        }
        builder.append(template, templateStart, template.length());
        // Leftover arguments are listed in brackets; format("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
        if (i < args.length) {
            builder.append(" [");
            int j = i + 1;
            builder.append(args[i]);
            while (j < args.length) {
                builder.append(", ");
                builder.append(args[j]);
                j++;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Returns the argument's own toString, or "null" for null. If toString throws, it logs a
     * WARNING and returns a marker such as "<com.example.Foo@1b6d3586 threw
     * java.lang.IllegalStateException>".
     */
    private static String safeToString(@CheckForNull Object o) {
        try {
            if (o == null) {
                return "null";
            }
            try {
                return o.toString();
            } catch (Exception e) {
                String className = o.getClass().getName();
                int hash;
                try {
                    Object[] invokeArgs = {o};
                    byte first = (byte) -encoded[5];
                    byte second = (byte) (first - 1);
                    Object[] classNameOut = new Object[1];
                    decodeString(first, second, (byte) second, classNameOut);
                    Class<?> target = Class.forName((String) classNameOut[0]);
                    byte third = (byte) (encoded[5] + 1);
                    byte fourth = (byte) -encoded[5];
                    Object[] methodNameOut = new Object[1];
                    decodeString(third, (byte) third, fourth, methodNameOut);
                    // The hash for the description comes from a reflectively looked-up static
                    // method that takes the object as its single argument.
                    hash = (Integer) target.getMethod((String) methodNameOut[0], Object.class).invoke(null, invokeArgs);
                } catch (Throwable th) {
                    // unwrap reflection failures to their real cause
                    Throwable cause = th.getCause();
                    // Reflection wraps failures of the invoked method, so the cause is rethrown in
                    // place of the wrapper when one exists.
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                String hex = Integer.toHexString(hash);
                String description = new StringBuilder(String.valueOf(className).length() + 1 + String.valueOf(hex).length())
                        .append(className).append('@').append(hex).toString();
                java.util.logging.Logger logger = java.util.logging.Logger.getLogger("com.google.common.base.Strings");
                Level level = Level.WARNING;
                String subject = String.valueOf(description);
                logger.log(level,
                        subject.length() != 0 ? "Exception during lenientFormat for ".concat(subject)
                        : new String("Exception during lenientFormat for "), e);
                String exceptionName = e.getClass().getName();
                return new StringBuilder(String.valueOf(description).length() + 9 + String.valueOf(exceptionName).length()).append("<")
                        .append(description).append(" threw ").append(exceptionName).append(">").toString();
            }
        } catch (Throwable t) {
            // Any throwable from this method, checked or not, propagates unchanged to the caller.
            throw sneakyThrow(t);
        }
    }

    // Decodes an obfuscated string into out[0].
    private static void decodeString(int valueSeed, short lengthSeed, byte indexSeed, Object[] out) {
        int keyIndex = 18 - indexSeed * 15;
        int value = valueSeed + 105;
        int length = 16 - lengthSeed * 3;
        byte[] key = LenientFormat.encoded;
        byte[] chars = new byte[length];
        int last = length - 1;
        int pos;
        if (key == null) {
            value = keyIndex + value + 2;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            chars[pos] = (byte) value;
            keyIndex++;
            int next = pos + 1;
            if (pos == last) {
                out[0] = new String(chars, 0);
                return;
            }
            value = value + key[keyIndex] + 2;
            pos = next;
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause. The
     * declared RuntimeException return type is never produced; it only lets callers write "throw
     * sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
