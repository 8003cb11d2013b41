/*
 * Holds the settings for one element made of a title, a subtitle, a side title, an optional image
 * and a margin, and gives them value semantics. Each text part carries its own color, font size,
 * style type and line limit. The image part carries its source, size, corner radius and shape.
 * equals, hashCode and toString each cover the same 22 constructor values, so a new field must be
 * added to all three together.
 */
package common

import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo

/**
 * The three style types are private, so outside code cannot read them back, yet they still count
 * in equality, hashing and the string form. The margin goes to ElementConfig and is also kept here
 * as a private property.
 */
class MediaTextConfig constructor(
        val title: String?,
        val titleColor: String,
        val titleFontSize: Int,
        private val titleStyleType: TextElementStyleType,
        val titleMaxNumOfLines: Int,
        val subtitle: String?,
        val subtitleColor: String,
        val subtitleFontSize: Int,
        val subtitleMaxNumOfLines: Int,
        private val subtitleStyleType: TextElementStyleType,
        val sideTitle: String?,
        val sideTitleColor: String,
        val sideTitleFontSize: Int,
        private val sideTitleStyleType: TextElementStyleType,
        val sideTitleAction: AppScriptInfo?,
        val shouldShowUserInitials: Boolean,
        val imageSrc: String?,
        val imageWidth: Int,
        val imageHeight: Int,
        val imageCornerRadius: Int,
        val imageShape: CardElementShape,
        private val margin: Margin
) : ElementConfig(margin) {

    /**
     * These are shared defaults for the three text style types: bold for the title and normal for
     * the subtitle and side title.
     */
    companion object {
        val defaultTitleStyleType = TextElementStyleType.BOLD
        val defaultSubtitleStyleType = TextElementStyleType.NORMAL
        val defaultSideTitleStyleType = TextElementStyleType.NORMAL
    }

    /**
     * Returns the margin stored by this class, which is the same value passed to the ElementConfig
     * constructor.
     */
    override fun margin(): Margin = margin

    /**
     * Two configs are equal only when every one of the 22 constructor values matches, including
     * the private style types and the margin. Identity is checked first as a shortcut, and any
     * object that is not a MediaTextConfig is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTextConfig) return false

        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        if (titleFontSize != other.titleFontSize) return false
        if (titleStyleType != other.titleStyleType) return false
        if (titleMaxNumOfLines != other.titleMaxNumOfLines) return false
        if (subtitle != other.subtitle) return false
        if (subtitleColor != other.subtitleColor) return false
        if (subtitleFontSize != other.subtitleFontSize) return false
        if (subtitleMaxNumOfLines != other.subtitleMaxNumOfLines) return false
        if (subtitleStyleType != other.subtitleStyleType) return false
        if (sideTitle != other.sideTitle) return false
        if (sideTitleColor != other.sideTitleColor) return false
        if (sideTitleFontSize != other.sideTitleFontSize) return false
        if (sideTitleStyleType != other.sideTitleStyleType) return false
        if (sideTitleAction != other.sideTitleAction) return false
        if (shouldShowUserInitials != other.shouldShowUserInitials) return false
        if (imageSrc != other.imageSrc) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        if (imageCornerRadius != other.imageCornerRadius) return false
        if (imageShape != other.imageShape) return false
        if (margin != other.margin) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
     * configs always get equal hashes. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        // A null title counts as 0. So with a null title and a titleColor whose hash is h, the
        // result after the next step is 31*0 + h, which is h.
        var result = title?.hashCode() ?: 0
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + titleFontSize
        result = 31 * result + titleStyleType.hashCode()
        result = 31 * result + titleMaxNumOfLines
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + subtitleFontSize
        result = 31 * result + subtitleMaxNumOfLines
        result = 31 * result + subtitleStyleType.hashCode()
        result = 31 * result + (sideTitle?.hashCode() ?: 0)
        result = 31 * result + sideTitleColor.hashCode()
        result = 31 * result + sideTitleFontSize
        result = 31 * result + sideTitleStyleType.hashCode()
        result = 31 * result + (sideTitleAction?.hashCode() ?: 0)
        // The boolean adds 1 when true and 0 when false.
        result = 31 * result + (if (shouldShowUserInitials) 1 else 0)
        result = 31 * result + (imageSrc?.hashCode() ?: 0)
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        result = 31 * result + imageCornerRadius
        result = 31 * result + imageShape.hashCode()
        result = 31 * result + margin.hashCode()
        return result
    }

    /**
     * Lists every field, including the private ones, in the same order as equals.
     */
    override fun toString(): String {
        return "MediaTextConfig(title=$title, titleColor=$titleColor, titleFontSize=$titleFontSize, titleStyleType=$titleStyleType, titleMaxNumOfLines=$titleMaxNumOfLines, subtitle=$subtitle, subtitleColor=$subtitleColor, subtitleFontSize=$subtitleFontSize, subtitleMaxNumOfLines=$subtitleMaxNumOfLines, subtitleStyleType=$subtitleStyleType, sideTitle=$sideTitle, sideTitleColor=$sideTitleColor, sideTitleFontSize=$sideTitleFontSize, sideTitleStyleType=$sideTitleStyleType, sideTitleAction=$sideTitleAction, shouldShowUserInitials=$shouldShowUserInitials, imageSrc=$imageSrc, imageWidth=$imageWidth, imageHeight=$imageHeight, imageCornerRadius=$imageCornerRadius, imageShape=$imageShape, margin=$margin)"
    }
}
