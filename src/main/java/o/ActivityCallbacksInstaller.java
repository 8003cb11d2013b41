/*
 * Registers, at most once, an activity lifecycle callback on the application object; the callback
 * passes each newly created activity to InputSessionCleaner.clean and does nothing on save-state
 * or stop.
 */
package o;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityCallbacksInstaller {
   private static AtomicBoolean registered;

   static {
      registered = new AtomicBoolean(false);
   }

   public static void register(Context context) {
      // getAndSet checks and sets the flag in one atomic step, so concurrent or repeated callers
      // cannot register a second callback.
      if (!registered.getAndSet(true)) {
         ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityCallbacks());
      }

   }

   static final class ActivityCallbacks extends UserInfo {
      @Override
      public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
         InputSessionCleaner.clean(activity);
      }

      @Override
      public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public final void onActivityStopped(Activity activity) {
      }
   }
}
