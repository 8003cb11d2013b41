package o

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.unit.LayoutDirection
import androidx.work.WorkerParameters
import com.prirero.android.ui.livestream.model.Question
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Intrinsics

/**
 * Runnable that calls menu.processor.startWork(s, parcelizer) on whatever thread runs it. Both s
 * and parcelizer may be null and are passed on as they are.
 */
public class Pager(
    private val menu: WorkRuntime,
    private val s: String?,
    private val parcelizer: WorkerParameters.RuntimeExtras?
) : Runnable {
    override fun run() {
        menu.processor.startWork(s, parcelizer)
    }

    public companion object {
        /**
         * Tab pager. A single tab is drawn alone in a box, two or more get a scrollable tab row
         * above a horizontal pager, and an empty list draws nothing. Each parameter has a 3-bit
         * change slot in changed: modifier 0xe, uiState 0x70, pagerState 0x380, tabs 0x1c00,
         * onPdfDownload 0xe000, onPageChanged 0x70000, onVideoClick 0x380000, shouldHide
         * 0x1c00000. In defaults, bit 1 means modifier was omitted and bit 4 means pagerState was
         * omitted.
         */
        @JvmStatic
        public fun Pager(
            modifier: Modifier?,
            uiState: PagerUiState,
            pagerState: PagerState?,
            tabs: List<PagerTab>,
            onPdfDownload: (Uri) -> Unit,
            onPageChanged: (String) -> Unit,
            onVideoClick: (String) -> Unit,
            shouldHideQuestionSubmitSection: Boolean,
            parentComposer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.startRestartGroup(409047814)
            // An omitted modifier falls back to fillMaxSize.
            val resolvedModifier: Modifier? = if ((defaults and 1) != 0) {
                SizeModifiers.fillMaxSize(Modifier)
            } else {
                modifier
            }
            val resolvedPagerState: PagerState?
            val dirty: Int
            // A remembered pager state is not a caller input, so its change slot 0x380 is cleared
            // from dirty.
            if ((defaults and 4) != 0) {
                resolvedPagerState = PagerStates.rememberPagerState(composer)
                dirty = changed and 0x380.inv()
            } else {
                resolvedPagerState = pagerState
                dirty = changed
            }
            val tracer = TraceSupport.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.Pager (Pager.kt:42)", "")
            }
            val context = composer.consume(AndroidLocals.localContext()) as Context
            // The provider is built once for this position and never keyed on context, so a new
            // Context does not rebuild it.
            composer.startReplaceableGroup(-492369756)
            var rememberedProvider = composer.rememberedValue()
            if (rememberedProvider === Composer.empty()) {
                rememberedProvider = SessionFeatureFlagsProvider(context)
                composer.updateRememberedValue(rememberedProvider)
            }
            composer.endReplaceableGroup()
            val sessionFeatureFlagsProvider = rememberedProvider as SessionFeatureFlagsProvider
            val colors = composer.consume(ThemeLocals.localColors()) as ThemeColors
            val translator = composer.consume(TranslatorLocals.localTranslator()) as Translator
            // rememberCoroutineScope
            composer.startReplaceableGroup(773894976)
            // The scope is held across recompositions so that tab taps always launch into the same
            // scope.
            composer.startReplaceableGroup(-492369756)
            var scopeHolder = composer.rememberedValue()
            if (scopeHolder === Composer.empty()) {
                val scope = CompositionScopes.createCoroutineScope(EmptyCoroutineContext, composer)
                val holder = CoroutineScopeHolder(scope)
                composer.updateRememberedValue(holder)
                scopeHolder = holder
            }
            composer.endReplaceableGroup()
            val coroutineScope = (scopeHolder as CoroutineScopeHolder).coroutineScope
            composer.endReplaceableGroup()
            if (tabs.size == 1) {
                // a single tab is shown without tab row and pager
                composer.startReplaceableGroup(2032051770)
                // Only the modifier's change slot is kept for the layout node.
                val modifierFlags = dirty and 0xe
                composer.startReplaceableGroup(733328855)
                val contentAlignment = Alignment.topStart()
                val shiftedFlags = modifierFlags shr 3
                val measurePolicy = BoxLayouts.rememberBoxMeasurePolicy(
                    contentAlignment, false,
                    composer, (shiftedFlags and 0xe) or (shiftedFlags and 0x70)
                )
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LayoutLocals.localDensity()) as Density
                val layoutDirection = composer.consume(LayoutLocals.localLayoutDirection()) as LayoutDirection
                val viewConfiguration = composer.consume(LayoutLocals.localViewConfiguration()) as ViewConfiguration
                val factory = UiNode.factory()
                val materializer = Materializer.materializerOf(resolvedModifier)
                // This is always 6, because the shifted bits land at 0xe000 or above and the
                // 0x1c00 mask clears them. For example, modifierFlags 0xe gives 0x70 shl 9 =
                // 0xe000, masked to 0. So the flags passed below are 0 and the skip check never
                // holds.
                val layoutFlags = ((((modifierFlags shl 3) and 0x70) shl 9) and 0x1c00) or 6
                // The node is inserted into a UiNode tree, and any other applier is rejected.
                if (composer.applier() !is Applier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, measurePolicy, UiNode.setMeasurePolicy())
                NodeUpdater.set(composer, density, UiNode.setDensity())
                NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection())
                NodeUpdater.set(composer, viewConfiguration, UiNode.setViewConfiguration())
                composer.enableReusing()
                materializer.invoke(SkippableUpdater<UiNode>(composer), composer, (layoutFlags shr 3) and 0x70)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                if ((((layoutFlags shr 9) and 0xe) and 0xb) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This always evaluates to 0 and never to 16, so the single tab is always
                    // composed.
                    if (((((modifierFlags shr 6) and 0x70) or 6) and 0x51) == 16 && composer.skipping()) {
                        composer.skipToGroupEnd()
                    } else {
                        // The callback slots keep their positions. uiState moves from 0x70 to 0xe,
                        // and shouldHide moves from 0x1c00000 to 0xe000000 because the target has
                        // one extra parameter ahead of it.
                        ComposableForTab(
                            uiState, null, tabs.first(), 0, onPdfDownload, onPageChanged, onVideoClick,
                            sessionFeatureFlagsProvider, shouldHideQuestionSubmitSection, composer,
                            0x1000e30 or ((dirty shr 3) and 0xe) or (0xe000 and dirty) or (0x70000 and dirty)
                                or (0x380000 and dirty) or ((dirty shl 3) and 0xe000000)
                        )
                    }
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else if (tabs.size >= 2) {
                composer.startReplaceableGroup(2032052270)
                val modifierFlags = dirty and 0xe
                composer.startReplaceableGroup(-483455358)
                val verticalArrangement = Arrangement.top()
                val horizontalAlignment = Alignment.start()
                val shiftedFlags = modifierFlags shr 3
                val measurePolicy = ColumnLayouts.columnMeasurePolicy(
                    verticalArrangement, horizontalAlignment,
                    composer, (shiftedFlags and 0x70) or (shiftedFlags and 0xe)
                )
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LayoutLocals.localDensity()) as Density
                val layoutDirection = composer.consume(LayoutLocals.localLayoutDirection()) as LayoutDirection
                val viewConfiguration = composer.consume(LayoutLocals.localViewConfiguration()) as ViewConfiguration
                val factory = UiNode.factory()
                val materializer = Materializer.materializerOf(resolvedModifier)
                val layoutFlags = ((((modifierFlags shl 3) and 0x70) shl 9) and 0x1c00) or 6
                if (composer.applier() !is Applier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, measurePolicy, UiNode.setMeasurePolicy())
                NodeUpdater.set(composer, density, UiNode.setDensity())
                NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection())
                NodeUpdater.set(composer, viewConfiguration, UiNode.setViewConfiguration())
                composer.enableReusing()
                materializer.invoke(SkippableUpdater<UiNode>(composer), composer, (layoutFlags shr 3) and 0x70)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                if ((((layoutFlags shr 9) and 0xe) and 0xb) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    if (((((modifierFlags shr 6) and 0x70) or 6) and 0x51) != 16 || !composer.skipping()) {
                        // primaryColors must be non-empty, and neutralColors needs at least three
                        // entries, since indices 1 and 2 are read below.
                        val tabRowColor = colors.primaryColors[0].value
                        // The indicator is a faded accent pill that follows the pager through
                        // TabIndicatorOffset. A zIndex of -1 draws it under the tab labels. With
                        // two or more tabs, the pager state must be non-null here.
                        val indicator = { tabPositions: List<*>, indicatorComposer: Composer, _: Int ->
                            val indicatorTracer = TraceSupport.tracer
                            if (indicatorTracer != null && indicatorTracer.isTracing()) {
                                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous> (Pager.kt:79)", "")
                            }
                            val indicatorModifier = SizeModifiers.fillMaxSize(
                                LayoutModifiers.layout(
                                    Modifier,
                                    TabIndicatorOffset(tabPositions, IdentityPageMapping.instance, resolvedPagerState!!)
                                )
                            )
                            val verticalPadding = Dps.dp(10.0f)
                            val fadedModifier = ComposeHelpers.alpha(
                                Paddings.padding(indicatorModifier, Dps.dp(8.0f), verticalPadding),
                                0.2f
                            )
                            val inspectorInfo = if (InspectorInfos.isDebugEnabled()) {
                                ZIndexInspectorInfo(-1.0f)
                            } else {
                                InspectorInfos.noInspectorInfo()
                            }
                            BoxLayouts.box(
                                Backgrounds.background(
                                    fadedModifier.then(ZIndexElement(-1.0f, inspectorInfo)),
                                    colors.accentColor,
                                    RoundShapes.roundedCorner(Dps.dp(16.0f))
                                ),
                                indicatorComposer, 0
                            )
                        }
                        // A tab counts as selected when its index equals the current page. Tapping
                        // it animates the pager to that page.
                        val tabsContent = { tabsComposer: Composer, tabsChanged: Int ->
                            if ((tabsChanged and 0xb) == 2 && tabsComposer.skipping()) {
                                tabsComposer.skipToGroupEnd()
                            } else {
                                val tabsTracer = TraceSupport.tracer
                                if (tabsTracer != null && tabsTracer.isTracing()) {
                                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous> (Pager.kt:90)", "")
                                }
                                tabs.forEachIndexed { tabIndex, tab ->
                                    val tabModifier = Paddings.paddingAll(Modifier, Dps.dp(8.0f))
                                    // Reading currentPage during composition subscribes to it, so
                                    // the selection follows swipes as well as taps.
                                    val selected = ((resolvedPagerState!!.currentPage as State<*>).getValue() as Number).toInt() == tabIndex
                                    val selectedColor = colors.accentColor
                                    val unselectedColor = colors.neutralColors[1].value
                                    Tabs.tab(
                                        selected,
                                        PageChangeAction(coroutineScope, resolvedPagerState, tabIndex),
                                        tabModifier, false,
                                        ComposeHelpers.composableLambda(
                                            tabsComposer, 172025907,
                                            PageContent(translator, tab, resolvedPagerState, tabIndex)
                                        ),
                                        ComposeHelpers.composableLambda(tabsComposer, 696832018, PageScrollHandler(tab)),
                                        null, selectedColor, unselectedColor, tabsComposer, 221568, 72
                                    )
                                }
                            }
                        }
                        TabRows.scrollableTabRow(
                            ((resolvedPagerState!!.currentPage as State<*>).getValue() as Number).toInt(),
                            null, tabRowColor, 0L, Dps.dp(0.0f),
                            ComposeHelpers.composableLambda(composer, -1189814548, indicator), null,
                            ComposeHelpers.composableLambda(composer, 1406594284, tabsContent),
                            composer, 12804096, 74
                        )
                        // A 4dp divider between the tab row and the pages.
                        ComposeHelpers.spacer(
                            Backgrounds.background(
                                SizeModifiers.size(SizeModifiers.fillMaxWidth(Modifier), Dps.dp(4.0f)),
                                colors.neutralColors[2].value,
                                BasicShapes.rectangle()
                            ),
                            composer, 0
                        )
                        val size = tabs.size
                        // The page count is tabs.size, so page always indexes into tabs.
                        val pageContent = { _: PagerScopes.Scope, page: Int, pageComposer: Composer, pageChangedArg: Int ->
                            var pageChanged = pageChangedArg
                            if ((pageChanged and 0x70) == 0) {
                                pageChanged = pageChanged or (if (pageComposer.changedInt(page)) 32 else 16)
                            }
                            if ((pageChanged and 0x2d1) == 144 && pageComposer.skipping()) {
                                pageComposer.skipToGroupEnd()
                            } else {
                                val pageTracer = TraceSupport.tracer
                                if (pageTracer != null && pageTracer.isTracing()) {
                                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous> (Pager.kt:151)", "")
                                }
                                // Forwarded slots are remapped. pagerState moves from 0x380 to
                                // 0x70, and page moves from 0x70 to 0x1c00, which is the index
                                // slot.
                                val shiftedDirty = dirty shr 3
                                ComposableForTab(
                                    uiState, resolvedPagerState, tabs[page], page, onPdfDownload, onPageChanged,
                                    onVideoClick, sessionFeatureFlagsProvider, shouldHideQuestionSubmitSection,
                                    pageComposer,
                                    (0xe000000 and (dirty shl 3)) or ((dirty and 0x380000) or (((pageChanged shl 6) and 0x1c00)
                                        or ((shiftedDirty and 0xe) or 0x1000200 or (shiftedDirty and 0x70))
                                        or (0xe000 and dirty) or (0x70000 and dirty)))
                                )
                            }
                        }
                        // The modifier slot moves from 0xe to 0x70, while pagerState stays at
                        // 0x380.
                        Pagers.horizontalPager(
                            size, resolvedModifier, resolvedPagerState, false, 0.0f, null,
                            Alignment.top(), null, null, false,
                            ComposeHelpers.composableLambda(composer, 625873447, pageContent),
                            composer, 0x180000 or ((dirty shl 3) and 0x70) or (dirty and 0x380), 6, 952
                        )
                    } else {
                        composer.skipToGroupEnd()
                    }
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // An empty tab list emits only an empty group.
                composer.startReplaceableGroup(2032056430)
                composer.endReplaceableGroup()
            }
            // On restart, defaults is passed unchanged, so the modifier and pager state are
            // resolved again instead of being taken from the passed values. Or-ing 1 into changed
            // forces the call to run.
            val restartScope = composer.endRestartGroup()
            restartScope?.updateScope { nextComposer: Composer, _: Int ->
                Pager(
                    resolvedModifier, uiState, resolvedPagerState, tabs, onPdfDownload, onPageChanged,
                    onVideoClick, shouldHideQuestionSubmitSection, nextComposer, changed or 1, defaults
                )
            }
        }

        /**
         * Draws the screen for one tab according to its type, and throws for any other PagerTab
         * subtype. A null pagerState means the tab is shown alone.
         */
        @JvmStatic
        public fun ComposableForTab(
            uiState: PagerUiState,
            pagerState: PagerState?,
            tab: PagerTab,
            index: Int,
            onPdfDownload: (Uri) -> Unit,
            onPageChanged: (String) -> Unit,
            onVideoClick: (String) -> Unit,
            sessionFeatureFlagsProvider: SessionFeatureFlagsProvider,
            shouldHideQuestionSubmitSection: Boolean,
            parentComposer: Composer,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(-1220363579)
            val tracer = TraceSupport.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.ComposableForTab (Pager.kt:170)", "")
            }
            when (tab) {
                is PagerTab.QuestionsTab -> {
                    composer.startReplaceableGroup(542273313)
                    val data = tab.data
                    val questions: List<Question> = data.questions
                    val selectedQuestion = data.selectedQuestion
                    val title = data.title
                    val subtitle = data.subtitle
                    // Shifting right by 6 moves onVideoClick from 0x380000 to 0xe000 and
                    // shouldHide from 0xe000000 to 0x380000, matching this call's argument
                    // positions.
                    val shiftedChanged = changed shr 6
                    QuestionsTabScreen.show(
                        null, questions, title, subtitle, onVideoClick, selectedQuestion,
                        shouldHideQuestionSubmitSection, composer,
                        (shiftedChanged and 0x380000) or ((0xe000 and shiftedChanged) or 0x40), 1
                    )
                    composer.endReplaceableGroup()
                }

                is PagerTab.DocumentTab -> {
                    composer.startReplaceableGroup(542273768)
                    val stateOwner = composer.consume(AndroidLocals.localStateOwner()) as StateOwner
                    val bundle: Bundle = ComposeHelpers.bundleOf("nav_doc" to tab.docId)
                    val factory: ModelProvider.Factory = DocumentViewModel.Factory(stateOwner, bundle)
                    // viewModel() lookup through the current store owner
                    composer.startReplaceableGroup(564614654)
                    // Composition fails here if no store owner is provided.
                    val storeOwner = StoreOwnerLocals.current(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    composer.startReplaceableGroup(564615719)
                    val model = ModelProvider(storeOwner, factory).get(DocumentViewModel::class.java)
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    val handler = model as DocumentViewModel
                    // The lambda is rebuilt only when pagerState or index changes. A null
                    // pagerState always counts as the current page.
                    composer.startReplaceableGroup(511388516)
                    val pagerStateChanged = composer.changed(pagerState)
                    val indexChanged = composer.changed(index)
                    var isCurrentPage = composer.rememberedValue()
                    if ((pagerStateChanged or indexChanged) || isCurrentPage === Composer.empty()) {
                        isCurrentPage = {
                            pagerState == null ||
                                ((pagerState.currentPage as State<*>).getValue() as Number).toInt() == index
                        }
                        composer.updateRememberedValue(isCurrentPage)
                    }
                    composer.endReplaceableGroup()
                    // Only the visible page gets the document screen, and other pages get an empty
                    // full-size box.
                    if (DerivedStates.derivedStateOf(isCurrentPage as Function0<*>).getValue() as Boolean) {
                        composer.startReplaceableGroup(542274247)
                        val documentState = handler.uiState()
                        // The wrappers are remembered per callback, so their identity changes only
                        // when the caller's callback does.
                        composer.startReplaceableGroup(1157296644)
                        val pdfCallbackChanged = composer.changed(onPdfDownload)
                        var openUri = composer.rememberedValue()
                        if (pdfCallbackChanged || openUri === Composer.empty()) {
                            openUri = { uri: Uri -> onPdfDownload(uri) }
                            composer.updateRememberedValue(openUri)
                        }
                        composer.endReplaceableGroup()
                        val openUriCallback = openUri as Function1<*, *>
                        composer.startReplaceableGroup(1157296644)
                        val pageCallbackChanged = composer.changed(onPageChanged)
                        var pageCallback = composer.rememberedValue()
                        if (pageCallbackChanged || pageCallback === Composer.empty()) {
                            pageCallback = { page: String -> onPageChanged(page) }
                            composer.updateRememberedValue(pageCallback)
                        }
                        composer.endReplaceableGroup()
                        DocumentTabScreen.show(
                            sessionFeatureFlagsProvider, null, handler, documentState, openUriCallback,
                            pageCallback as Function1<*, *>, composer, 4616, 2
                        )
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(542274630)
                        BoxLayouts.box(SizeModifiers.fillMaxSize(Modifier), composer, 6)
                        composer.endReplaceableGroup()
                    }
                    composer.endReplaceableGroup()
                }

                is PagerTab.FormTab -> {
                    composer.startReplaceableGroup(542274741)
                    // Shifting right by 18 moves shouldHide from 0xe000000 to 0x380. Shifting
                    // right by 9 moves onVideoClick from 0x380000 to 0x1c00.
                    FormTabScreen.show(
                        null, tab.content, shouldHideQuestionSubmitSection, onVideoClick, composer,
                        ((changed shr 18) and 0x380) or 0x40 or ((changed shr 9) and 0x1c00), 1
                    )
                    composer.endReplaceableGroup()
                }

                is PagerTab.FeedTab -> {
                    composer.startReplaceableGroup(542274982)
                    // Every feed tab receives the same uiState.items.
                    FeedTabScreen.show(null, tab.content, uiState.items as List<*>, composer, 64, 1)
                    composer.endReplaceableGroup()
                }

                else -> {
                    composer.startReplaceableGroup(542265876)
                    composer.endReplaceableGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
            val restartScope = composer.endRestartGroup()
            restartScope?.updateScope { nextComposer: Composer, _: Int ->
                ComposableForTab(
                    uiState, pagerState, tab, index, onPdfDownload, onPageChanged, onVideoClick,
                    sessionFeatureFlagsProvider, shouldHideQuestionSubmitSection, nextComposer, changed or 1
                )
            }
        }
    }
}
