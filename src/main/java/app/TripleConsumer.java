/*
 * A callback that receives a source, a target and options in one call.
 */
package app;

public interface TripleConsumer {
    void accept(ConsumerSource source, ConsumerTarget target, ConsumerOptions options);
}
