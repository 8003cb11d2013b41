package o

/** An entry of o.ActivationContract (entryAt); nothing in the app reads a member of it. */
interface ActivationEntry
