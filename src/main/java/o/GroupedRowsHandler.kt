/*
 * GroupedRowsHandler drains a cursor into a caller-owned map, grouping rows that share an id into
 * one set. CircularRevealHelper chooses an animator factory by API level. Its companion builds a
 * reveal animator that animates the target's RevealInfo property, and on API 21 and above also
 * runs a platform circular reveal alongside it.
 */
package o

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.database.Cursor
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils

/** Reads (id, first, second) rows from a cursor and groups them into sets keyed by id. */
class GroupedRowsHandler(private val rowsById: MutableMap<Long, MutableSet<CursorRows.Row>>) : CursorRows.Handler {
    /**
     * Reads from the cursor's current position until moveToNext returns false. Column 0 is the
     * key, and columns 1 and 2 become the Row. The entries land in the shared map, and the method
     * always returns null.
     */
    override fun read(obj: Any?): Any? {
        val cursor = obj as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var result = rowsById[id]
            // The set for an id is created on its first row, so later rows with the same id join
            // the existing set.
            if (result == null) {
                result = HashSet()
                rowsById[id] = result
            }
            result.add(CursorRows.Row(
                    cursor.getString(1), cursor.getString(2)))
        }
        return null
    }
}

class CircularRevealHelper {
    /**
     * Chosen once per helper instance: API 28 and above gets ModernAnimatorFactory, and anything
     * lower gets LegacyAnimatorFactory.
     */
    @JvmField
    val animatorFactory: AnimatorFactory =
            if (Build.VERSION.SDK_INT >= 28)
                ModernAnimatorFactory()
            else
                LegacyAnimatorFactory()

    companion object {

        @JvmStatic
        fun createRevealAnimator(
                target: CircularRevealView,
                centerX: Float,
                centerY: Float,
                endRadius: Float
        ): Animator {
            //
            // Animates the target's reveal info towards the given circle.
            //
            val revealInfoAnimator = ObjectAnimator.ofObject(
                    target,
                    CircularRevealView.RevealProperty.INSTANCE,
                    CircularRevealView.RevealEvaluator.INSTANCE,
                    CircularRevealView.RevealInfo(centerX, centerY, endRadius))

            //
            // For API >= 21, also run a circular reveal on the view, starting from the
            // radius of the target's current reveal info.
            //
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Precondition: the target must already hold a RevealInfo, otherwise error()
                // throws IllegalStateException.
                val revealInfo = target.getRevealInfo()
                        ?: error("Caller must set a non-null RevealInfo before calling this.")
                // Taking the start radius from the current RevealInfo lets the platform reveal
                // begin from the same circle the property animation starts from.
                val startRadius = revealInfo.radius
                val circularRevealAnimator = ViewAnimationUtils.createCircularReveal(
                        target as View,
                        centerX.toInt(),
                        centerY.toInt(),
                        startRadius,
                        endRadius)

                // playTogether starts both animators at once, so the view clip and the stored
                // RevealInfo move in step.
                AnimatorSet().apply {
                    playTogether(
                            revealInfoAnimator,
                            circularRevealAnimator)
                }
            } else {
                revealInfoAnimator
            }
        }
    }
}
