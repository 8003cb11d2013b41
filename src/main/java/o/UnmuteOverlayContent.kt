package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

public object UnmuteOverlayContent :
    Lambda<Unit>(3), Function3<FragmentStrictMode.IconCompatParcelizer, BrandingOptions, Int, Unit> {
    override fun invoke(
        scope: FragmentStrictMode.IconCompatParcelizer,
        composer: BrandingOptions,
        changed: Int,
    ) {
        // Skips only when the masked flags equal 16 and the composer is skipping.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceHolder.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.ComposableSingletons\$PlayerKt.lambda-1.<anonymous> (Player.kt:102)",
                    ""
                )
            }
            // The icon is fixed at 8 dp.
            val iconModifier = SizeModifiers.size(UiModifier.empty, DpConverter.fromFloat(8.0f))
            // The content description is empty; the translated text drawn next provides the label.
            IconRenderer.render(
                ComposeHelpers.painter(com.acura.travelhq.R.drawable.ic_live_unmute, composer),
                "",
                iconModifier,
                0L,
                composer,
                440,
                8,
            )
            // The Localizer is read from the composition each time this runs, so the label follows
            // the current translations.
            ComposeMeasurer.renderText(
                (composer.consume(TranslationsLocal.get()) as Localizer)
                    .translate("player.controls.tap_to_unmute"),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                0,
                0,
                65534,
            )
        }
    }
}
