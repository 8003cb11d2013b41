package o

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.acura.travelhq.R
import com.prirero.android.helpers.Themer
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo

/**
 * View binder for person rows
 */
class PersonRowViewBinder : RowViewBinder() {

    /**
     * Both casts assume the holder came from createViewHolder here and the info is a
     * PersonRowInfo. Anything else throws ClassCastException.
     */
    override fun applyTheme(view: RowViewBinder.ViewHolder, info: BaseRowInfo) {
        val holder = view as Holder
        super.applyTheme(holder, info as PersonRowInfo)
        val textTheme = getTextTheme()

        if (holder.position != null) {
            Themer.applyTextStyle("body", holder.position!!, textTheme, null)
        }
    }

    override fun bindView(view: RowViewBinder.ViewHolder, info: BaseRowInfo) {
        val holder = view as Holder
        val personRowInfo = info as PersonRowInfo
        super.bindView(holder, personRowInfo)

        // Position
        val position = personRowInfo.position
        // The layout may have no position view, since findViewById gives null then. In that case
        // position binding is skipped.
        if (holder.position != null) {
            // A null or empty position hides the view with GONE so it takes no space. A recycled
            // row that had a position is reset here too.
            if (!TextUtils.isEmpty(position)) {
                holder.position!!.text = position
                holder.position!!.visibility = View.VISIBLE
            } else {
                holder.position!!.visibility = View.GONE
            }
        }

        // Subtitle
        val subtitle = personRowInfo.subtitle

        if (holder.subtitle != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                holder.subtitle!!.text = subtitle
                holder.subtitle!!.visibility = View.VISIBLE
            } else {
                holder.subtitle!!.visibility = View.GONE
            }
        }
    }

    /**
     * With no URL and no image id, the bitmap is cleared so a recycled row does not keep the
     * previous photo.
     */
    override fun loadImage(imageUrl: String?, imageView: ImageView?, info: BaseRowInfo?, imageId: String?) {
        val rowInfo = info as PersonRowInfo?
        if (imageView != null && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imageId)) {
            imageView.setImageBitmap(null)
            return
        } else if (imageView != null) {
            imageView.setVisibility(View.VISIBLE)

            // A no_placeholder tag clears the image and returns before any fallback background or
            // load is applied.
            if (imageView.getTag(R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null)
                return
            }

            val useFallback = Contextor.getInstance().usePhotoFallback()
            if (useFallback && rowInfo != null) {
                // Fill the background with the row's color
                val colorFormat = ColorParser.parseColor(rowInfo.color)
                val colorDrawable = ColorDrawables.Factory.create(colorFormat)
                imageView.setBackground(colorDrawable)
            }

            // The image id is resolved when present. Otherwise the generic nophoto asset is used.
            val fallback = if (TextUtils.isEmpty(imageId)) ImageHelper.resolveUrl("icon.nophoto/file.png", Contextor.getInstance(), false) else ImageHelper.resolveUrl(imageId, Contextor.getInstance(), false)

            val empMissingPhoto = imageUrl
            // A missing photo is not shown when the fallback is on
            if (empMissingPhoto != null && (!empMissingPhoto.contains("icon.nophoto/file.png") || !useFallback)) {
                // The resolved fallback is passed only when the photo fallback is off. With it on,
                // the colour background set above is what remains behind the image.
                ImageHelper.displayImage(empMissingPhoto, imageView, if (!useFallback) fallback else null, true, object : ImageHelper.LoadListener {
                    override fun onLoadingComplete(drawable: Drawable?) {
                        // Nothing to do once the image is loaded
                    }
                })
            }
        }
    }

    public override fun createViewHolder(inflate: View): RowViewBinder.ViewHolder {
        val holder = Holder(inflate)
        holder.title = inflate.findViewById<TextView>(R.id.title)
        holder.subtitle = inflate.findViewById<TextView>(R.id.subtitle)
        holder.image = inflate.findViewById<NetworkImageView>(R.id.image)
        holder.badge = inflate.findViewById<TextView>(R.id.badge)
        holder.position = inflate.findViewById<TextView>(R.id.position)
        return holder
    }

    /**
     * Adds the optional position view to the base holder fields.
     */
    class Holder(itemView: View) : RowViewBinder.ViewHolder(itemView) {
        internal var position: TextView? = null
    }
}
