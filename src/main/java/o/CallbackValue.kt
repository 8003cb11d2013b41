package o

/** The value o.NoOpCallback takes and ignores (no caller reads a member of it). */
interface CallbackValue
