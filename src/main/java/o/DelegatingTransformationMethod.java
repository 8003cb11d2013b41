/*
 * Wraps an optional TransformationMethod and runs its output through EmojiCompat when that library
 * has finished loading. In edit mode the source is returned untouched. Focus changes are forwarded
 * to the delegate when there is one.
 */
package o;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;
import androidx.emoji2.text.EmojiCompat;

final class DelegatingTransformationMethod implements TransformationMethod {
   final TransformationMethod delegate;

   DelegatingTransformationMethod(TransformationMethod delegate) {
      this.delegate = delegate;
   }

   @Override
   public final CharSequence getTransformation(final CharSequence source, final View view) {
      if (view.isInEditMode()) {
         return source;
      } else {
         TransformationMethod delegate = this.delegate;
         CharSequence result = source;
         // With no delegate the source itself is the result.
         if (delegate != null) {
            result = delegate.getTransformation(source, view);
         }

         // Load state 1 is EmojiCompat's loaded state; while loading or after a failure, the
         // delegate's result is returned without emoji processing, and a null result is never
         // processed.
         if (result != null && EmojiCompat.get().getLoadState() == 1) {
            result = EmojiCompat.get().process(result);
         }

         return result;
      }
   }

   @Override
   public final void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused, final int direction, final Rect previouslyFocusedRect) {
      TransformationMethod delegate = this.delegate;
      if (delegate != null) {
         delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
      }

   }
}
