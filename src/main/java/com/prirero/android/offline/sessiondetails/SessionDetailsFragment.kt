/*
 * Shows one agenda session's details offline, using a fragment that hosts a single Compose view.
 * The view model is built by a factory from this fragment and its arguments, and its state is read
 * directly wherever it is needed. onResume may log a view event for the current session id.
 * onCreateView reads the theme colours and the dark-mode flag, then hands them as plain values to
 * the content lambda. SessionDetailsContent draws a header, a registration banner, the description
 * and a speaker row, skipping each section whose data is missing. The companion builds a
 * SessionDetails from an agenda row.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.acura.travelhq.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import o.EventTracker
import com.prirero.android.offline.OfflineBanner
import o.LocalContrastModeHelper
import o.LocalThemeColors
import o.LocalTranslator
import common.RichText
import common.TagsLayout
import o.SessionDetailsViewModel
import o.AppTopBar
import o.ColorFactory

class SessionDetailsFragment : CoreFragment() {

    /**
     * Created lazily on first access. The factory is given the fragment's arguments bundle at the
     * moment the view model is first created, so the arguments must be in place by then.
     */
    internal val viewModel: SessionDetailsViewModel by createViewModelLazy(
        SessionDetailsViewModel::class,
        SessionDetailsFragmentViewModelStoreProvider(SessionDetailsFragmentOwnerProvider(this)),
    ) {
        SessionDetailsViewModel.Factory(this, arguments)
    }

    override fun onResume() {
        super.onResume()
        // Reads the state once, when the fragment resumes. A null id logs nothing, and each return
        // to this screen can log the event again.
        viewModel.state.value.id?.let { id ->
            val analyticsProvider = EventTracker.getInstance()
            val event: Event = PrireRoAnalyticsEvent("view", id, "session")
            // The event is logged only when the tracker accepts this event and tracking is not
            // turned off.
            if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
                analyticsProvider.log(event)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        hasToolbar = false // the screen draws its own bar (AppTopBar)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the lifecycle of the view tree is destroyed, so it
            // does not outlive this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The colours and the dark flag are read from composition locals here, then passed
                // on as values: each colour goes in as the packed Long from Color.value.
                val primaryColor = LocalThemeColors.current.primary
                val secondaryColor = LocalThemeColors.current.secondary
                val isDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                val translator = LocalTranslator.current
                // The top bar (title colour, background) navigates up; the content reads the state when it runs.
                MaterialTheme(content = composableLambda(currentComposer, 1093471516, true,
                    SessionDetailsFragmentContentLambda(isDarkMode, secondaryColor.value.toLong(), primaryColor.value.toLong(), this@SessionDetailsFragment))
                    as @Composable () -> Unit)
            }
        }
    }

    @Composable
    fun SessionDetailsContent(sessionDetails: SessionDetailsViewModel.SessionDetailsState) {
        // This dark flag comes from the theme colours, not from the contrast helper used in
        // onCreateView. Below, it picks the not-registered icon.
        val isDarkMode = LocalThemeColors.current.isDark
        Column {
            OfflineBanner()
            // The four colours below are resolved once and shared by every section. Each call
            // passes a fixed colour, a contrast-mode slot and a flag to colorFor.
            val backgroundColor = LocalThemeColors.current.colorFor(Color(0xFFFFFFFF), ContrastModeColor.Background3, true)
            val borderColor = LocalThemeColors.current.colorFor(Color(0xFFF3F3F3), ContrastModeColor.Background1, true)
            val textColor = LocalThemeColors.current.colorFor(Color(0xFF19191A), ContrastModeColor.Foreground1, true)
            val secondaryTextColor = LocalThemeColors.current.colorFor(Color(0xFF4B4C4E), ContrastModeColor.Foreground2, true)

            // Header row: a bordered label on the left and the title block beside it.
            Row(modifier = Modifier.background(backgroundColor, RectangleShape).padding(16.dp)) {
                Column(
                    modifier = Modifier.border(1.dp, borderColor, RoundedCornerShape(4.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Label split into a shaded top part and a larger bottom part
                    sessionDetails.date?.let { name ->
                        val nameComponents = name.split(" ")
                        // Splits on single spaces and keeps only the first and last parts. "A B C"
                        // shows "A" and "C", and "A" alone shows "A" twice. An empty string splits
                        // into one empty part, so both texts are empty and first() does not throw.
                        val firstName = nameComponents.first()
                        val lastName = nameComponents.last()
                        // The top part gets the shaded background with only its top corners
                        // rounded, matching the 4dp border around the column.
                        Text(
                            text = firstName,
                            modifier = Modifier
                                .background(borderColor, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            color = textColor,
                            fontSize = 12.sp,
                        )
                        Text(
                            text = lastName,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = textColor,
                            fontSize = 15.sp,
                        )
                    }
                }

                // A null title drops the whole right column, including the hours, location and
                // tags.
                sessionDetails.title?.let {
                    // weight(1f) gives this column all the width the label column leaves free.
                    Column(modifier = Modifier.weight(1f).padding(start = 16.dp)) {
                        Text(
                            text = it,
                            color = textColor,
                            fontSize = 24.sp,
                        )
                        // Hours and location share one line, joined by a bullet.
                        Text(
                            text = "${sessionDetails.hours} \u2022 ${sessionDetails.location}",
                            color = secondaryTextColor,
                            fontSize = 15.sp,
                        )
                        // Each tag is shown as plain text inside TagsLayout. A null tag list skips
                        // the layout, while an empty list gives an empty one.
                        sessionDetails.tags?.let { tags ->
                            TagsLayout(content = {
                                tags.forEach { tag ->
                                    Text(text = tag.title)
                                }
                            })
                        }
                    }
                }
            }

            // The banner is shown only when the registration status is known. A null status hides
            // it.
            sessionDetails.isUserRegistered?.let { isRegistered ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(
                            if (isRegistered) {
                                // A registered session always gets this fixed colour. A session
                                // that is not registered gets a colour from colorFor, so only that
                                // case follows the contrast mode.
                                Color(0xFF1F9449)
                            } else {
                                LocalThemeColors.current.colorFor(Color(0xFF7D8082), ContrastModeColor.Background3, true)
                            },
                            RectangleShape,
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A registered session uses one icon in both modes. Otherwise the icon depends
                    // on isDarkMode.
                    Image(
                        painter = painterResource(
                            if (isRegistered) {
                                R.drawable.ic_registered_default
                            } else if (isDarkMode) {
                                R.drawable.ic_not_registered_dark
                            } else {
                                R.drawable.ic_not_registered_default
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp).size(20.dp),
                    )
                    // The translation key is chosen by registration status. The text stays white
                    // for both.
                    Text(
                        text = LocalTranslator.current.translate(
                            if (isRegistered) {
                                "fstg_blocks.session_registrations.registered"
                            } else {
                                "fstg_blocks.session_registrations.not_registered_offline"
                            }
                        ),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
            }

            // The section is skipped when the description is null or empty. Otherwise RichText
            // renders it.
            sessionDetails.description?.takeIf { it.isNotEmpty() }?.let { description ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(backgroundColor, RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    RichText(
                        text = description,
                        color = textColor,
                        fontSize = 15.sp,
                    )
                }
            }

            // The section is skipped when the speaker list is null or empty. return@let leaves
            // only this let block, so the content above it is unaffected.
            sessionDetails.speakers?.let { speakers ->
                if (speakers.isEmpty()) return@let

                Column(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(backgroundColor, RectangleShape)
                        .padding(horizontal = 0.dp, vertical = 12.dp),
                ) {
                    Text(
                        text = "Speakers",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                        color = textColor,
                        fontSize = 15.sp,
                    )
                    // This divider picks its colour from the dark flag directly, without going
                    // through colorFor.
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = if (LocalThemeColors.current.isDark) Color(0xFF484C51) else Color(0xFFE3E6E8),
                    )
                    // The column has no horizontal padding, and the row adds 16dp as content
                    // padding instead. So the first item lines up with the heading while the row
                    // scrolls across the full width. SessionDetailsListContent adds one item per
                    // speaker string.
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), content = SessionDetailsListContent(speakers, textColor))
                }
            }
        }
    }

    companion object {
        const val ARGS_SESSION_DETAILS = "ARGS_SESSION_DETAILS"

        /**
         * Maps an agenda row onto SessionDetails by position, so the argument order must match
         * that constructor.
         */
        fun createSessionDetails(
            session: BaseAgendaRowInfo,
            sessionType: String,
        ): SessionDetails {
            return SessionDetails(
                session.id,
                session.title,
                sessionType,
                buildString {
                    // The hours text is the start, plus " - end" when an end exists. Start "9:00"
                    // with end "10:00" gives "9:00 - 10:00". With no end it gives just "9:00".
                    append(session.start)
                    if (session.end != null) {
                        append(" - ${session.end}")
                    }
                },
                session.subtitle,
                session.isRegistered,
                session.description,
                (session as? RegularAgendaRowInfo)?.inlineImages?.mapNotNull {
                    // Inline image titles become a string list, with null titles dropped. Rows
                    // that are not RegularAgendaRowInfo get empty lists for both this and the
                    // tags.
                    it.title
                } ?: emptyList(),
                (session as? RegularAgendaRowInfo)?.tags ?: emptyList(),
            )
        }
    }
}

/**
 * The nav controller is looked up when the lambda runs, not when it is created.
 */
internal fun SessionDetailsFragment.onCreateViewNavigateUp(): () -> Unit = {
    findNavController().navigateUp()
}

/**
 * The top bar always has an empty title. Both colours are passed as packed Long values, wrapped in
 * ColorFactory.
 */
internal fun SessionDetailsFragment.onCreateViewTopBar(
    titleColor: Color,
    backgroundColor: Color
): @Composable () -> Unit = {
    AppTopBar("", ColorFactory(backgroundColor.value.toLong()), ColorFactory(titleColor.value.toLong()), onCreateViewNavigateUp())
}

/**
 * The state is read each time this slot composes. The padding it receives is not used.
 */
internal fun SessionDetailsFragment.onCreateViewSessionContent(): @Composable (PaddingValues) -> Unit = {
    SessionDetailsContent(viewModel.state.value)
}
