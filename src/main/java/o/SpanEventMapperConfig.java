/*
 * Read-only settings made of two integer values and two boolean flags.
 */
package o;

public interface SpanEventMapperConfig {
    int getFirstValue();

    int getSecondValue();

    boolean isFirstFlag();

    boolean isSecondFlag();
}
