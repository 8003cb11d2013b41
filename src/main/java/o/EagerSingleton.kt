package o

/** Loaded by o.ViewPool's static initialiser before its own instance (protector glue that holds no state). */
object EagerSingleton
