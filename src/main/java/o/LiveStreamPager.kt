package o

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.compose.LocalSavedStateRegistryOwner
import com.prirero.android.ui.livestream.model.Question

/**
 * The live stream's tab pager (`ui.livestream.compose.composables.Pager.kt`): the first commit's companion of o/Pager.kt
 * (whose class, a WorkManager runnable, stays out), moved here and mapped onto the Compose API (TabRows.scrollableTabRow
 * = ScrollableTabRow, Tabs.tab = Tab, Pagers.horizontalPager = foundation's HorizontalPager, TabIndicatorOffset =
 * TabRowDefaults.tabIndicatorOffset; ThemeColors = app.LiveStreamColors: primaryColors/neutralColors/accentColor =
 * background/content/primary). o.LiveStreamScreen shows the stream's tabs through it.
 */
object LiveStreamPager {
        /**
         * Tab pager. A single tab is drawn alone in a box, two or more get a scrollable tab row
         * above a horizontal pager, and an empty list draws nothing.
         */
        @Composable
        fun Pager(
            modifier: Modifier = Modifier.fillMaxSize(),
            uiState: PagerUiState,
            pagerState: PagerState? = null,
            tabs: List<PagerTab>,
            onPdfDownload: (Uri) -> Unit,
            onPageChanged: (String) -> Unit,
            onVideoClick: (String) -> Unit,
            shouldHideQuestionSubmitSection: Boolean,
        ) {
            val resolvedModifier = modifier
            // A remembered pager state is not a caller input.
            val resolvedPagerState = pagerState ?: rememberPagerState { tabs.size }
            if (isTraceInProgress()) {
                // trace start for "com.prirero.android.ui.livestream.compose.composables.Pager (Pager.kt:42)" records nothing here
            }
            val context = LocalContext.current as Context
            // The provider is built once for this position and never keyed on context, so a new
            // Context does not rebuild it.
            val sessionFeatureFlagsProvider = remember { SessionFeatureFlagsProvider(context) }
            val colors = LocalLiveStreamColors.current
            val translator = LocalTranslator.current
            // The scope is held across recompositions so that tab taps always launch into the same
            // scope.
            val coroutineScope = rememberCoroutineScope()
            if (tabs.size == 1) {
                // a single tab is shown without tab row and pager
                Box(resolvedModifier, contentAlignment = Alignment.TopStart) {
                    ComposableForTab(
                        uiState, null, tabs.first(), 0, onPdfDownload, onPageChanged, onVideoClick,
                        sessionFeatureFlagsProvider, shouldHideQuestionSubmitSection,
                    )
                }
            } else if (tabs.size >= 2) {
                Column(resolvedModifier) {
                        val tabRowColor = colors.background[0].color
                        // The indicator is a faded accent pill under the current tab. A zIndex of -1 draws
                        // it under the tab labels.
                        val indicator = @Composable { tabPositions: List<androidx.compose.material3.TabPosition> ->
                            val indicatorModifier = with(TabRowDefaults) {
                                Modifier.tabIndicatorOffset(tabPositions[resolvedPagerState.currentPage]).fillMaxSize()
                            }
                            val verticalPadding = 10.0f.dp
                            val fadedModifier = indicatorModifier.padding(8.0f.dp, verticalPadding).alpha(0.2f)
                            Box(
                                fadedModifier.zIndex(-1.0f).background(colors.primary.color, RoundedCornerShape(16.0f.dp))
                            )
                        }
                        // A tab counts as selected when its index equals the current page. Tapping
                        // it animates the pager to that page.
                        val tabsContent = @Composable {
                                tabs.forEachIndexed { tabIndex, tab ->
                                    val tabModifier = Modifier.padding(8.0f.dp)
                                    // Reading currentPage during composition subscribes to it, so
                                    // the selection follows swipes as well as taps.
                                    val selected = resolvedPagerState.currentPage == tabIndex
                                    val selectedColor = colors.primary.color
                                    val unselectedColor = colors.content[1].color
                                    Tab(
                                        selected,
                                        PageChangeAction(coroutineScope, resolvedPagerState, tabIndex),
                                        tabModifier,
                                        text = { PageContent(translator, tab, resolvedPagerState, tabIndex)(currentComposer, 0) },
                                        icon = { PageScrollHandler(tab)(currentComposer, 0) },
                                        selectedContentColor = selectedColor, unselectedContentColor = unselectedColor,
                                    )
                                }
                        }
                        ScrollableTabRow(
                            resolvedPagerState.currentPage,
                            containerColor = tabRowColor, edgePadding = 0.0f.dp,
                            indicator = indicator,
                            tabs = tabsContent,
                        )
                        // A 4dp divider between the tab row and the pages.
                        Spacer(
                            Modifier.fillMaxWidth().height(4.0f.dp).background(colors.content[2].color, RectangleShape)
                        )
                        // The page count is tabs.size, so page always indexes into tabs.
                        HorizontalPager(resolvedPagerState, resolvedModifier, verticalAlignment = Alignment.Top) { page ->
                                ComposableForTab(
                                    uiState, resolvedPagerState, tabs[page], page, onPdfDownload, onPageChanged,
                                    onVideoClick, sessionFeatureFlagsProvider, shouldHideQuestionSubmitSection,
                                )
                        }
                }
            }
        }

