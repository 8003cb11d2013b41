/*
 * Adds nothing to SourceBase beyond a public no-argument constructor.
 */
package o;

public class DebugSource extends SourceBase {
    public DebugSource() {
    }
}
