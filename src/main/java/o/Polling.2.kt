@file:OptIn(InternalComposeApi::class)

package o

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.LiveStreamColors
import kotlin.jvm.internal.Intrinsics
import org.joda.time.format.DateTimeFormatter

private lateinit var dateTimeFormatter: DateTimeFormatter

fun PollInformationCard(
    modifier: Modifier,
    expanded: Boolean,
    showResults: Boolean,
    message: String,
    onIconClick: () -> Unit,
    onButtonClick: () -> Unit,
    parentComposer: Composer,
    changed: Int,
) {
    val composer = parentComposer.startRestartGroup(-221914110)
    // changed holds one 3-bit slot per parameter, in declaration order: bits 1-3 modifier, 4-6
    // expanded, 7-9 showResults, 10-12 message, 13-15 onIconClick, 16-18 onButtonClick. The
    // restart at the end sets bit 0. A slot the caller left at zero is filled by asking composer:
    // 4 shifted into that slot when the call returns true, 2 when it returns false. A non-zero
    // slot is kept exactly as the caller gave it.
    var dirty = if ((changed and 0xe) == 0) {
        (if (composer.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.changed(expanded)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.changed(showResults)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.changed(message)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.changed(onIconClick)) 16384 else 8192)
    }
    // onButtonClick fills the last slot. Its result goes into flags directly instead of dirty, so
    // flags is the only value read from here on.
    val flags = if ((0x70000 and changed) == 0) {
        dirty or (if (composer.changed(onButtonClick)) 131072 else 65536)
    } else {
        dirty
    }
    // Nothing changed since the last composition: skip the whole card
    if ((flags and 0x5b6db) == 74898 && composer.skipping) {
        // The mask 0x5b6db tests bit 0 plus the lowest and highest bit of every slot. 74898 is
        // 2+16+128+1024+8192+65536, which is every slot holding its "false" value with bit 0
        // clear. The slot's middle bit is not masked, so a slot the caller passed as 6 still
        // matches.
        composer.skipToGroupEnd()
    } else {
        // checkNotNullParameter gets a non-null literal as its first argument, so it never throws.
        // The call only happens while a trace is in progress.
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.example.android.ui.livestream.compose.composables.PollInformationCard (Polling.kt:426)",
                "",
            )
        }
        // Both lookups are cast without a check. A value of another type, or null, fails here
        // before anything is drawn.
        val colors = composer.consume(LocalLiveStreamColors) as LiveStreamColors
        val translator = composer.consume(LocalTranslator) as Translator
        // The text colours (content) and background colours each need at least one entry, because
        // index 0 on an empty one throws.
        val textColor = colors.content[0].color
        val elevation = 8.0f.dp
        val backgroundColor = colors.background[0].color
        val contentColor = Color.Unspecified
        // The card body is handed over as a lambda under key 1138068325. It reads expanded,
        // showResults, message, both callbacks, colors and translator from this run.
        val cardContent = composableLambda(
            composer,
            1138068325,
            true,
            fun(cardComposer: Composer, cardChanged: Int) {
                // 0xb covers bits 0, 1 and 3. The body is skipped only when bit 1 is set, bits 0
                // and 3 are clear, and the card's composer is skipping.
                if ((cardChanged and 0xb) == 2 && cardComposer.skipping) {
                    cardComposer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        Intrinsics.checkNotNullParameter(
                            "com.example.android.ui.livestream.compose.composables.PollInformationCard.<anonymous> (Polling.kt:442)",
                            "",
                        )
                    }
                    // buttonText is picked before the layout branch, so the expanded and collapsed
                    // layouts show the same button label.
                    val buttonText = if (showResults) {
                        translator.translate("live-stream.polling.alert.results")
                    } else {
                        translator.translate("live-stream.polling.alert.open")
                    }
                    // The expanded layout nests a box, then a column of heading, message and
                    // button, with the icon placed at the box's top end. The collapsed layout is one
                    // row: icon, message, button.
                    if (expanded) {
                        // (compiled layout: box, column and their nodes)
                        cardComposer.call {
                            Box(Modifier, Alignment.TopStart) {
                                val columnModifier = Modifier.padding(16.0f.dp).animateContentSize()
                                Column(columnModifier, horizontalAlignment = Alignment.Start) {
                                    // The heading uses the same two keys and the same showResults test as
                                    // buttonText, so the heading and the button read the same string.
                                    val title = if (showResults) {
                                        translator.translate("live-stream.polling.alert.results")
                                    } else {
                                        translator.translate("live-stream.polling.alert.open")
                                    }
                                    Text(title, Modifier.fillMaxWidth(), textColor, fontWeight = FontWeight.Bold)
                                    Spacer(Modifier.size(8.0f.dp))
                                    Text(message, Modifier.fillMaxWidth(), textColor)
                                    Spacer(Modifier.size(8.0f.dp))
                                    Button(onButtonClick, colors = ButtonDefaults.buttonColors(colors.primary.color, colors.onPrimary.color)) { Text(buttonText) }
                                }
                                val iconModifier = Modifier
                                IconButton(onIconClick, iconModifier.align(Alignment.TopEnd)) {
                                    // The icon is drawn in the accent colour, the same color
                                    // used as the first color for the button.
                                    read(colors.primary.color)
                                }
                            }
                        }
                    } else {
                        // (compiled layout: the row and its node)
                        cardComposer.call {
                            val emptyModifier = Modifier
                            val endPadding = 16.0f.dp
                            val topPadding = 8.0f.dp
                            val bottomPadding = 8.0f.dp
                            val rowModifier = emptyModifier.padding(top = topPadding, end = endPadding, bottom = bottomPadding).animateContentSize()
                            Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
                                IconButton(onIconClick) { read(colors.primary.color) }
                                Spacer(Modifier.size(8.0f.dp))
                                // The message takes what the icon and the button leave, on one line.
                                val messageModifier = Modifier.weight(1.0f, true)
                                Text(message, messageModifier, overflow = TextOverflow.Ellipsis, maxLines = 1)
                                Spacer(Modifier.size(8.0f.dp))
                                Button(onButtonClick, colors = ButtonDefaults.buttonColors(colors.primary.color, colors.onPrimary.color)) { Text(buttonText) }
                            }
                        }
                    }
                }
            },
        )
        composer.call {
            Card(
                modifier, backgroundColor = backgroundColor, contentColor = contentColor, elevation = elevation,
                content = cardContent as @Composable () -> Unit,
            )
        }
    }
    // Lets the runtime recompose this card on its own
    val scope = composer.endRestartGroup()
    // A null scope means no rerun is registered. The lambda captures this call's arguments.
    // changed or 1 keeps the caller's slots and sets bit 0. Bit 0 is inside the 0x5b6db mask, so a
    // rerun never takes the skip path at the top and always rebuilds the card.
    if (scope != null) {
        scope.updateScope { restartComposer: Composer, _: Int ->
            PollInformationCard(
                modifier, expanded, showResults, message, onIconClick, onButtonClick,
                restartComposer, changed or 1,
            )
        }
    }
}

/** The card's poll icon (the poll tab's placeholder art), tinted in [color]. */
@Composable
private fun read(color: Color) {
    Icon(painterResource(com.acura.travelhq.R.drawable.live_session_poll), null, tint = color)
}
