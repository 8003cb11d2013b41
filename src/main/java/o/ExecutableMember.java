/*
 * Adds parameter and exception type arrays to a named member. When either is null,
 * MethodDescriptor.render loads it from the signature on first use.
 */
package o;

abstract class ExecutableMember extends NamedMember {
    Class[] parameterTypes;
    Class[] exceptionTypes;

    ExecutableMember(
            int modifiers,
            String name,
            Class owner,
            Class[] parameterTypes,
            Class[] exceptionTypes) {
        super(modifiers, name, owner);
        this.parameterTypes = parameterTypes;
        this.exceptionTypes = exceptionTypes;
    }
}
