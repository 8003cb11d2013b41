/*
 * Draws the live stream's viewer list in Compose. ViewersList shows a centred, translated empty
 * message when there are no participants; otherwise it shows a lazy column whose rows are drawn by
 * ParticipantItemRenderer, keyed per participant. ViewerRow draws one participant as a 32 dp
 * avatar followed by a name line and a subtitle line, and a tap hands the participant's pid to
 * onClick. All text colours come from LocalLiveStreamColors: content[0] is used for main text and
 * content[1] for subtitles, so that list needs at least two entries.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.prirero.android.ui.livestream.model.Participant

/**
 * The stream's viewers ("who is watching", `ui.livestream.compose.composables.Viewers.kt`): the first commit's
 * companion of o/LayeredMemoryCache.kt (whose class, a Coil memory cache, stays out), moved here and mapped onto the
 * Compose API. Its rows are o.ParticipantItemRenderer, keyed by o.ReflectiveItemLookup (the participant's pid).
 * Colours: LocalLiveStreamColors (textColors/dividerColors = its content colours).
 */
object Viewers {

    /**
     * The same modifier is applied twice: to the outer Box, and then to the LazyColumn or to the
     * padded empty text inside it.
     */
    @Composable
    fun ViewersList(
        modifier: Modifier = Modifier.fillMaxSize(),
        participants: ParticipantList,
        selected: Boolean,
        onClick: (String) -> Unit,
    ) {
        val current = modifier
        if (isTraceInProgress()) {
            // trace start for "com.prirero.android.ui.livestream.compose.composables.ViewersList (Viewers.kt:33)" records nothing here
        }
        val translator = LocalTranslator.current
        val colors = LocalLiveStreamColors.current
        // Remembering the list state keeps the scroll position across recompositions, for example
        // when the participant list changes.
        val listState = rememberLazyListState()
        Box(current, contentAlignment = Alignment.Center) {
            // An empty participant list shows only the translated "who is watching" empty message
            // in place of the list.
            if (!participants.items.isEmpty()) {
                LazyColumn(current, listState) {
                    val list = participants.items
                    val key: ((Participant) -> Any?)? = PidSelector
                    val size = list.size
                    // The key lambda passed to items force-unwraps each lookup, so a participant
                    // whose key comes back null throws instead of falling back to the index.
                    val keyFactory = if (key != null) ReflectiveItemLookup(key, list) else null
                    val contentType = IndexedItemMapper(NullKeyMapper, list)
                    // The renderer gets the whole list together with the selected flag and
                    // onClick, and is called once per visible index.
                    val itemContent = ParticipantItemRenderer(list, selected, onClick, 0, colors)
                    items(size, keyFactory?.let { lookup -> { index: Int -> lookup(index)!! } }, { contentType(it) }) { index ->
                        itemContent(this, index, currentComposer, 0)
                    }
                }
            } else {
                // The empty message gets 32 dp of padding on every side and is centred by the Box.
                val padded = current.padding(32.0f.dp)
                val text = translator.translate("live-stream.who_is_watching.empty")
                val color = colors.content[0].color
                Text(text, padded, color, textAlign = TextAlign.Center)
            }
        }
    }

    /**
     * One participant row: an avatar picked by the selected flag, then two single-line texts that
     * share the remaining width.
     */
    @Composable
    fun ViewerRow(
        modifier: Modifier = Modifier.fillMaxWidth(),
        participant: Participant,
        selected: Boolean,
        onClick: (String) -> Unit,
    ) {
        val current = modifier
        if (isTraceInProgress()) {
            // trace start for "com.prirero.android.ui.livestream.compose.composables.ViewerRow (Viewers.kt:66)" records nothing here
        }
        val colors = LocalLiveStreamColors.current
        // Padding comes before clickable in the chain, so the 8 dp margin lies outside the
        // clickable area and its ripple.
        val padded = current.padding(8.0f.dp)
        // the click lambda is remembered and only rebuilt when its inputs change
        val onRowClick = remember(onClick, participant) { { onClick.invoke(participant.pid) } }
        val clickable = padded.clickable(onClick = onRowClick)
        Row(clickable) {
            // When selected, the row shows a locally generated avatar; otherwise it loads the
            // remote no-photo image.
            if (selected) {
                // the generated avatar bitmap is built once per participant and remembered
                val avatar = remember(participant) {
                    // The avatar uses initials when the participant's name is non-null, else a
                    // label derived from the pid's hash. Its colour also comes from the pid's
                    // hash, so one pid always gets the same colour.
                    val drawable = AvatarHelper.create(
                        if (participant.participant != null)
                            AvatarHelper.initials(participant.participant!!)
                        else
                            AvatarHelper.greekLabel(participant.pid.hashCode()),
                        AvatarHelper.colorFor(participant.pid.hashCode())
                    )
                    // The bitmap is sized in pixels from the system display density, to match the
                    // 32 dp image. For example, a density of 2.75 gives 88 × 88 px.
                    val bitmap = (drawable as Drawable).toBitmap(
                        (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                        (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                    )
                    bitmap.asImageBitmap()
                }
                val sized = Modifier.size(32.0f.dp)
                Image(avatar, "", sized.align(Alignment.CenterVertically))
            } else {
                // The placeholder is fetched through Coil, cropped to a circle and scaled to fill
                // the 32 dp box.
                val url = ImageUrls.resolve("icon.nophoto/file.png")
                val context = LocalContext.current as Context
                val builder = ImageRequest.Builder(context)
                builder.data(url)
                builder.transformations(listOf(CircleCropTransformation()))
                builder.scale(Scale.FILL)
                val painter = rememberAsyncImagePainter(builder.build())
                val sized = Modifier.size(32.0f.dp)
                val aligned = sized.align(Alignment.CenterVertically)
                Image(painter, "", aligned)
            }
            // A weight of 1 with fill set makes the text column take all the width left after the
            // avatar, with an 8 dp gap at its start.
            val columnModifier = Modifier.weight(1.0f, true).padding(start = 8.0f.dp)
            Column(columnModifier) {
                val titleColor = colors.content[0].color
                // A null name shows as empty text, and long names are cut to one line with an
                // ellipsis.
                Text(participant.participant.orEmpty(), color = titleColor, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
                val subtitleColor = colors.content[1].color
                // The subtitle uses content[1], so the colour list must hold at least two entries.
                Text(participant.subtitle.orEmpty(), color = subtitleColor, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            }
        }
    }
}

/** The viewers a list shows (o.Viewers.ViewersList). */
class ParticipantList(val items: List<Participant>)
