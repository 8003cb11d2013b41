package app;

/**
 * TypedArray indices follow the order of each array. Reordering entries shifts the index every
 * reader uses.
 */
final class TransitionAttrs {

  /**
   * Attributes of a transition.
   */
  static final int[] TRANSITION = new int[]{android.R.attr.interpolator,
          android.R.attr.duration,
          android.R.attr.startDelay,
          android.R.attr.matchOrder};

  /**
   * Attributes of a bounds change.
   */
  static final int[] CHANGE_BOUNDS = new int[]{android.R.attr.resizeClip};

  /**
   * Attributes of a visibility transition.
   */
  static final int[] VISIBILITY_TRANSITION = new int[]{android.R.attr.transitionVisibilityMode};

  /**
   * Attributes of a fade.
   */
  static final int[] FADE = new int[]{android.R.attr.fadingMode};

  /**
   * Attributes of a slide.
   */
  static final int[] SLIDE = new int[]{android.R.attr.slideEdge};

  /**
   * Attributes of a transition set.
   */
  static final int[] TRANSITION_SET = new int[]{android.R.attr.transitionOrdering};
}
