package o

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

public object UnmuteOverlayContent :
    Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the masked flags equal 16 and the composer is skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.ComposableSingletons\$PlayerKt.lambda-1.<anonymous> (Player.kt:102)",
                    ""
                )
            }
            // The icon is fixed at 8 dp.
            val iconModifier = Modifier.size(8.0f.dp)
            // The content description is empty; the translated text drawn next provides the label.
            // (compiled call: changed flags 440, defaults 8)
            composer.call { Icon(painterResource(com.acura.travelhq.R.drawable.ic_live_unmute), "", iconModifier) }
            // The Localizer is read from the composition each time this runs, so the label follows
            // the current translations.
            // (compiled call: changed flags 0, defaults 65534)
            composer.call { Text(LocalTranslator.current.translate("player.controls.tap_to_unmute")) }
        }
    }
}
