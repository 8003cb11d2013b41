package o

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.EventRepository
import kotlinx.coroutines.CoroutineScope

/**
 * What o.PaxAdapter's rows act on (the participants sheet): the event (for the photo URL and the user's own pid),
 * the scope the user's own row runs in, and the menus a row opens. o.ParticipantsViewModel is the one target.
 */
interface PaxTarget {
    val state: EventRepository
    val scope: CoroutineScope

    suspend fun onShowLocalParticipantMenu(peerId: String)

    fun showParticipantMenu(peerId: String, firstName: String, anchor: View)
}

/** The scope of a target that is a view model (its viewModelScope), else the target's own scope. */
fun lifecycleScopeOf(target: PaxTarget): CoroutineScope = (target as? ViewModel)?.viewModelScope ?: target.scope
