/*
 * Concrete transition options for any transcode type, adding nothing to its base.
 */
package o;

import com.bumptech.glide.TransitionOptions;

public final class GenericTransitionOptions<TranscodeType> extends TransitionOptions<GenericTransitionOptions<TranscodeType>, TranscodeType> {
}
