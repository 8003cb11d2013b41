package com.prirero.android.offline

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.unit.LayoutDirection
import coil.request.CachePolicy
import coil.size.Scale
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import vendor.AndroidLocals
import vendor.AsyncPainters
import vendor.BackgroundModifiers
import o.BrandingOptions
import vendor.ButtonComposable
import vendor.ButtonStyles
import vendor.ColorValues
import vendor.ColumnContentScope
import vendor.ColumnLayout
import vendor.ColumnScopeHolder
import vendor.ComposableFactories
import vendor.ComposeTracing
import vendor.ContentScaling
import vendor.DerivedStates
import vendor.DpUnits
import vendor.FontWeights
import vendor.IconComposable
import vendor.IconResources
import vendor.ImageComposable
import vendor.ImageDefaults
import vendor.ImageLoadRequest
import vendor.ImagePainter
import vendor.ImageSizes
import vendor.LayoutAlignment
import vendor.LayoutArrangement
import vendor.LazyColumnComposable
import vendor.ModifierMaterializer
import vendor.NodeUpdater
import vendor.ObservableState
import vendor.PaddingModifiers
import o.RectangleShapeHolder
import vendor.RowLayout
import vendor.ScreenDensity
import vendor.SizeModifiers
import vendor.SkippableNodeUpdater
import vendor.SwipeableStateLambda
import vendor.TextComposable
import vendor.TextFieldStyleHolder
import vendor.TextUnits
import vendor.Translator
import vendor.UiApplier
import vendor.UiComposer
import vendor.UiLocals
import vendor.UiNode
import vendor.UiViewConfiguration

