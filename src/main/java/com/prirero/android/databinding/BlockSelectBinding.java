/*
 * Binds a RelativeLayout row that holds a divider, an icon and a text view. The row is either
 * inflated here or wrapped from a ready view through bind, which finds each child by id and throws
 * NullPointerException naming the first one missing. getRoot does more than return the layout. It
 * reads a stamp by reflection, compares it with a value from a second method called by reflection,
 * and then either reuses a stored state array or computes and stores a fresh array with a new
 * stamp. Before returning the root it checks that two integers in that state agree. The decode
 * helpers build the class, method and field names these reflective calls need from the class's
 * byte and char tables.
 */
package com.prirero.android.databinding;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import java.util.ArrayList;

import o.ClassResolver;
import o.DecodeState;
import androidx.viewbinding.ViewBindings;

public final class BlockSelectBinding {
  public static final int DECODE_KEY_B = 208;
  
  public static final int DECODE_SEED = 233;
  
  /**
   * Table read by decodeByteName. getRoot also takes single entries of it as the keys for the
   * class and method names it decodes.
   */
  private static byte[] NAME_BYTES = new byte[0];
  
  private final RelativeLayout rootView;
  
  public final View selectBlockDivider;
  
  public final ImageView selectBlockIcon;
  
  public final TextView selectBlockText;
  
