/*
 * Binds person rows on top of BaseRowInflater. createViewHolder caches the row's views in a
 * Holder, and the bind and theme calls run the superclass first, then fill or style the optional
 * position and subtitle labels. Image loading chooses between the row's photo URL, a fallback
 * image and, when user initials are on, a background in the row's color.
 */
package o

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.BaseRowInflater
import com.acura.travelhq.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo

/**
 * View binder for person rows
 */
class PersonRowViewBinder : BaseRowInflater<PersonRowViewBinder.Holder, BaseRowInfo>() {

    /**
     * Both casts assume a Holder and a PersonRowInfo, so any other info type throws
     * ClassCastException.
     */
    override fun applyTheme(view: Holder?, info: BaseRowInfo?) {
        val holder = view as Holder
        super.applyTheme(holder, info as PersonRowInfo)
        val textTheme = rowView

        if (holder.position != null) {
            Themer.applyTextStyle("body", holder.position!!, textTheme, null)
        }
    }

    override fun bindRow(view: Holder?, info: BaseRowInfo?) {
        val holder = view as Holder
        val personRowInfo = info as PersonRowInfo
        super.bindRow(holder, personRowInfo)

        // Position
        val position = personRowInfo.position
        // A null or empty position hides the label with GONE so it takes no space, and the
        // subtitle below follows the same rule.
        if (holder.position != null) {
            if (!TextUtils.isEmpty(position)) {
                holder.position!!.text = position
                holder.position!!.visibility = View.VISIBLE
            } else {
                holder.position!!.visibility = View.GONE
            }
        }

        // Subtitle
        val subtitle = personRowInfo.subtitle

        if (holder.subtitleView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                holder.subtitleView!!.text = subtitle
                holder.subtitleView!!.visibility = View.VISIBLE
            } else {
                holder.subtitleView!!.visibility = View.GONE
            }
        }
    }

    override fun loadImage(imageUrl: String?, imageView: ImageView?, info: BaseRowInfo?, imageId: String?) {
        val rowInfo = info as PersonRowInfo?
        if (imageView != null && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imageId)) {
            imageView.setImageBitmap(null)
            return
        } else if (imageView != null) {
            imageView.setVisibility(View.VISIBLE)

            if (imageView.getTag(R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null)
                return
            }

            // With initials on and row info present, the background becomes the row's parsed
            // color, and no fallback is passed to the loader.
            val useFallback = AppComponents.eventRepository().showUserInitials()
            if (useFallback && rowInfo != null) {
                // Fill the background with the row's color
                val colorFormat = ThemeHelper.getInstance().parseColor(rowInfo.color, 0)
                val colorDrawable = ColorDrawable(colorFormat)
                imageView.setBackground(colorDrawable)
            }

            // The generic no-photo icon is used when imageId is empty; otherwise the image named
            // by imageId is used.
            val fallback = if (TextUtils.isEmpty(imageId)) ImageUrls.resolve("icon.nophoto/file.png") else ImageUrls.resolve(imageId)

            val empMissingPhoto = imageUrl
            // A missing photo is not shown when the fallback is on
            if (empMissingPhoto != null && (!empMissingPhoto.contains("icon.nophoto/file.png") || !useFallback)) {
                ImageLoader.displayImage(empMissingPhoto, imageView, if (!useFallback) fallback else null, true, object : ImageLoader.LoadingListener() {
                    override fun onLoadingComplete(drawable: Drawable?) {
                        // Nothing to do once the image is loaded
                    }
                })
            }
        }
    }

    public override fun createViewHolder(inflate: View): Holder {
        val holder = Holder(inflate)
        holder.titleView = inflate.findViewById<TextView>(R.id.title)
        holder.subtitleView = inflate.findViewById<TextView>(R.id.subtitle)
        holder.imageView = inflate.findViewById<ImageView>(R.id.image)
        holder.badgeView = inflate.findViewById<TextView>(R.id.badge)
        holder.position = inflate.findViewById<TextView>(R.id.position)
        return holder
    }

    class Holder(itemView: View) : BaseRowInflater.RowHolder(itemView) {
        internal var position: TextView? = null
    }
}
