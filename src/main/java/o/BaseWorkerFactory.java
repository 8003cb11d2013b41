/*
 * Declares only a protected no-argument constructor, so it serves purely as a supertype.
 */
package o;

public abstract class BaseWorkerFactory
{
    protected BaseWorkerFactory() {
    }
}
