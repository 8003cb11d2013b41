/*
 * After each edit, clears any error, notifies the edit text's listener when one is set and
 * requests a redraw, so the underline and hint colours follow the new state.
 */
package o;

import android.text.Editable;

import com.pspdfkit.internal.un;

final class HintTextWatcher extends un {
   private FloatingHintEditText editText;

   HintTextWatcher(FloatingHintEditText editText) {
      this.editText = editText;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      if (this.editText.hasError) {
         // Clearing goes through setError(false), so the reflective check runs and any exception
         // it throws stops the listener call.
         FloatingHintEditText.clearError(this.editText);
         if (this.editText.listener != null) {
            this.editText.listener.onTextChanged();
         }
      } else if (this.editText.listener != null) {
         FloatingHintEditText.PdfEditTextListener currentListener = this.editText.listener;
         currentListener.onTextChanged();
      }

      this.editText.postInvalidate();
   }
}
