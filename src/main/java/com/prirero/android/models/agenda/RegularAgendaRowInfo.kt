/*
 * Binds one regular agenda row to its recycler view holder: start and end times, title, an
 * optional subtitle, colored tag chips, inline image thumbnails and a registration check mark.
 * Tags and inline images are read from JSON by Jackson into nested Serializable classes. On each
 * bind both flexbox layouts are cleared and rebuilt, because the views are recycled. Bottom
 * padding depends on which of those layouts ended up visible, so it is computed only after both
 * are filled. Contrast-mode colors and the JSON event theme are applied last, after all content is
 * set.
 */
package com.prirero.android.models.agenda

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.acura.travelhq.R
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import java.io.Serializable
import common.CheckMarkDrawable
import common.ColorPalette
import o.AppServices
import o.DisplayUtils
import o.ImageLoader
import o.TextDrawable
import o.ViewVisibility
import common.toInitials

/**
 * Row model for a regular agenda entry; start, end, title, subtitle and isRegistered are used here
 * but not declared in this class, while tags and inline images are declared here.
 */
class RegularAgendaRowInfo : BaseAgendaRowInfo() {

    companion object {
        private const val serialVersionUID: Long = -3845899632905316365
        /**
         * One CheckMarkDrawable held in the companion object, so every instance of this class
         * passes the same drawable to its registered rows.
         */
        private val registeredImage = CheckMarkDrawable()
    }

    /**
     * Stays null when the JSON has no "tags" key; a null list and an empty list both leave the tag
     * layout hidden.
     */
    @JsonProperty("tags")
    var tags: List<Tag>? = null
        private set

    /**
     * One colored label chip; both colors stay as raw strings and are parsed at bind time, with
     * fallbacks for missing values.
     */
    class Tag: Serializable {
        companion object {
            private const val serialVersionUID: Long = 962804084259878542
        }

        @JsonProperty("label")
        var label: String? = null
            private set

        @JsonProperty("font_color")
        var fontColor: String? = null
            private set

        @JsonProperty("background_color")
        var backgroundColor: String? = null
            private set

        override fun toString(): String {
            return "Tag{" +
                "label='" + label + '\''.toString() +
                ", font_color='" + fontColor + '\''.toString() +
                ", backgroundColor='" + backgroundColor + '\''.toString() +
                '}'.toString()
        }
    }

    @JsonProperty("inline_images")
    var inlineImages: List<InlineImage>? = null
        private set

    /**
     * One thumbnail entry; when url is null, title alone feeds the initials drawable.
     */
    class InlineImage: Serializable {
        companion object {
            private const val serialVersionUID: Long = 7130477987343384108
        }

        @JsonProperty("title")
        var title: String? = null
            private set

        @JsonProperty("url")
        var url: String? = null
            private set

