/*
 * Emits one diagnostics section as a column node padded by 16 dp, holding a bold heading in the
 * theme heading colour, then a divider and a rendered item for each row. The composer's groups and
 * node are opened in nested order and closed in reverse at the end of invoke, so an exit between
 * those points would leave the composer unbalanced. Each row is drawn by
 * DiagnosticsScreen.renderItem with the shared trace and scope.
 */
package o

import com.prirero.android.helpers.Themer

import java.util.ArrayList

/**
 * Section content: a padded column with the section title, then each item preceded by a divider.
 */
class DiagnosticsSectionComposable(
    private val section: DiagnosticsSection,
    private val trace: DiagnosticsScreen,
    private val scope: ItemScope,
    private val flags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole section only when changed and 0xB equals 2 and the composer is skipping.
        // Changed 2 can skip, while changed 3 gives 3 and renders.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val columnModifier = SectionModifiers.decorate(
            PaddingModifiers.padding(TextFieldStyle, DpConverter.dp(16f))
        )
        val title = section.header
        composer.startReplaceableGroup(-483455358)

        val measurePolicy = ColumnLayout.measurePolicy(Arrangements.top(), Alignments.start(), composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(UiCompositionLocals.localDensity())
        val layoutDirection = composer.consume(UiCompositionLocals.localLayoutDirection())
        val viewConfiguration = composer.consume(UiCompositionLocals.localViewConfiguration())
        val factory = UiNode.factory()
        val content = ModifierMaterializer.materializerOf(columnModifier)
        // Node creation requires a NodeApplier; any other applier fails with IllegalStateException
        // before the node is started.
        if (composer.applier !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // On first insertion a new node comes from the factory; on recomposition the existing node
        // is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()

        // These setters run while reusing is disabled. They push the measure policy, plus the
        // density, layout direction and view configuration read from composition locals, onto the
        // node.
        Updaters.update(composer, measurePolicy, UiNode.setMeasurePolicy())
        Updaters.update(composer, density, UiNode.setDensity())
        Updaters.update(composer, layoutDirection, UiNode.setLayoutDirection())
        Updaters.update(composer, viewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()

        content.invoke(NodeUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)

        composer.startReplaceableGroup(-1163856341)
        // The theme colour is an ARGB int; it is placed in the upper 32 bits of the packed colour value.
        val titleColor = ColorFactory.create(Themer.getHeadingColor().toULong() shl 32)
        // The heading gets 16 dp of padding through the defaults variant, with the other three
        // values left at zero.
        val headingModifier = PaddingModifiers.paddingWithDefaults(TextFieldStyle, 0.0f, 0.0f, 0.0f, DpConverter.dp(16f), 7)
        ComposeMeasurer.text(
            title,
            headingModifier,
            titleColor,
            0L,
            null,
            FontWeights.bold(),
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
            48 or 196608,
            0,
            65496
        )

        val rows = section.rows
        // Capacity is the row count when rows is a Collection, else 10. One Unit is added per row,
        // so the list only counts the iteration.
        val destination = ArrayList<Unit>((rows as? Collection<*>)?.size ?: 10)
        for (item in rows) {
            Dividers.divider(null, 0L, 0.0f, 0.0f, composer, 0, 15)
            // Only the bits of flags inside 896 are forwarded, combined with 64. For example,
            // flags 1000 gives 896, so 960 is passed.
            DiagnosticsScreen.renderItem(trace, item, scope, composer, 64 or (flags and 896))
            destination.add(Unit)
        }

        // Closes the two inner groups, then the node, then the two outer groups, in reverse of
        // their opening order.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
