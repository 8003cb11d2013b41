/*
 * Shows a highlighted question card with two forms. The expanded form shows the avatar,
 * participant name and question text; the collapsed form shows only the answering-now label.
 * setQuestion fills the card and always expands it. Clicks on the card or the expand button then
 * toggle between the forms through applyExpanded, which animates the bounds and visibility changes
 * with a transition. The expand button's selected flag is the only state, and it records which
 * form the next click will show.
 */
package app

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.prirero.android.databinding.ViewHighlightedQuestionCardBinding
import o.AvatarHelper
import o.Translator
import o.ViewVisibility
import com.prirero.android.ui.livestream.model.Question

class QuestionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so the init block supplies the layout params when adding the
     * root.
     */
    private val binding = ViewHighlightedQuestionCardBinding.bind(
        LayoutInflater.from(context).inflate(2131624429, null, false)
    )

    init {
        binding.answeringNowText.setText(
            Translator.instance.translate("qna.answering_now")
        )
        val params = FrameLayout.LayoutParams(-1, -2)
        params.gravity = 1
        addView(binding.root, params)

        // Both listeners pass null, so each click flips the form based on the expand button's
        // selected flag.
        binding.root.setOnClickListener { applyExpanded(null) }
        binding.expand.setOnClickListener { applyExpanded(null) }
    }

    // A null argument toggles based on the expand button's selected state.
    private fun applyExpanded(expanded: Boolean?) {
        // Selected means collapsed. setQuestion expands and clears the flag, so the first click
        // reads false and collapses, which sets the flag. The next click reads true and expands
        // again.
        val isExpanded = expanded ?: binding.expand.isSelected

        // AutoTransition fades and moves the inner views whose visibility changes below.
        val targets = AutoTransition()
        targets.addTarget(binding.participantImage)
            .addTarget(binding.participantName)
            .addTarget(binding.questionText)
            .addTarget(binding.answeringNowText)
            .addTarget(binding.expand)
            .setOrdering(0)

        // ChangeBounds on the card itself and on the root lets width and height changes animate
        // rather than jump.
        val selfTarget = ChangeBounds()
        selfTarget.addTarget(this)

        val rootTarget = ChangeBounds()
        rootTarget.addTarget(binding.root)

        val transitions = TransitionSet()
        transitions.addTransition(rootTarget)
            .addTransition(selfTarget)
            .addTransition(targets)
            .setOrdering(0)

        // Must run before the width and visibility changes, so the transition captures the
        // starting layout and animates to the new one.
        TransitionManager.beginDelayedTransition(this, transitions)

        binding.root.layoutParams.width = if (isExpanded) -1 else -2

        ViewVisibility.setVisible(binding.participantImage, isExpanded)
        ViewVisibility.setVisible(binding.participantName, isExpanded)
        ViewVisibility.setVisible(binding.questionText, isExpanded)
        ViewVisibility.setVisible(binding.answeringNowText, !isExpanded)

        // Stores the opposite of the new form, so the next null call toggles.
        binding.expand.setSelected(!isExpanded)
    }

    fun setQuestion(question: Question) {
        val participantImage = binding.participantImage
        participantImage.setBackground(
            AvatarHelper.avatarFor(question)
        )

        // A null participant shows the translated anonymous label instead.
        val participant = question.participant
        binding.participantName.setText(
            participant ?: Translator.instance.translate("qna.input.anonymous")
        )

        binding.questionText.setText(question.question)

        // Each new question is shown expanded, whatever form the card was in before.
        applyExpanded(true)
    }
}
