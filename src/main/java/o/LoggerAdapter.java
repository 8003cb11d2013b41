/*
 * Picks a logger by VM: on Dalvik, create returns one that discards messages; elsewhere it returns
 * one backed by java.util.logging. Both are named after the class's simple name.
 */
package o;

public abstract class LoggerAdapter {

    public static LoggerAdapter create(Class<?> clazz) {
        final String VM_NAME = "java.vm.name";
        final String DALVIK = "Dalvik";
        if (System.getProperty(VM_NAME).equalsIgnoreCase(DALVIK)) {
            return new NoOpLogger(clazz.getSimpleName());
        }
        return new JdkLoggerAdapter(clazz.getSimpleName());
    }

    public abstract void log(String message);

}