  // Reads a reflected state array (or rebuilds and stores it when the stored stamp is stale)
  // and fails when its two codes differ before handing out the root view.
  public final View getRoot() {
    // The outer catch hands every throwable to rethrow unchanged, so reflective failures reach the
    // caller as they are.
    try {
      Object[] state;
      // Breaking out of refresh falls into the rebuild path below. Breaking out of resolved skips
      // the rebuild and goes straight to the consistency check.
      resolved: {
        refresh: {
          try {
            // The key, length and third ClassResolver argument are built from platform calls. For
            // a thread time of zero or more, the comparison below yields 1, so the third argument
            // is 101 - 1 = 100.
            char key = (char) (ExpandableListView.getPackedPositionGroup(0L) + 35204);
            int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6;
            long threadTime = SystemClock.currentThreadTimeMillis();
            long stamp = ((Class) ClassResolver.resolve(key, length,
                101 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)))
                .getField(decodeFieldName((byte) DECODE_BYTES[6], (byte) -DECODE_BYTES[4], (byte) (DECODE_BYTES[24] + 1))).getLong(null);
            // A stamp of -1 forces a rebuild of the state.
            if (stamp == -1L) {
              break refresh;
            }
            int[] sourceClassSpec = {};
            Object[] sourceClassName = new Object[1];
            // Passing true reverses the decoded chars. The class name comes back in slot 0 of the
            // out array.
            decodeCharName(true, sourceClassSpec, null, sourceClassName);
            Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
            int[] sourceMethodSpec = {};
            byte[] sourceMethodBits = {};
            Object[] sourceMethodName = new Object[1];
            decodeCharName(false, sourceMethodSpec, sourceMethodBits, sourceMethodName);
            // The stored state is reused only while the current value is at most 2014 above the
            // stamp. For example, stamp 10000 with current 12014 reuses it, while 12015 rebuilds.
            if (stamp + 2014L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
              break refresh;
            }
          } catch (Exception e) {
            // Any failure here is replaced by a bare RuntimeException with no message or cause.
            throw new RuntimeException();
          }
          // Reuse path: the state array is read from a static field whose name is decoded with the
          // same key passed three times.
          Class cachedClass = (Class) ClassResolver.resolve((char) (35204
              - (ViewConfiguration.getEdgeSlop() >> 16)), TextUtils.lastIndexOf("", '0', 0, 0) + 7,
              99 - TextUtils.lastIndexOf("", '0'));
          byte fieldKey = (byte) DECODE_BYTES[10];
          byte fieldKeyCopy = (byte) fieldKey;
          state = (Object[]) cachedClass.getField(decodeFieldName(fieldKey, fieldKeyCopy, (byte) fieldKeyCopy)).get(null);
          break resolved;
        }
        // Rebuild path: a static method found by reflection takes this binding as its only
        // argument and returns an int that seeds the new state.
        int computed;
        try {
          Object[] computeArgs = {this};
          byte classKey = (byte) NAME_BYTES[5];
          byte classKeyCopy = (byte) classKey;
          Object[] className = new Object[1];
          decodeByteName(classKey, classKeyCopy, (byte) (classKeyCopy - 1), className);
          Class<?> computeClass = Class.forName((String) className[0]);
          byte methodKey = (byte) (NAME_BYTES[5] - 1);
          byte methodKeyCopy = (byte) methodKey;
          Object[] methodName = new Object[1];
          decodeByteName(methodKey, methodKeyCopy, (byte) methodKeyCopy, methodName);
          computed = (Integer) computeClass.getMethod((String) methodName[0], Object.class).invoke(null, computeArgs);
        } catch (Throwable e) {
          // When the throwable has a cause, as an InvocationTargetException from invoke does, that
          // cause is rethrown in its place.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        try {
          // The computed int is boxed into the argument array for a static method taking an int,
          // which returns the new Object[] state.
          Object[] stateArgs = {computed};
          char key = (char) (35204 - (ViewConfiguration.getTouchSlop() >> 8));
          int length = ExpandableListView.getPackedPositionChild(0L) + 7;
          double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
          state = (Object[]) ((Class) ClassResolver.resolve(key, length,
              (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 100))
              .getMethod(decodeFieldName((byte) 27, (byte) DECODE_BYTES[6], (byte) -DECODE_BYTES[46]), int.class).invoke(null, stateArgs);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // The new state is written to the same static field the reuse path reads, so later calls
        // can skip this rebuild while the stamp stays fresh.
        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        long elapsed = SystemClock.elapsedRealtime();
        Class cachedClass = (Class) ClassResolver.resolve((char) (35205
            - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)),
            7 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
            TextUtils.indexOf("", '0', 0, 0) + 101);
        byte fieldKey = (byte) DECODE_BYTES[10];
        byte fieldKeyCopy = (byte) fieldKey;
        cachedClass.getField(decodeFieldName(fieldKey, fieldKeyCopy, (byte) fieldKeyCopy)).set(null, state);
        long now;
        // The current value is fetched the same way as in the freshness check. It is stored boxed
        // as the new stamp, under a field name decoded with the same arguments as the stamp read
        // at the top.
        try {
          int[] sourceClassSpec = {};
          Object[] sourceClassName = new Object[1];
          decodeCharName(true, sourceClassSpec, null, sourceClassName);
          Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
          int[] sourceMethodSpec = {};
          byte[] sourceMethodBits = {};
          Object[] sourceMethodName = new Object[1];
          decodeCharName(false, sourceMethodSpec, sourceMethodBits, sourceMethodName);
          now = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        Long boxedNow = now;
        Class stampClass = (Class) ClassResolver.resolve((char) (View.combineMeasuredStates(0,
            0) + 35204), 6 - Color.green(0), 100 - KeyEvent.keyCodeFromString(""));
        byte[] bytes = DECODE_BYTES;
        stampClass.getField(decodeFieldName((byte) bytes[6], (byte) -bytes[4], (byte) (bytes[24] + 1))).set(null, boxedNow);
      }
      // The state must hold int arrays at indexes 0 and 1, whose first elements are compared, and
      // a String at index 2.
      int expected = ((int[]) state[1])[0];
      int actual = ((int[]) state[0])[0];
      // On a mismatch, the value from slot 0 becomes the exception message.
      if (actual != expected) {
        new ArrayList<>().add((String) state[2]);
        throw new RuntimeException(String.valueOf(actual));
      }
      return getRootLayout();
    } catch (Throwable thrown) {
      // rethrow lets a checked Throwable escape a method with no throws clause. Its
      // RuntimeException return type exists only so this line can be written as a throw.
      throw rethrow(thrown);
    }
  }
  
  /**
   * Char table read by decodeCharName. Each entry is XORed with a long mask before use.
   */
  private static char[] DECODE_CHARS = new char[0];
  
  private BlockSelectBinding(RelativeLayout rootView, View selectBlockDivider, ImageView selectBlockIcon, TextView selectBlockText) {
    this.rootView = rootView;
    this.selectBlockDivider = selectBlockDivider;
    this.selectBlockIcon = selectBlockIcon;
    this.selectBlockText = selectBlockText;
  }
  
  /**
   * Typed accessor for the same root. Unlike getRoot, it does no checks.
   */
  public final RelativeLayout getRootLayout() {
    return this.rootView;
  }
  
  /**
   * Inflates with no parent, so the XML root's layout params are not resolved against any
   * container.
   */
  public static BlockSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  /**
   * The view is always inflated unattached and added to parent afterwards only when asked. A true
   * flag with a null parent therefore throws from addView.
   */
  public static BlockSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(2131623995, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  /**
   * Children are checked in the order divider, icon, text. i tracks the id of the first one not
   * found, so the exception names it. The root is cast to RelativeLayout without a check.
   */
  public static BlockSelectBinding bind(View view) {
    int i = R.id.selectBlockDivider;
    View divider = ViewBindings.findChildViewById(view, R.id.selectBlockDivider);
    if (divider != null) {
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.selectBlockIcon);
      if (imageView != null) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.selectBlockText);
        if (textView != null)
          return new BlockSelectBinding((RelativeLayout) view, divider, imageView, textView); 
        i = R.id.selectBlockText;
      } else {
        i = R.id.selectBlockIcon;
      } 
    } 
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  // Decodes a name from DECODE_CHARS: slice, optional bit expansion, rotation, reversal and shift.
  private static void decodeCharName(boolean reverse, int[] spec, byte[] bits, Object[] out) {
    // spec supplies offset, length, shift and rotation in slots 0 to 3. bits, when non-null, needs
    // at least length entries.
    DecodeState cursor = new DecodeState();
    int offset = spec[0];
    int length = spec[1];
    int shift = spec[2];
    int rotation = spec[3];
    char[] chars = BlockSelectBinding.DECODE_CHARS;
    if (chars != null) {
      int charCount = chars.length;
      char[] unmasked = new char[charCount];
      for (int index = 0; index < charCount; index++) {
        // The XOR yields a long that is truncated back to 16 bits, so only the mask's low 16 bits
        // affect the result.
        unmasked[index] = (char) (int) (chars[index] ^ 0xc890e7f550bc58b2L);
      }
      chars = unmasked;
    }
    char[] result = new char[length];
    // Takes a slice of length chars starting at offset.
    System.arraycopy(chars, offset, result, 0, length);
    if (bits != null) {
      char[] expanded = new char[length];
      cursor.position = 0;
      char previous = '\0';
      // Each output is twice the input char, plus one where bits is 1, minus the previous output.
      // For example, inputs 5 and 7 with bits 1,0 give 11, then 14 - 11 = 3.
      while (cursor.position < length) {
        if (bits[cursor.position] == 1) {
          expanded[cursor.position] = (char) ((result[cursor.position] << 1) + 1
              - previous);
        } else {
          expanded[cursor.position] = (char) ((result[cursor.position] << 1) - previous);
        }
        previous = expanded[cursor.position];
        cursor.position++;
      }
      result = expanded;
    }
    // Rotates left by rotation, so the first rotation chars move to the end. For example, abcde
    // with rotation 2 becomes cdeab.
    if (rotation > 0) {
      char[] copy = new char[length];
      System.arraycopy(result, 0, copy, 0, length);
      int split = length - rotation;
      System.arraycopy(copy, 0, result, split, rotation);
      System.arraycopy(copy, rotation, result, 0, split);
    }
    if (reverse) {
      char[] reversed = new char[length];
      cursor.position = 0;
      while (cursor.position < length) {
        reversed[cursor.position] = result[length - cursor.position - 1];
        cursor.position++;
      }
      result = reversed;
    }
    if (shift > 0) {
      cursor.position = 0;
      while (cursor.position < length) {
        // Every char is lowered by spec[2], the shift read above.
        result[cursor.position] = (char) (result[cursor.position] - spec[2]);
        cursor.position++;
      }
    }
    out[0] = new String(result);
  }
  
