package o

/** The running index that RefreshRateSync's string reader counts with (a mutable Int holder). */
class Counter {
    @JvmField
    var value: Int = 0
}
