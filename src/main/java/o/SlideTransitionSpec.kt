package o

/** The direction a lock screen slides in o.Time.slide (no caller reads a member of it). */
interface SlideTransitionSpec
