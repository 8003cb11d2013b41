package com.prirero.android.offline.sessiondetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.fragment.findNavController
import shared.NavigationTopBar

internal fun SessionDetailsFragment.onCreateViewNavigateUp(): () -> Unit = {
    findNavController().navigateUp()
}

/**
 * The title is left empty; the back action navigates up.
 */
internal fun SessionDetailsFragment.onCreateViewTopBar(
    titleColor: Color,
    backgroundColor: Color
): @Composable () -> Unit = {
    NavigationTopBar("", titleColor, backgroundColor, onCreateViewNavigateUp())
}

/**
 * State is read when this content runs, not when the lambda is created.
 */
internal fun SessionDetailsFragment.onCreateViewSessionContent(): @Composable (PaddingValues) -> Unit = {
    SessionDetailsContent(viewModel.state.value)
}
