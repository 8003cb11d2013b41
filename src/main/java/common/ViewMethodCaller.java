/*
 * Finds a public method once by its name, its argument types and its return type, then calls it by
 * reflection on views. The constructor finds the method from the runtime classes of sample
 * arguments and fails at once if none fits. invoke checks that the view belongs to the class that
 * declares the method, then calls it. Any reflection failure is logged and gives null.
 */
package common;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ViewMethodCaller {
    private final String methodName;
    final Object[] args;
    private final Class<?> declaringClass;
    private final Class<?> returnType;
    final Method method;

    public ViewMethodCaller(Class<?> javaClass, String methodName, Object[] args, Class<?> returnType) throws NoSuchMethodException {
        this.methodName = methodName;
        this.args = args;
        this.returnType = returnType;
        // The lookup runs here, so a bad name or signature fails when the caller is built, not on
        // each call.
        this.method = findMethod(javaClass);
        Method resolved = this.method;
        if (resolved == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Method ");
            sb.append(javaClass.getName());
            sb.append(".");
            sb.append(methodName);
            sb.append(" doesn't exit");
            throw new NoSuchMethodException(sb.toString());
        }
        // Kept for invoke, which skips views that are not of this class.
        this.declaringClass = resolved.getDeclaringClass();
    }

    // Finds a public method matching the name, the argument types and the return type.
    private Method findMethod(Class<?> javaClass) {
        // Argument types come from the runtime classes of the sample arguments, so a null argument
        // throws NullPointerException here.
        Class<?>[] argsClasses = new Class[this.args.length];
        int i = 0;
        while (i < this.args.length) {
            argsClasses[i] = this.args[i].getClass();
            i++;
        }
        // getMethods lists public methods only, inherited ones included; the first match in the
        // returned array is used.
        for (Method candidate : javaClass.getMethods()) {
            String name = candidate.getName();
            Class<?>[] parameterTypes = candidate.getParameterTypes();
            if (name.equals(this.methodName) && parameterTypes.length == this.args.length) {
                // Both sides are reduced to primitives, so asking for Integer.class matches a
                // method that returns int.
                Class<?> returnTypeTemp = toPrimitive(this.returnType);
                Class<?> methodType = toPrimitive(candidate.getReturnType());
                if (returnTypeTemp.isAssignableFrom(methodType)) {
                    boolean found = true;
                    int paramIndex = 0;
                    while (paramIndex < parameterTypes.length && found) {
                        // A parameter matches either directly or after boxed types are mapped to
                        // primitives: an Integer argument fails int.isAssignableFrom(Integer) but
                        // passes as int against int. There is no widening, so a Short argument
                        // does not match a long parameter.
                        found = found && (parameterTypes[paramIndex].isAssignableFrom(argsClasses[paramIndex])
                                || toPrimitive(parameterTypes[paramIndex]).isAssignableFrom(toPrimitive(argsClasses[paramIndex])));
                        paramIndex++;
                    }
                    if (found) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    public final Object invoke(View view, Object[] args) {
        // A view of any other class gives null without a call.
        if (!this.declaringClass.isAssignableFrom(view.getClass())) {
            return null;
        }
        try {
            // The arguments given here are passed on; the ones stored at construction serve only
            // for lookup and toString.
            return this.method.invoke(view, args);
        } catch (IllegalAccessException e) {
            // Each failure is logged and gives null, so callers cannot tell it apart from a method
            // that returns null or is void.
            this.method.getName();
            DebugLog.log();
            return null;
        } catch (IllegalArgumentException e) {
            this.method.getName();
            DebugLog.log();
            return null;
        } catch (InvocationTargetException e) {
            this.method.getName();
            DebugLog.log();
            return null;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        // For example, methodName setText with the single argument abc gives "[Caller
        // setText([abc])]".
        StringBuilder sb = new StringBuilder();
        sb.append("[Caller ");
        sb.append(this.methodName);
        sb.append("(");
        sb.append(Arrays.toString(this.args));
        sb.append(")]");
        return sb.toString();
    }

    // Maps a boxed type to its primitive type; other types are returned unchanged.
    static Class<?> toPrimitive(Class<?> javaClass) {
        if (javaClass == Byte.class) {
            return Byte.TYPE;
        }
        if (javaClass == Short.class) {
            return Short.TYPE;
        }
        if (javaClass == Integer.class) {
            return Integer.TYPE;
        }
        if (javaClass == Long.class) {
            return Long.TYPE;
        }
        if (javaClass == Float.class) {
            return Float.TYPE;
        }
        if (javaClass == Double.class) {
            return Double.TYPE;
        }
        if (javaClass == Boolean.class) {
            return Boolean.TYPE;
        }
        // Any class other than the eight boxed types, primitives included, comes back as it is.
        return javaClass == Character.class ? Character.TYPE : javaClass;
    }
}
