/*
 * Binds a row whose title and image follow the app's sync state. bind registers a SyncObserver on
 * the SyncManager's isSyncing LiveData and uses the shared observers map to replace whichever
 * observer the same row view had before. On each change, the observer renders either the syncing_
 * or the synced_ mustache templates with the row's raw data. It then sets the title and loads the
 * image. Once the image has loaded, SpinListener starts or clears a continuous rotation.
 */
package o

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.acura.travelhq.R
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import shared.SyncManager

class RumViewScope : RowBinder<RowBinder.Holder, BaseRowInfo>() {

    override fun bind(holder : Holder, info: BaseRowInfo) {
        super.bind(holder, info)

        val itemView = holder.itemView
        // The view is held only weakly, so an observer left registered does not keep a recycled or
        // detached row alive.
        val viewRef = WeakReference(itemView as ViewGroup)
        val liveData = SyncManager.current().isSyncing
        // observeForever has no lifecycle owner, so the observer stays registered until onChanged
        // finds the view gone, or until the row's view is bound again, which removes it.
        val observer = SyncObserver(viewRef, liveData, this, info)
        // put returns the view's previous observer, if any, which is unregistered so a rebound row
        // reacts to one observer only.
        observers.put(itemView, observer)?.let { it.liveData.removeObserver(it) }
        liveData.observeForever(observer)
    }

    companion object {
        // The observer each row view was last bound with (the view held weakly).
        private val observers = WeakHashMap<ViewGroup, SyncObserver>()
    }

    /**
     * The view is held weakly, so this map value does not keep its own WeakHashMap key reachable.
     */
    class SyncObserver(private val viewRef: WeakReference<ViewGroup>, val liveData: LiveData<Boolean>, private val rowScope: RumViewScope, private val info: BaseRowInfo):Observer<Boolean> {

        override fun onChanged(isSyncing: Boolean) {

            val view = viewRef.get()
            if (view != null) {
                val renderValues = info.rawData
                // navDoc() must be non-null whenever the sync state changes, or the !! throws.
                val mustacheTemplate = rowScope.navDoc()!!.mustacheTemplates
                val title: String
                val imageUrl: String
                val renderAnimation: String

                // Both branches read the same three keys, differing only in the syncing_ or
                // synced_ prefix.
                if (isSyncing) {

                    title = MustacheHelper.render(mustacheTemplate["syncing_title"] as String?, renderValues)
                    imageUrl = MustacheHelper.render(mustacheTemplate["syncing_img"] as String?, renderValues)
                    renderAnimation = MustacheHelper.render(mustacheTemplate["syncing_img_rotating"] as String?, renderValues)
                } else {
                    title = MustacheHelper.render(mustacheTemplate["synced_title"] as String?, renderValues)
                    imageUrl = MustacheHelper.render(mustacheTemplate["synced_img"] as String?, renderValues)
                    renderAnimation = MustacheHelper.render(mustacheTemplate["synced_img_rotating"] as String?, renderValues)
                }

                val titleTV = view.findViewById<TextView>(R.id.title)
                if (titleTV != null) {
                    titleTV.text = title
                    // An empty rendered title hides the title view.
                    ViewUtils.setVisible(titleTV, title.length > 0)
                }
                val image = view.findViewById<ImageView>(R.id.image)
                if (image != null) {
                    // The rendered rotating flag travels with the load, so the spin is applied
                    // only after the image arrives.
                    ImageLoader.load(imageUrl, image, SpinListener(renderAnimation, image))
                }
            } else {
                // The row's view is gone, so stop observing the sync state.
                liveData.removeObserver(this)
            }
        }
    }

    class SpinListener(private val flag:String, private val imageView:ImageView) : ImageLoader.LoadingListener() {

        override fun onLoadingComplete(drawable: Drawable?) {

            // Only a rendered value of "true", in any letter case, spins the image; any other
            // string, including an empty one, stops it.
            if (flag.equals("true", ignoreCase = true)) {
                // Rotates about the image's centre, one turn per 1000 ms at constant speed,
                // repeating until cleared.
                val animation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                animation.duration = 1000
                animation.interpolator = LinearInterpolator()
                animation.repeatCount = (Animation.INFINITE)
                imageView.startAnimation(animation)
            } else {
                imageView.animation = null
            }

            ViewUtils.refresh(imageView)
        }
    }
}
