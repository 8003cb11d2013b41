package o

/** A screen that takes clicks carrying one or two values (written from o.ValueClickListener / o.PairClickListener). */
interface ClickHost {
    fun onValueClick(value: String)

    fun onPairClick(first: String, second: String)

    companion object {
        @JvmStatic
        fun onValueClick(host: ClickHost, value: String) = host.onValueClick(value)

        @JvmStatic
        fun onPairClick(host: ClickHost, first: String, second: String) = host.onPairClick(first, second)
    }
}
