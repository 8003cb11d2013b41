/*
 * Binds a MeetingContent to a block view. setupBlockView fills the title, location, date and time
 * text views, picks the status badge from the content's status label, and builds a new avatar row
 * for the participants. MeetingViewHolder looks up the views once when it is built, and
 * themeBlockView styles those same views from the block directives. Date and time text comes from
 * startTime and endTime in epoch seconds, and a missing value hides its view. Each avatar is
 * either a set of initials or an image delivered through an ImageLoader listener into the
 * container that replaces the participants layout's contents.
 */
package com.prirero.android.modules.meeting

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.acura.travelhq.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.meeting.data.MeetingContent
import com.prirero.android.modules.meeting.data.MeetingParticipant
import o.AppEnvironment
import common.AvatarContainer
import o.DrawableBitmapConverter
import o.ImageBlockView
import o.ImageLoader
import org.joda.time.DateTime
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

public class MeetingBlockCreator : NewBlockCreator<MeetingContent, MeetingBlockCreator.MeetingViewHolder>() {

    /**
     * Runs the base setup first, then fills every view from blockContent, and returns this so the
     * call can be chained.
     */
    public override fun setupBlockView(): MeetingBlockCreator {
        super.setupBlockView()
        val context = AppEnvironment.get()
        viewHolder.titleView.text = blockContent.title
        viewHolder.statusImage.background = context.resources.getDrawable(R.drawable.circle, null)
        // A title nested in meetingLocation is used when it is a non-empty string. If
        // meetingLocation is not a map, the key is absent or the value is not a String, the next
        // step falls back to blockContent.location.
        val location: String? = (blockContent.meetingLocation as? Map<String, Any?>)?.getOrDefault("title", "") as? String

        MeetingViewHolder.setTextOrHide(location?.takeIf { it.isNotEmpty() } ?: blockContent.location, viewHolder.locationView)
        MeetingViewHolder.setTextOrHide(getDateFormatted(blockContent), viewHolder.dateView)
        MeetingViewHolder.setTextOrHide(getStartAndEndTimeFormatted(blockContent), viewHolder.timeView)

        updateStatusImage(MeetingStatusType.fromLabel(blockContent.status))
        // Each setup creates a new AvatarContainer, so avatars from an earlier binding are not
        // carried over.
        addParticipantsAvatar(AvatarContainer(context), blockContent.participants)
        return this
    }

    /**
     * MAYBE and UNKNOWN get the same tint number and question-mark icon, so the badge shows them
     * alike.
     */
    fun updateStatusImage(status: MeetingStatusType) {
        when (status) {
            MeetingStatusType.YES -> {
                setBackgroundTintAndImageDrawable(2131099798, R.drawable.ic_check)
            }
            MeetingStatusType.NO -> {
                setBackgroundTintAndImageDrawable(2131100043, R.drawable.ic_cross)
            }
            MeetingStatusType.MAYBE -> {
                setBackgroundTintAndImageDrawable(2131099796, R.drawable.ic_question_mark)
            }
            MeetingStatusType.UNKNOWN -> {
                setBackgroundTintAndImageDrawable(2131099796, R.drawable.ic_question_mark)
            }
        }
    }

    /**
     * Both the color lookup and the drawable lookup go through the app context from
     * AppEnvironment, not through the view's own context.
     */
    fun setBackgroundTintAndImageDrawable(color: Int, drawable: Int) {
        val context = AppEnvironment.get()
        viewHolder.statusImage?.backgroundTintList =
            ColorStateList.valueOf(context.resources.getColor(color))
        viewHolder.statusImage?.setImageDrawable(context.resources.getDrawable(drawable, null))
    }

    fun getStartAndEndTimeFormatted(blockContent: MeetingContent): String? {
        // Both times must be positive, so a meeting missing either bound gets a null range and its
        // time view is hidden.
        val meetingContent = blockContent.takeIf { it.startTime > 0 && it.endTime > 0 }
        return meetingContent?.run {
            // Seconds become milliseconds and are read in the default time zone. For example, 9:05
            // and 14:30 give "09:05 - 14:30".
            val startTime = DateTime(TimeUnit.SECONDS.toMillis(startTime))
            val endTime = DateTime(TimeUnit.SECONDS.toMillis(endTime))
            "${formatTime(startTime.hourOfDay, startTime.minuteOfHour)} - " +
                "${formatTime(endTime.hourOfDay, endTime.minuteOfHour)}"
        }
    }

    fun getDateFormatted(blockContent: MeetingContent): String? {
        // Only startTime is checked. The date uses the LONG style of the default locale, so its
        // wording follows the device locale.
        return blockContent.takeIf { it.startTime > 0 }
            ?.let {
                DateFormat.getDateInstance(DateFormat.LONG).format(
                    Date(TimeUnit.SECONDS.toMillis(it.startTime))
                )
            }
    }

    /**
     * Pads each field to two digits, so (9, 5) gives "09:05".
     */
    fun formatTime(hours: Int, minutes: Int): String {
        return String.format("%02d:%02d", hours, minutes)
    }

