package o;

import android.content.Context;

public final class ReflectionHelper {

    private static byte[] ENCODED = new byte[] {
            32,-52,47,-3,-21,2,-22,-5,-2,-3,46,-61,-20,-7,-14,7,-17,-14,62,-29,-52,-7,-14,7,-27,-4
    };

    public static final int SEED = 197;

    /**
     * Creates a registration whose value is built from the two given strings.
     */
    public static Registration<?> load(String msg, String hmac) {
        LabeledValue runtime = LabeledValue.of(msg, hmac);
        Registration.Builder<LabeledValue> builder =
                new Registration.Builder<>(LabeledValue.class, new Class[0], (byte) 0);
        builder.kind = 1;
        InstanceFactory impl = new ConstantFactory(runtime);
        builder.factory = impl;
        return builder.build();
    }

    /**
     * Creates a registration that requires the class named by the decoded table and
     * builds its value from {@code msg} and the string the resolver returns for that dependency.
     */
    public static Registration<?> load(String msg, final Resolver<Context> forger) {
        try {
            Registration.Builder<LabeledValue> builder =
                    new Registration.Builder<>(LabeledValue.class, new Class[0], (byte) 0);
            builder.kind = 1;

            Object[] name = new Object[1];
            decodeName(name);
            // The requirement makes the container supply this class before the factory runs.
            builder = builder.addRequirement(new Requirement(Class.forName((String) name[0]), 1, 0));

            InstanceFactory<LabeledValue> forgeFactory = container -> {
                try {
                    Object[] lookupName = new Object[1];
                    // The name is decoded again on each call and must equal the name declared as
                    // the requirement above.
                    decodeName(lookupName);
                    return LabeledValue.of(msg,
                            forger.resolve((Context) container.get(Class.forName((String) lookupName[0]))));
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            };

            builder.factory = forgeFactory;
            return builder.build();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Decodes the class name held in ENCODED and stores it in out[0].
    private static void decodeName(Object[] out) {
        // Output is always 23 bytes. Each byte after the first is the previous value minus the
        // table entry minus 8.
        byte[] table = ReflectionHelper.ENCODED;
        byte[] decoded = new byte[23];
        int value = 97;
        int index = 4;
        done: {
            byte delta;
            int count;
            if (table == null) {
                value = 23;
                delta = 97;
                count = 0;
            } else {
                int pos = 0;
                count = pos + 1;
                decoded[pos] = (byte) value;
                if (count == 23) {
                    break done;
                }
                delta = table[index];
            }
            while (true) {
                index++;
                value = value - delta - 8;
                int pos = count;
                count = pos + 1;
                decoded[pos] = (byte) value;
                if (count == 23) {
                    break;
                }
                // Reads table[4] through table[25], so the table needs at least 26 entries.
                delta = table[index];
            }
        }
        // Hibyte 0 maps each byte to a char of its low 8 bits.
        out[0] = new String(decoded, 0);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Turns a resolved dependency into a string.
     * @param <T>
     */
    public interface Resolver<T> {
        String resolve(T arg);
    }

}
