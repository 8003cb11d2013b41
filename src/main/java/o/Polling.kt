/*
 * Renders the live-stream poll panel, choosing from the poll state between an empty placeholder, a
 * two-column multiple-choice grid and a word-cloud text input. Poll metadata and translated text
 * come from composition locals. MultipleChoice keeps two parallel Boolean lists with one entry per
 * option, plus a countdown flag. Clicking a chip flips its entries, may start a background
 * countdown on pollInfo.counter, and sends the 1-based option number through updatePoll. WordCloud
 * sends the typed word through the same updatePoll call, and both inputs send only when
 * currentLiveStream has an id.
 */
package o

import android.util.Log
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.acura.travelhq.R
import com.prirero.android.ui.livestream.model.Type
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Joda pattern for two-digit minutes and seconds; a time 1 minute 5 seconds past the hour prints
 * as "01:05".
 */
private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("mm:ss")

@Composable
fun Polling(
    modifier: Modifier = Modifier.fillMaxSize(),
    pollState: PollState,
    answers: List<String>,
) {
    val pollInfo = LocalPollInfo.current
    val strings = LocalPollStrings.current

    Column(modifier = modifier.padding(horizontal = 12.dp, vertical = 0.dp)) {
        // The crossfade key is a Boolean, so it animates only when selectedAnswer switches between
        // null and non-null, not when one answer replaces another.
        Crossfade(targetState = pollState.selectedAnswer != null) { hasPoll ->
            if (hasPoll) {
                // The null and else branches compose nothing, so a poll of any other type leaves
                // the area blank while still on the poll side of the crossfade.
                when (pollState.initialState) {
                    Type.MULTIPLE_CHOICE -> MultipleChoice(pollState, strings, pollInfo, answers)
                    Type.WORD_CLOUD -> WordCloud(pollState, pollInfo)
                    null -> Unit
                    else -> Unit
                }
            } else {
                // Shown while there is no poll to answer
                Column(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val title = strings.translate("live-stream.polling.no_polling_title")
                    val subtitle = strings.translate("live-stream.polling.no_polling_subtitle")
                    Icon(
                        painter = painterResource(id = R.drawable.ic_empty_poll),
                        contentDescription = "",
                        tint = pollInfo.color,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = title,
                        color = pollInfo.colors[0].color,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = subtitle,
                        color = pollInfo.colors[0].color,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

@Composable
private fun MultipleChoice(
    pollState: PollState,
    strings: PollStrings,
    pollInfo: PollInfo,
    options: List<String>,
) {
    // The option count sizes both state lists and bounds how many chips the grid lays out.
    val pollLimit = options.size
    val view = LocalView.current

    // remember keeps both lists across recompositions; on the first composition they are empty
    // until the LaunchedEffect below fills them.
    val activeOptions = remember { mutableStateListOf<Boolean>() }
    val answeredOptions = remember { mutableStateListOf<Boolean>() }

    // Appends one false per option to both lists, so each index i has an entry in activeOptions
    // and answeredOptions. Rerunning on a new count first clears the existing entries.
    LaunchedEffect(pollLimit) {
        activeOptions.clear()
        answeredOptions.clear()
        repeat(pollLimit) {
            activeOptions.add(false)
            answeredOptions.add(false)
        }
    }

    // Countdown flag: -1 means no countdown is shown, and 1 is written by the timer thread when it
    // starts; startTimer runs only while it is -1.
    val index = remember { mutableStateOf(-1) }

    // Puts the flag back to -1 inside the callback handed to view.cancelHideSystemUi, letting a
    // later answer start another countdown.
    val stopTimer = {
        view.cancelHideSystemUi {
            index.value = -1
        }
    }

    // Runs on a new thread so the one-second sleeps do not block the UI. pollInfo.counter goes
    // from POLLING_TIMER down to 0 in steps of one, so the loop lasts about POLLING_TIMER seconds.
    val startTimer = {
        thread(name = POLLING_THREAD_NAME) {
            pollInfo.counter = POLLING_TIMER
            index.value = 1 // Flag used to start the countdown visuals

            while (pollInfo.counter > 0) {
                TimeUnit.SECONDS.sleep(1)
                pollInfo.counter -= 1
            }
            Log.d("TAG", "[startTimer]: FINISHED")

            // Check to see if all poll options have been answered
            // If true then reset countdown visuals here
            if (answeredOptions.all { it }) {
                stopTimer.invoke()
            }
        }
    }

    // Keyed on a Boolean, the effect reruns only when the set of answers goes from none to some or
    // back. For example, the first click turns the key from false to true, and with index at -1
    // the countdown starts.
    LaunchedEffect(answeredOptions.contains(true)) {
        if (answeredOptions.contains(true) && index.value === -1) {
            startTimer()
        } else {
            Log.d("TAG", "[Polling] marked as answered?: ${answeredOptions.contains(true)}")
        }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.height(height = 128.dp),
        contentPadding = PaddingValues(scaledPadding()),
        horizontalArrangement = Arrangement.spacedBy(scaledPadding()),
        verticalArrangement = Arrangement.spacedBy(
            scaledPadding(),
            alignment = Alignment.CenterVertically,
        ),
    ) {
        // i is the position of the option and indexes both state lists, which are filled after the first
        // composition (LaunchedEffect above): only the options they hold yet are laid out.
        questions(minOf(pollLimit, activeOptions.size)) { answer: String, i: Int ->
            val isAnswered = answeredOptions[i]
            val hasAlreadyVoted = activeOptions[i]
            // True once every option is active; with 3 options, [true, true, false] keeps the
            // third chip enabled, while [true, true, true] disables all three.
            val isMaxLimitReached = activeOptions.all { it }
            // Disabled is passed once this option is answered or all options are active, so a chip
            // that is disabled this way cannot be toggled back through its click.
            val shouldBeDisabled = isAnswered || isMaxLimitReached
            val intSource = remember { MutableInteractionSource() }
            val pressed = intSource.collectIsPressedAsState()
            // The background is backgroundLight only while an enabled chip is pressed and
            // transparent otherwise; animateColorAsState eases between the two.
            val backgroundColour by animateColorAsState(
                when {
                    shouldBeDisabled -> Color.Transparent
                    !shouldBeDisabled && pressed.value -> backgroundLight
                    else -> Color.Transparent
                },
                label = "Background Colour"
            )

            // The check icon marks the chip whose activeOptions entry is true.
            chip(
                label = answer,
                leadingIcon = if (hasAlreadyVoted) Icons.Default.Check else null,
                interactionSource = intSource,
                disabled = shouldBeDisabled,
                labelStyle = Typography.labelLarge,
                shape = chipShape12,
                backgroundColor = backgroundColour,
                modifier = Modifier.height(48.dp),
                onClick = {
                    val newValue = activeOptions[i].not()

                    activeOptions[i] = newValue
                    answeredOptions[i] = newValue

                    if (newValue && answeredOptions.all { it }) {
                        startTimer.invoke()
                    }

                    currentLiveStream?.id?.also {
                        // The vote is the 1-based position of the option, so the first chip (i =
                        // 0) sends "1".
                        poll {
                            updatePoll(it, pollInfo.id, (i + 1).toString())
                        }
                    }
                }
            )
        }
    }
}

@Composable
private fun WordCloud(
    pollState: PollState,
    pollInfo: PollInfo,
) {
    // The content is aligned to the bottom end of the box, keeping the input at the lower right
    // edge.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.BottomEnd,
    ) {
        // Holds the text being typed; it is cleared after each send so the next word starts empty.
        val value = remember { mutableStateOf("") }
        val focusRequester = remember { FocusRequester() }

        // Defined once so that both layouts below use the same field, the same text state and the
        // same focusRequester.
        val textField = @Composable {
            TextField(
                value = value.value,
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                placeholder = { Text(text = Wording[PollingInputLabelKey]) },
                onValueChange = { value.value = it },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                // The typed word goes to the open stream's running poll (o.updatePoll), as a chip's answer does.
                keyboardActions = KeyboardActions(onSend = {
                    val word = value.value
                    currentLiveStream?.id?.also { poll { updatePoll(it, pollInfo.id, word) } }
                    value.value = ""
                }),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    disabledContainerColor = Color.White,
                    errorContainerColor = Color.White,
                    focusedIndicatorColor = Black,
                    unfocusedIndicatorColor = Black,
                ),
            )
        }

        // When showClearWCButton is set, the field is stacked above a full-width button labelled
        // with the clear-answers text; otherwise the field sits in a row beside a send icon.
        if (pollInfo.showClearWCButton) {
            Column(verticalArrangement = Arrangement.spacedBy(scaledPadding())) {
                textField.invoke()
                Button(
                    colors = ButtonPrimaryColors,
                    contentPadding = PaddingValues(
                        top = scaledPadding(),
                        bottom = scaledPadding(),
                    ),
                    shape = RectangleShape,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {},
                ) {
                    Text(text = Wording[ClearPollingAnswersLabelKey])
                }
            }
        } else {
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(scaledPadding()),
            ) {
                // weight(1f) gives the field all the row width that the icon button leaves free.
                Box(modifier = Modifier.weight(1f)) {
                    textField.invoke()
                }

                // The icon only moves focus to the field; the word is sent by the keyboard's send
                // action, not by this button.
                IconButton(
                    onClick = {
                        focusRequester.requestFocus()
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.Send,
                        tint = pollInfo.color,
                        contentDescription = null,
                    )
                }
            }
        }

        // Effects run after composition is applied, by which point the focusRequester modifier is
        // attached to the field; the Unit key requests focus once each time the word cloud enters
        // composition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
