package o

/** The slide step o.Time.slide takes; its callers use no member of it. */
interface SlideTransitionSpec
