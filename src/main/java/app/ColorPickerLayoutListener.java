/*
 * Runs a check on each global layout pass and then opens a color picker through the inspector
 * view's controller. Many class, method and field names are rebuilt at run time by four decoders
 * from the static key arrays, and those members are reached by reflection. A check result and a
 * long stamp live in static fields of classes returned by ClassResolver. A fresh result is
 * computed only when the stamp is unset or too old, and it is then stored together with a new
 * stamp. When the two int arrays in the result disagree at index 0, two handler methods receive
 * the result.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

import java.util.ArrayList;
import java.util.List;

import o.CipherBlock;
import o.ClassResolver;
import o.ColorPickerController;

public final class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   /**
    * The inspector view whose controller and fields are used to open the picker once the check is
    * done.
    */
   private ColorPickerInspectorView colorPickerView;
   /**
    * Masked words that decodeWords unmasks by XOR and then uses as its cipher round keys.
    */
   private static int[] keyWords;
   /**
    * Byte deltas read by decodeStringD; single entries are also indexed directly to derive its
    * seeds.
    */
   private static byte[] keyBytesC;
   /**
    * Byte deltas read by decodeStringA; element 17 seeds the names of both the stored result field
    * and the stamp field.
    */
   public static final byte[] keyBytesA;
   /**
    * Byte deltas read by decodeStringB when it builds the check class and method names.
    */
   public static final byte[] emptyKeyBytes = {};
   public static final int keyOffsetC;
   public static final int keyOffsetB;
   public static final int keyOffsetE;

   /**
    * Keeps the view so that onGlobalLayout can reach its controller later.
    */
   public ColorPickerLayoutListener(ColorPickerInspectorView colorPickerView) {
      this.colorPickerView = colorPickerView;
   }

   @Override
   public final void onGlobalLayout() {
      // Any throwable, including checked ones unwrapped from reflective calls, leaves through
      // rethrowUnchecked, because the listener signature declares no checked exceptions.
      try {
         // Breaking out of this block skips the comparison and goes straight to opening the
         // picker; this happens when no Context is available.
         verification: {
            Object[] checkResult;
            // Leaving this block, either by reuse or after a fresh check, reaches the comparison
            // with checkResult set.
            resultLoaded: {
               // Breaking out of this block means the stored result cannot be reused, so a fresh
               // check runs below.
               refresh: {
                  // The stored result is reused while its stamp is set and not older than 2049
                  try {
                     char stampClassKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                     float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                     // ClassResolver picks the class that holds the stamp field from a char key
                     // and two ints computed from platform calls.
                     Class stampHolder = (Class) ClassResolver.loadClass(stampClassKey,
                           (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 11,
                           106 - TextUtils.indexOf("", "", 0));
                     byte stampNameSeed = (byte) (keyBytesA[17] - 1);
                     // The field name comes from decodeStringA with seeds taken from
                     // keyBytesA[17]. The stamp write further down uses the same seed triple, so
                     // the reader and the writer address one field.
                     long stamp = stampHolder.getField(decodeStringA(stampNameSeed, (byte) stampNameSeed, (byte) keyBytesA[17])).getLong(null);
                     // A stamp of -1 marks that no result is stored, which forces a fresh check.
                     if (stamp == -1L) {
                        break refresh;
                     }
                     int sourceClassLength = ExpandableListView.getPackedPositionChild(0L) + 23;
                     int[] sourceClassData = {};
                     Object[] sourceClassName = new Object[1];
                     decodeWords(sourceClassLength, sourceClassData, sourceClassName);
                     Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                     int sourceMethodLength = (ViewConfiguration.getEdgeSlop() >> 16) + 15;
                     int[] sourceMethodData = {};
                     Object[] sourceMethodName = new Object[1];
                     decodeWords(sourceMethodLength, sourceMethodData, sourceMethodName);
                     // Example: a stamp of 1000 gives 3049; against a current value of 3000 that
                     // is not smaller, so the stored result is reused, but at 3050 the result is
                     // refreshed. The invoked method must return a Long, or the cast fails.
                     if (stamp + 2049L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
                        break refresh;
                     }
                  } catch (Exception e) {
                     throw new RuntimeException();
                  }
                  char resultClassKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                  float minVolume = AudioTrack.getMinVolume();
                  float complexFloat = TypedValue.complexToFloat(0);
                  Class resultHolder = (Class) ClassResolver.loadClass(resultClassKey,
                        11 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        106 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1));
                  byte resultNameSeed = (byte) keyBytesA[17];
                  byte resultOffsetSeed = (byte) resultNameSeed;
                  // Reads the cached result array from a static field whose name uses the same
                  // seeds as the store below, so both sides address one field.
                  checkResult = (Object[]) resultHolder.getField(decodeStringA(resultNameSeed, resultOffsetSeed, (byte) (resultOffsetSeed - 1))).get(null);
                  break resultLoaded;
               }
               // Fresh check path: first obtain a Context from a static no-argument method whose
               // class and name come from decodeWords.
               int contextClassLength = (android.os.Process.myPid() >> 22) + 26;
               int[] contextClassData = {};
               Object[] contextClassName = new Object[1];
               decodeWords(contextClassLength, contextClassData, contextClassName);
               Class<?> contextClass = Class.forName((String) contextClassName[0]);
               int contextMethodLength = ExpandableListView.getPackedPositionGroup(0L) + 18;
               int[] contextMethodData = {};
               Object[] contextMethodName = new Object[1];
               decodeWords(contextMethodLength, contextMethodData, contextMethodName);
               // Passing a null argument array invokes the method with no arguments, and the null
               // target works only for a static method.
               Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
               // Reduces whatever Context was returned to the application Context before it is
               // handed to the check.
               if (context != null) {
                  context = context.getApplicationContext();
               }
               // Without a Context the check cannot run, so verification is skipped entirely and
               // the picker still opens.
               if (context == null) {
                  break verification;
               }
               int instanceCode;
               try {
                  // The listener itself is the single argument; wrapping it in an array keeps
                  // invoke from treating it as the argument list.
                  Object[] codeArgs = {this};
                  byte codeClassSeed = (byte) keyBytesC[25];
                  byte codeClassLengthSeed = (byte) keyBytesC[9];
                  byte codeClassValueSeed = (byte) -keyBytesC[32];
                  Object[] codeClassName = new Object[1];
                  decodeStringD(codeClassSeed, codeClassLengthSeed, codeClassValueSeed, codeClassName);
                  Class<?> codeClass = Class.forName((String) codeClassName[0]);
                  byte codeMethodSeed = (byte) keyBytesC[0];
                  byte codeMethodLengthSeed = (byte) keyBytesC[9];
                  byte codeMethodValueSeed = (byte) (keyBytesC[30] + 1);
                  Object[] codeMethodName = new Object[1];
                  decodeStringD(codeMethodSeed, codeMethodLengthSeed, codeMethodValueSeed, codeMethodName);
                  // The static method takes one Object and must return an Integer, which is
                  // unboxed into instanceCode.
                  instanceCode = (Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs);
               } catch (Throwable e) {
                  // Reflective calls wrap the target's exception in an InvocationTargetException.
                  // Rethrowing the cause surfaces the original failure, and errors without a cause
                  // are rethrown as they are.
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               try {
                  // The arguments are the Context, the instance code and the constant 4, in the
                  // order of the parameter types built below. Filling the slots in reverse order
                  // changes nothing.
                  Object[] checkArgs = new Object[3];
                  checkArgs[2] = 4;
                  checkArgs[1] = instanceCode;
                  checkArgs[0] = context;
                  byte checkClassSeed = (byte) (emptyKeyBytes[29] - 1);
                  byte checkClassOffsetSeed = (byte) checkClassSeed;
                  // The check class name and its method name both come from decodeStringB with
                  // matching seeds.
                  Class<?> checkClass = Class.forName(decodeStringB(checkClassSeed, checkClassOffsetSeed, (byte) checkClassOffsetSeed));
                  byte checkMethodSeed = (byte) emptyKeyBytes[29];
                  byte checkMethodOffsetSeed = (byte) checkMethodSeed;
                  String checkMethodName = decodeStringB(checkMethodSeed, checkMethodOffsetSeed, (byte) checkMethodOffsetSeed);
                  // The first parameter type is looked up by a name from decodeStringD, so
                  // getMethod matches a signature of that type followed by two ints.
                  Class[] parameterTypes = new Class[3];
                  byte parameterSeed = (byte) (keyBytesC[2] - 1);
                  byte parameterLengthSeed = (byte) keyBytesC[25];
                  Object[] parameterTypeName = new Object[1];
                  decodeStringD(parameterSeed, parameterLengthSeed, (byte) parameterLengthSeed, parameterTypeName);
                  parameterTypes[0] = Class.forName((String) parameterTypeName[0]);
                  parameterTypes[1] = int.class;
                  parameterTypes[2] = int.class;
                  // The returned Object array must hold int arrays at its first two slots, which
                  // are compared after this block.
                  checkResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               char storeClassKey = (char) View.MeasureSpec.getSize(0);
               long elapsedRealtime = SystemClock.elapsedRealtime();
               Class resultStore = (Class) ClassResolver.loadClass(storeClassKey,
                     12 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                     106 - (ViewConfiguration.getPressedStateDuration() >> 16));
               byte storeNameSeed = (byte) keyBytesA[17];
               byte storeOffsetSeed = (byte) storeNameSeed;
               // Stores the fresh result in the same field that the reuse path reads.
               resultStore.getField(decodeStringA(storeNameSeed, storeOffsetSeed, (byte) (storeOffsetSeed - 1))).set(null, checkResult);
               long currentStamp;
               try {
                  int stampClassLength = 22 - Color.green(0);
                  int[] stampClassData = {};
                  Object[] stampClassName = new Object[1];
                  decodeWords(stampClassLength, stampClassData, stampClassName);
                  Class<?> stampSource = Class.forName((String) stampClassName[0]);
                  int stampMethodLength = 14 - TextUtils.indexOf("", '0', 0);
                  int[] stampMethodData = {};
                  Object[] stampMethodName = new Object[1];
                  decodeWords(stampMethodLength, stampMethodData, stampMethodName);
                  // Takes a new long stamp from a reflectively called static method; later calls
                  // measure the result's age against this value.
                  currentStamp = ((Long) stampSource.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue();
               } catch (Exception e) {
                  throw new RuntimeException();
               }
               // The value is boxed because Field.set takes an Object.
               Long boxedStamp = currentStamp;
               Class stampStore = (Class) ClassResolver.loadClass((char) ((byte) KeyEvent.getModifierMetaStateMask()
                     + 1), 10 - ExpandableListView.getPackedPositionChild(0L), 106 - Color.argb(0, 0, 0, 0));
               byte[] nameKey = keyBytesA;
               byte stampStoreSeed = (byte) (nameKey[17] - 1);
               // The stamp is written only after the result has been stored, so a failure while
               // storing leaves the previous stamp in place.
               stampStore.getField(decodeStringA(stampStoreSeed, (byte) stampStoreSeed, (byte) nameKey[17])).set(null, boxedStamp);
            }
            // Only index 0 of each int array is compared: result[1] supplies the actual value and
            // result[0] the expected one.
            int actualValue = ((int[]) checkResult[1])[0];
            int expectedValue = ((int[]) checkResult[0])[0];
            if (expectedValue != actualValue) {
               List list = new ArrayList<>();
               Object firstResult;
               try {
                  // The whole result array is passed as one argument to a static method named read
                  // on a class chosen by ClassResolver; wrapping it keeps invoke from spreading
                  // the array into separate arguments.
                  Object[] firstArgs = {checkResult};
                  char handlerKey = (char) (Color.blue(0) + 62908);
                  int handlerIndex = 31 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                  float minVolume = AudioTrack.getMinVolume();
                  firstResult = ((Class) ClassResolver.loadClass(handlerKey, handlerIndex,
                        1006 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                        .getMethod("read", Object[].class).invoke(null, firstArgs);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               list.add(firstResult);
               Object secondResult;
               try {
                  Object[] secondArgs = {checkResult};
                  // The second handler receives the same wrapped result through a static method
                  // named IconCompatParcelizer on another class from ClassResolver.
                  secondResult = ((Class) ClassResolver.loadClass((char) ((android.os.Process.getThreadPriority(0)
                        + 20 >> 6) + 62908), (byte) KeyEvent.getModifierMetaStateMask() + 32,
                        1006 - TextUtils.getCapsMode("", 0, 0)))
                        .getMethod("IconCompatParcelizer", Object[].class).invoke(null, secondArgs);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               list.add(secondResult);
               // (n - 1) * n is always even, so this divides by zero
               Toast.makeText(null, expectedValue / ((expectedValue - 1) * expectedValue % 2), 0).show();
            }
         }
         // This is reached when the compared values agree or no Context was found; nothing opens
         // when the controller field is null.
         ColorPickerInspectorView colorPickerView = this.colorPickerView;
         ColorPickerController callback = colorPickerView.RemoteActionCompatParcelizer;
         if (callback != null) {
            // Opens the picker on the view from read.getView(), passing
            // AudioAttributesCompatParcelizer and false.
            callback.showColorPicker(colorPickerView.read.getView(), colorPickerView.AudioAttributesCompatParcelizer, false);
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Builds a string from a start value and successive differences. output[0] is valueSeed * 32 +
    * 82 cut to a byte, and each later byte is the previous running value minus the next keyBytesA
    * entry, read from index indexSeed * 3 + 4. The length is lengthSeed * 24 + 4. Example: seeds
    * of 0, 0, 0 give four bytes, the first 82 and the second 82 minus keyBytesA[4].
    */
   private static String decodeStringA(byte lengthSeed, byte indexSeed, byte valueSeed) {
      byte[] source = keyBytesA;
      int start = valueSeed * 32 + 82;
      int sourceIndex = indexSeed * 3 + 4;
      // holds the output length first, then the running value
      int current = lengthSeed * 24 + 4;
      byte[] output = new byte[current];
      decode: {
         int delta;
         int outIndex;
         int outLength;
         if (source == null) {
            delta = sourceIndex;
            outIndex = 0;
            outLength = current;
         } else {
            int firstIndex = 0;
            outIndex = firstIndex + 1;
            output[firstIndex] = (byte) start;
            // Stops here when only one byte was requested.
            if (outIndex == current) {
               break decode;
            }
            delta = source[sourceIndex];
            outLength = current;
            current = start;
         }
         while (true) {
            // The index advances after each read, so consecutive output bytes use consecutive
            // source entries.
            sourceIndex++;
            int writeIndex = outIndex;
            current += -delta;
            outIndex = writeIndex + 1;
            output[writeIndex] = (byte) current;
            if (outIndex == outLength) {
               break;
            }
            delta = source[sourceIndex];
         }
      }
      // The two-argument String constructor maps each byte to a char with a high byte of 0, giving
      // chars from 0 to 255 with no charset decoding.
      return new String(output, 0);
   }

   /**
    * Works like decodeStringA but adds each delta. output[0] is 99 - valueSeed * 26, deltas come
    * from emptyKeyBytes starting at 23 - indexSeed * 19, and the output has 56 - lengthSeed * 36
    * bytes. Example: all seeds set to 1 give 20 bytes, starting at 73, with deltas from index 4
    * onward.
    */
   private static String decodeStringB(int indexSeed, int valueSeed, byte lengthSeed) {
      int sourceIndex = 22 - indexSeed * 19;
      byte[] source = emptyKeyBytes;
      int length = 56 - lengthSeed * 36;
      int value = 99 - valueSeed * 26;
      byte[] output = new byte[length];
      int lastIndex = length - 1;
      int outIndex;
      if (source == null) {
         value += lastIndex;
         outIndex = 0;
      } else {
         outIndex = 0;
      }
      while (true) {
         sourceIndex++;
         output[outIndex] = (byte) value;
         int nextIndex = outIndex + 1;
         // The length check comes before the read, so the last byte is written without consuming a
         // further source entry.
         if (outIndex == lastIndex) {
            return new String(output, 0);
         }
         value = source[sourceIndex] + value;
         outIndex = nextIndex;
      }
   }

   /**
    * Deciphers each pair of ints as a 64-bit block with a 16-round Feistel network, producing four
    * chars per pair, and returns the first length chars through result[0]. encoded must have an
    * even length, and length must not exceed twice that length.
    */
   private static void decodeWords(int length, int[] encoded, Object[] result) {
      CipherBlock state = new CipherBlock();
      char[] block = new char[4];
      char[] decoded = new char[encoded.length << 1];
      int[] key = keyWords;
      if (key != null) {
         int keyLength = key.length;
         int[] unmaskedKey = new int[keyLength];

         for (int index = 0; index < keyLength; ++index) {
            // The int is widened, XORed with the long mask, and cast back, so only the mask's low
            // 32 bits take effect.
            unmaskedKey[index] = (int) (key[index] ^ 0x396d2d15a4a1e80aL);
         }
         key = unmaskedKey;
      }

      // CipherBlock.updateKeys receives this copy before and after each block, so the key array
      // itself is never passed to it.
      int[] roundKeys = (int[]) key.clone();

      // state.position steps two ints per block, and state also carries the two 32-bit halves
      // through the rounds.
      for (state.position = 0; state.position < encoded.length; state.position += 2) {
         block[0] = (char) (encoded[state.position] >> 16);
         block[1] = (char) encoded[state.position];
         block[2] = (char) (encoded[state.position + 1] >> 16);
         block[3] = (char) encoded[state.position + 1];
         // Rejoining the high and low 16-bit chars rebuilds the original 32-bit halves.
         state.left = (block[0] << 16) + block[1];
         state.right = (block[2] << 16) + block[3];
         CipherBlock.updateKeys(roundKeys);

         for (int round = 0; round < 16; ++round) {
            // Each round XORs the left half with its round key, mixes it into the right half
            // through CipherBlock.roundFunction, and then swaps the halves.
            state.left ^= roundKeys[round];
            state.right = CipherBlock.roundFunction(state.left) ^ state.right;
            int previousLeft = state.left;
            state.left = state.right;
            state.right = previousLeft;
         }

         // Undoes the final swap, then applies round keys 16 and 17, so roundKeys needs at least
         // 18 entries.
         int lastLeft = state.left;
         state.left = state.right;
         state.right = lastLeft;
         state.right ^= roundKeys[16];
         state.left ^= roundKeys[17];
         int finalLeft = state.left;
         int finalRight = state.right;
         block[0] = (char) (state.left >>> 16);
         block[1] = (char) state.left;
         block[2] = (char) (state.right >>> 16);
         block[3] = (char) state.right;
         CipherBlock.updateKeys(roundKeys);
         // The block at int index p fills chars 2p through 2p + 3, so the pair at index 2 yields
         // chars 4 to 7.
         decoded[state.position << 1] = block[0];
         decoded[(state.position << 1) + 1] = block[1];
         decoded[(state.position << 1) + 2] = block[2];
         decoded[(state.position << 1) + 3] = block[3];
      }

      // Trailing chars beyond length are dropped; for example, eight ints give 16 chars, and a
      // length of 15 drops the last one.
      result[0] = new String(decoded, 0, length);
   }

   /**
    * Builds a string by differences, subtracting each keyBytesC entry plus 4. output[0] is
    * valueSeed + 97, reads begin at 41 - indexSeed, and the output has 23 - lengthSeed * 7 bytes.
    * Example: lengthSeed 2 and valueSeed 0 give nine bytes starting at 97.
    */
   private static void decodeStringD(byte indexSeed, int lengthSeed, int valueSeed, Object[] result) {
      int value = valueSeed + 97;
      byte[] source = keyBytesC;
      int sourceIndex = 40 - indexSeed;
      int length = 23 - lengthSeed * 7;
      byte[] output = new byte[length];
      int lastIndex = length - 1;
      int outIndex;
      if (source == null) {
         int last;
         lastIndex = last = lastIndex;
         outIndex = 0;
         value = sourceIndex - last - 4;
      } else {
         outIndex = 0;
      }
      while (true) {
         sourceIndex++;
         output[outIndex] = (byte) value;
         int nextIndex = outIndex + 1;
         if (outIndex == lastIndex) {
            result[0] = new String(output, 0);
            return;
         }
         byte delta = source[sourceIndex];
         outIndex = nextIndex;
         value = value - delta - 4;
      }
   }

   // Throws any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // T is inferred as an unchecked type at the call site, and the erased cast lets the original
      // throwable pass unchanged. The RuntimeException return type lets callers write throw before
      // the call, so the compiler treats that point as the end of the path.
      throw (T) thrown;
   }

   static {
      // The key arrays and offsets are assigned during class initialization, before any decoder
      // can read them.
      keyOffsetE = 247;
      keyBytesA = new byte[]{};
      keyOffsetB = 229;
      keyBytesC = new byte[]{};
      keyOffsetC = 209;
      keyWords = new int[]{};
   }
}
