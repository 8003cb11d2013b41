/*
 * Resolves type names to Class objects and builds MethodDescriptor instances from ':'-separated
 * string fields, using the class loader captured from the owner at construction. resolveClass maps
 * "*" to null and primitive names through a fixed table, and sends other names to Class.forName.
 * The static wrap helpers build DebugEventWrapper trace points from a part and a value.
 */
package o;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class MemberResolver {
    private static Class classNotFoundClass;
    /**
     * Maps the eight primitive type names plus void; filled once in the static block.
     */
    private static Hashtable primitiveTypes = new Hashtable();
    private static Object[] emptyArgs;
    public String name;
    public Class owner;
    public int index;
    private ClassLoader classLoader;

    static {
        primitiveTypes.put("void", void.class);
        primitiveTypes.put("boolean", boolean.class);
        primitiveTypes.put("byte", byte.class);
        primitiveTypes.put("char", char.class);
        primitiveTypes.put("short", short.class);
        primitiveTypes.put("int", int.class);
        primitiveTypes.put("long", long.class);
        primitiveTypes.put("float", float.class);
        primitiveTypes.put("double", double.class);
        emptyArgs = new Object[0];
    }

    /**
     * owner must be non-null because its class loader is read here. A null loader makes later
     * lookups use Class.forName(name).
     */
    public MemberResolver(String name, Class owner) {
        this.name = name;
        this.owner = owner;
        this.index = 0;
        this.classLoader = owner.getClassLoader();
    }

    public static TracePoint wrap(
            TracePoint.Part delegate,
            Object extra1,
            Object value) {
        return new DebugEventWrapper(delegate, value);
    }

    public static TracePoint wrapWithArgs(
            TracePoint.Part delegate,
            Object extra1,
            Object value,
            Object extra2) {
        return new DebugEventWrapper(delegate, value);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
     * same message.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // "*" stands for no type; unknown classes resolve to ClassNotFoundException.
    static Class resolveClass(String name, ClassLoader loader) {
        if (name.equals("*")) {
            return null;
        }
        Class primitive = (Class) primitiveTypes.get(name);
        if (primitive != null) {
            return primitive;
        }
        try {
            // Without a loader, Class.forName(name) uses the caller's loader and initializes the
            // class. With a loader, the class is loaded without being initialized.
            if (loader == null) {
                return Class.forName(name);
            } else {
                return Class.forName(name, false, loader);
            }
        } catch (ClassNotFoundException ex) {
            // The fallback class is resolved once and reused by every later miss.
            if (classNotFoundClass == null) {
                classNotFoundClass = MemberResolver.classForName("java.lang.ClassNotFoundException");
            }
            return classNotFoundClass;
        }
    }

    public MemberInfo createMethod(
            String modifiersStr,
            String name,
            String ownerName,
            String paramTypesStr,
            String paramNamesStr,
            String exceptionTypesStr,
            String returnTypeName) {
        // Modifiers arrive in hexadecimal: "11" parses to 17, which java.lang.reflect.Modifier
        // reads as public plus final.
        int modifiers = Integer.parseInt(modifiersStr, 16);
        Class owner = MemberResolver.resolveClass(ownerName, classLoader);
        // Every list field is ':'-separated, e.g. "int:java.lang.String" gives two parameter
        // types. An empty string yields zero tokens and an empty array.
        StringTokenizer paramTypesTokens = new StringTokenizer(paramTypesStr, ":");
        int numParamTypes = paramTypesTokens.countTokens();
        Class[] parameterTypes = new Class[numParamTypes];
        for (int i = 0; i < numParamTypes; i++) {
            String paramType = paramTypesTokens.nextToken();
            parameterTypes[i] = MemberResolver.resolveClass(paramType, classLoader);
        }
        StringTokenizer paramNamesTokens = new StringTokenizer(paramNamesStr, ":");
        int numParamNames = paramNamesTokens.countTokens();
        String[] parameterNames = new String[numParamNames];
        for (int i = 0; i < numParamNames; i++) parameterNames[i] = paramNamesTokens.nextToken();
        StringTokenizer exceptionTypesTokens = new StringTokenizer(exceptionTypesStr, ":");
        int numExceptionTypes = exceptionTypesTokens.countTokens();
        Class[] exceptions = new Class[numExceptionTypes];
        for (int i = 0; i < numExceptionTypes; i++) {
            String exceptionType = exceptionTypesTokens.nextToken();
            exceptions[i] = MemberResolver.resolveClass(exceptionType, classLoader);
        }
        // A return type of "*" resolves to null, and MethodDescriptor.render later fills it from
        // segment 6.
        Class returnType = resolveClass(returnTypeName, classLoader);
        return new MethodDescriptor(
                modifiers, name, owner, parameterTypes, parameterNames, exceptions, returnType);
    }
}
