/*
 * Declares an action with two parameterless steps, start and write, which return nothing.
 */
package app;

public interface ServiceAction {
    void start();

    void write();
}
