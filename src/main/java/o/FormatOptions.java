/*
 * Holds the switches that control how member descriptions render, plus the type-name helpers they
 * use. Two shared instances are set up statically: a compact one with simple owner names and no
 * return type or parameter types, and a verbose one that shows both. cacheIndex picks the cache
 * slot each set uses.
 */
package o;

final class FormatOptions {
    private static FormatOptions compactOptions = new FormatOptions();
    static FormatOptions verboseOptions;
    int cacheIndex;
    boolean simpleTypeNames = true;
    boolean verbose = true;
    boolean extraFlag = false;
    boolean simpleOwner = false;

    static {
        compactOptions.simpleTypeNames = true;
        compactOptions.verbose = false;
        compactOptions.extraFlag = false;
        compactOptions.simpleOwner = true;
        compactOptions.cacheIndex = 0;
        verboseOptions = new FormatOptions();
        verboseOptions.simpleTypeNames = true;
        verboseOptions.verbose = true;
        verboseOptions.extraFlag = false;
        verboseOptions.simpleOwner = false;
        // This assignment targets compactOptions again, so compactOptions ends with cacheIndex 1
        // and verboseOptions keeps the default 0. The two sets therefore use different cache
        // slots.
        compactOptions.cacheIndex = 1;
    }

    static String lastSegment(String qualifiedName) {
        // Splits on '-', not '.': "a-b-c" gives "c", and a name with no '-' is returned whole.
        int start = qualifiedName.lastIndexOf('-');
        return start == -1 ? qualifiedName : qualifiedName.substring(start + 1);
    }

    final String typeName(Class clazz, String name, boolean simple) {
        // A null class comes from resolving "*", and it renders as "ANONYMOUS".
        if (clazz == null) {
            return "ANONYMOUS";
        }
        // Arrays recurse on the component type and add one "[]" per level, so int[][] becomes
        // "int[][]". The passed name is ignored in this case.
        if (clazz.isArray()) {
            Class elementType = clazz.getComponentType();
            return typeName(elementType, elementType.getName(), simple) + "[]";
        }
        // Simple mode drops the package prefix, and '$' becomes '.' in both modes:
        // "java.util.Map$Entry" gives "Map.Entry" when simple and "java.util.Map.Entry" otherwise.
        if (simple) {
            int start = name.lastIndexOf('.');
            if (start != -1) {
                name = name.substring(start + 1);
            }
            return name.replace('$', '.');
        }
        return name.replace('$', '.');
    }

    public final void appendParams(StringBuffer output, Class[] params) {
        // Entries are separated by ", " and honour simpleTypeNames, e.g. {int, String} gives "int,
        // String".
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                output.append(", ");
            }
            Class param = params[i];
            output.append(typeName(param, param.getName(), simpleTypeNames));
        }
    }
}
