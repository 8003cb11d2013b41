package o

/** The navigation tracker NavStarter holds (NavStarter calls none of its members). */
interface NavTracker
