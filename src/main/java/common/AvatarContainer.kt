package common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import o.DisplayUtils
import o.InitialsDrawable

/**
 * The row of participant avatars a meeting block shows (MeetingBlockCreator): round pictures, or initials where a
 * participant has no picture, and a "+n" marker for the pictures beyond those shown.
 */
class AvatarContainer(context: Context) : LinearLayout(context) {

    /** The context the avatars are made in. */
    val avatarContext: Context get() = context

    /** The pictures that have arrived so far (MeetingBlockCreator counts them). */
    var avatarCount = 0

    /** The id of the last avatar added. */
    var avatarId = View.NO_ID

    private var overflow: TextView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** The size and spacing of one avatar. */
    fun avatarLayoutParams(): LayoutParams {
        val size = DisplayUtils.dpToPx(32f).toInt()
        return LayoutParams(size, size).apply { marginEnd = DisplayUtils.dpToPx(4f).toInt() }
    }

    /** Adds an avatar that shows [initials]. */
    fun setInitials(initials: String) {
        val view = ImageView(avatarContext)
        view.id = View.generateViewId()
        view.setImageDrawable(InitialsDrawable(initials))
        view.layoutParams = avatarLayoutParams()
        view.contentDescription = initials
        avatarId = view.id
        addView(view)
    }

    /** Shows (or updates) the marker of the pictures beyond the four shown. */
    fun showOverflow() {
        val marker = overflow ?: TextView(avatarContext).also {
            it.gravity = Gravity.CENTER
            overflow = it
            addView(it, avatarLayoutParams())
        }
        marker.text = "+${avatarCount - 4}"
    }
}
