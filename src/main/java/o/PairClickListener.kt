/*
 * Forwards a view click to ClickHost.onPairClick with its host and two fixed strings.
 */
package o

import android.view.View

internal class PairClickListener(
    private val host: ClickHost,
    private val first: String,
    private val second: String,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickHost.onPairClick(host, first, second)
    }

}
