package o

/** Plain stand-in for the protector's mutable index its decode loops walk (home of `IndexHolder` in app, codec, o). */
class IndexHolder {
    @JvmField var index: Int = 0
}
