package app

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.acura.travelhq.R

/**
 * A member row of the conversation details (ConversationDetailsPresenter): avatar, name, description,
 * an overflow button that opens the row's menu, and a divider under it (layout participant_info_view).
 */
class ParticipantInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val avatarView: ImageView
    val nameView: TextView
    val descriptionView: TextView
    val overflowView: ImageView
    private val divider: View

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.participant_info_view, this, true)
        avatarView = findViewById(R.id.participant_image)
        nameView = findViewById(R.id.participant_name)
        descriptionView = findViewById(R.id.subtitle)
        overflowView = findViewById(R.id.overflow)
        divider = findViewById(R.id.divider)
    }

    fun setName(name: String?) {
        nameView.text = name
    }

    fun setDescription(description: String?) {
        descriptionView.text = description
        descriptionView.visibility = View.VISIBLE
    }

    fun setDividerVisibility(visible: Boolean) {
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the overflow button; a tap on it opens [menu]. */
    fun setOverflowMenu(menu: PopupMenu) {
        overflowView.visibility = View.VISIBLE
        overflowView.setOnClickListener { menu.show() }
    }
}
