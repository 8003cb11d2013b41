/*
 * Reads and writes start and end margins on MarginLayoutParams. On API 17 and later it goes
 * through the relative-margin methods; below that, start maps to leftMargin and end to
 * rightMargin, whatever the layout direction.
 */
package o;

import android.os.Build;
import android.view.ViewGroup;

public final class MarginParamsHelper {
   public static int getStartMargin(final ViewGroup.MarginLayoutParams params) {
      return Build.VERSION.SDK_INT >= 17 ? MarginParamsHelper.Api17Impl.getMarginStart(params) : params.leftMargin;
   }

   public static int getEndMargin(final ViewGroup.MarginLayoutParams params) {
      return Build.VERSION.SDK_INT >= 17 ? MarginParamsHelper.Api17Impl.getMarginEnd(params) : params.rightMargin;
   }

   public static void setStartMargin(final ViewGroup.MarginLayoutParams params, final int start) {
      if (Build.VERSION.SDK_INT >= 17) {
         MarginParamsHelper.Api17Impl.setMarginStart(params, start);
      } else {
         params.leftMargin = start;
      }

   }

   public static void setEndMargin(final ViewGroup.MarginLayoutParams params, final int end) {
      if (Build.VERSION.SDK_INT >= 17) {
         MarginParamsHelper.Api17Impl.setMarginEnd(params, end);
      } else {
         params.rightMargin = end;
      }

   }

   /**
    * The API 17 methods are called only from here, and each call is reached only after a check
    * that SDK_INT is at least 17.
    */
   static class Api17Impl {
      static int getMarginStart(ViewGroup.MarginLayoutParams params) {
         return params.getMarginStart();
      }

      static int getMarginEnd(ViewGroup.MarginLayoutParams params) {
         return params.getMarginEnd();
      }

      static void setMarginStart(ViewGroup.MarginLayoutParams params, int marginStart) {
         params.setMarginStart(marginStart);
      }

      static void setMarginEnd(ViewGroup.MarginLayoutParams params, int marginEnd) {
         params.setMarginEnd(marginEnd);
      }
   }
}
