/*
 * Loads a record in the background and turns its image list into pages of a ViewFlipper, each page
 * an ImageView with an optional tap action. bindRow starts a coroutine on AppCoroutines.scope that
 * takes the first loaded record and renders image URLs through a mustache template. populateItems
 * fills itemsByKey from that record, and the coroutine then builds views from the map. Click
 * listeners look up itemsByKey when a tap happens, so the map must stay filled while the views are
 * shown. RunnableTask separately hands a payload to a binding's listener.
 */
package o

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.BaseRowInflater
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@Deprecated(message = "")
internal class SessionState : BaseRowInflater<BaseRowInflater.RowHolder, BaseRowInfo>() {

    /**
     * Reassigned on every bind and read later inside the coroutine, so it holds whichever flipper
     * was bound most recently.
     */
    private var viewFlipper: ViewFlipper? = null
    /**
     * Maps each image key to its item and holds only items with a non-null URL; it is cleared and
     * refilled on each load.
     */
    private val itemsByKey = mutableMapOf<String, Item>()

    override fun bindRow(rowHolder: BaseRowInflater.RowHolder?, rowInfo: BaseRowInfo?) {
        super.bindRow(rowHolder, rowInfo)
        // Both arguments must be non-null; a null row or info throws here.
        val holder = rowHolder!!
        val info = rowInfo!!
        viewFlipper = holder.itemView as ViewFlipper
        AppCoroutines.scope.launch {
            val sourceLoader = renderableNavDoc()!!.sourceLoader ?: return@launch
            sourceLoader.consumed.set(false)
            sourceLoader.espressoIdlingResource
            val flow = sourceLoader.load<List<Map<String, Any?>>>() ?: return@launch
            // The empty catch swallows loading errors, so a failed flow yields null and the
            // coroutine ends without changing the views.
            val data = flow.catch { }.firstOrNull() ?: return@launch

            // Only the first record is used; an empty list ends the coroutine without adding views.
            val record = data.firstOrNull() ?: return@launch

            val mustacheTemplates = renderableNavDoc()!!.mustacheTemplates
            // If "images" is missing or not a list, keys becomes null and populateItems adds
            // nothing. The keys are also copied into rawData so the template can use them.
            val keys = record["images"] as? List<String>
            info.rawData["images"] = keys
            val valuesString: String = MustacheHelper.render(mustacheTemplates["images"] as String?, info.rawData)
            // The rendered template must parse as a JSON array of strings, lined up by index with
            // keys.
            val values = ObjectMapperFactory.getMapper().readValue(
                valuesString,
                object : TypeReference<List<String?>?>() {}
            )
            // Clears the old items and pages before repopulating, so entries from an earlier load
            // do not remain.
            itemsByKey.clear()
            viewFlipper!!.removeAllViews()
            populateItems(this@SessionState, keys, values, record)

            val height = (renderableNavDoc()!! as RowNavDoc).rowHeight.toFloat().let(DisplayUtils::pointsToPixels).toInt()

            // A rowHeight that converts to zero or fewer pixels falls back to MATCH_PARENT. Every
            // page shares this one params object.
            val hp = if (height <= 0) ViewGroup.LayoutParams.MATCH_PARENT else height
            val layout = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                hp
            )

            // mutableMapOf keeps insertion order, so the pages follow the order of keys. A
            // repeated key keeps its first position but holds the last item.
            for (key in itemsByKey.keys) {
                val item = itemsByKey[key]!!

                if (item.url == null) continue

                val imageView = ImageView(holder.itemView.context)
                imageView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                item.url?.let {
                    loadImage(it, imageView, info, "")
                    viewFlipper!!.addView(imageView, layout)

                    item.onTap?.let {
                        // The key is stored in the tag so the click looks up the current item at
                        // tap time.
                        imageView.tag = key
                        imageView.setOnClickListener { view ->
                            val key1 = view.tag as String

                            val item1 = itemsByKey[key1]
                            if (item1?.onTap == null) return@setOnClickListener
                            val renderValues = RenderValues(item1.onTap as Map<String, *>?)
                            // Sends one broadcast for each nav event spec, with the target
                            // rendered from the tap values.
                            renderableNavDoc()!!.navEventSpecs.forEach { event ->
                                val target: String = MustacheHelper.render(event.target, renderValues)
                                val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                                intent.putExtra("target", target)

                                LocalBroadcastManager.getInstance(sample.current()).sendBroadcast(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    inner class Item {
        var url: String? = null
        var onTap: Map<String?, Any?>? = null
    }

    companion object {
        // Pairs each image key with its rendered URL and optional tap action; keys without a URL are skipped.
        private fun populateItems(
            state: SessionState,
            keys: List<String>?,
            values: List<String?>?,
            record: Map<String, Any?>
        ) {
            // If either list is null, nothing is added.
            if (keys == null || values == null) return

            val onTaps = record["on_tap"] as List<Map<String?, Any?>?>?

            for (i in keys.indices) {
                val item = state.Item()

                // Keys beyond the end of values get no URL and are dropped. For example, keys
                // [a,b,c] with values [u1,u2] keeps only a and b.
                if (i < values.size) {
                    item.url = values[i]
                }

                if (onTaps != null && i < onTaps.size) {
                    item.onTap = onTaps[i]
                }

                if (item.url != null) {
                    state.itemsByKey[keys[i]] = item
                }
            }
        }
    }

    /**
     * run needs both fields to be non-null and throws otherwise, including after the private
     * no-argument constructor, which leaves both fields null.
     */
    class RunnableTask(var first: CallbackHost.Binding?, var second: CallbackEvent.Payload?) : Runnable {
        private constructor() : this(null, null)

        override fun run() {
            val binding = first!!
            val payload = second!!
            binding.listener.onEvent(payload)
        }
    }

}
