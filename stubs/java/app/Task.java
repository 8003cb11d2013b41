/* Stand-in for a protector helper (the task type its integrity-checking glue implements, not part of this tree). */
package app;

/** A step of the protector's glue: it reads its state, then tells the callback it is done. */
public interface Task {
    void read(TaskCallback callback);
}
