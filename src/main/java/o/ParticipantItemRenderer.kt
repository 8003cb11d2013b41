package o

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import app.LiveStreamColors
import com.prirero.android.ui.livestream.model.Participant
import kotlin.jvm.internal.Intrinsics

/** A row of the viewers list (o.Viewers.ViewersList, its LazyColumn's item content): the viewer and a divider. */
class ParticipantItemRenderer(
    private val participants: List<Participant>,
    private val selected: Boolean,
    private val onClick: Function1<String, Unit>,
    private val changed: Int,
    private val colors: LiveStreamColors
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        var dirty = if ((p4 and 0xe) == 0) {
            (if (p3.changed(p1)) 4 else 2) or p4
        } else {
            p4
        }
        if ((p4 and 0x70) == 0) {
            dirty = dirty or (if (p3.changed(p2)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            val participant = participants[p2]
            var itemFlags = dirty and 0xe
            if ((itemFlags and 0x70) == 0) {
                itemFlags = itemFlags or (if (!p3.changed(participant)) 16 else 32)
            }
            if ((itemFlags and 0x2d1) == 144 && p3.skipping) {
                p3.skipToGroupEnd()
            } else {
                // (compiled call: changed flags (changed and 0x1c00) or ((itemFlags and 0x70) or (changed and 0x380)), defaults 1: modifier)
                p3.call { Viewers.ViewerRow(participant = participant, selected = selected, onClick = onClick) }
                // (compiled call: defaults 13: modifier, thickness, start indent)
                p3.call { HorizontalDivider(color = colors.content[1].color) }
            }
        }
    }
}
