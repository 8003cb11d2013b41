/*
 * Rebuilds a toolbar from a navigation document's toolbar items, rendering titles, images and tap
 * targets as mustache templates with the given values. Each call clears the toolbar, then adds
 * items in document order: text or image buttons from hero_action, spaces for a ToolbarLayout, and
 * segmented controls with the first segment selected. Item types outside these four add nothing.
 * Each click listener receives the rendered tap targets and the optional fragment.
 */
package o

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.fragment.app.Fragment

import com.acura.travelhq.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.NavEvent
import com.prirero.android.models.ToolbarItem
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.RenderValues

import java.util.ArrayList

/**
 * Population of native toolbar
 */
class ToolbarHelper {

    @JvmField
    var enabled: Boolean = false

    companion object {

        internal var tag = "ToolbarHelper"

        @JvmStatic
        fun populateToolbar(doc: NavDoc, values: RenderValues, toolbar: ViewGroup, fragment: Fragment?) {
            // An empty toolbar clears views from an earlier call and returns.
            if (doc.getToolbar().isEmpty()) {
                toolbar.removeAllViews()
                return
            }

            val inflater = LayoutInflater.from(toolbar.getContext())

            // Clears views from an earlier call so that repeated population does not stack
            // duplicates.
            toolbar.removeAllViews()

            for (item in doc.toolbar) {
                val itemType = item.itemType

                if (itemType == ToolbarItem.ToolbarItemType.Button || itemType == ToolbarItem.ToolbarItemType.ImageButton) {
                    val title = MustacheHelper.render(item.title, values)
                    val image = MustacheHelper.render(item.image, values)
                    val taps = tapTargets(item.events, values)
                    val listener = ToolbarClickListener(taps, fragment)

                    // Inflated against the toolbar without attaching, so it gets the toolbar's
                    // layout params, whose height is stretched to full before addView.
                    val containerView = inflater.inflate(R.layout.hero_action, toolbar, false) as ViewGroup

                    val layoutParams = containerView.layoutParams
                    if (layoutParams != null) {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    // The hero_action layout holds both a text button and an image button, and
                    // only the one for this item type is made visible and given the listener.
                    if (itemType == ToolbarItem.ToolbarItemType.Button) {
                        val button = containerView.findViewById<Button>(R.id.button)
                        button.text = title
                        button.setOnClickListener(listener)
                        button.visibility = View.VISIBLE
                        val textTheme = ThemeHelper.getInstance().getTheme().getNav(doc)
                        Themer.applyButtonStyle("bar_button", button, textTheme)
                    } else {
                        val imageButton = containerView.findViewById<ImageButton>(R.id.image_button)

                        imageButton.setOnClickListener(listener)
                        imageButton.visibility = View.VISIBLE

                        // Requests layout again once the image arrives so the button can resize to
                        // the loaded drawable.
                        ImageLoader.loadImage(image, imageButton, object : ImageLoader.LoadListener() {
                            override fun onLoadingComplete(drawable: Drawable?) {
                                imageButton.requestLayout()
                            }
                        })

                    }

                    toolbar.addView(containerView)
                } else if (itemType == ToolbarItem.ToolbarItemType.Space) {
                    // Spaces go into the ToolbarLayout's spaces list, not into its child views,
                    // and are dropped for any other ViewGroup. A positive width makes a fixed
                    // space of that width; zero or less makes a flexible one and sets
                    // hasFlexibleSpace.
                    if (toolbar is ToolbarLayout) {
                        val width = item.width
                        if (width > 0) {
                            toolbar.spaces.add(ToolbarLayout.FixedSpace(toolbar.getContext(), width))
                        } else {
                            toolbar.spaces.add(ToolbarLayout.FlexibleSpace(toolbar.getContext()))
                            toolbar.hasFlexibleSpace = true
                        }
                    }
                } else if (itemType == ToolbarItem.ToolbarItemType.SegmentedControl) {
                    val wrapper = inflater.inflate(R.layout.segmented_control_container, toolbar, false) as SegmentedControlView
                    val textTheme = ThemeHelper.getInstance().getTheme().getNav(doc)

                    // Each segment gets only its own element's rendered tap targets.
                    for (element in item.elements) {
                        val title = MustacheHelper.render(element.title, values)
                        val segment = SegmentedControlView.Segment(wrapper.getContext(), title)
                        Themer.applySegmentStyle("segmented_control", segment.label, textTheme)
                        wrapper.segments.add(segment)
                        wrapper.addView(segment)
                        segment.setOnClickListener(SegmentClickListener(segment, (ToolbarHelper.tapTargets(element.events, values)), fragment))
                    }

                    // Pad the segments and select the first one
                    val padding = wrapper.getResources().getDimension(R.dimen.list_padding).toInt()
                    val count = wrapper.segments.size
                    // For three segments with padding p, segment 0 gets right padding p and is
                    // selected, segment 1 gets p on both sides, and segment 2 gets left padding p.
                    // A single segment takes only the first branch, and an empty element list
                    // skips the loop and selects nothing.
                    for (i in 0 until count) {
                        val segment = wrapper.segments[i]
                        if (i == 0) {
                            segment.setPadding(0, 0, padding, 0)
                            (segment.getParent() as SegmentedControlView).selectSegment(segment)
                        } else if (i == wrapper.segments.size - 1) {
                            segment.setPadding(padding, 0, 0, 0)
                        } else {
                            segment.setPadding(padding, 0, padding, 0)
                        }
                    }

                    toolbar.addView(wrapper)
                }
            }
        }

        /**
         * Keeps only Tap events in document order and renders each target with the values. For
         * example, with id set to 7 in the values, [Tap "a/{{id}}", a non-tap event, Tap "b"]
         * gives ["a/7", "b"].
         */
        private fun tapTargets(events: List<NavEvent>, values: RenderValues): List<String> {
            val res = ArrayList<String>()
            for (event in events) {
                if (event.type == NavEvent.NavEventType.Tap) {
                    res.add(MustacheHelper.render(event.target, values))
                }
            }
            return res
        }
    }
}
