package com.prirero.android.homefeed

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import compose.AnimatedVisibilities
import compose.Arrangements
import compose.BackHandlers
import compose.BackgroundModifiers
import compose.BasicShapes
import compose.BoxLayouts
import compose.ColorFill
import compose.ColorValue
import compose.ComposeHelpers
import compose.DerivedStates
import compose.DpValues
import compose.FocusModifiers
import compose.IconViews
import compose.ImeActions
import compose.KeyboardCallbacks
import compose.KeyboardControllerLocal
import compose.KeyboardSettings
import compose.LayoutAlignment
import compose.ModifierMaterializer
import compose.NodeApplier
import compose.NodeUpdater
import compose.OffsetModifiers
import compose.PaddingModifiers
import compose.ReadableState
import compose.RoundedShapes
import compose.RowLayouts
import compose.RowScopes
import compose.SearchCallbacks
import compose.SizeModifiers
import compose.SkippableNodeUpdater
import compose.SolidColorFill
import compose.TextComponents
import compose.TextFields
import compose.TopBars
import compose.UiComposer
import compose.UiCompositionLocals
import compose.UiModifier
import compose.UiNode
import compose.VisibilityTransitions
import compose.WritableState

/**
 * Home feed screen for a BlocksListNavDoc whose toolbar is composed here. The toolbar is either a
 * search bar or a title bar.
 */
