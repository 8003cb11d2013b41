/*
 * Emits, through direct Composer calls, the body of a column on the offline home screen. From top
 * to bottom it shows a banner image read only from Coil's disk cache, a card holding an
 * icon-and-title row, a translated message and a refresh button, and a lazy list below. The single
 * invoke method takes the ColumnScope receiver, the Composer and the changed flags. It then either
 * skips or emits three nested layout nodes (outer column, card column, row), each opened with
 * replaceable groups and startNode and closed in reverse order. Constructor values carry the
 * state, theme flag, translator, packed button colours, fragment and ComposeView into that tree.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.prirero.android.offline

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy as columnPolicyOf
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy as rowPolicyOf
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.OfflineHomeState
import o.Translator
import o.call

// Column content of the offline home screen: logo, status card with title, message and button, then the list.
internal class OfflineHomeFragmentOnCreateViewLambda(
    private val source: OfflineHomeState,
    private val isDarkMode: Boolean,
    private val view: Translator,
    private val buttonBackgroundColor: Long,
    private val buttonContentColor: Long,
    private val fragment: OfflineHomeFragment,
    private val contentState: ComposeView,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Arity-3 entry point called by the composition with (ColumnScope, Composer, Int flags). Every
     * startReplaceableGroup and startNode inside must be balanced by the matching end call in
     * reverse order, or the slot table is corrupted.
     */
    override fun invoke(receiver: Any?, composerValue: Any?, flags: Any?): Any {
        // The casts throw ClassCastException if the caller passes other types, so the argument
        // order must stay (scope, composer, flags).
        val scope = receiver as ColumnScope
        val composer = composerValue as Composer
        val intValue = (flags as Number).toInt()
        // Skips the whole body only when the masked flag bits equal 16 and the composer allows
        // skipping. For example, flags 16 gives 16 and 0x51 = 16, so it may skip, while flags 17
        // gives 17 and runs the body.
        if ((intValue and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // tracing is queried here but records nothing
            }
            val source = source
            val isDarkMode = isDarkMode
            val view = view
            val buttonBackgroundColor = buttonBackgroundColor
            val buttonContentColor = buttonContentColor
            val fragment = fragment
            val contentState = contentState
            // Opens the outer column's group. It is closed by the last two endReplaceableGroup
            // calls after the lazy list.
            composer.startReplaceableGroup(-483455358)
            val modifier = Modifier
            val arrangement = Arrangement
            val verticalArrangement = Arrangement.Top
            val alignmentCompanion = Alignment
            // Assigned inside the call block and read when the node is configured. Reading it
            // before the block assigns it would throw UninitializedPropertyAccessException.
            lateinit var columnMeasurePolicy: MeasurePolicy
            composer.call { columnMeasurePolicy = columnPolicyOf(
                verticalArrangement,
                Alignment.Start,
            ) }
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration are read from composition locals
            // and stored on the new node below.
            val density = composer.consume(LocalDensity) as Density
            val layoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
            val viewConfiguration = composer.consume(LocalViewConfiguration) as ViewConfiguration
            val nodeCompanion = ComposeUiNode
            val nodeFactory = ComposeUiNode.Constructor
            val materializer = materializerOf(modifier) as Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit>
            // This throws IllegalStateException with "Invalid applier" when the composer is not
            // driving Applier nodes, before any node is started.
            check(composer.applier is Applier<*>) { "Invalid applier" }
            composer.startNode()
            // On first composition a fresh layout node is created from the factory. On
            // recomposition the existing node in the slot table is reused instead.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Node properties are written between disableReusing and enableReusing, in the order
            // measure policy, density, layout direction, view configuration.
            composer.disableReusing()
            ComposeUiNode
            Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            // Applies the modifier to the node only after its layout properties are set. The outer
            // column uses the bare Modifier.
            materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            val columnScope = ColumnScopeInstance
            val context = composer.consume(LocalContext) as Context
            // The banner request fetches nothing from the network and only reads the disk cache
            // under the banner URL as key. The image therefore appears only if an entry was
            // already stored under that same key.
            val requestBuilder = ImageRequest.Builder(context)
            requestBuilder.data(source.bannerUrl)
            requestBuilder.networkCachePolicy(CachePolicy.DISABLED)
            requestBuilder.diskCacheKey(source.bannerUrl)
            requestBuilder.diskCachePolicy(CachePolicy.READ_ONLY)
            // Size.ORIGINAL with Scale.FIT asks Coil for the image at its own size, to be fitted
            // when drawn.
            val sizedBuilder = requestBuilder.size(Size.ORIGINAL)
            sizedBuilder.scale(Scale.FIT)
            val request = sizedBuilder.build()
            val imageDefaults = context.imageLoader
            lateinit var painter: AsyncImagePainter
            // The painter is remembered by Coil across recompositions for this request and the
            // context's image loader.
            composer.call { painter = rememberAsyncImagePainter(
                request,
                imageDefaults,
            ) }
            val screenWidthDp = (composer.consume(LocalConfiguration) as Configuration).screenWidthDp
            // Both changed calls run every time because Boolean or does not short-circuit, so both
            // keys keep their slots. A new height calculator is built when either the painter or
            // the screen width changes, or when nothing is remembered yet.
            composer.startReplaceableGroup(511388516)
            val painterChanged = composer.changed(painter)
            val widthChanged = composer.changed(screenWidthDp)
            var maxHeightCalculation = composer.rememberedValue()
            if (!(painterChanged or widthChanged)) {
                if (maxHeightCalculation !== Composer.Empty) {
                    // keep remembered value
                } else {
                    maxHeightCalculation = OfflineHomeMaxHeightCalculator(painter, screenWidthDp)
                    composer.updateRememberedValue(maxHeightCalculation)
                }
            } else {
                maxHeightCalculation = OfflineHomeMaxHeightCalculator(painter, screenWidthDp)
                composer.updateRememberedValue(maxHeightCalculation)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val maxHeight = derivedStateOf(maxHeightCalculation as Function0<Float?>)
            val contentScale = ContentScale.Fit
            val widthModifier = Modifier.fillMaxWidth()
            // While the painter is still Empty, both min and max are 0 dp, so the banner takes no
            // space until loading leaves that state.
            val minHeight = if (painter.state is AsyncImagePainter.State.Empty) {
                0.0f.dp
            } else {
                45.0f.dp
            }
            val maxHeightDp: androidx.compose.ui.unit.Dp
            if (painter.state is AsyncImagePainter.State.Empty) {
                maxHeightDp = 0.0f.dp
            } else {
                // A computed height is truncated to whole dp, with 45 dp used when it is null. For
                // example, 120.7f gives 120 dp and null gives 45 dp.
                val height = maxHeight.value as Float?
                maxHeightDp = (height?.toInt() ?: 45).dp
            }
            val logoModifier = widthModifier.heightIn(minHeight, maxHeightDp)
            // The banner spans the full width and is fitted inside the height range set above. A
            // null content description leaves it without accessibility text.
            composer.call { Image(painter, null, logoModifier, contentScale = contentScale) }
            val paddedModifier = Modifier.padding(top = 12.0f.dp)
            // Each colour literal is a 32-bit ARGB value shifted into the upper half of the ULong,
            // which is how Compose packs an sRGB Color. The same form is used for the icon, title
            // and message colours below.
            val backgroundColor: Color = if (isDarkMode) {
                Color(((4280624679L and 0xffffffffL) shl 32).toULong())
            } else {
                Color.White
            }
            // Modifier order matters here. The 12 dp top padding sits outside the background, so
            // that gap stays unpainted, while the 16 dp padding after it insets the card's
            // contents.
            val cardModifier = paddedModifier.background(backgroundColor, RectangleShape).padding(
                16.0f.dp
            )
            // Opens the card's inner column, built the same way as the outer column but
            // materialised with the card modifier.
            composer.startReplaceableGroup(-483455358)
            val innerArrangement = Arrangement
            val innerVerticalArrangement = Arrangement.Top
            val innerAlignmentCompanion = Alignment
            lateinit var innerMeasurePolicy: MeasurePolicy
            composer.call { innerMeasurePolicy = columnPolicyOf(
                innerVerticalArrangement,
                Alignment.Start,
            ) }
            composer.startReplaceableGroup(-1323940314)
            val innerDensity = composer.consume(LocalDensity) as Density
            val innerLayoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
            val innerViewConfiguration = composer.consume(LocalViewConfiguration) as ViewConfiguration
            val innerNodeCompanion = ComposeUiNode
            val innerNodeFactory = ComposeUiNode.Constructor
            val innerMaterializer = materializerOf(cardModifier) as Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit>
            check(composer.applier is Applier<*>) { "Invalid applier" }
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(innerNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeUiNode
            Updater<ComposeUiNode>(composer).set(innerMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(innerDensity, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(innerLayoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(innerViewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            innerMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            val innerColumnScope = ColumnScopeInstance
            val rowAlignmentCompanion = Alignment
            val verticalAlignment = Alignment.CenterVertically
            // The row centres its children vertically and keeps 12 dp below it, above the message.
            val rowModifier = Modifier.padding(bottom = 12.0f.dp)
            composer.startReplaceableGroup(693286680)
            val rowArrangement = Arrangement
            lateinit var rowMeasurePolicy: MeasurePolicy
            composer.call { rowMeasurePolicy = rowPolicyOf(Arrangement.Start, verticalAlignment) }
            composer.startReplaceableGroup(-1323940314)
            val rowDensity = composer.consume(LocalDensity) as Density
            val rowLayoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
            val rowViewConfiguration = composer.consume(LocalViewConfiguration) as ViewConfiguration
            val rowNodeCompanion = ComposeUiNode
            val rowNodeFactory = ComposeUiNode.Constructor
            val rowMaterializer = materializerOf(rowModifier) as Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit>
            check(composer.applier is Applier<*>) { "Invalid applier" }
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeUiNode
            Updater<ComposeUiNode>(composer).set(rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowDensity, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(rowLayoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(rowViewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            rowMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            lateinit var offlineIcon: Painter
            // Loads the offline drawable from the app's resources as a painter for the icon.
            composer.call { offlineIcon = painterResource(com.acura.travelhq.R.drawable.ic_offline) }
            val iconTint: Color = if (isDarkMode) {
                Color(((4293191403L and 0xffffffffL) shl 32).toULong())
            } else {
                Color(((4290691009L and 0xffffffffL) shl 32).toULong())
            }
            // The icon is 36 dp square with a 12 dp gap before the title and is tinted according
            // to isDarkMode.
            composer.call { Icon(
                offlineIcon,
                null,
                Modifier.padding(end = 12.0f.dp).size(
                    36.0f.dp
                ),
                iconTint,
            ) }
            // Title and message text come from the translator by key, so what appears depends on
            // its lookup for these keys.
            val title = view.translate("offline.notification.title")
            // 17 sp (the compiled form packed the float bits with the sp unit tag).
            val titleFontSize = 17.0f.sp
            val titleColor: Color = if (isDarkMode) {
                Color(((4293191403L and 0xffffffffL) shl 32).toULong())
            } else {
                Color(((4279835162L and 0xffffffffL) shl 32).toULong())
            }
            val fontWeights = FontWeight
            composer.call { Text(
                title, color = titleColor, fontSize = titleFontSize,
                fontWeight = FontWeight.Bold,
            ) }
            // Closes the row's two content groups, its node, and the two groups opened before it,
            // in reverse order of opening.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val message = view.translate("offline.home.message")
            val messageColor: Color = if (isDarkMode) {
                Color(((4289835960L and 0xffffffffL) shl 32).toULong())
            } else {
                Color(((4283124814L and 0xffffffffL) shl 32).toULong())
            }
            // 14 sp, the title's unit.
            val messageFontSize = 14.0f.sp
            // The message sits under the row with 12 dp below it, above the button.
            composer.call { Text(
                message,
                Modifier.padding(bottom = 12.0f.dp),
                messageColor, messageFontSize,
            ) }
            val buttonStyles = ButtonDefaults
            val colorCompanion = Color
            lateinit var buttonColors: ButtonColors
            // The Long constructor values are turned into ULong and used directly as packed Color
            // values. The disabled background is transparent and the disabled content reuses the
            // content colour.
            composer.call { buttonColors = ButtonDefaults.buttonColors(Color(buttonBackgroundColor.toULong()), Color(buttonContentColor.toULong()), Color.Transparent, Color(buttonContentColor.toULong())) }
            // The click handler is built from the fragment's viewModel and passed to Button as its
            // onClick.
            val viewModelAction = OfflineHomeRefreshAction(fragment.viewModel) as () -> Unit
            val buttonModifier = Modifier
            // Wraps the button's content in a tracked composable lambda keyed by this number, so
            // that content can recompose on its own.
            val buttonContent = composableLambda(composer, 608405357, true, OfflineHomeRefreshContent(view, buttonContentColor, source))
            // The content lambda runs with the Button's RowScope receiver, the current composer
            // and zero flags.
            composer.call { Button(
                viewModelAction,
                buttonModifier, colors = buttonColors,
            ) { buttonContent.invoke(this, currentComposer, 0) } }
            // Closes the card column's groups and node. The list that follows is therefore a
            // sibling of the card inside the outer column.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The list sits 12 dp below the card, and its rows are supplied by a content object
            // built from the state and the ComposeView.
            composer.call { LazyColumn(
                Modifier.padding(top = 12.0f.dp),
                content = OfflineHomeRowsContent(source, contentState) as LazyListScope.() -> Unit,
            ) }
            // Closes the outer column's groups and node, matching the first group and startNode at
            // the top of the else branch.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        // Returns Unit on both paths.
        return Unit
    }
}
