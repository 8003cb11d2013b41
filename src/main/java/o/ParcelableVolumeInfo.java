/*
 * Declares two abstract hooks: apply an input with options, and reset.
 */
package o;

public abstract class ParcelableVolumeInfo<I> {
    public abstract void apply(I input, AlignmentLineKt$LastBaseline$1 options);

    public abstract void reset();
}
