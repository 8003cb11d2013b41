/*
 * Wraps SQL text and positional arguments as a query for the androidx SQLite layer, binding each
 * argument by its runtime type, and in its companion draws the spot-man menu's rows with Compose.
 * Every row reads its styling from composition locals, resolves its own theme through
 * navTheme().getRow with a render type and the row's optional override, and then lays out its
 * content. RemoteActionRow and the two typed SpotManItemRow overloads all hand their fields to the
 * general SpotManItemRow. SpotManProfileRow delegates its avatar image to SpotManAvatarPic. The
 * query half and the row half share no state.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow

/**
 * The public constructor takes only SQL text, so a query built through it has bindArgs null:
 * argCount is 0 and bindTo binds nothing.
 */
class BoundSqlQuery private constructor(
    override val sql: String,
    private val bindArgs: Array<out Any?>?
) : SupportSQLiteQuery {

    constructor(sql: String) : this(sql, null)

    /**
     * Reports the number of stored arguments, with null counted as none; for example, three
     * arguments give 3.
     */
    override val argCount: Int
        get() = bindArgs?.size ?: 0

    /**
     * Walks the arguments in array order and binds each at its position plus one; for example,
     * arrayOf("a", 5, null) binds the string at 1, 5L at 2 and NULL at 3.
     */
    override fun bindTo(statement: SupportSQLiteProgram) {
        // Bind indexes are 1-based
        this.bindArgs?.forEachIndexed { index, arg ->
            val bindIndex = index + 1
            // Floats widen to double, while Int, Short and Byte widen to long, and a Boolean is
            // stored as 1 or 0. Any other type, such as a Char or a List, throws
            // IllegalArgumentException, and arguments bound before it stay bound on the statement.
            when (arg) {
                // A null argument binds SQL NULL at its position rather than being skipped, so
                // later arguments keep their indexes.
                null -> statement.bindNull(bindIndex)
                is ByteArray -> statement.bindBlob(bindIndex, arg)
                is Float -> statement.bindDouble(bindIndex, arg.toDouble())
                is Double -> statement.bindDouble(bindIndex, arg)
                is Long -> statement.bindLong(bindIndex, arg)
                is Int -> statement.bindLong(bindIndex, arg.toLong())
                is Short -> statement.bindLong(bindIndex, arg.toLong())
                is Byte -> statement.bindLong(bindIndex, arg.toLong())
                is String -> statement.bindString(bindIndex, arg)
                is Boolean -> statement.bindLong(bindIndex, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $bindIndex " +
                        "Supported types: null, byte[], float, double, long, int, short, byte, string"
                )
            }
        }
    }

    /**
     * The spot-man menu's rows (the Compose compiler's output form of its row composables, mapped to the Compose API they
     * were compiled from). Theme values come from the menu's composition locals: LocalJsonNode (the menu's nav theme),
     * LocalMenuProvider (its theme styles), LocalThemeHelper, LocalContrastModeHelper and LocalTranslator.
     */
    companion object {

        /** The light-appearance background of the sync row's strips and of the profile header. */
        private val LIGHT_STRIP = Color(0xD9F7F7F7)

        /**
         * Draws a 16dp strip, then the item row, then a footer strip holding the translated
         * last-update label followed by a space and row.lastUpdateDate.
         */
        @Composable
        fun RemoteActionRow(row: SyncRow, hideDivider: Boolean, onClick: () -> Unit) {
            val contrastHelper = LocalContrastModeHelper.current
            // One strip colour serves both the top strip and the footer. In dark appearance it
            // comes from the contrast helper's Background2, and otherwise it is LIGHT_STRIP.
            val stripColor = if (contrastHelper.appearance == ContrastModeHelper.Appearance.Dark)
                Color(contrastHelper.getColor(ContrastModeColor.Background2)) else LIGHT_STRIP
            Box(Modifier.fillMaxWidth().height(16.dp).background(stripColor, RectangleShape))
            // This row is never disabled and never shows a badge.
            SpotManItemRow(row.title, null, row.imgUrl, row.rowThemeOverride, hideDivider, false, onClick)
            Box(
                Modifier.background(stripColor, RectangleShape).fillMaxWidth().padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                val translator = LocalTranslator.current
                val lastUpdate = "${translator.translate("sync.last_update")} ${row.lastUpdateDate}"
                // The footer text uses Foreground2 in dark appearance and a fixed grey otherwise,
                // at 12sp.
                Text(
                    lastUpdate,
                    color = if (contrastHelper.appearance == ContrastModeHelper.Appearance.Dark)
                        Color(contrastHelper.getColor(ContrastModeColor.Foreground2)) else Color(0xFF747576),
                    fontSize = 12.sp
                )
            }
        }

        /**
         * Draws a 72dp row whose title takes the remaining width, with an optional 32dp image and
         * badge at the end and an optional divider below. The row is faded and made inert when
         * disabled.
         */
        @Composable
        fun SpotManItemRow(
            title: String?,
            badge: String?,
            imgUrl: String?,
            rowThemeOverride: JsonNode?,
            hideDivider: Boolean,
            disabled: Boolean,
            onClick: (() -> Unit)?
        ) {
            val styles = LocalMenuProvider.current
            val menuTheme = LocalJsonNode.current
            val themeHelper = LocalThemeHelper.current
            // These remember blocks have no key. The row theme and title style are computed once,
            // on the first composition of this slot.
            val rowTheme = remember { themeHelper.navTheme().getRow(RowRenderType.SpotManItemRow, menuTheme, rowThemeOverride) }
            val titleStyle = remember { styles.textAppearance("title", rowTheme, ContrastModeColor.Foreground2) }
            // Unlike rowTheme and titleStyle, the background colour is looked up again on every
            // recomposition.
            val background = Color(Themer.getColor("", rowTheme, ContrastModeColor.Background4))
            // A disabled row is drawn at 10% opacity, together with its divider.
            Column(Modifier.background(background, RectangleShape).alpha(if (disabled) 0.1f else 1.0f)) {
                // A disabled row swallows clicks. If the handler is null and the row is enabled, a
                // click throws NullPointerException from the !! operator.
                val clickAction = remember(disabled, onClick) { { if (!disabled) onClick!!.invoke() } }
                Row(
                    Modifier.background(background, RectangleShape).clickable(onClick = clickAction)
                        .padding(start = 16.dp, end = 16.dp).height(72.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With weight 1 and fill set, the title takes every bit of width the image Box
                    // does not use. Text past three lines ends in an ellipsis, and a null title
                    // shows as empty text.
                    Text(title ?: "", Modifier.weight(1.0f, true), overflow = TextOverflow.Ellipsis, maxLines = 3, style = titleStyle)
                    Box {
                        // An empty URL is treated like null, so no image is drawn and no load is
                        // started.
                        val imageUrl = if (imgUrl != null && imgUrl.length != 0) imgUrl else null
                        if (imageUrl != null) {
                            val tintColor = styles.findThemeColor(rowTheme, "image_view")
                            // With a theme tint for "image_view", SrcIn repaints the image's
                            // visible pixels in that colour and keeps its alpha. Without one, the
                            // image is drawn as it is.
                            val colorFilter = if (tintColor != null) ColorFilter.tint(tintColor.color, BlendMode.SrcIn) else null
                            Image(
                                rememberAsyncImagePainter(ImageUrls.resolve(imageUrl, exact = true)),
                                null,
                                Modifier.size(32.dp),
                                colorFilter = colorFilter
                            )
                        }
                        // A badge is shown only when it parses as a positive integer. "3" shows 3,
                        // while "0", "-2", "abc" and null all become 0 and draw nothing.
                        val badgeCount = if (badge != null) badge.toIntOrNull() ?: 0 else 0
                        if (badgeCount > 0) {
                            // The badge is aligned to the end of the same Box as the image, so it
                            // overlaps the image's right side on a circular background.
                            Text(
                                badgeCount.toString(),
                                Modifier.align(Alignment.CenterEnd)
                                    .background(Color(styles.baseThemeColor("badge", rowTheme).toULong()), CircleShape)
                                    .padding(horizontal = 4.dp, vertical = 0.dp),
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                                style = styles.textAppearance("badge", rowTheme, ContrastModeColor.Primary)
                            )
                        }
                    }
                }
                // The divider takes the title text colour at 10% opacity and is inset 16dp on both
                // sides.
                if (!hideDivider) {
                    Divider(Modifier.padding(start = 16.dp, end = 16.dp).alpha(0.1f), color = titleStyle.color, thickness = 1.dp)
                }
            }
        }

        /**
         * Forwards an ItemRow's fields unchanged to the general row.
         */
        @Composable
        fun SpotManItemRow(row: ItemRow, hideDivider: Boolean, disabled: Boolean, onClick: () -> Unit) =
            SpotManItemRow(row.title, row.badge, row.imgUrl, row.rowThemeOverride, hideDivider, disabled, onClick)

        /**
         * Forwards a TabBarItemRow's fields the same way as the ItemRow overload.
         */
        @Composable
        fun SpotManItemRow(row: TabBarItemRow, hideDivider: Boolean, disabled: Boolean, onClick: () -> Unit) =
            SpotManItemRow(row.title, row.badge, row.imgUrl, row.rowThemeOverride, hideDivider, disabled, onClick)

        /**
         * Draws a 40dp section header with a bold title inset 16dp. Its theme is not remembered,
         * so it is resolved again on each recomposition.
         */
        @Composable
        fun SpotManHeaderRow(row: HeaderRow) {
            val styles = LocalMenuProvider.current
            val menuTheme = LocalJsonNode.current
            val rowTheme = LocalThemeHelper.current.navTheme()
                .getRow(RowRenderType.SpotManSectionHeaderRow, menuTheme, row.rowThemeOverride)
            Row(
                Modifier.height(40.dp).fillMaxWidth()
                    .background(Color(styles.themeColor(rowTheme, "", ContrastModeColor.Background4).toULong()), RectangleShape),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    row.title ?: "",
                    Modifier.padding(start = 16.dp),
                    fontWeight = FontWeight.Bold,
                    style = styles.textAppearance("title", rowTheme, ContrastModeColor.Foreground2)
                )
            }
        }

        /**
         * Profile header: a cropped background image (at most 45dp high) with the avatar (or the
         * initials) over its bottom, then a clickable title row with a gear icon, the subtitle, a
         * clickable "other events" row, and a divider. (Its compiled form placed these with a
         * constraint layout, which this build's Compose libraries do not include: they stand in
         * that order in a column.)
         */
        @Composable
        fun SpotManProfileRow(row: ProfileRow, showInitials: Boolean, onClick: () -> Unit, onEventsClick: () -> Unit) {
            val styles = LocalMenuProvider.current
            val menuTheme = LocalJsonNode.current
            val contrastHelper = LocalContrastModeHelper.current
            val themeHelper = LocalThemeHelper.current
            // This remember has no key, so a later ProfileRow with a different rowThemeOverride in
            // the same slot keeps the first theme. The text styles below are computed again on
            // each recomposition.
            val rowTheme = remember {
                themeHelper.navTheme().getRow(RowRenderType.SpotManNewProfileRow, menuTheme, row.rowThemeOverride)
            }
            val titleStyle = styles.textAppearance("title", rowTheme, ContrastModeColor.Foreground2)
            val subtitleStyle = styles.textAppearance("subtitle", rowTheme, ContrastModeColor.Foreground2)
            val contrastBackground = if (contrastHelper.appearance == ContrastModeHelper.Appearance.Dark)
                Color(contrastHelper.getColor(ContrastModeColor.Background2)) else LIGHT_STRIP
            // The contrast colour is drawn over the theme background. In light appearance,
            // LIGHT_STRIP is partly transparent, so the theme colour shows faintly through it.
            val layoutModifier = Modifier.fillMaxWidth()
                .background(Color(Themer.getColor("", rowTheme, ContrastModeColor.Background4)), RectangleShape)
                .background(contrastBackground, RectangleShape)
            Column(layoutModifier) {
                Box {
                    // Scale.FILL asks for a load that covers the target size. ContentScale.Crop
                    // then trims it to the full width and to no more than 45dp in height.
                    val backgroundRequest = ImageRequest.Builder(LocalContext.current)
                        .data(ImageUrls.resolve(row.backgroundUrl)).scale(Scale.FILL).build()
                    Image(
                        rememberAsyncImagePainter(backgroundRequest),
                        null,
                        Modifier.fillMaxWidth().heightIn(max = 45.dp),
                        contentScale = ContentScale.Crop
                    )
                    // A disabled avatar removes both the initials and the picture.
                    if (!row.avatarDisabled) {
                        // Box stacks later children on top, so the picture from SpotManAvatarPic
                        // covers the initials once it loads. If the load fails while initials are
                        // on, no fallback is set and the initials stay visible.
                        if (showInitials) {
                            Text(
                                InitialsHelper.initialsOf(row.title) ?: "",
                                Modifier.padding(start = 12.dp).size(60.dp)
                                    .background(
                                        Color(themeHelper.parseColor(themeHelper.navTheme().getDefault().path("navigation_bar")
                                            .path("background_color").asText(), -1)),
                                        CircleShape
                                    )
                                    .wrapContentHeight(Alignment.CenterVertically),
                                color = Color(Themer.accentColor()),
                                fontSize = 24.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        // The picture receives the already-resolved row theme, which supplies its
                        // border colour.
                        SpotManAvatarPic(showInitials, row, rowTheme, Modifier)
                    }
                }
                // The title and events rows are at least 48dp each way (a touch target).
                Row(
                    Modifier.clickable { onClick() }.sizeIn(minWidth = 48.dp, minHeight = 48.dp)
                        .padding(16.dp, 4.dp, 16.dp, 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tapping anywhere in this row, title or gear, calls onClick. The row is at
                    // least 48dp in each direction.
                    Text(row.title, Modifier.padding(end = 8.dp), fontWeight = FontWeight.Bold, style = titleStyle)
                    Icon(painterResource(R.drawable.ic_gear), null, tint = titleStyle.color)
                }
                // The subtitle sits on its own line with the same 16dp start inset as the rows
                // around it.
                Text(row.subtitle, Modifier.padding(start = 16.dp), style = subtitleStyle)
                Row(
                    Modifier.clickable { onEventsClick() }.sizeIn(minWidth = 48.dp, minHeight = 48.dp)
                        .padding(16.dp, 4.dp, 16.dp, 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(painterResource(R.drawable.ic_my_events), null, Modifier.padding(end = 8.dp), tint = titleStyle.color)
                    // The label takes its size and font from the subtitle style but its colour
                    // from the title style, so it matches the icon tint.
                    Text(
                        LocalTranslator.current.translate("section_title.other_events"),
                        color = titleStyle.color,
                        style = subtitleStyle
                    )
                }
                // The closing divider uses fixed colours for each appearance rather than the row
                // theme.
                Divider(
                    color = if (contrastHelper.appearance == ContrastModeHelper.Appearance.Dark) Color(0xFF484D51) else Color(0xFFDDDDDD),
                    thickness = 1.dp
                )
            }
        }

        /**
         * Loads the avatar cut to a circle with a 100ms crossfade. The URL is held in remembered
         * state, so a failed load can switch to a placeholder.
         */
        @Composable
        fun SpotManAvatarPic(showInitials: Boolean, row: ProfileRow, node: JsonNode, modifier: Modifier?) {
            val styles = LocalMenuProvider.current
            // The state has no key, so a later row with a different imgUrl in the same slot keeps
            // showing the first URL.
            val avatarUrl = remember { mutableStateOf(ImageUrls.resolve(row.imgUrl)) }
            // On error with initials off, the state moves to the placeholder path, which
            // recomposes and builds a new request. If the placeholder fails too, the same value is
            // set again, the state does not change, and no further load follows.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(avatarUrl.value)
                .crossfade(100)
                .transformations(CircleCropTransformation())
                .listener(onError = { _, _ ->
                    if (!showInitials) avatarUrl.value = ImageUrls.resolve("icon.nophoto/file.png")
                })
                .build()
            // A null modifier falls back to Modifier. The 60dp circle gets a 2dp border coloured
            // from the theme node's "background_color" entry, with Foreground1 as the contrast
            // colour.
            Image(
                rememberAsyncImagePainter(request),
                null,
                (modifier ?: Modifier).padding(start = 12.dp)
                    .border(2.dp, Color(styles.themeColor(node, "background_color", ContrastModeColor.Foreground1).toULong()), CircleShape)
                    .size(60.dp)
            )
        }
    }
}
