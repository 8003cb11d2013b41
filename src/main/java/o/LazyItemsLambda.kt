package o

import com.prirero.android.helpers.ContrastModeColor
import kotlin.jvm.internal.Intrinsics

/**
 * Item content for a lazy list. It draws list[index] as a RowItem card whose width comes from the
 * given fraction.
 */
class LazyItemsLambda(
    private val list: List<*>,
    private val itemAction: Function2<*, *, *>,
    private val float: Float,
    private val changed: Int
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?) {
        val scope = scopeArg as androidx.preference.PreferenceGroup.IconCompatParcelizer
        val index = (indexArg as Number).toInt()
        val composer = composerArg as UiComposer
        val flags = (changedArg as Number).toInt()
        // If bits 1 to 3 of the caller's flags are clear, the scope is compared here. The result
        // is 4 when it changed and 2 when it did not.
        var dirty = if ((flags and 0xe) == 0) (if (composer.changedInstance(scope)) 4 else 2) or flags else flags
        if ((flags and 0x70) == 0) {
            // The index is handled the same way in bits 4 to 6: 32 when it changed, 16 when it did
            // not.
            dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TracerHolder.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
                    ""
                )
            }
            // Throws ClassCastException if the list holds anything other than a RowItem.
            val item = list[index] as RowItem
            val action = itemAction
            // The card has an 8dp shadow on an 8dp rounded shape at 15% alpha, 8dp of padding, a
            // 116dp size limit, and then the width fraction.
            val cardModifier = SizeModifiers.applyFraction(
                SizeModifiers.limitSizeWithDefaults(
                    PaddingModifiers.paddingWithDefaults(
                        ShadowModifiers.shadow(
                            UiModifier.Empty as UiModifier,
                            DpUnits.dp(8.0f),
                            CornerShapes.rounded(DpUnits.dp(8.0f)) as UiShape,
                            false,
                            UiColor.withAlpha(ColorPalette.shadowColor(), 0.15f),
                            UiColor.withAlpha(ColorPalette.shadowColor(), 0.15f)
                        ), 0.0f, 0.0f, DpUnits.dp(8.0f), 0.0f, 11
                    ), 0.0f, DpUnits.dp(116.0f), 1
                ), float
            )
            val palette = composer.consume(ThemeLocals.localColors() as LocalKey) as ThemeColorResolver
            ItemListContent.itemRow(
                item,
                action,
                PaddingModifiers.paddingSymmetric(
                    BackgroundModifiers.background(
                        cardModifier,
                        palette.colorFor(UiColor.defaultColor(), ContrastModeColor.Background1, true),
                        CornerShapes.rounded(DpUnits.dp(8.0f)) as UiShape
                    ),
                    DpUnits.dp(8.0f),
                    DpUnits.dp(0.0f)
                ),
                composer,
                changed shr 3 and 0x70 or 8,
                0
            )
        }
    }
}
