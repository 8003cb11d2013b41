/*
 * Binds a banner row into the banner view holder and leaves other holder types untouched. The
 * image view is made visible and loaded from the banner URL, and it is hidden again if loading
 * fails. The info block appears only when a title or time exists. The title's left margin becomes
 * 80 dp when there are times and 8 dp when there are none.
 */
package com.prirero.android.models.agenda

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.RelativeLayout
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import o.DisplayUtils
import o.ImageLoader
import o.ViewVisibility

class BannerAgendaRowInfo : BaseAgendaRowInfo() {
    /**
     * The banner URL is read from JSON and passed unchanged to the image loader, so it may be
     * null.
     */
    @JsonProperty("banner_url")
    private var bannerUrl: String? = null

    override fun bindToViewHolder(
        holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder,
        position: Int,
        simpleDayInfo: String
    ) {
        if (holder is AgendaDayRecyclerAdapter.BannerAgendaViewHolder) {
            val binding = holder.binding
            // The image is shown again on every bind because a recycled holder may still have it
            // hidden from an earlier failed load.
            ViewVisibility.setVisible(binding.image, true)
            ImageLoader.write(bannerUrl, binding.image, object : ImageLoader.SimpleImageLoadingListener() {
                override fun onLoadingFailed(e: Exception?) {
                    ViewVisibility.hide(binding.image)
                }
            })

            val bannerInfoLayout = binding.bannerInfoLayout
            ViewVisibility.setVisible(bannerInfoLayout, hasElements())
            binding.title.text = title
            val params = binding.title.layoutParams as RelativeLayout.LayoutParams
            // Either time alone is enough: a start of "09:00" with no end still gives the 80 dp
            // margin.
            params.leftMargin = DisplayUtils.dpToPx(if (hasTimes()) 80f else 8f).toInt()
            binding.title.layoutParams = params
            binding.startTime.text = start
            binding.endTime.text = end
            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }
    }

    /**
     * Returns true if any of the three text fields is non-empty, and TextUtils.isEmpty treats null
     * as empty.
     */
    private fun hasElements(): Boolean {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(start)
            || !TextUtils.isEmpty(end)
    }

    private fun hasTimes(): Boolean {
        return !TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)
    }

    companion object {
        private const val serialVersionUID: Long = 7184085102234557863
    }
}
