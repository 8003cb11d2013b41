/*
 * Builds and fills list rows for sponsor entries by overriding BaseRowInflater hooks.
 * createViewHolder caches the title, image and label views on a SponsorHolder. bindRow fills the
 * level label and may hide the image. applyTheme colors the label's background and text from the
 * row info. Each override that takes a row casts the generic BaseRowInfo to SponsorRowInfo, so a
 * row of any other type, or a null row, makes the cast throw.
 */
package o

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.BaseRowInflater
import com.acura.travelhq.R
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo

internal class SponsorRowInflater : BaseRowInflater<SponsorRowInflater.SponsorHolder, BaseRowInfo>() {

    /**
     * Each lookup assumes the row layout has these ids, and label is lateinit, so it must be set
     * here before bindRow or applyTheme reads it.
     */
    override fun createViewHolder(rowView: View): SponsorHolder {
        val holder = SponsorHolder(rowView)
        holder.titleView = rowView.findViewById(R.id.title)
        holder.imageView = rowView.findViewById(R.id.image_sender)
        holder.label = rowView.findViewById(R.id.label)
        return holder
    }

    override fun loadImage(imageUrl: String?, image: ImageView?, row: BaseRowInfo?, iconUrl: String?) {
        val rowInfo = row as SponsorRowInfo
        // When neither URL is present, the image is cleared but its visibility is left as it was.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(iconUrl)) {
            image?.setImageBitmap(null)
            return
        }

        image?.also {
            // Visibility is set before the no_placeholder check, so a tagged view ends up visible
            // but empty.
            it.visibility = View.VISIBLE
            if (it.getTag(R.id.no_placeholder) != null) {
                // tagged without placeholder - hide content
                it.setImageBitmap(null)
                return
            }
            // Converts the 8dp radius to pixels with the system display density and truncates; at
            // density 2.75 this gives 22px.
            val cornerRadius = (SPONSOR_IMAGE_CORNER_RADIUS * Resources.getSystem().displayMetrics.density).toInt()
            ImageLoader.load(imageUrl, it, null, iconUrl = iconUrl, isAlwaysCentered = true, cornerRadius = cornerRadius)
        }
    }


    override fun bindRow(holder: SponsorHolder?, row: BaseRowInfo?) {
        val sponsorHolder = holder as SponsorHolder
        val rowInfo = row as SponsorRowInfo
        // Base binding runs first, and the label and image settings below are applied after it.
        super.bindRow(sponsorHolder, row)

        val subtitle = rowInfo.level
        // INVISIBLE rather than GONE keeps the label's space in the layout when there is no level;
        // the content description joins title and level with a space.
        if (!TextUtils.isEmpty(subtitle)) {
            sponsorHolder.label
                    .text = subtitle
            sponsorHolder.label
                    .contentDescription = "${rowInfo.title} ${rowInfo.level}"
            sponsorHolder.label
                    .visibility = View.VISIBLE
        } else {
            sponsorHolder.label
                    .visibility = View.INVISIBLE
        }

        // Defaults to false when the nav doc, its template map or the hide_img key is missing; a
        // null result from CouchTyper also counts as false.
        val hideImage = renderableNavDoc()
                ?.mustacheTemplates?.get("hide_img") ?: false

        if (CouchTyper.asBoolean(hideImage) ?: false) {
            sponsorHolder.imageView?.visibility = View.GONE
        }

    }

    override fun applyTheme(holder: SponsorHolder?, row: BaseRowInfo?) {
        val sponsorHolder = holder as SponsorHolder
        val rowInfo = row as SponsorRowInfo
        super.applyTheme(sponsorHolder, rowInfo)

        // Assumes the label background is a GradientDrawable; any other drawable type makes this
        // cast throw.
        val backgroundDrawable = sponsorHolder.label.background as GradientDrawable
        backgroundDrawable.color = ColorStateList.valueOf(rowInfo.levelColor)
        sponsorHolder.label.setTextColor(ColorStateList.valueOf(rowInfo.textColor))

    }


    internal class SponsorHolder(row: View) : BaseRowInflater.RowHolder(row) {
        lateinit var label: TextView
    }


    companion object {
        /**
         * Corner radius in dp, scaled to pixels in loadImage.
         */
        const val SPONSOR_IMAGE_CORNER_RADIUS = 8f
    }

}
