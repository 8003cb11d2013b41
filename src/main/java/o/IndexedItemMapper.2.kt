package o

import com.prirero.android.ui.livestream.model.Participant

class IndexedItemMapper(
    private val lookup: Function1<Participant, Any?>,
    private val participants: List<Participant>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return lookup.invoke(participants[(p1 as Number).toInt()])
    }
}
