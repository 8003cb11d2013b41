package o

/** An entry of o.ActivationContract (entryAt, getItem: also named ActivationItem); nothing in the app reads a member of it. */
interface ActivationEntry
