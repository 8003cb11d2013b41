package o;

/**
 * Adds nothing of its own. The self type lets chained base calls return this class.
 */
public final class GenericTransitionOptions<TranscodeType> extends TransitionOptionsBase<GenericTransitionOptions<TranscodeType>, TranscodeType> {
}
