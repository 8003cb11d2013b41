/*
 * Builds a profile header by inflating its layout into this FrameLayout and keeping the avatar,
 * name, description, divider and overflow children. Each setter then updates one child directly.
 * The children are looked up only in the three-argument constructor, which the other two
 * constructors chain to.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

class ProfileHeaderView : FrameLayout {

    private val avatarView: ImageView
    private val nameView: TextView
    private val descriptionView: TextView
    private val dividerView: View
    private val overflowView: ImageView

    constructor (context: Context) : this(context, null)
    constructor (context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor (context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        // The layout must be inflated before the findViewById calls, or the non-null child fields
        // could not be filled.
        inflate(context, 2131624229, this)

        avatarView = findViewById(com.acura.travelhq.R.id.avatar)
        nameView = findViewById(com.acura.travelhq.R.id.name)
        descriptionView = findViewById(com.acura.travelhq.R.id.description)
        dividerView = findViewById(com.acura.travelhq.R.id.divider)
        overflowView = findViewById(com.acura.travelhq.R.id.overflow)
    }

    fun setAvatar(avatar: Bitmap) {
        avatarView.setImageBitmap(avatar)
    }

    fun setName(name: String) {
        nameView.text = name
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }

    fun setDividerVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the divider's space, so hiding it does not shift the
        // other views.
        val visibility = if (visible) VISIBLE else INVISIBLE
        dividerView.visibility = visibility
    }

    fun setOverflowVisibility(visible: Boolean) {
        val visibility = if (visible) VISIBLE else INVISIBLE
        overflowView.visibility = visibility
    }

    /**
     * This makes the overflow visible even after setOverflowVisibility(false), and it replaces any
     * earlier click listener, so only the last menu set is shown on click.
     */
    fun setOverflowMenu(menu: PopupMenu) {
        overflowView.apply {
            visibility = VISIBLE
            setOnClickListener {
                menu.show()
            }
        }
    }
}
