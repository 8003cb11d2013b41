package o

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import coil.size.Scale
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlin.jvm.internal.Intrinsics

/**
 * SQL text with optional positional arguments, bound in array order.
 */
class BoundSqlQuery private constructor(
    override val sql: String,
    private val bindArgs: Array<out Any?>?
) : SqlQuery {

    /**
     * A query built this way has no arguments. argCount is 0 and bindTo binds nothing.
     */
    constructor(sql: String) : this(sql, null)

    override val argCount: Int
        get() = bindArgs?.size ?: 0

    override fun bindTo(statement: SqlProgram) {
        // Bind indexes are 1-based
        this.bindArgs?.forEachIndexed { index, arg ->
            val bindIndex = index + 1
            // Float, Int, Short and Byte are widened before binding. Boolean is stored as 1 or 0.
            // Any other type throws and names the 1-based index, leaving earlier arguments already
            // bound.
            when (arg) {
                null -> statement.bindNull(bindIndex)
                is ByteArray -> statement.bindBlob(bindIndex, arg)
                is Float -> statement.bindDouble(bindIndex, arg.toDouble())
                is Double -> statement.bindDouble(bindIndex, arg)
                is Long -> statement.bindLong(bindIndex, arg)
                is Int -> statement.bindLong(bindIndex, arg.toLong())
                is Short -> statement.bindLong(bindIndex, arg.toLong())
                is Byte -> statement.bindLong(bindIndex, arg.toLong())
                is String -> statement.bindString(bindIndex, arg)
                is Boolean -> statement.bindLong(bindIndex, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $bindIndex " +
                        "Supported types: null, byte[], float, double, long, int, short, byte, string"
                )
            }
        }
    }

    companion object {

        /**
         * Sync row: a 16dp full-width strip, then the shared item row, then a centred "last
         * update" line. The strip and the text box use the same appearance-dependent background.
         */
        @JvmStatic
        fun RemoteActionRow(
            row: SyncRow,
            hideDivider: Boolean,
            onClick: () -> Unit,
            parentComposer: UiComposer,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(-1864837914)
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.spotmanmenu.SyncRow (SpotManMenuComposeFragment.kt:279)",
                    ""
                )
            }
            val contrastHelper = composer.consume(SpotManLocals.contrastModeHelper()) as ContrastModeHelper
            // Colours are passed as the Int colour moved into the upper 32 bits of a Long.
            // toLong() sign-extends, but shl 32 discards those extension bits. So 0x12345678
            // becomes 0x1234567800000000, and a negative Int keeps exactly its 32 bits. The fixed
            // colour is masked to 32 bits before the same shift.
            val outerModifier = BackgroundModifiers.background(
                SizeModifiers.height(SizeModifiers.fillMaxWidth(UiModifier.Companion), DpValue.of(16.0f)),
                if (contrastHelper.appearance == ContrastModeHelper.Appearance.Dark)
                    ColorValue.of(contrastHelper.getColor(ContrastModeColor.Background2).toLong() shl 32)
                else
                    ColorValue.of((3656906743L and 0xffffffffL) shl 32),
                RectShapes.rectangle()
            )
            composer.startReplaceableGroup(733328855)
            val outerPolicy = BoxLayouts.measurePolicy(UiAlignment.topStart(), false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val outerDensity = composer.consume(UiLocals.density()) as UiDensity
            val outerLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val outerViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val outerFactory = UiNode.factory()
            val outerMaterializer = LayoutMaterializer.materializerOf(outerModifier)
            // Layout nodes may only be emitted into a UiApplier tree. Any other applier fails here
            // before a node is created.
            if (composer.applier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // The first composition creates the node. Later passes reuse the existing one and only
            // update its properties.
            if (composer.isInserting()) {
                composer.createNode(outerFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdates.set(composer, outerPolicy, UiNode.setMeasurePolicy())
            NodeUpdates.set(composer, outerDensity, UiNode.setDensity())
            NodeUpdates.set(composer, outerLayoutDirection, UiNode.setLayoutDirection())
            NodeUpdates.set(composer, outerViewConfiguration, UiNode.setViewConfiguration())
            composer.enableReusing()
            outerMaterializer.invoke(NodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Flags for the shared row. (changed shl 9) and 0xe000 moves bits 4–6 (hideDivider) to
            // 13–15. (changed shl 12) and 0x380000 moves bits 7–9 (onClick) to 19–21. 0x31030 sets
            // fixed bits for the constant arguments. This row is never disabled and never shows a
            // badge, because badge is null and disabled is false.
            SpotManItemRow(
                row.title,
                null,
                row.imgUrl,
                row.rowThemeOverride,
                hideDivider,
                false,
                onClick,
                composer,
                ((changed shl 9) and 0xe000) or 0x31030 or ((changed shl 12) and 0x380000),
                0
            )
            val innerAlignment = UiAlignment.center()
            val innerModifier = PaddingModifiers.paddingAll(
                SizeModifiers.fillMaxWidth(
                    BackgroundModifiers.background(
                        UiModifier.Companion,
                        if (contrastHelper.appearance == ContrastModeHelper.Appearance.Dark)
                            ColorValue.of(contrastHelper.getColor(ContrastModeColor.Background2).toLong() shl 32)
                        else
                            ColorValue.of((3656906743L and 0xffffffffL) shl 32),
                        RectShapes.rectangle()
                    )
                ),
                DpValue.of(16.0f)
            )
            composer.startReplaceableGroup(733328855)
            val innerPolicy = BoxLayouts.measurePolicy(innerAlignment, false, composer, 6)
            composer.startReplaceableGroup(-1323940314)
            val innerDensity = composer.consume(UiLocals.density()) as UiDensity
            val innerLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val innerViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val innerFactory = UiNode.factory()
            val innerMaterializer = LayoutMaterializer.materializerOf(innerModifier)
            if (composer.applier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(innerFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdates.set(composer, innerPolicy, UiNode.setMeasurePolicy())
            NodeUpdates.set(composer, innerDensity, UiNode.setDensity())
            NodeUpdates.set(composer, innerLayoutDirection, UiNode.setLayoutDirection())
            NodeUpdates.set(composer, innerViewConfiguration, UiNode.setViewConfiguration())
            composer.enableReusing()
            innerMaterializer.invoke(NodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            val translator = composer.consume(SpotManLocals.translator()) as Translator
            // Label and date are joined by one space. For example, if the translation is "Last
            // update:" the text reads "Last update: <lastUpdateDate>".
            val lastUpdate = "${translator.translate("sync.last_update")} ${row.lastUpdateDate}"
            // Packed text size of 12sp
            val fontSize = TextUnits.of(0x100000000L or (12.0f.toBits().toLong() and 0xffffffffL))
            TextViews.text(
                lastUpdate,
                null,
                if (contrastHelper.appearance == ContrastModeHelper.Appearance.Dark)
                    ColorValue.of(contrastHelper.getColor(ContrastModeColor.Foreground2).toLong() shl 32)
                else
                    ColorValue.of((4285822326L and 0xffffffffL) shl 32),
                fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0, 65522
            )
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // On restart the same function is re-entered with the original arguments. Bit 0 of
                // changed is set on those calls.
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    RemoteActionRow(row, hideDivider, onClick, nextComposer, changed or 1)
                }
            }
        }

        /**
         * Shared row body: a 72dp-high clickable row with a title that takes the remaining width,
         * up to 3 lines with an ellipsis. It is followed by an optional 32dp image and a badge
         * aligned centre-end, then an optional divider.
         */
        @JvmStatic
        fun SpotManItemRow(
            title: String,
            badge: String?,
            imgUrl: String?,
            rowThemeOverride: JsonNode,
            hideDivider: Boolean,
            disabled: Boolean,
            onClick: (() -> Unit)?,
            parentComposer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.startRestartGroup(1633803896)
            // When bit 0x40 of defaults is set, the onClick argument is ignored and clicks do
            // nothing.
            val clickHandler: (() -> Unit)? = if ((defaults and 0x40) != 0) { {} } else onClick
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.spotmanmenu.SpotManItemRow (SpotManMenuComposeFragment.kt:335)",
                    ""
                )
            }
            val styles = composer.consume(SpotManLocals.themeStyles()) as ThemeStyles
            val menuTheme = composer.consume(SpotManLocals.menuTheme()) as JsonNode
            val themeHelper = composer.consume(SpotManLocals.themeHelper()) as ThemeHelper
            // These remember blocks have no key. The row theme and title style are computed once,
            // on the first composition of this slot. Later values of menuTheme or rowThemeOverride
            // are not re-read here until the slot is recreated.
            composer.startReplaceableGroup(-492369756)
            var rememberedTheme = composer.rememberedValue()
            if (rememberedTheme === UiComposer.empty()) {
                rememberedTheme = themeHelper.navTheme().getRow(RowRenderType.SpotManItemRow, menuTheme, rowThemeOverride)
                composer.updateRememberedValue(rememberedTheme)
            }
            composer.endReplaceableGroup()
            val rowTheme = rememberedTheme as JsonNode
            composer.startReplaceableGroup(-492369756)
            var rememberedStyle = composer.rememberedValue()
            if (rememberedStyle === UiComposer.empty()) {
                rememberedStyle = styles.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
                composer.updateRememberedValue(rememberedStyle)
            }
            composer.endReplaceableGroup()
            val titleStyle = rememberedStyle as UiTextStyle
            val columnBackground: Int = Themer.getColor("", rowTheme, ContrastModeColor.Background4)
            // A disabled row keeps its layout but the whole column is drawn at 10% opacity.
            val columnModifier = ComposeUtils.alpha(
                BackgroundModifiers.background(
                    UiModifier.Companion,
                    ColorValue.of(columnBackground.toLong() shl 32),
                    RectShapes.rectangle()
                ),
                if (disabled) 0.1f else 1.0f
            )
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.top(), UiAlignment.start(), composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val columnDensity = composer.consume(UiLocals.density()) as UiDensity
            val columnLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val columnViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val columnFactory = UiNode.factory()
            val columnMaterializer = LayoutMaterializer.materializerOf(columnModifier)
            if (composer.applier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdates.set(composer, columnPolicy, UiNode.setMeasurePolicy())
            NodeUpdates.set(composer, columnDensity, UiNode.setDensity())
            NodeUpdates.set(composer, columnLayoutDirection, UiNode.setLayoutDirection())
            NodeUpdates.set(composer, columnViewConfiguration, UiNode.setViewConfiguration())
            composer.enableReusing()
            columnMaterializer.invoke(NodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            val rowAlignment = UiAlignment.centerVertically()
            val rowBackground: Int = Themer.getColor("", rowTheme, ContrastModeColor.Background4)
            val rowBackgroundModifier = BackgroundModifiers.background(
                UiModifier.Companion,
                ColorValue.of(rowBackground.toLong() shl 32),
                RectShapes.rectangle()
            )
            composer.startReplaceableGroup(511388516)
            val disabledChanged = composer.changed(disabled)
            val clickChanged = composer.changed(clickHandler)
            var clickAction = composer.rememberedValue()
            // The click lambda is rebuilt only when disabled or the handler changes, so the
            // remembered lambda never captures a stale disabled flag. A disabled row swallows
            // clicks. If the handler is null and the row is enabled, a click throws
            // NullPointerException from the !! operator.
            if ((disabledChanged or clickChanged) || clickAction === UiComposer.empty()) {
                clickAction = { if (!disabled) clickHandler!!.invoke() }
                composer.updateRememberedValue(clickAction)
            }
            composer.endReplaceableGroup()
            val rowModifier = SizeModifiers.height(
                PaddingModifiers.padding(
                    Clickables.clickable(rowBackgroundModifier, onClick = clickAction as () -> Unit),
                    start = DpValue.of(16.0f),
                    end = DpValue.of(16.0f)
                ),
                DpValue.of(72.0f)
            )
            composer.startReplaceableGroup(693286680)
            val rowPolicy = RowLayouts.measurePolicy(Arrangements.start(), rowAlignment, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val rowDensity = composer.consume(UiLocals.density()) as UiDensity
            val rowLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val rowViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val rowFactory = UiNode.factory()
            val rowMaterializer = LayoutMaterializer.materializerOf(rowModifier)
            if (composer.applier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdates.set(composer, rowPolicy, UiNode.setMeasurePolicy())
            NodeUpdates.set(composer, rowDensity, UiNode.setDensity())
            NodeUpdates.set(composer, rowLayoutDirection, UiNode.setLayoutDirection())
            NodeUpdates.set(composer, rowViewConfiguration, UiNode.setViewConfiguration())
            composer.enableReusing()
            rowMaterializer.invoke(NodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            val rowScope: FragmentStrictMode.IconCompatParcelizer = RowContentScope.INSTANCE
            val ellipsis = TextOverflows.ellipsis()
            TextViews.text(
                title,
                rowScope.write(UiModifier.Companion, 1.0f, true),
                0L, 0L, null, null, null, 0L, null, null, 0L, ellipsis, false, 3, null, titleStyle, composer,
                changed and 0xe, 199728, 22524
            )
            composer.startReplaceableGroup(733328855)
            val boxModifier = UiModifier.Companion
            val boxPolicy = BoxLayouts.measurePolicy(UiAlignment.topStart(), false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val boxDensity = composer.consume(UiLocals.density()) as UiDensity
            val boxLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val boxViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val boxFactory = UiNode.factory()
            val boxMaterializer = LayoutMaterializer.materializerOf(boxModifier)
            if (composer.applier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdates.set(composer, boxPolicy, UiNode.setMeasurePolicy())
            NodeUpdates.set(composer, boxDensity, UiNode.setDensity())
            NodeUpdates.set(composer, boxLayoutDirection, UiNode.setLayoutDirection())
            NodeUpdates.set(composer, boxViewConfiguration, UiNode.setViewConfiguration())
            composer.enableReusing()
            boxMaterializer.invoke(NodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            val boxScope: BoxScopeApi = BoxContentScope.INSTANCE
            // An empty imgUrl is treated like null, so no image slot is drawn and no load is
            // started.
            val imageUrl = if (imgUrl != null && imgUrl.length != 0) imgUrl else null
            composer.startReplaceableGroup(-608111875)
            if (imageUrl != null) {
                val tintColor = styles.optionalColor(rowTheme, "image_view")
                val colorFilter = if (tintColor != null) {
                    ComposeUtils.tint(tintColor.value, BlendModes.srcIn())
                } else {
                    null
                }
                val resolvedUrl = ImageUrls.resolve(imageUrl, exact = true)
                composer.startReplaceableGroup(1998134191)
                val painter = ComposeUtils.rememberImagePainter(resolvedUrl, composer)
                composer.endReplaceableGroup()
                val imageModifier = SizeModifiers.squareSize(UiModifier.Companion, DpValue.of(32.0f))
                ImageViews.image(painter, null, imageModifier, null, null, 0.0f, colorFilter, composer, 432, 56)
            }
            composer.endReplaceableGroup()
            // Only a badge that parses to a positive Int is shown. "3" shows 3, "007" shows 7, and
            // "0", "-2", "abc" or null show nothing.
            val badgeCount = if (badge != null) badge.toIntOrNull() ?: 0 else 0
            composer.startReplaceableGroup(-1262032409)
            if (badgeCount > 0) {
                // Packed text size of 10sp
                val badgeFontSize = TextUnits.of(0x100000000L or (10.0f.toBits().toLong() and 0xffffffffL))
                val badgeStyle = styles.textStyle("badge", rowTheme, ContrastModeColor.Primary)
                val badgeModifier = PaddingModifiers.paddingSymmetric(
                    BackgroundModifiers.background(
                        boxScope.align(UiModifier.Companion, UiAlignment.centerEnd()),
                        styles.backgroundColor("badge", rowTheme),
                        RoundShapes.circle()
                    ),
                    DpValue.of(4.0f),
                    DpValue.of(0.0f)
                )
                val badgeAlign = TextAligns.box(TextAligns.center())
                TextViews.text(
                    badgeCount.toString(), badgeModifier, 0L, badgeFontSize, null, null, null, 0L, null, badgeAlign,
                    0L, 0, false, 0, null, badgeStyle, composer, 3072, 0, 32244
                )
            }
            composer.endReplaceableGroup()
            // These closing calls pair, innermost first, with the groups and nodes opened above
            // (box, row, column). Adding or removing a start call anywhere above requires a
            // matching end here, or the composer's group stack goes out of balance.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The divider uses the title's foreground colour at 10% opacity, inset 16dp on both
            // sides.
            if (!hideDivider) {
                val thickness = DpValue.of(1.0f)
                val dividerColor = titleStyle.spanStyle.foreground.color()
                Dividers.divider(
                    ComposeUtils.alpha(
                        PaddingModifiers.padding(
                            UiModifier.Companion,
                            start = DpValue.of(16.0f),
                            end = DpValue.of(16.0f)
                        ),
                        0.1f
                    ),
                    dividerColor, thickness, 0.0f, composer, 390, 8
                )
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    SpotManItemRow(
                        title, badge, imgUrl, rowThemeOverride, hideDivider, disabled, clickHandler,
                        nextComposer, changed or 1, defaults
                    )
                }
            }
        }

        /**
         * Adapts an ItemRow to the shared row body. Title, badge, image and theme override come
         * from the row.
         */
        @JvmStatic
        fun SpotManItemRow(
            row: ItemRow,
            hideDivider: Boolean,
            disabled: Boolean,
            onClick: () -> Unit,
            parentComposer: UiComposer,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(1048221430)
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.spotmanmenu.SpotManItemRow (SpotManMenuComposeFragment.kt:437)",
                    ""
                )
            }
            val title = row.title
            val imgUrl = row.imgUrl
            val badge = row.badge
            val rowThemeOverride = row.rowThemeOverride
            val shifted = changed shl 9
            // The caller's changed flags are remapped onto the longer overload's parameter list, 3
            // bits per parameter. Shifting left by 9 moves bits 4–6 (hideDivider here) to 13–15,
            // bits 7–9 (disabled) to 16–18 and bits 10–12 (onClick) to 19–21. Those are the slots
            // of hideDivider, disabled and onClick in the 10-argument overload. 0x1000 sets one
            // fixed bit. Reordering parameters in either function breaks this mapping.
            SpotManItemRow(
                title,
                badge,
                imgUrl,
                rowThemeOverride,
                hideDivider,
                disabled,
                onClick,
                composer,
                (0xe000 and shifted) or 0x1000 or (0x70000 and shifted) or (shifted and 0x380000),
                0
            )
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    SpotManItemRow(row, hideDivider, disabled, onClick, nextComposer, changed or 1)
                }
            }
        }

        /**
         * Adapts a TabBarItemRow to the shared row body in the same way as the ItemRow overload.
         */
        @JvmStatic
        fun SpotManItemRow(
            row: TabBarItemRow,
            hideDivider: Boolean,
            disabled: Boolean,
            onClick: () -> Unit,
            parentComposer: UiComposer,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(251273748)
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.spotmanmenu.SpotManItemRow (SpotManMenuComposeFragment.kt:455)",
                    ""
                )
            }
            val title = row.title
            val imgUrl = row.imgUrl
            val badge = row.badge
            val rowThemeOverride = row.rowThemeOverride
            val shifted = changed shl 9
            // Same remapping as the ItemRow overload. hideDivider, disabled and onClick move from
            // 3-bit slots 1, 2 and 3 to slots 4, 5 and 6 through the shift by 9.
            SpotManItemRow(
                title,
                badge,
                imgUrl,
                rowThemeOverride,
                hideDivider,
                disabled,
                onClick,
                composer,
                (0xe000 and shifted) or 0x1000 or (0x70000 and shifted) or (shifted and 0x380000),
                0
            )
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    SpotManItemRow(row, hideDivider, disabled, onClick, nextComposer, changed or 1)
                }
            }
        }

        /**
         * Unlike the item and profile rows, the header resolves its row theme on every composition
         * rather than remembering it.
         */
        @JvmStatic
        fun SpotManHeaderRow(row: HeaderRow, parentComposer: UiComposer, changed: Int) {
            val composer = parentComposer.startRestartGroup(-312699922)
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.spotmanmenu.SpotManHeaderRow (SpotManMenuComposeFragment.kt:473)",
                    ""
                )
            }
            val styles = composer.consume(SpotManLocals.themeStyles()) as ThemeStyles
            val menuTheme = composer.consume(SpotManLocals.menuTheme()) as JsonNode
            val rowTheme = ThemeHelper.getInstance().navTheme()
                .getRow(RowRenderType.SpotManSectionHeaderRow, menuTheme, row.rowThemeOverride)
            val verticalAlignment = UiAlignment.centerVertically()
            val sizeModifier = SizeModifiers.fillMaxWidth(
                SizeModifiers.height(UiModifier.Companion, DpValue.of(40.0f))
            )
            val rowModifier = BackgroundModifiers.background(
                sizeModifier,
                styles.color(rowTheme, "", ContrastModeColor.Background4),
                RectShapes.rectangle()
            )
            composer.startReplaceableGroup(693286680)
            val rowPolicy = RowLayouts.measurePolicy(Arrangements.start(), verticalAlignment, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(UiLocals.density()) as UiDensity
            val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val factory = UiNode.factory()
            val materializer = LayoutMaterializer.materializerOf(rowModifier)
            if (composer.applier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdates.set(composer, rowPolicy, UiNode.setMeasurePolicy())
            NodeUpdates.set(composer, density, UiNode.setDensity())
            NodeUpdates.set(composer, layoutDirection, UiNode.setLayoutDirection())
            NodeUpdates.set(composer, viewConfiguration, UiNode.setViewConfiguration())
            composer.enableReusing()
            materializer.invoke(NodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            val title = row.title
            val titleStyle = styles.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
            val fontWeight = FontWeights.headerFontWeight()
            TextViews.text(
                title,
                PaddingModifiers.padding(UiModifier.Companion, start = DpValue.of(16.0f)),
                0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, null, titleStyle, composer,
                196656, 0, 32732
            )
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    SpotManHeaderRow(row, nextComposer, changed or 1)
                }
            }
        }

        /**
         * Profile header laid out with constraints. It contains a cropped background image, a
         * clickable title row with a gear icon, the subtitle, a clickable "other events" row, an
         * optional avatar with initials, and a divider.
         */
        @JvmStatic
        fun SpotManProfileRow(
            row: ProfileRow,
            showInitials: Boolean,
            onClick: () -> Unit,
            onEventsClick: () -> Unit,
            parentComposer: UiComposer,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(-1087994160)
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.spotmanmenu.SpotManNewProfileRow (SpotManMenuComposeFragment.kt:498)",
                    ""
                )
            }
            val styles = composer.consume(SpotManLocals.themeStyles()) as ThemeStyles
            val menuTheme = composer.consume(SpotManLocals.menuTheme()) as JsonNode
            composer.startReplaceableGroup(-492369756)
            var rememberedTheme = composer.rememberedValue()
            if (rememberedTheme === UiComposer.empty()) {
                rememberedTheme = ThemeHelper.getInstance().navTheme()
                    .getRow(RowRenderType.SpotManNewProfileRow, menuTheme, row.rowThemeOverride)
                composer.updateRememberedValue(rememberedTheme)
            }
            composer.endReplaceableGroup()
            val rowTheme = rememberedTheme as JsonNode
            val titleStyle = styles.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
            val subtitleStyle = styles.textStyle("subtitle", rowTheme, ContrastModeColor.Foreground2)
            val widthModifier = SizeModifiers.fillMaxWidth(UiModifier.Companion)
            val themeBackground: Int = Themer.getColor("", rowTheme, ContrastModeColor.Background4)
            val themedModifier = BackgroundModifiers.background(
                widthModifier,
                ColorValue.of(themeBackground.toLong() shl 32),
                RectShapes.rectangle()
            )
            composer.startReplaceableGroup(-1867036142)
            // The contrast helper is consumed twice, once for the check and once for the colour.
            // Both reads happen within the same group.
            val contrastBackground =
                if ((composer.consume(SpotManLocals.contrastModeHelper()) as ContrastModeHelper).appearance
                    == ContrastModeHelper.Appearance.Dark
                )
                    ColorValue.of(
                        (composer.consume(SpotManLocals.contrastModeHelper()) as ContrastModeHelper)
                            .getColor(ContrastModeColor.Background2).toLong() shl 32
                    )
                else
                    ColorValue.of((3656906743L and 0xffffffffL) shl 32)
            composer.endReplaceableGroup()
            // The contrast background is applied after the theme background, so it draws on top of
            // it over the full width.
            val layoutModifier = BackgroundModifiers.background(themedModifier, contrastBackground, RectShapes.rectangle())
            composer.startReplaceableGroup(-270267587)
            composer.startReplaceableGroup(-3687241)
            var rememberedMeasurer = composer.rememberedValue()
            if (rememberedMeasurer === UiComposer.empty()) {
                rememberedMeasurer = LayoutMeasurer()
                composer.updateRememberedValue(rememberedMeasurer)
            }
            composer.endReplaceableGroup()
            val measurer = rememberedMeasurer as LayoutMeasurer
            composer.startReplaceableGroup(-3687241)
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope === UiComposer.empty()) {
                rememberedScope = ConstraintScope()
                composer.updateRememberedValue(rememberedScope)
            }
            composer.endReplaceableGroup()
            val constraintScope = rememberedScope as ConstraintScope
            composer.startReplaceableGroup(-3687241)
            var rememberedState = composer.rememberedValue()
            if (rememberedState === UiComposer.empty()) {
                rememberedState = ComposeUtils.mutableStateOf(false, null)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endReplaceableGroup()
            val (measurePolicy, onHelpersChanged) = ConstraintLayouts.measurePolicy(
                constraintScope,
                rememberedState as MutableValue,
                measurer,
                composer
            )
            val profileContent: (UiComposer, Int) -> Unit = { content, contentChanged ->
                if (((contentChanged and 0xb) xor 2) == 0 && content.isSkipping()) {
                    content.skipToGroupEnd()
                } else {
                    val previousHelpersHashCode = constraintScope.helpersHashCode
                    constraintScope.reset()
                    var references = constraintScope.references
                    if (references == null) {
                        references = constraintScope.References()
                        constraintScope.references = references
                    }
                    // Refs are created in the same order on every pass. Moving a createRef call
                    // shifts which ref each later call returns.
                    val backgroundRef = constraintScope.createRef()
                    val titleRowRef = constraintScope.createRef()
                    val subtitleRef = constraintScope.createRef()
                    val avatarRef = constraintScope.createRef()
                    val eventsRowRef = constraintScope.createRef()
                    val dividerRef = constraintScope.createRef()
                    val initialsRef = constraintScope.createRef()

                    // Bottom barrier below the background image and the avatar
                    val barrierRefs = arrayOf(backgroundRef, avatarRef)
                    val barrierMargin = DpValue.of(0.0f)
                    // Each barrier takes the next helper id, so ids stay distinct within a pass.
                    val barrierId = constraintScope.helperId
                    constraintScope.helperId = barrierId + 1
                    constraintScope.tasks.add(BottomBarrierTask(barrierId, barrierMargin, barrierRefs))
                    constraintScope.helpersHashCode = (constraintScope.helpersHashCode * 1009 + 15) % 1000000007
                    for (ref in barrierRefs) {
                        val hashCode = ref.hashCode()
                        constraintScope.helpersHashCode =
                            (constraintScope.helpersHashCode * 1009 + hashCode) % 1000000007
                    }
                    val marginHash = DpValue.hash(barrierMargin)
                    constraintScope.helpersHashCode =
                        (constraintScope.helpersHashCode * 1009 + marginHash) % 1000000007
                    // Anchor for the barrier below the background image and avatar. The title row
                    // is placed against it.
                    val barrier = ConstraintBaseScope.BarrierAnchor(barrierId, 0)

                    val backgroundUrl = ImageUrls.resolve(row.backgroundUrl)
                    content.startReplaceableGroup(309201794)
                    val context = content.consume(AndroidLocals.context()) as Context
                    val backgroundRequest = ImageLoadRequest.Builder(context)
                    backgroundRequest.data = backgroundUrl
                    backgroundRequest.scale = Scale.FILL
                    val backgroundPainter = ComposeUtils.rememberImagePainter(backgroundRequest.build(), content)
                    content.endReplaceableGroup()
                    val cropScale = ContentScales.crop()
                    // The background fills the available size but is capped at 45dp high and
                    // cropped to fit.
                    val backgroundModifier = SizeModifiers.heightIn(
                        ConstraintScope.constrainAs(
                            SizeModifiers.fillMaxSize(UiModifier.Companion),
                            backgroundRef,
                            BackgroundConstraints.INSTANCE
                        ),
                        max = DpValue.of(45.0f)
                    )
                    ImageViews.image(
                        backgroundPainter, null, backgroundModifier, null, cropScale, 0.0f, null, content,
                        24624, 104
                    )

                    val titleAlignment = UiAlignment.centerVertically()
                    val titleBase = UiModifier.Companion
                    content.startReplaceableGroup(1157296644)
                    val onClickChanged = content.changed(onClick)
                    var titleClick = content.rememberedValue()
                    if (onClickChanged || titleClick === UiComposer.empty()) {
                        titleClick = { onClick() }
                        content.updateRememberedValue(titleClick)
                    }
                    content.endReplaceableGroup()
                    val titleSized = SizeModifiers.size(
                        Clickables.clickable(titleBase, onClick = titleClick as () -> Unit),
                        DpValue.of(48.0f),
                        DpValue.of(48.0f)
                    )
                    val titleStart = DpValue.of(16.0f)
                    val titleEnd = DpValue.of(16.0f)
                    val titleBottom = DpValue.of(4.0f)
                    val titlePadded = PaddingModifiers.padding(
                        titleSized,
                        titleStart,
                        DpValue.of(4.0f),
                        titleEnd,
                        titleBottom
                    )
                    content.startReplaceableGroup(1157296644)
                    val barrierChanged = content.changed(barrier)
                    var titleConstraints = content.rememberedValue()
                    // Constraint objects are rebuilt only when the ref or anchor they depend on
                    // changes. Otherwise the remembered instance is reused.
                    if (barrierChanged || titleConstraints === UiComposer.empty()) {
                        titleConstraints = TitleRowConstraints(barrier)
                        content.updateRememberedValue(titleConstraints)
                    }
                    content.endReplaceableGroup()
                    val titleRowModifier = ConstraintScope.constrainAs(
                        titlePadded,
                        titleRowRef,
                        titleConstraints as TitleRowConstraints
                    )
                    content.startReplaceableGroup(693286680)
                    val titleRowPolicy = RowLayouts.measurePolicy(Arrangements.start(), titleAlignment, content, 48)
                    content.startReplaceableGroup(-1323940314)
                    val titleRowDensity = content.consume(UiLocals.density()) as UiDensity
                    val titleRowLayoutDirection = content.consume(UiLocals.layoutDirection()) as LayoutDirection
                    val titleRowViewConfiguration =
                        content.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
                    val titleRowFactory = UiNode.factory()
                    val titleRowMaterializer = LayoutMaterializer.materializerOf(titleRowModifier)
                    if (content.applier() !is UiApplier) {
                        throw IllegalStateException("Invalid applier")
                    }
                    content.startReusableNode()
                    if (content.isInserting()) {
                        content.createNode(titleRowFactory)
                    } else {
                        content.useNode()
                    }
                    content.disableReusing()
                    NodeUpdates.set(content, titleRowPolicy, UiNode.setMeasurePolicy())
                    NodeUpdates.set(content, titleRowDensity, UiNode.setDensity())
                    NodeUpdates.set(content, titleRowLayoutDirection, UiNode.setLayoutDirection())
                    NodeUpdates.set(content, titleRowViewConfiguration, UiNode.setViewConfiguration())
                    content.enableReusing()
                    titleRowMaterializer.invoke(NodeUpdater(content), content, 0)
                    content.startReplaceableGroup(2058660585)
                    content.startReplaceableGroup(-678309503)
                    val titleWeight = FontWeights.profileTitleFontWeight()
                    TextViews.text(
                        row.title,
                        PaddingModifiers.padding(UiModifier.Companion, end = DpValue.of(8.0f)),
                        0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, null,
                        titleStyle, content, 196656, 0, 32732
                    )
                    IconViews.icon(
                        ComposeUtils.painterResource(R.drawable.ic_gear, content),
                        null,
                        null,
                        titleStyle.spanStyle.foreground.color(),
                        content, 56, 4
                    )
                    content.endReplaceableGroup()
                    content.endReplaceableGroup()
                    content.endNode()
                    content.endReplaceableGroup()
                    content.endReplaceableGroup()

                    val subtitle = row.subtitle
                    val subtitlePadding = PaddingModifiers.padding(UiModifier.Companion, start = DpValue.of(16.0f))
                    content.startReplaceableGroup(1157296644)
                    val titleRowChanged = content.changed(titleRowRef)
                    var subtitleConstraints = content.rememberedValue()
                    if (titleRowChanged || subtitleConstraints === UiComposer.empty()) {
                        subtitleConstraints = SubtitleConstraints(titleRowRef)
                        content.updateRememberedValue(subtitleConstraints)
                    }
                    content.endReplaceableGroup()
                    val subtitleModifier = ConstraintScope.constrainAs(
                        subtitlePadding,
                        subtitleRef,
                        subtitleConstraints as SubtitleConstraints
                    )
                    TextViews.text(
                        subtitle, subtitleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        null, subtitleStyle, content, 0, 0, 32764
                    )

                    val eventsAlignment = UiAlignment.centerVertically()
                    val eventsBase = UiModifier.Companion
                    content.startReplaceableGroup(1157296644)
                    val eventsClickChanged = content.changed(onEventsClick)
                    var eventsClick = content.rememberedValue()
                    if (eventsClickChanged || eventsClick === UiComposer.empty()) {
                        eventsClick = { onEventsClick() }
                        content.updateRememberedValue(eventsClick)
                    }
                    content.endReplaceableGroup()
                    val eventsSized = SizeModifiers.size(
                        Clickables.clickable(eventsBase, onClick = eventsClick as () -> Unit),
                        DpValue.of(48.0f),
                        DpValue.of(48.0f)
                    )
                    val eventsStart = DpValue.of(16.0f)
                    val eventsEnd = DpValue.of(16.0f)
                    val eventsBottom = DpValue.of(4.0f)
                    val eventsPadded = PaddingModifiers.padding(
                        eventsSized,
                        eventsStart,
                        DpValue.of(4.0f),
                        eventsEnd,
                        eventsBottom
                    )
                    content.startReplaceableGroup(1157296644)
                    val subtitleChanged = content.changed(subtitleRef)
                    var eventsConstraints = content.rememberedValue()
                    if (subtitleChanged || eventsConstraints === UiComposer.empty()) {
                        eventsConstraints = EventsRowConstraints(subtitleRef)
                        content.updateRememberedValue(eventsConstraints)
                    }
                    content.endReplaceableGroup()
                    val eventsRowModifier = ConstraintScope.constrainAs(
                        eventsPadded,
                        eventsRowRef,
                        eventsConstraints as EventsRowConstraints
                    )
                    content.startReplaceableGroup(693286680)
                    val eventsRowPolicy = RowLayouts.measurePolicy(Arrangements.start(), eventsAlignment, content, 48)
                    content.startReplaceableGroup(-1323940314)
                    val eventsRowDensity = content.consume(UiLocals.density()) as UiDensity
                    val eventsRowLayoutDirection = content.consume(UiLocals.layoutDirection()) as LayoutDirection
                    val eventsRowViewConfiguration =
                        content.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
                    val eventsRowFactory = UiNode.factory()
                    val eventsRowMaterializer = LayoutMaterializer.materializerOf(eventsRowModifier)
                    if (content.applier() !is UiApplier) {
                        throw IllegalStateException("Invalid applier")
                    }
                    content.startReusableNode()
                    if (content.isInserting()) {
                        content.createNode(eventsRowFactory)
                    } else {
                        content.useNode()
                    }
                    content.disableReusing()
                    NodeUpdates.set(content, eventsRowPolicy, UiNode.setMeasurePolicy())
                    NodeUpdates.set(content, eventsRowDensity, UiNode.setDensity())
                    NodeUpdates.set(content, eventsRowLayoutDirection, UiNode.setLayoutDirection())
                    NodeUpdates.set(content, eventsRowViewConfiguration, UiNode.setViewConfiguration())
                    content.enableReusing()
                    eventsRowMaterializer.invoke(NodeUpdater(content), content, 0)
                    content.startReplaceableGroup(2058660585)
                    content.startReplaceableGroup(-678309503)
                    val iconTint = titleStyle.spanStyle.foreground.color()
                    IconViews.icon(
                        ComposeUtils.painterResource(R.drawable.ic_my_events, content),
                        null,
                        PaddingModifiers.padding(UiModifier.Companion, end = DpValue.of(8.0f)),
                        iconTint,
                        content, 440, 0
                    )
                    // The events label takes its colour from the title style but its text style
                    // from the subtitle.
                    TextViews.text(
                        (content.consume(SpotManLocals.translator()) as Translator)
                            .translate("section_title.other_events"),
                        null,
                        titleStyle.spanStyle.foreground.color(),
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        subtitleStyle, content, 0, 0, 32762
                    )
                    content.endReplaceableGroup()
                    content.endReplaceableGroup()
                    content.endNode()
                    content.endReplaceableGroup()
                    content.endReplaceableGroup()

                    content.startReplaceableGroup(1573177589)
                    // With the avatar disabled, neither initials nor picture are composed, though
                    // their refs are still created.
                    if (!row.avatarDisabled) {
                        content.startReplaceableGroup(1573177635)
                        // The initials are drawn before the avatar picture, so a loaded avatar
                        // covers them. They show through only when the picture draws nothing.
                        if (showInitials) {
                            val initialsColor = ColorValue.of(
                                (content.consume(SpotManLocals.themeHelper()) as ThemeHelper)
                                    .accentColor().toLong() shl 32
                            )
                            // Packed text size of 24sp
                            val initialsFontSize =
                                TextUnits.of(0x100000000L or (24.0f.toBits().toLong() and 0xffffffffL))
                            val initialsAlign = TextAligns.center()
                            val initials = ComposeUtils.initials(row.title)
                            val initialsBase = UiModifier.Companion
                            content.startReplaceableGroup(1157296644)
                            val backgroundRefChanged = content.changed(backgroundRef)
                            var initialsConstraints = content.rememberedValue()
                            if (backgroundRefChanged || initialsConstraints === UiComposer.empty()) {
                                initialsConstraints = InitialsConstraints(backgroundRef)
                                content.updateRememberedValue(initialsConstraints)
                            }
                            content.endReplaceableGroup()
                            val initialsSized = SizeModifiers.squareSize(
                                PaddingModifiers.padding(
                                    ConstraintScope.constrainAs(
                                        initialsBase,
                                        initialsRef,
                                        initialsConstraints as InitialsConstraints
                                    ),
                                    start = DpValue.of(12.0f)
                                ),
                                DpValue.of(60.0f)
                            )
                            val themeHelper = content.consume(SpotManLocals.themeHelper()) as ThemeHelper
                            val initialsBackground = BackgroundModifiers.background(
                                initialsSized,
                                ColorValue.of(
                                    themeHelper.parseColor(
                                        themeHelper.navTheme().getDefault().path("navigation_bar")
                                            .path("background_color").asText(),
                                        -1
                                    ).toLong() shl 32
                                ),
                                RoundShapes.circle()
                            )
                            TextViews.text(
                                initials,
                                SizeModifiers.wrapContentHeight(initialsBackground, UiAlignment.centerVertically()),
                                initialsColor, initialsFontSize, null, null, null, 0L, null,
                                TextAligns.box(initialsAlign), 0L, 0, false, 0, null, null, content, 3072, 0, 65008
                            )
                        }
                        content.endReplaceableGroup()
                        val avatarBase = UiModifier.Companion
                        content.startReplaceableGroup(1157296644)
                        val avatarAnchorChanged = content.changed(backgroundRef)
                        var avatarConstraints = content.rememberedValue()
                        if (avatarAnchorChanged || avatarConstraints === UiComposer.empty()) {
                            avatarConstraints = AvatarConstraints(backgroundRef)
                            content.updateRememberedValue(avatarConstraints)
                        }
                        content.endReplaceableGroup()
                        // (changed shr 3) and 0xe moves bits 4–6 (showInitials here) to bits 1–3,
                        // which is showInitials' slot as the first parameter of SpotManAvatarPic.
                        // 0x240 sets fixed bits for the other arguments.
                        SpotManAvatarPic(
                            showInitials,
                            row,
                            rowTheme,
                            ConstraintScope.constrainAs(avatarBase, avatarRef, avatarConstraints as AvatarConstraints),
                            content,
                            ((changed shr 3) and 0xe) or 0x240,
                            0
                        )
                    }
                    content.endReplaceableGroup()

                    val dividerThickness = DpValue.of(1.0f)
                    // The divider is one of two fixed colours chosen by the dark or light
                    // appearance.
                    val dividerColor = ColorValue.of(
                        ((if ((content.consume(SpotManLocals.contrastModeHelper()) as ContrastModeHelper).appearance
                                == ContrastModeHelper.Appearance.Dark
                            ) 4282928465L else 4292730333L) and 0xffffffffL) shl 32
                    )
                    val dividerBase = UiModifier.Companion
                    content.startReplaceableGroup(1157296644)
                    val eventsRowChanged = content.changed(eventsRowRef)
                    var dividerConstraints = content.rememberedValue()
                    if (eventsRowChanged || dividerConstraints === UiComposer.empty()) {
                        dividerConstraints = DividerConstraints(eventsRowRef)
                        content.updateRememberedValue(dividerConstraints)
                    }
                    content.endReplaceableGroup()
                    Dividers.divider(
                        ConstraintScope.constrainAs(dividerBase, dividerRef, dividerConstraints as DividerConstraints),
                        dividerColor, dividerThickness, 0.0f, content, 384, 8
                    )
                    // The hash was captured before reset() and compared only after every helper
                    // was registered. onHelpersChanged runs only when the barrier set differs from
                    // the last pass, so an unchanged layout does not re-trigger it. Any helper
                    // added must be folded into the hash before this check.
                    if (constraintScope.helpersHashCode != previousHelpersHashCode) {
                        onHelpersChanged()
                    }
                }
            }
            LayoutMaterializer.multiMeasureLayout(
                Semantics.semantics(layoutModifier, false) { receiver ->
                    DesignInfo.setProvider(receiver, measurer)
                },
                ComposeUtils.composableLambda(composer, -819894182, profileContent) as (UiComposer, Int) -> Unit,
                measurePolicy,
                composer,
                48,
                0
            )
            composer.endReplaceableGroup()
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    SpotManProfileRow(row, showInitials, onClick, onEventsClick, nextComposer, changed or 1)
                }
            }
        }

        /**
         * Circular 60dp avatar with a 2dp border in the node's background_color, inset 12dp from
         * the start.
         */
        @JvmStatic
        fun SpotManAvatarPic(
            showInitials: Boolean,
            row: ProfileRow,
            node: JsonNode,
            modifier: UiModifier?,
            parentComposer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.startRestartGroup(-245729361)
            // Bit 8 of defaults discards the modifier argument. The image then falls back to the
            // plain modifier.
            val avatarModifier = if ((defaults and 8) != 0) null else modifier
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.spotmanmenu.AvatarPic (SpotManMenuComposeFragment.kt:643)",
                    ""
                )
            }
            val styles = composer.consume(SpotManLocals.themeStyles()) as ThemeStyles
            composer.startReplaceableGroup(-492369756)
            // The URL is held in remembered state with no key, so a later row.imgUrl is not picked
            // up by this slot. Writing the state in onError recomposes the image with the new URL.
            var rememberedUrl = composer.rememberedValue()
            if (rememberedUrl === UiComposer.empty()) {
                rememberedUrl = ComposeUtils.mutableStateOf(
                    ImageUrls.resolve(row.imgUrl, ImageSizes.avatar(), false),
                    null
                )
                composer.updateRememberedValue(rememberedUrl)
            }
            composer.endReplaceableGroup()
            val avatarUrl = rememberedUrl as MutableValue
            val context = composer.consume(AndroidLocals.context()) as Context
            val request = ImageLoadRequest.Builder(context)
            request.data = avatarUrl.get() as String
            request.transitionFactory = FadeTransition.Factory(100, 2)
            // The picture is always cropped to a circle before display.
            request.transformations = ComposeUtils.toImmutableList(
                arrayOf<ImageTransformation>(CircleCrop()).toList()
            )
            // With showInitials true a failed load leaves nothing drawn, so the initials text
            // placed beneath stays visible.
            request.listener = object : ImageLoadRequest.Listener {
                // Falls back to the placeholder picture unless initials are shown instead
                override fun onError() {
                    if (!showInitials) {
                        avatarUrl.set(ImageUrls.resolve("icon.nophoto/file.png", ImageSizes.avatar(), false))
                    }
                }

                override fun onCancel(request: ImageLoadRequest) {}

                override fun onStart(request: ImageLoadRequest) {}
            }
            ImageViews.image(
                ComposeUtils.rememberImagePainter(request.build(), composer),
                null,
                SizeModifiers.squareSize(
                    Borders.border(
                        PaddingModifiers.padding(
                            avatarModifier ?: UiModifier.Companion,
                            start = DpValue.of(12.0f)
                        ),
                        DpValue.of(2.0f),
                        styles.color(node, "background_color", ContrastModeColor.Foreground1),
                        RoundShapes.circle()
                    ),
                    DpValue.of(60.0f)
                ),
                null,
                null,
                0.0f,
                null,
                composer,
                48,
                120
            )
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    SpotManAvatarPic(showInitials, row, node, avatarModifier, nextComposer, changed or 1, defaults)
                }
            }
        }
    }
}
