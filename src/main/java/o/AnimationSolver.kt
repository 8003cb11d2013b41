package o

/** The base type EventListContract extends (written from its one caller, which uses no member of it). */
interface AnimationSolver
