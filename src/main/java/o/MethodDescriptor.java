/*
 * Describes a method and renders it as return type, owner, name and parameter list according to
 * FormatOptions. Modifiers of -1, or any part left null, are filled on first render from the
 * MemberBase signature segments and then kept.
 */
package o;

final class MethodDescriptor extends ExecutableMember {
    private Class returnType;

    MethodDescriptor(
            int modifiers,
            String name,
            Class owner,
            Class[] parameterTypes,
            String[] parameterNames,
            Class[] exceptionTypes,
            Class returnType) {
        super(modifiers, name, owner, parameterTypes, exceptionTypes);
        this.returnType = returnType;
    }

    @Override
    protected final String render(FormatOptions options) {
        StringBuffer result = new StringBuffer();
        // Segment 0 holds the modifiers in hexadecimal, in the same form
        // MemberResolver.createMethod parses.
        if (this.modifiers == -1) {
            String modifiersStr = segment(0);
            this.modifiers = Integer.parseInt(modifiersStr, 16);
        }
        // Only verbose output starts with the return type and a space, e.g. "String
        // a.b.Owner.run(int, long)" with verboseOptions, which keeps the owner qualified.
        if (options.verbose) {
            if (returnType == null) {
                returnType = loadClass(6);
            }
            Class clazz = returnType;
            result.append(options.typeName(clazz, clazz.getName(), options.simpleTypeNames));
        }
        if (options.verbose) {
            result.append(" ");
        }
        if (owner == null) {
            owner = loadClass(2);
        }
        Class clazz = owner;
        String className = ownerName;
        // The owner name is computed once and cached in ownerName for later renders.
        if (className == null) {
            if (owner == null) {
                owner = loadClass(2);
            }
            ownerName = className = owner.getName();
        }
        result.append(options.typeName(clazz, className, options.simpleOwner));
        result.append(".");
        if (name == null) {
            name = segment(1);
        }
        result.append(name);
        if (parameterTypes == null) {
            parameterTypes = loadClasses(3);
        }
        Class[] params = parameterTypes;
        if (params != null) {
            // Compact output hides parameter types, giving "()" when there are none and "(..)"
            // otherwise, e.g. "Owner.run(..)" with compactOptions.
            if (!options.verbose) {
                if (params.length == 0) {
                    result.append("()");
                } else {
                    result.append("(..)");
                }
            } else {
                result.append("(");
                options.appendParams(result, params);
                result.append(")");
            }
        }
        if (exceptionTypes == null) {
            exceptionTypes = loadClasses(5);
        }
        return result.toString();
    }
}
