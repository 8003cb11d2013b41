/*
 * Forwards a view click to ClickHost.onValueClick with its host and fixed value.
 */
package o

import android.view.View

internal class ValueClickListener(private var host: ClickHost, private val value:String) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickHost.onValueClick(host, value)
    }
}
