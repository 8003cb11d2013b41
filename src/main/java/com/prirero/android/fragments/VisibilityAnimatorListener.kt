/*
 * Toggles a TextView's visibility around an animation: a shown view turns VISIBLE as the animation
 * starts, a hidden one turns GONE only when it ends and loses its click listener.
 */
package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

class VisibilityAnimatorListener(
    private val visible: Boolean,
    private val view: TextView
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        if (visible) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!visible) {
            view.visibility = View.GONE
            view.setOnClickListener(null)
        }
    }
}
