/*
 * A message type with two nested messages, five strings and a bit field, built on the zzec base. A
 * shared DEFAULT_INSTANCE is created and registered through zzS when the class loads, and
 * getDefaultInstance returns it. The private constructor sets every string to empty instead of
 * null. zzg maps an integer selector to one of several results: a fresh instance, a builder, the
 * default instance or the result of zzR.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ParcelMessage extends zzec implements zzfm {
   /**
    * Static initializers run in textual order, so this instance exists before the static block
    * passes it to zzS.
    */
   static final ParcelMessage DEFAULT_INSTANCE = new ParcelMessage();
   private int bitField;
   public NestedMessage configurationA;
   public NestedMessage configurationB;
   public String stringFieldA;
   public String stringFieldB;
   public String stringFieldC;
   public String stringFieldD;
   public String stringFieldE;

   static {
      zzS(ParcelMessage.class, DEFAULT_INSTANCE);
   }

   private ParcelMessage() {
      this.stringFieldA = "";
      this.stringFieldB = "";
      this.stringFieldC = "";
      this.stringFieldD = "";
      this.stringFieldE = "";
   }

   // Dispatches the message runtime's requests by method index.
   @Override
   public final Object zzg(int method, Object arg0, Object arg1) {
      // Subtracting one maps selectors 1, 3, 4, 5 and 6 to indexes 0, 2, 3, 4 and 5. Selector 2,
      // and any value outside these, returns null.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  return index != 5 ? null : DEFAULT_INSTANCE;
               } else {
                  // Selector 5 returns a new ParcelMessageBuilder, and selector 6 returns the
                  // shared default instance.
                  return new ParcelMessageBuilder((byte)0);
               }
            } else {
               return new ParcelMessage();
            }
         } else {
            String info = "";
            Object[] objects = new Object[]{"", "", "", "", "", "", "", ""};
            // Selector 3 passes the default instance, info and an eight-element array to zzR and
            // returns whatever it produces.
            return zzR(DEFAULT_INSTANCE, info, objects);
         }
      } else {
         // Selector 1 always answers with the byte 1, boxed as a Byte.
         return (byte)1;
      }
   }

   public static ParcelMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