  // Decodes a field name from DECODE_BYTES as a running difference sequence.
  private static String decodeFieldName(short start, short offset, byte lengthKey) {
    // The length is 33 minus lengthKey, the table is read from index 27 minus offset, and the
    // first byte is 2*start+65. For example, start 0, offset 26 and lengthKey 30 give 3 bytes,
    // starting at 65, with deltas taken from index 1.
    byte[] bytes = DECODE_BYTES;
    int length = 33 - lengthKey;
    int index = 27 - offset;
    int value = start * 2 + 65;
    byte[] result = new byte[length];
    int last = length - 1;
    int position;
    if (bytes == null) {
      int adjusted = last + -index;
      index++;
      value = adjusted + 3;
      position = 0;
    } else {
      position = 0;
    }
    // Each next byte is the previous value minus the table byte plus 3, so a table byte of 3
    // repeats the character and 2 raises it by one.
    while (true) {
      result[position] = (byte) value;
      if (position == last) {
        // The deprecated hibyte constructor with 0 turns each byte into a char from 0 to 255.
        return new String(result, 0);
      }
      position++;
      byte delta = bytes[index];
      index++;
      value = value + -delta + 3;
    }
  }
  
  // Decodes a class or method name from NAME_BYTES as a running difference sequence.
  private static void decodeByteName(int start, int offset, byte lengthKey, Object[] out) {
    // The first value is start+105, the length is 2*lengthKey+16, and reading starts at
    // 15*offset+4. For example, lengthKey 2 and offset 1 decode 20 bytes using table entries from
    // index 19.
    int value = start + 105;
    byte[] bytes = NAME_BYTES;
    int length = lengthKey * 2 + 16;
    int index = offset * 15 + 4;
    byte[] result = new byte[length];
    int position;
    if (bytes == null) {
      index++;
      value = length - value + 2;
      position = 0;
    } else {
      position = 0;
    }
    // Each next byte is the previous value minus the table byte plus 2. The loop stops once length
    // bytes are written and places the String in out[0].
    while (true) {
      result[position] = (byte) value;
      if (++position == length) {
        out[0] = new String(result, 0);
        return;
      }
      byte delta = bytes[index];
      index++;
      value = value - delta + 2;
    }
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
  /**
   * Public table shared by decodeFieldName and getRoot. getRoot reads single entries of it as the
   * start, offset and length keys of each field name.
   */
  public static final byte[] DECODE_BYTES = new byte[0];
}
