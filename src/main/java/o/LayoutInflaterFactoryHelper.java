/*
 * Installs a LayoutInflater.Factory2 through the public setter. Below API 21 it also writes a
 * factory into the inflater's private mFactory2 field by reflection. The field is looked up once
 * and cached in static state, and each failure to find or set it is swallowed.
 */
package o;

import android.os.Build;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

public final class LayoutInflaterFactoryHelper {
   private static Field factoryField;
   private static boolean fetchAttempted;

   private static void setFactoryViaReflection(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
      // fetchAttempted is set even when the lookup throws, so a missing field leaves factoryField
      // null and the lookup is not retried.
      if (!fetchAttempted) {
         try {
            factoryField = LayoutInflater.class.getDeclaredField("mFactory2");
            factoryField.setAccessible(true);
         } catch (NoSuchFieldException e) {
            // field not present; reflection is skipped below
         }

         fetchAttempted = true;
      }

      Field field = factoryField;
      if (field != null) {
         try {
            field.set(inflater, factory);
         } catch (IllegalAccessException e) {
            // leave the inflater unchanged
         }
      }
   }

   public static void setFactory2Compat(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
      inflater.setFactory2(factory);
      if (Build.VERSION.SDK_INT < 21) {
         // also write the factory straight into the inflater's mFactory2 field
         LayoutInflater.Factory current = inflater.getFactory();
         // When the factory the inflater reports after setFactory2 is a Factory2, that object is
         // written to the field instead of the argument.
         if (current instanceof LayoutInflater.Factory2) {
            setFactoryViaReflection(inflater, (LayoutInflater.Factory2)current);
            return;
         }

         setFactoryViaReflection(inflater, factory);
      }

   }
}