class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object

    /**
     * Returns the connection remembered in this slot. It is built from toolbarOffset and
     * toolbarHeight on first use only.
     */
    private fun collapsingToolbarConnection(
        toolbarOffset: WritableState<Float>,
        toolbarHeight: Float,
        composer: UiComposer,
        changed: Int
    ): `HomeFeedComposeFragment$CollapsingToolbarConnection` {
        // Every startGroup here is closed by an endGroup in reverse order. A missing or extra
        // close shifts the slot table for everything composed after it.
        composer.startGroup(-1329846120)
        composer.startGroup(-492369756)
        var connection: Any? = composer.rememberedValue()
        // The connection is built once for this slot and then reused. Later calls with another
        // toolbarOffset state or toolbarHeight still get the first connection.
        if (connection === UiComposer.empty()) {
            connection = `HomeFeedComposeFragment$CollapsingToolbarConnection`(toolbarOffset, toolbarHeight)
            composer.updateRememberedValue(connection)
        }
        composer.endGroup()
        val result = connection as `HomeFeedComposeFragment$CollapsingToolbarConnection`
        composer.endGroup()
        return result
    }

    /**
     * Draws either a search bar or a plain title bar, chosen by holder.searchEnabled on each
     * composition. It then registers itself to rerun when state it read changes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun CollapsingToolbar(
        toolbarHeight: Float,
        toolbarOffset: WritableState<Float>,
        holder: BlocksListStateHolder,
        searchCallbacks: SearchCallbacks,
        parentComposer: UiComposer,
        changed: Int
    ) {
        val composer = parentComposer.startRestartGroup(1567624615)
        // Each branch opens its own group key, so remembered values from the search branch are
        // never handed to the title branch. Leaving search drops that group, so focus starts out
        // false again when search comes back.
        if (holder.searchEnabled) {
            // Toolbar with the search field
            composer.startGroup(1638321616)
            val keyboardController = KeyboardControllerLocal.current(composer)
            val focusControl = composer.currentValueOf(UiCompositionLocals.localFocusControl())
            composer.startGroup(-492369756)
            var focusedState: Any? = composer.rememberedValue()
            if (focusedState === UiComposer.empty()) {
                focusedState = ComposeHelpers.mutableStateOf(false, null)
                composer.updateRememberedValue(focusedState)
            }
            composer.endGroup()
            val isFocusedState = focusedState as WritableState<Boolean>
            composer.startGroup(1157296644)
            val focusedChanged = composer.changed(isFocusedState)
            var colorCalculation: Any? = composer.rememberedValue()
            // The color lambda captures isFocusedState, so it is rebuilt whenever that state
            // object differs, not only on first composition.
            if (focusedChanged || colorCalculation === UiComposer.empty()) {
                colorCalculation = `HomeFeedComposeFragment$CollapsingToolbar$elementsColor$2$1`(isFocusedState)
                composer.updateRememberedValue(colorCalculation)
            }
            composer.endGroup()
            val elementsColorState = DerivedStates.derive(colorCalculation as () -> ColorValue)
            // Back is intercepted only while the search field holds focus. Otherwise the press
            // falls through to other handlers.
            BackHandlers.backHandler(
                isSearchFocused(isFocusedState),
                `HomeFeedComposeFragment$CollapsingToolbar$1`(focusControl) as () -> Unit,
                composer, 0, 0
            )
            val centerVertically = LayoutAlignment.centerVertically()
            val fullWidth = SizeModifiers.fillMaxWidth(UiModifier.Companion)
            composer.startGroup(1157296644)
            val offsetChanged = composer.changed(toolbarOffset)
            var offsetCalculation: Any? = composer.rememberedValue()
            if (offsetChanged || offsetCalculation === UiComposer.empty()) {
                offsetCalculation = `HomeFeedComposeFragment$CollapsingToolbar$2$1`(toolbarOffset)
                composer.updateRememberedValue(offsetCalculation)
            }
            composer.endGroup()
            // Offset is applied before height, so the toolbar moves by the current toolbarOffset
            // while keeping toolbarHeight.
            val toolbarModifier = SizeModifiers.height(
                OffsetModifiers.offset(fullWidth, offsetCalculation as Function1<*, *>),
                toolbarHeight
            )
            // Both branches take the bar background from the theme's navigation_bar
            // background_color, so the search bar and the title bar match.
            val theme = themeHelper
            val backgroundModifier = PaddingModifiers.padding(
                BackgroundModifiers.background(
                    toolbarModifier,
                    ColorValue.fromBits(theme.parseColor(theme.currentTheme()
                        .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32),
                    BasicShapes.rectangle()
                ),
                DpValues.dp(16.0f),
                DpValues.dp(8.0f)
            )
            val searchFieldColor = ColorValue.defaultColor()
            // The field background is fully opaque when focused and 40% opaque otherwise.
            val fieldAlpha: Float = if (isSearchFocused(isFocusedState)) 1.0f else 0.4f
            val rowModifier = BackgroundModifiers.background(
                backgroundModifier,
                ColorValue.withAlpha(searchFieldColor, fieldAlpha),
                RoundedShapes.rounded(DpValues.dp(4.0f))
            )

            // Row holding the search icon and the text field
            composer.startGroup(693286680)
            val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start(), centerVertically, composer, 48)
            composer.startGroup(-1323940314)
            val rowDensity = composer.currentValueOf(UiCompositionLocals.localDensity())
            val rowLayoutDirection = composer.currentValueOf(UiCompositionLocals.localLayoutDirection())
            val rowViewConfig = composer.currentValueOf(UiCompositionLocals.localViewConfig())
            val rowNodeFactory = UiNode.nodeFactory()
            val rowContent = ModifierMaterializer.materializerOf(rowModifier)
            // Nodes can only be emitted into a NodeApplier tree, and any other applier fails here
            // before a node is started.
            if (composer.getApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // The node is created on first insertion and reused on later recompositions, so the
            // setters below act on the same node.
            if (composer.isInserting()) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, rowPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, rowDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, rowLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, rowViewConfig, UiNode.viewConfigSetter())
            composer.enableReusing()
            rowContent.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-678309503)
            val rowScope: FragmentStrictMode.IconCompatParcelizer = RowScopes.instance
            val iconModifier = PaddingModifiers.paddingEdges(UiModifier.Companion, start = DpValues.dp(8.0f))
            IconViews.icon(
                ComposeHelpers.painterResource(com.acura.travelhq.R.drawable.ic_search, composer),
                null, iconModifier, elementsColorOf(elementsColorState), composer, 440, 0
            )
            val center = LayoutAlignment.center()
            val boxModifier = rowScope.write(
                PaddingModifiers.padding(
                    SizeModifiers.fillMaxSize(UiModifier.Companion),
                    DpValues.dp(8.0f),
                    DpValues.dp(0.0f)
                ),
                1.0f, true
            )

            // Box holding the text field and its placeholder
            composer.startGroup(733328855)
            val boxPolicy = BoxLayouts.boxMeasurePolicy(center, false, composer, 6)
            composer.startGroup(-1323940314)
            val boxDensity = composer.currentValueOf(UiCompositionLocals.localDensity())
            val boxLayoutDirection = composer.currentValueOf(UiCompositionLocals.localLayoutDirection())
            val boxViewConfig = composer.currentValueOf(UiCompositionLocals.localViewConfig())
            val boxNodeFactory = UiNode.nodeFactory()
            val boxContent = ModifierMaterializer.materializerOf(boxModifier)
            if (composer.getApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(boxNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, boxPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, boxDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, boxLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, boxViewConfig, UiNode.viewConfigSetter())
            composer.enableReusing()
            boxContent.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-2137368960)
            val fieldTextStyle = composer.currentValueOf(TextComponents.localTextStyle())
                .copy(color = elementsColorOf(elementsColorState))
            // The field height may shrink to 0 but never grows past 56dp.
            val textFieldModifier = SizeModifiers.heightIn(
                SizeModifiers.fillMaxSize(UiModifier.Companion),
                DpValues.dp(0.0f),
                DpValues.dp(56.0f)
            )
            composer.startGroup(1157296644)
            val focusChanged = composer.changed(isFocusedState)
            var focusListener: Any? = composer.rememberedValue()
            if (focusChanged || focusListener === UiComposer.empty()) {
                focusListener = `HomeFeedComposeFragment$CollapsingToolbar$3$1$1$1`(isFocusedState)
                composer.updateRememberedValue(focusListener)
            }
            composer.endGroup()
            val searchFieldModifier = FocusModifiers.onFocusChanged(textFieldModifier, focusListener as Function1<*, *>)
            val query = (holder.searchQuery as ReadableState<*>).currentValue() as String
            val cursorBrush: ColorFill = SolidColorFill(elementsColorOf(elementsColorState))
            // Done is the IME action, and pressing it runs the onDone callback built from the
            // keyboard controller, the search callbacks and the holder.
            val keyboardSettings = KeyboardSettings.withImeAction(KeyboardSettings.defaults(), ImeActions.done())
            val keyboardCallbacks = KeyboardCallbacks(
                onDone = `HomeFeedComposeFragment$CollapsingToolbar$3$1$2`(keyboardController, searchCallbacks, holder) as Function1<*, *>
            )
            val onQueryChange = `HomeFeedComposeFragment$CollapsingToolbar$3$1$3`(holder) as (String) -> Unit
            TextFields.basicTextField(
                query, onQueryChange, searchFieldModifier,
                textStyle = fieldTextStyle,
                keyboardOptions = keyboardSettings,
                keyboardActions = keyboardCallbacks,
                singleLine = true,
                maxLines = 1,
                cursorBrush = cursorBrush,
                composer = composer, changed = 0, changed1 = 432
            )
            // Placeholder while the field is empty and unfocused
            composer.startGroup(1470414189)
            // The placeholder shows only when the query is empty and the field is unfocused.
            // Typing or focusing hides it.
            if (((holder.searchQuery as ReadableState<*>).currentValue() as String).length == 0
                && !isSearchFocused(isFocusedState)) {
                TextComponents.text(
                    "Search",
                    color = elementsColorOf(elementsColorState),
                    composer = composer, changed = 6, changed1 = 0
                )
            }
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            // The trailing content animates in only while the query has text, and animates out
            // when it is cleared.
            val hasQuery: Boolean = ((holder.searchQuery as ReadableState<*>).currentValue() as String).length > 0
            AnimatedVisibilities.animatedVisibility(
                rowScope,
                visible = hasQuery,
                enter = VisibilityTransitions.enterTransition(),
                exit = VisibilityTransitions.exitTransition(),
                content = ComposeHelpers.composableLambda(
                    composer, -648428368,
                    `HomeFeedComposeFragment$CollapsingToolbar$3$2`(keyboardController, searchCallbacks, holder, elementsColorState)
                ) as Function3<*, *, *, *>,
                composer = composer, changed = 1600518
            )
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
        } else {
            // Plain toolbar with the page title
            composer.startGroup(1638325066)
            val theme = themeHelper
            // With no nav icon the handler stays null, so the top bar gets no navigation action.
            val onNavigationClick: (() -> Unit)? = if (hasNavIcon) {
                { NavHostFragment.findNavController(this@HomeFeedComposeFragment).`MediaBrowserCompat$ItemReceiver`() }
            } else {
                null
            }
            TopBars.topBar(
                title,
                ColorValue.boxed(ColorValue.fromBits(theme.parseColor(theme.currentTheme()
                    .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32)),
                ColorValue.boxed(ColorValue.fromBits(themeHelper.textColor().toULong() shl 32)),
                onNavigationClick,
                composer = composer, changed = 0
            )
            composer.endGroup()
        }
        // endRestartGroup returns null when nothing read in this group can trigger a rerun, and
        // then no restart lambda is stored.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // On restart the toolbar is recomposed with the same arguments on the new composer,
            // with bit 0 of changed set.
            restartScope.updateScope { nextComposer: UiComposer, _: Int ->
                CollapsingToolbar(toolbarHeight, toolbarOffset, holder, searchCallbacks, nextComposer, changed or 1)
            }
        }
    }
}
