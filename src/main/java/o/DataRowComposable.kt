/*
 * Lays out one diagnostics row as two texts on the composer. The row label comes first, aligned to
 * the start with no modifier. The row value follows, aligned to the end, with a modifier built
 * from the layout scope.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode

/**
 * Row content showing a diagnostics label followed by its value.
 */
class DataRowComposable(
    private val row: DiagnosticsItem.DataRow
) : (FragmentStrictMode.IconCompatParcelizer, Composer, Int) -> Unit {

    override fun invoke(
        layoutScope: FragmentStrictMode.IconCompatParcelizer,
        composer: Composer,
        changed: Int
    ) {
        var localChanged = changed
        // When the caller left the scope bits (mask 0xE) unset, they are filled in from
        // composer.changed: 4 if the scope changed, 2 if not.
        if ((changed and 0xE) == 0) {
            localChanged = changed or if (composer.changed(layoutScope)) 4 else 2
        }

        // Skips only when the masked flags equal 18 and the composer is skipping. For example,
        // changed 0 with an unchanged scope gives 2, and 2 and 0x5B is 2, so both texts are drawn.
        if ((localChanged and 0x5B) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        ComposeMeasurer.text(
            row.label,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            TextAlignment.start(),
            0L,
            0,
            false,
            0,
            null,
            null,
            composer,
            0,
            0,
            65022
        )
        val valueModifier = layoutScope.write(TextFieldStyle, 1f, true)
        ComposeMeasurer.text(
            row.value,
            valueModifier,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            TextAlignment.end(),
            0L,
            0,
            false,
            0,
            null,
            null,
            composer,
            0,
            0,
            65020
        )
    }
}
