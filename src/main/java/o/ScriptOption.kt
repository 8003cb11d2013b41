package o

/** An option of o.NamedAppScript's constructor (no caller reads a member of it). */
class ScriptOption

/** The options o.NamedAppScript defaults to. */
object ScriptOptions {
    @JvmField
    val defaultOption: Any = ScriptOption()
}