// Column content of the offline home screen: logo, status card with title, message and button, then the list.
internal class OfflineHomeFragmentOnCreateViewLambda(
    private val source: BrandingOptions,
    private val isDarkMode: Boolean,
    private val view: Translator,
    private val buttonBackgroundColor: Long,
    private val buttonContentColor: Long,
    private val fragment: OfflineHomeFragment,
    private val contentState: SwipeableStateLambda,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, composerValue: Any?, flags: Any?): Any {
        val scope = receiver as ColumnContentScope
        val composer = composerValue as UiComposer
        val intValue = (flags as Number).toInt()
        // The body is skipped only when the flags mark the inputs as unchanged and the composer
        // allows skipping. On every other path each group and node opened below must be closed in
        // reverse order before returning.
        if ((intValue and 0x51) == 16 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isActive()) {
                // tracing is queried here but records nothing
            }
            val source = source
            val isDarkMode = isDarkMode
            val view = view
            val buttonBackgroundColor = buttonBackgroundColor
            val buttonContentColor = buttonContentColor
            val fragment = fragment
            val contentState = contentState
            composer.startReplaceableGroup(-483455358)
            val modifier = TextFieldStyleHolder.EMPTY
            val arrangement = LayoutArrangement.INSTANCE
            val verticalArrangement = LayoutArrangement.vertical()
            val alignmentCompanion = LayoutAlignment.COMPANION
            val columnMeasurePolicy = ColumnLayout.measurePolicy(
                verticalArrangement,
                LayoutAlignment.Companion.horizontal(),
                composer,
                0
            )
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(UiLocals.density()) as ScreenDensity
            val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val nodeCompanion = UiNode.COMPANION
            val nodeFactory = UiNode.Companion.factory()
            val materializer = ModifierMaterializer.materializerOf(modifier)
            // This throws IllegalStateException with "Invalid applier" when the composer is not
            // driving UiApplier nodes, before any node is started.
            check(composer.applier() is UiApplier) { "Invalid applier" }
            composer.startNode()
            // A new node is created only while inserting. On recomposition the node already at
            // this position is reused.
            if (composer.inserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Measure policy, density, layout direction and view configuration are written to the
            // node between these two calls. The modifier is applied only after them.
            composer.disableReusing()
            UiNode.COMPANION
            NodeUpdater.set(composer, columnMeasurePolicy, UiNode.Companion.setMeasurePolicy())
            NodeUpdater.set(composer, density, UiNode.Companion.setDensity())
            NodeUpdater.set(composer, layoutDirection, UiNode.Companion.setLayoutDirection())
            NodeUpdater.set(composer, viewConfiguration, UiNode.Companion.setViewConfiguration())
            composer.enableReusing()
            // The column modifier is applied after the node properties are set.
            materializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            val columnScope = ColumnScopeHolder.INSTANCE
            val context = composer.consume(AndroidLocals.context()) as Context
            val requestBuilder = ImageLoadRequest.Builder(context)
            requestBuilder.data = source.logo
            // The logo is never fetched from the network and the disk cache is read but not
            // written. It only appears if an earlier load stored it under the same key, which is
            // the logo value itself.
            requestBuilder.networkCachePolicy = CachePolicy.DISABLED
            requestBuilder.cacheKey = source.logo
            requestBuilder.diskCachePolicy = CachePolicy.READ_ONLY
            val sizedBuilder = requestBuilder.size(ImageSizes.DEFAULT)
            sizedBuilder.scale = Scale.FIT
            val request = sizedBuilder.build()
            val imageDefaults = ImageDefaults.INSTANCE
            val painter = AsyncPainters.rememberPainter(
                request,
                ImageDefaults.loader(),
                null, null, null, 0, composer, 72, 60
            )
            val screenWidthDp = (composer.consume(AndroidLocals.configuration()) as Configuration).screenWidthDp
            composer.startReplaceableGroup(511388516)
            val painterChanged = composer.changed(painter)
            val widthChanged = composer.changed(screenWidthDp)
            // The height calculation is rebuilt when the painter or the screen width changes, and
            // on the first pass when the remembered slot still holds the empty marker. Otherwise
            // the stored lambda is reused so the derived state keeps its identity.
            var maxHeightCalculation = composer.rememberedValue()
            if (!(painterChanged or widthChanged)) {
                if (maxHeightCalculation !== UiComposer.Companion.empty()) {
                    // keep remembered value
                } else {
                    maxHeightCalculation = OfflineHomeFragmentMaxHeightLambda(painter, screenWidthDp)
                    composer.updateRememberedValue(maxHeightCalculation)
                }
            } else {
                maxHeightCalculation = OfflineHomeFragmentMaxHeightLambda(painter, screenWidthDp)
                composer.updateRememberedValue(maxHeightCalculation)
            }
            composer.endReplaceableGroup()
            // The derived state rereads the remembered calculation whenever the state it reads
            // changes, so the bound follows the loaded image without another remember.
            val maxHeight = DerivedStates.of(maxHeightCalculation as Function0<*>)
            val contentScale = ContentScaling.Companion.fit()
            val widthModifier = SizeModifiers.fillMaxWidth(TextFieldStyleHolder.EMPTY)
            // When the painter has nothing to draw, both height bounds are 0 dp so the logo takes
            // no space. Otherwise the minimum is 45 dp.
            val minHeight = if ((painter.painterState as ObservableState<*>).value() is ImagePainter.State.Empty) {
                DpUnits.DpToFloat(0.0f)
            } else {
                DpUnits.DpToFloat(45.0f)
            }
            val maxHeightDp: Float
            if ((painter.painterState as ObservableState<*>).value() is ImagePainter.State.Empty) {
                maxHeightDp = DpUnits.DpToFloat(0.0f)
            } else {
                // The derived height is cut to whole dp, with 45 dp used when it is null. For
                // example, 120.7 gives 120 dp as the upper bound.
                val height = maxHeight.value() as Float?
                maxHeightDp = DpUnits.IntToDp(height?.toInt() ?: 45)
            }
            val logoModifier = SizeModifiers.heightIn(widthModifier, minHeight, maxHeightDp)
            ImageComposable.image(painter, null, logoModifier, null, contentScale, 0.0f, null, composer, 24624, 104)
            val paddedModifier = PaddingModifiers.padding(TextFieldStyleHolder.EMPTY, 0.0f, DpUnits.DpToFloat(12.0f), 0.0f, 0.0f, 13)
            val backgroundColor: Long = if (isDarkMode) {
                // The 32-bit ARGB literal is masked and shifted into the upper half of the packed
                // color value. The other colors in this method follow the same rule.
                ColorValues.of((4280624679L and 0xffffffffL) shl 32)
            } else {
                ColorValues.white()
            }
            // The padding applied before the background keeps the 12 dp gap outside the card. The
            // 16 dp applied after it sits inside the colored area.
            val cardModifier = PaddingModifiers.paddingAll(
                BackgroundModifiers.background(paddedModifier, backgroundColor, RectangleShapeHolder.shape()),
                DpUnits.DpToFloat(16.0f)
            )
            // This starts the status card. It is a column with the same layout setup as the outer
            // one, but its node takes the padded background modifier, so it needs its own density
            // and direction reads.
            composer.startReplaceableGroup(-483455358)
            val innerArrangement = LayoutArrangement.INSTANCE
            val innerVerticalArrangement = LayoutArrangement.vertical()
            val innerAlignmentCompanion = LayoutAlignment.COMPANION
            val innerMeasurePolicy = ColumnLayout.measurePolicy(
                innerVerticalArrangement,
                LayoutAlignment.Companion.horizontal(),
                composer,
                0
            )
            composer.startReplaceableGroup(-1323940314)
            val innerDensity = composer.consume(UiLocals.density()) as ScreenDensity
            val innerLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val innerViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val innerNodeCompanion = UiNode.COMPANION
            val innerNodeFactory = UiNode.Companion.factory()
            val innerMaterializer = ModifierMaterializer.materializerOf(cardModifier)
            check(composer.applier() is UiApplier) { "Invalid applier" }
            composer.startNode()
            if (composer.inserting()) {
                composer.createNode(innerNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            UiNode.COMPANION
            NodeUpdater.set(composer, innerMeasurePolicy, UiNode.Companion.setMeasurePolicy())
            NodeUpdater.set(composer, innerDensity, UiNode.Companion.setDensity())
            NodeUpdater.set(composer, innerLayoutDirection, UiNode.Companion.setLayoutDirection())
            NodeUpdater.set(composer, innerViewConfiguration, UiNode.Companion.setViewConfiguration())
            composer.enableReusing()
            innerMaterializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            val innerColumnScope = ColumnScopeHolder.INSTANCE
            val rowAlignmentCompanion = LayoutAlignment.COMPANION
            val verticalAlignment = LayoutAlignment.Companion.vertical()
            val rowModifier = PaddingModifiers.padding(TextFieldStyleHolder.EMPTY, 0.0f, 0.0f, 0.0f, DpUnits.DpToFloat(12.0f), 7)
            // This row holds the offline icon and the title, with 12 dp below it before the
            // message.
            composer.startReplaceableGroup(693286680)
            val rowArrangement = LayoutArrangement.INSTANCE
            val rowMeasurePolicy = RowLayout.measurePolicy(LayoutArrangement.horizontal(), verticalAlignment, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val rowDensity = composer.consume(UiLocals.density()) as ScreenDensity
            val rowLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val rowViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val rowNodeCompanion = UiNode.COMPANION
            val rowNodeFactory = UiNode.Companion.factory()
            val rowMaterializer = ModifierMaterializer.materializerOf(rowModifier)
            check(composer.applier() is UiApplier) { "Invalid applier" }
            composer.startNode()
            if (composer.inserting()) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            UiNode.COMPANION
            NodeUpdater.set(composer, rowMeasurePolicy, UiNode.Companion.setMeasurePolicy())
            NodeUpdater.set(composer, rowDensity, UiNode.Companion.setDensity())
            NodeUpdater.set(composer, rowLayoutDirection, UiNode.Companion.setLayoutDirection())
            NodeUpdater.set(composer, rowViewConfiguration, UiNode.Companion.setViewConfiguration())
            composer.enableReusing()
            rowMaterializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            val iconResources = IconResources.INSTANCE
            val offlineIcon = ComposableFactories.painterResource(com.acura.travelhq.R.drawable.ic_offline, composer)
            val iconTint: Long = if (isDarkMode) {
                ColorValues.of((4293191403L and 0xffffffffL) shl 32)
            } else {
                ColorValues.of((4290691009L and 0xffffffffL) shl 32)
            }
            IconComposable.icon(
                offlineIcon,
                null,
                SizeModifiers.size(
                    PaddingModifiers.padding(TextFieldStyleHolder.EMPTY, 0.0f, 0.0f, DpUnits.DpToFloat(12.0f), 0.0f, 11),
                    DpUnits.DpToFloat(36.0f)
                ),
                iconTint,
                composer, 440, 0
            )
            // The title and message text come from the translator by key. Both keys are fixed
            // strings.
            val title = view.translate("offline.notification.title")
            // The low 32 bits hold the float bits of 17.0 and bit 32 carries the unit tag.
            // Changing the size means changing only the float literal.
            val titleFontSize = TextUnits.of(java.lang.Float.floatToIntBits(17.0f).toLong() and 0xffffffffL or 0x100000000L)
            val titleColor: Long = if (isDarkMode) {
                ColorValues.of((4293191403L and 0xffffffffL) shl 32)
            } else {
                ColorValues.of((4279835162L and 0xffffffffL) shl 32)
            }
            val fontWeights = FontWeights.COMPANION
            TextComposable.text(
                title, null, titleColor, titleFontSize, null,
                FontWeights.bold(),
                null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 199680, 0, 65490
            )
            // These close the row's two inner groups, its node and its two outer groups, in
            // reverse of how they were opened.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val message = view.translate("offline.home.message")
            val messageColor: Long = if (isDarkMode) {
                ColorValues.of((4289835960L and 0xffffffffL) shl 32)
            } else {
                ColorValues.of((4283124814L and 0xffffffffL) shl 32)
            }
            // This uses the same packing as the title size, with 14.0 in the low word.
            val messageFontSize = TextUnits.of(java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL or 0x100000000L)
            TextComposable.text(
                message,
                PaddingModifiers.padding(TextFieldStyleHolder.EMPTY, 0.0f, 0.0f, 0.0f, DpUnits.DpToFloat(12.0f), 7),
                messageColor, messageFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3120, 0, 65520
            )
            val buttonStyles = ButtonStyles.INSTANCE
            val colorCompanion = ColorValues.COMPANION
            // The button content color is passed twice, and the third color is transparent.
            val buttonColors = ButtonStyles.colors(buttonBackgroundColor, buttonContentColor, ColorValues.transparent(), buttonContentColor, composer, 33152, 0)
            // The view model is read from the fragment on every recomposition, and the click calls
            // the function bound to that instance.
            val viewModelAction = OfflineHomeFragmentViewModelReference(fragment.getViewModel()) as KFunction<*>
            val buttonModifier = TextFieldStyleHolder.EMPTY
            ButtonComposable.button(
                viewModelAction as Function0<*>,
                buttonModifier, false, null, null, null, null, buttonColors, null,
                ComposableFactories.composableLambda(composer, 608405357, OfflineHomeFragmentNotificationLambda(view, buttonContentColor, source)) as Function3<*, *, *>,
                composer, 805306416, 380
            )
            // These close the card column. The outer column is closed only after the list is
            // added.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The list sits below the card with a 12 dp top gap. Its items come from the source
            // and the content state.
            LazyColumnComposable.lazyColumn(
                PaddingModifiers.padding(TextFieldStyleHolder.EMPTY, 0.0f, DpUnits.DpToFloat(12.0f), 0.0f, 0.0f, 13),
                null, null, false, null, null, null, false,
                OfflineHomeFragmentSourceLambda(source, contentState) as Function1<*, *>,
                composer, 6, 254
            )
            // These close the outer column opened at the start, leaving every start balanced by an
            // end.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        return Unit
    }
}
