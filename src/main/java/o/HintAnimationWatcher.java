/*
 * Drives the hint animator from the text length: starts it when the text goes from empty to
 * non-empty and reverses it on the way back, using hasText so repeated edits do not restart it.
 */
package o;

import android.text.Editable;

import com.pspdfkit.internal.un;

final class HintAnimationWatcher extends un {
   private FloatingHintEditText editText;

   HintAnimationWatcher(FloatingHintEditText editText) {
      this.editText = editText;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      FloatingHintEditText target = this.editText;
      int length = editable.length();
      if (length == 0) {
         if (target.hasText) {
            target.hasText = false;
            target.getHintAnimator().reverse();
         }
      } else if (!target.hasText) {
         target.hasText = true;
         target.getHintAnimator().start();
      }

   }
}