        override fun toString(): String {
            return "InlineImage{" +
                "title='" + title + '\''.toString() +
                ", url='" + url + '\''.toString() +
                '}'.toString()
        }
    }

    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int, simpleDayInfo: String) {
        // Any other holder type is ignored, so nothing on it is reset or themed.
        if (holder !is AgendaDayRecyclerAdapter.RegularAgendaViewHolder) return

        val binding = holder.binding

        // set values for needed elements
        binding.startTime.text = start
        binding.endTime.text = end
        binding.title.text = title
        // A null or empty subtitle hides the view instead of showing blank text.
        if (TextUtils.isEmpty(subtitle)) ViewVisibility.hide(binding.subtitle) else {
            binding.subtitle.text = subtitle
            ViewVisibility.show(binding.subtitle)
        }

        // Recycled views still hold the chips and thumbnails of an earlier row, so both layouts
        // are emptied before this row's items are added.
        binding.tagsLayout.removeAllViews()
        binding.imagesLayout.removeAllViews()

        val ctx = binding.tagsLayout.context
        binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        // add tags if needed
        tags?.let { tags ->
            if (tags.isNotEmpty()) {
                // The 4dp right and bottom margin keeps chips apart both within a line and across
                // lines when the flexbox wraps.
                val marginSizeInPx = DisplayUtils.dpToPx(4f).toInt()

                for (tag in tags) {
                    val textView = TextView(ctx)
                    val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.setMargins(0, 0, marginSizeInPx, marginSizeInPx)
                    textView.layoutParams = params
                    // Each chip gets its own drawable, and SRC_ATOP tints only the shape's opaque
                    // pixels, so the tag outline keeps its form in the new color.
                    val d = ctx.resources.getDrawable(R.drawable.shape_tag)
                    // The second argument to parseColor is the fallback color, also used for a tag
                    // without background_color or font_color.
                    d.setColorFilter(
                        ThemeHelper.getInstance().parseColor(tag.backgroundColor, Themer.getColorPrimary()),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    textView.background = d
                    textView.text = tag.label
                    textView.setTextColor(
                        ThemeHelper.getInstance().parseColor(
                            tag.fontColor,
                            Color.WHITE
                        )
                    ) // use fallback color
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

                    // android:importantForAccessibility="no"
                    textView.importantForAccessibility = ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
                    textView.contentDescription = null
                    binding.tagsLayout.addView(textView)
                }
                ViewVisibility.show(binding.tagsLayout)
            } else {
                ViewVisibility.hide(binding.tagsLayout)
            }
            // [.] end ￫ add tags if needed
        } ?: run { ViewVisibility.hide(binding.tagsLayout) }


        // add inline image previews if needed
        inlineImages?.let { inlineImages ->
            if (inlineImages.isNotEmpty()) {
                // Thumbnails are 42dp squares with a 6dp gap on the right and bottom, converted to
                // pixels once for the whole loop.
                val imageSizeInPx = DisplayUtils.dpToPx(42f).toInt()
                val imageMarginInPx = DisplayUtils.dpToPx(6f).toInt()

                for (inlineImage in inlineImages) {
                    binding.imagesLayout.addView(getInlineImage(ctx, inlineImage, imageSizeInPx, imageMarginInPx))
                }
                ViewVisibility.show(binding.imagesLayout)
            } else {
                ViewVisibility.hide(binding.imagesLayout)
            }
            // [.] end ￫ add inline image previews if needed
        } ?: run { ViewVisibility.hide(binding.imagesLayout) }

        // Holds a pixel value from dpToPx; for example, a row that shows tags, images or both gets
        // 4dp of padding, and a row with neither gets 8dp.
        var paddingBottomInDp: Int
        if (binding.tagsLayout.visibility == View.VISIBLE) {
            paddingBottomInDp = DisplayUtils.dpToPx(4f).toInt()
        } else if (binding.imagesLayout.visibility == View.VISIBLE) {
            paddingBottomInDp = DisplayUtils.dpToPx(4f).toInt()
        } else {
            paddingBottomInDp = DisplayUtils.dpToPx(8f).toInt()
        }

        // Comparing with true treats a null registration flag as not registered.
        showOrHideRegistrationCheckMark(binding, isRegistered == true, registeredImage)

        themeRegistrationCheckMarkIconEventually(binding, isRegistered == true)

        // The padding is set on the root view after the check mark steps; its value comes from the
        // visibility checks above.
        binding.root.setPadding(0, 0, 0, paddingBottomInDp)

        // theme this regular row
        themeForContrastMode(binding)
    }

    /**
     * NullNode stands in for the JSON directives, so the ContrastModeColor value is the only color
     * input passed for each view.
     */
    private fun themeForContrastMode(binding: RowAgendaRegularBinding) {
        // main background
        Themer.themeBackground(binding.rowAgendaContainer, NullNode.instance,
            ContrastModeColor.Background3)

        // time appears in more muted text
        Themer.themeText(null, binding.startTime, NullNode.instance,
            ContrastModeColor.Foreground2)
        Themer.themeText(null, binding.endTime, NullNode.instance,
            ContrastModeColor.Foreground2)
        // subtitle
        Themer.themeText(null, binding.subtitle, NullNode.instance,
            ContrastModeColor.Foreground2)
        // title always primary text
        Themer.themeText(null, binding.title, NullNode.instance,
            ContrastModeColor.Foreground1)
    }

    /**
     * The shared drawable is set only for registered rows; unregistered rows just hide the view
     * and keep whatever drawable it held.
     */
    fun showOrHideRegistrationCheckMark(binding: RowAgendaRegularBinding, isRegistered: Boolean, registrationCheckMark: CheckMarkDrawable?) {
        if (isRegistered) {
            binding.registeredCheck.setImageDrawable(registrationCheckMark)
            ViewVisibility.show(binding.registeredCheck)
        } else {
            ViewVisibility.hide(binding.registeredCheck)
        }
    }

    /**
     * themes the "checkmark" icon from the JSON theme
     */
    fun themeRegistrationCheckMarkIconEventually(binding: RowAgendaRegularBinding, isRegistered: Boolean) {
        // Only registered rows are themed, because the check mark is hidden otherwise.
        if (isRegistered) {
            val eventTheme = getEventTheme()
            // theme the check mark on right
            val nav = eventTheme.getNav("sessionslist_nav")
            // Rows stay unthemed when the theme has no "sessionslist_nav" nav or that nav has no
            // "list_row" entry; the nav is then looked up again to get the directives.
            if (nav != null && nav.get("list_row") != null) {
                val themeDirectives = eventTheme.getNav("sessionslist_nav").get("list_row")
                themeCheckMarkRight(binding.registeredCheck, themeDirectives)
            }
        }
    }

    fun themeCheckMarkRight(registeredCheck: ImageView?, themeDirectives: JsonNode?) {
        Themer.themeImage(registeredCheck, themeDirectives)
    }

    fun getEventTheme(): EventTheme {
        return ThemeHelper.getInstance().getEventTheme()
    }

    private fun getInlineImage(context: Context, imageData: InlineImage, sizeInPx: Int, marginInPx: Int): ImageView {
        val imageView = ImageView(context)
        val imageParams = FlexboxLayout.LayoutParams(sizeInPx, sizeInPx)
        imageParams.setMargins(0, 0, marginInPx, marginInPx)
        imageView.layoutParams = imageParams

        // draw photo initials when no photo url and setting enabled
        val shouldShowUserInitials = AppServices.eventRepository().showUserInitials()

        // With no url and initials turned on, the initials drawable is built at once and the image
        // loader is not called.
        if (imageData.url == null &&
            // in this case we want to display Initials BAKED INTO DRAWABLE
            // do *not* render 'no photo' icon first and then draw Initials later
            shouldShowUserInitials) {
            imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
        } else {
            // A null url becomes an empty string for the loader; the no-photo asset is passed as
            // the third argument only when initials are off.
            val imageUrl = imageData.url ?: ""
            val noPhotoUrl = "file:///android_asset/icon.nophoto/file.png"
            ImageLoader.displayImage(imageUrl,
                imageView,
                if (!shouldShowUserInitials) noPhotoUrl else null,
                true,
                object: ImageLoader.LoadingListener() {
                    override fun onLoadingFailed(e: Exception?) {
                        // With initials off nothing is done on failure; with initials on, the
                        // initials or oval drawable is posted through a Handler instead of being
                        // set directly.
                        if (!shouldShowUserInitials) return
                        val uiHandler = Handler()
                        uiHandler.post { imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData)) }
                    }
                    override fun onLoadingComplete(drawable: Drawable?) {
                        // A null drawable after loading is handled like a failure: initials when
                        // enabled, otherwise a second load of the no-photo asset with an empty
                        // listener.
                        drawable?.let {
                            imageView.setImageDrawable(it)
                        } ?: run {
                            if (shouldShowUserInitials) {
                                imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
                            } else {
                                ImageLoader.displayImage(
                                    "file:///android_asset/icon.nophoto/file.png",
                                    imageView,
                                    null,
                                    true,
                                    object: ImageLoader.LoadingListener() {}
                                )
                            }
                        }
                    }
                })
        }
        return imageView
    }

    /**
     * Example: url null and title "Ana Lee" gives a round text drawable with the title's initials;
     * url "" is handled the same way by TextUtils.isEmpty. A failed load of a non-empty url
     * reaches the else branch and gives a plain tinted oval.
     */
    fun buildInlineRoundImageDrawable(imageData: InlineImage): Drawable {
        val imageUrl = imageData.url
        val imageTitle = imageData.title

        // The color comes from the title and is computed before the branch, so both the initials
        // drawable and the oval use it.
        val materialColor = getMaterialColor(imageTitle)

        val drawable: Drawable
        // Initials need an empty url and a non-empty title. Otherwise a plain oval tinted with the
        // title's color is used.
        if (TextUtils.isEmpty(imageUrl) && !imageTitle.isNullOrEmpty()) {
            // The title is non-empty here because the condition above checked it.
            drawable = getRoundTextDrawable(imageTitle.toInitials(), materialColor)
        } else {
            val shapeDrawable = getOvalShapeDrawable()
            shapeDrawable.setColorFilter(materialColor, PorterDuff.Mode.SRC_ATOP)
            drawable = shapeDrawable
        }
        return drawable
    }

    /**
     * Accepts Any? so that a nullable title can be passed straight to the palette.
     */
    fun getMaterialColor(name: Any?): Int {
        return ColorPalette.MATERIAL.colorFor(name)
    }

    fun getRoundTextDrawable(text: String?, color: Int): Drawable {
        return TextDrawable.builder().round(text, color)
    }

    /**
     * A new ShapeDrawable is returned on each call, so the color filter set on one thumbnail does
     * not change any other thumbnail.
     */
    fun getOvalShapeDrawable(): ShapeDrawable {
        return ShapeDrawable(OvalShape())
    }
}
