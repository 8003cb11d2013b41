/*
 * Turns plain text into clickable, styled text. Android's Linkify finds email addresses, phone
 * numbers and web URLs, and caller-supplied ranges add further links. Both kinds become bold,
 * link-colored spans plus string annotations in one AnnotatedString: "tag" for detected links and
 * "backstage_link" for supplied ranges. ClickableText draws that string and keeps its latest
 * layout. On a tap it hands back the character offset under the finger, and the first annotation
 * at that offset decides whether to open the URI or notify the caller.
 */
package o

import android.os.Build
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
fun LinkifyText(
    text: String,
    modifier: Modifier = Modifier,
    linkColor: Color = Color.Blue,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = NodeCallbackNoOp2,
    style: TextStyle = LocalTextStyle.current,
    links: List<LinkRange> = emptyList(),
    onLinkClick: ((url: String, offset: Int) -> Unit)? = null,
    onTagClick: ((String) -> Unit)? = null
) {
    val uriHandler = LocalUriHandler.current
    // Linkify attaches spans in place to this copy, so its offsets index the same characters as
    // text.
    val androidText = SpannableString(text)
    // The overload taking a URLSpan factory exists only from API 29. Older versions use the plain
    // overload, and both mark the same three kinds of matches.
    if (Build.VERSION.SDK_INT >= 29) {
        Linkify.addLinks(
            androidText,
            Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS or Linkify.WEB_URLS,
            { url -> URLSpan(url) }
        )
    } else {
        Linkify.addLinks(
            androidText,
            Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS or Linkify.WEB_URLS
        )
    }
    // The result supplies start, end and url for each detected link.
    val spanList = LinkSpan.of(androidText)
    // The builder starts from the unchanged text, so offsets taken from androidText and from links
    // apply directly.
    AnnotatedString.Builder(text).apply {
        for (it in spanList) {
            addStyle(SpanStyle(color = linkColor, fontWeight = FontWeight.Bold), it.start, it.end)
            // The URL is stored as the annotation item, which the tap handler reads back under the
            // tag "tag".
            addStringAnnotation(
                tag = "tag",
                annotation = it.url,
                start = it.start,
                end = it.end
            )
        }
        // Only links lying fully inside the text get annotated
        for (it in links.filter { link -> link.start >= 0 && link.start + link.text.length <= text.length }) {
            // The end is exclusive. For example, start 4 with text "help" styles offsets 4 to 7.
            addStyle(
                SpanStyle(color = linkColor, fontWeight = FontWeight.Bold),
                it.start,
                it.start + it.text.length
            )
            // The annotation item is the range's own text, not a URL. onLinkClick later receives
            // it together with its start offset.
            addStringAnnotation(
                tag = "backstage_link",
                annotation = it.text,
                start = it.start,
                end = it.start + it.text.length
            )
        }
    }.toAnnotatedString().also { annotatedText ->
        ClickableText(
            text = annotatedText,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
            style = style
        ) { offset ->
            annotatedText.getStringAnnotations(offset, offset).firstOrNull()?.let {
                // Only the first annotation covering the tapped offset is handled, and a tap
                // outside every link does nothing.
                when (it.tag) {
                    "tag" -> {
                        // The span's URL need not match the visible characters, so onTagClick gets
                        // the substring of the original text instead.
                        uriHandler.openUri(it.item)
                        onTagClick?.invoke(text.substring(it.start, it.end))
                    }
                    "backstage_link" -> onLinkClick?.invoke(it.item, it.start)
                }
            }
        }
    }
}

/**
 * Draws the text with Text and reports the character offset of each tap to onClick.
 */
@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = NodeCallbackNoOp,
    style: TextStyle = LocalTextStyle.current,
    onClick: (Int) -> Unit
) {
    // Remembered across recompositions and null until the first layout; until then, taps are
    // dropped.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Maps a tap position to a character offset of the laid out text
    val pressIndicator = Modifier.pointerInput(onClick) {
        // Keying on onClick restarts the detector when the callback changes. The handler reads
        // layoutResult at tap time, so newer layouts need no restart.
        detectTapGestures(onTap = OffsetClickHandler(layoutResult, onClick))
    }
    // The layout is stored before being forwarded, so taps always map against the most recent
    // layout.
    Text(
        text = text,
        modifier = modifier.then(pressIndicator),
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        style = style
    )
}