        /**
         * Draws the screen for one tab according to its type, and throws for any other PagerTab
         * subtype. A null pagerState means the tab is shown alone.
         */
        @Composable
        fun ComposableForTab(
            uiState: PagerUiState,
            pagerState: PagerState?,
            tab: PagerTab,
            index: Int,
            onPdfDownload: (Uri) -> Unit,
            onPageChanged: (String) -> Unit,
            onVideoClick: (String) -> Unit,
            sessionFeatureFlagsProvider: SessionFeatureFlagsProvider,
            shouldHideQuestionSubmitSection: Boolean,
        ) {
            if (isTraceInProgress()) {
                // trace start for "com.prirero.android.ui.livestream.compose.composables.ComposableForTab (Pager.kt:170)" records nothing here
            }
            when (tab) {
                is PagerTab.QuestionsTab -> {
                    val data = tab.data
                    val questions: List<Question> = data.questions
                    val selectedQuestion = data.selectedQuestion
                    val title = data.title
                    val subtitle = data.subtitle
                    QuestionsTabScreen.show(
                        Modifier.fillMaxWidth(), questions, title, subtitle, onVideoClick, selectedQuestion,
                        shouldHideQuestionSubmitSection,
                    )
                }

                is PagerTab.DocumentTab -> {
                    val stateOwner = LocalSavedStateRegistryOwner.current as SavedStateRegistryOwner
                    val bundle: Bundle = bundleOf("nav_doc" to tab.docId)
                    val factory: ViewModelProvider.Factory = DocumentViewModel.Factory(stateOwner, bundle)
                    // viewModel() lookup through the current store owner
                    // Composition fails here if no store owner is provided.
                    val storeOwner = LocalViewModelStoreOwner.current
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val model = ViewModelProvider(storeOwner, factory)
                        .get("${DocumentViewModel::class.java.canonicalName}:${tab.docId}", DocumentViewModel::class.java)
                    val handler = model as DocumentViewModel
                    // The lambda is rebuilt only when pagerState or index changes. A null
                    // pagerState always counts as the current page.
                    val isCurrentPage by remember(pagerState, index) {
                        derivedStateOf { pagerState == null || pagerState.currentPage == index }
                    }
                    // Only the visible page gets the document screen, and other pages get an empty
                    // full-size box.
                    if (isCurrentPage) {
                        val documentState = handler.uiState()
                        // The wrappers are remembered per callback, so their identity changes only
                        // when the caller's callback does.
                        val openUri = remember(onPdfDownload) { { uri: Uri -> onPdfDownload(uri) } }
                        val pageCallback = remember(onPageChanged) { { page: String -> onPageChanged(page) } }
                        DocumentTabScreen.show(
                            sessionFeatureFlagsProvider, Modifier.fillMaxWidth(), handler, documentState, openUri, pageCallback,
                        )
                    } else {
                        Box(Modifier.fillMaxSize())
                    }
                }

                is PagerTab.FormTab -> {
                    FormTabScreen.show(Modifier.fillMaxWidth(), tab.content, shouldHideQuestionSubmitSection, onVideoClick)
                }

                is PagerTab.FeedTab -> {
                    // Every feed tab receives the same uiState.items.
                    FeedTabScreen.show(Modifier.fillMaxWidth(), tab.content, uiState.items as List<*>)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
}