    /**
     * A participant with a blank image URL gets initials at once. Any other participant waits for
     * the loader and falls back to initials if the load fails.
     */
    fun addParticipantsAvatar(layout: AvatarContainer, participants: List<MeetingParticipant>) {
        participants.forEach { participant ->
            if (participant.imageUrl.isBlank()) {
                layout.setInitials(getNameAndLastNameInitials(participant))
            } else {
                ImageLoader.loadImageAsBitmap(participant.imageUrl, layout.context,
                    listener = object : ImageLoader.LoadListener() {
                        override fun onLoadingFailed(e: Exception?) {
                            layout.setInitials(getNameAndLastNameInitials(participant))
                        }

                        override fun onLoadingComplete(resource: Drawable?) {
                            val bitmap = DrawableBitmapConverter.convert(resource!!)
                            // avatarCount counts only images that loaded. The first four are added
                            // as circular views, and from the fifth on only showOverflow is
                            // called, so six loaded images give four avatars plus the overflow.
                            layout.avatarCount += 1
                            if (layout.avatarCount > 4) {
                                layout.showOverflow()
                            } else {
                                val image = ImageBlockView(layout.avatarContext)
                                image.apply {
                                    id = View.generateViewId()
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                    layoutParams = layout.avatarLayoutParams()
                                    cornerRadius = 30f
                                    borderWidth = 2f
                                    borderColor = Color.WHITE
                                    // The flag is set before updateBackgroundAttributes, so this
                                    // setup runs only once per image view.
                                    if (!backgroundMutated) {
                                        backgroundMutated = true
                                        updateBackgroundAttributes(true)
                                        invalidate()
                                    }
                                    tileModeX = Shader.TileMode.CLAMP
                                    tileModeY = Shader.TileMode.CLAMP
                                    setOval(true)
                                }
                                layout.avatarId = image.id
                                image.setImageBitmap(bitmap)
                                layout.addView(image)
                            }
                        }
                    })
            }
        }
        // This runs once every load has been started. The container is placed in the layout first,
        // and images delivered later by the listener are added to that same container.
        updateParticipantsContainerLayout(layout)
    }

    fun updateParticipantsContainerLayout(participantsContainer: AvatarContainer) {
        viewHolder.participantsLayout?.run {
            // Clearing first keeps a rebound block from holding more than one avatar container.
            removeAllViews()
            addView(participantsContainer)
        }
    }

    /**
     * For example, name "ada" with lastName "lovelace" gives "AL". If either part is blank, the
     * first letter of fullName is used, and if that is blank too, the result is "?".
     */
    fun getNameAndLastNameInitials(participant: MeetingParticipant): String {
        return if (participant.name.isNotBlank() && participant.lastName.isNotBlank()) {
            "${participant.name[0].uppercaseChar()}${participant.lastName[0].uppercaseChar()}"
        } else if (participant.fullName.isNotBlank()) {
            participant.fullName[0].uppercaseChar().toString()
        } else {
            "?"
        }
    }

    /**
     * Location, date and time reuse the "title" style key, so all four text views follow one
     * directive set. Bold is applied after styling and keeps whatever typeface the view has at
     * that point.
     */
    override fun themeBlockView(): MeetingBlockCreator {
        val directives = blockDirectives
        viewHolder.titleView.run {
            Themer.applyStyle("title", this, directives, ContrastModeColor.Foreground1)
            setTypeface(typeface, Typeface.BOLD)
        }
        Themer.applyStyle("title", viewHolder.locationView, directives, ContrastModeColor.Foreground1)
        Themer.applyStyle("title", viewHolder.dateView, directives, ContrastModeColor.Foreground1)
        Themer.applyStyle("title", viewHolder.timeView, directives, ContrastModeColor.Foreground1)
        Themer.applyBackground(viewHolder.blockView, directives, ContrastModeColor.Background3)

        return this
    }

    /**
     * Each child view is found by id once, when the holder is built, so those ids must exist in
     * the inflated block layout.
     */
    class MeetingViewHolder(blockView: ViewGroup) :
        BlockCreator.BlockViewHolder(blockView) {

        val titleView: TextView = blockView.findViewById<TextView>(R.id.titleTextView)
        val locationView: TextView = blockView.findViewById<TextView>(R.id.locationTextView)
        val dateView: TextView = blockView.findViewById<TextView>(R.id.dateTextView)
        val timeView: TextView = blockView.findViewById<TextView>(R.id.timeTextView)
        val statusImage: ImageView = blockView.findViewById<ImageView>(R.id.statusImageView)
        val participantsLayout: LinearLayout = blockView.findViewById<LinearLayout>(R.id.rightLinearLayout)

        companion object {
            internal fun setTextOrHide(value: String?, view: TextView) {
                var visibility = View.VISIBLE
                // INVISIBLE keeps the view's space in the layout, so a missing value does not
                // shift the rows. A null or empty value leaves the earlier text in place.
                value?.takeIf { it.isNotEmpty() }?.run { view.text = this } ?: run { visibility = View.INVISIBLE }
                view.visibility = visibility
            }
        }
    }
}
