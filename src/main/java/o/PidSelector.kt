/*
 * Maps a participant to its pid string as a selector.
 */
package o

import com.prirero.android.ui.livestream.model.Participant

internal object PidSelector : Function1<Participant, String> {
    override fun invoke(p1: Participant): String = p1.pid
}
