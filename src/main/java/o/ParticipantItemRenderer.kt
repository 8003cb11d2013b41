package o

import androidx.preference.PreferenceGroup
import com.prirero.android.ui.livestream.model.Participant
import kotlin.jvm.internal.Intrinsics

class ParticipantItemRenderer(
    private val participants: List<Participant>,
    private val selected: Boolean,
    private val onClick: Function1<String, Unit>,
    private val changed: Int,
    private val colors: ThemeColors
) : Function4<PreferenceGroup.IconCompatParcelizer, Int, `IntrinsicMeasureBlocks$VerticalMaxHeight$1`, Int, Unit> {

    override fun invoke(
        p1: PreferenceGroup.IconCompatParcelizer,
        p2: Int,
        p3: `IntrinsicMeasureBlocks$VerticalMaxHeight$1`,
        p4: Int
    ) {
        var dirty = if ((p4 and 0xe) == 0) {
            (if (p3.RemoteActionCompatParcelizer(p1)) 4 else 2) or p4
        } else {
            p4
        }
        if ((p4 and 0x70) == 0) {
            dirty = dirty or (if (p3.read(p2)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && p3.`MediaSessionCompat$Token`()) {
            p3.PlaybackStateCompat()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
            if (tracer != null && tracer.IconCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            val participant = participants[p2]
            var itemFlags = dirty and 0xe
            if ((itemFlags and 0x70) == 0) {
                itemFlags = itemFlags or (if (!p3.RemoteActionCompatParcelizer(participant)) 16 else 32)
            }
            if ((itemFlags and 0x2d1) == 144 && p3.`MediaSessionCompat$Token`()) {
                p3.PlaybackStateCompat()
            } else {
                LayeredMemoryCache.ViewerRow(
                    null, participant, selected, onClick, p3,
                    (changed and 0x1c00) or ((itemFlags and 0x70) or (changed and 0x380)), 1
                )
                `DraggableKt$draggable$9`.write(
                    null, colors.dividerColors[1].IconCompatParcelizer, 0.0f, 0.0f, p3, 0, 13
                )
            }
        }
    }
}
