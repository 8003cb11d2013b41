/*
 * Text input that removes the default background, draws its own underline and draws a small hint
 * label above the text. Construction runs init, which loads sizes and colours, reads padding
 * attributes and widens the top and bottom padding so the hint and underline fit; setPadding keeps
 * adding the same extras. Two text watchers and an internal focus listener start or reverse 300 ms
 * animators, and onDraw uses hasError, hintFraction and hintScale to choose the underline height
 * and colour and the hint's position and alpha. setError runs a reflective check before storing
 * the error flag, and PdfEditTextListener receives key and text events.
 */
package o;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import com.pspdfkit.internal.qq;

import java.util.ArrayList;

public class FloatingHintEditText extends AppCompatEditText {
   // Tables and offsets used by the string decoders below.
   private static short[] encodedChars;
   public static final byte[] MEMBER_NAME_DATA = {};
   public static final int NAME_SEED;
   private static byte[] compactData;
   public static final int CHECK_SEED;
   private static int tableOffset;
   private static int charBase;
   private static byte[] encodedBytes;
   private static int lengthOffset;

   static {
      NAME_SEED = 92;
      compactData = new byte[]{};
      CHECK_SEED = 87;
      // decodeString XORs tableOffset, charBase and lengthOffset with one 64-bit constant before
      // use, so these stored values are never used directly.
      tableOffset = -407243699;
      charBase = -788512796;
      encodedBytes = new byte[]{};
      lengthOffset = -593108889;
   }

   /**
    * Blends two ARGB ints by a fraction; onDraw uses it to colour the hint.
    */
   private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
   /**
    * Flag 1 is Paint.ANTI_ALIAS_FLAG, so the underline and hint edges are anti-aliased.
    */
   private final Paint underlinePaint = new Paint(1);
   private final TextPaint hintPaint = new TextPaint(1);
   /**
    * Package-visible so HintTextWatcher can notify it; null means no callbacks are made.
    */
   FloatingHintEditText.PdfEditTextListener listener;
   /**
    * The four paddings the caller asked for, without the hint and underline extras that are added
    * on top when padding is applied.
    */
   private int topPadding;
   private int rightPadding;
   private int leftPadding;
   private int bottomPadding;
   /**
    * Extra space reserved above the text for the hint and below it for the underline.
    */
   private int topPaddingExtra;
   private int bottomPaddingExtra;
   /**
    * Gap in pixels used both around the hint and between the text and the underline.
    */
   private int hintOffset;
   private int floatingHintColor;
   private int primaryColor;
   private int errorColor;
   /**
    * Written by setError; onDraw reads it to pick the error colour, and HintTextWatcher clears it
    * on the next edit.
    */
   public boolean hasError;
   private ColorStateList textColors;
   private int hintTextSize;
   private String hintText;
   /**
    * Tracks whether the text is non-empty so the hint animator only runs on empty/non-empty
    * transitions.
    */
   boolean hasText;
   private ColorStateList hintColors;
   /**
    * Read by onDraw to fade the hint between 26% and full opacity.
    */
   float hintFraction;
   /**
    * Read by onDraw to move the hint down by up to hintOffset and to scale its alpha;
    * updateHintVisibility sets it to 1 when text exists at start.
    */
   float hintScale;
   private ValueAnimator focusAnimator;
   private ValueAnimator hintAnimator;
   /**
    * Internal listener registered with the view; userFocusListener holds the caller's listener,
    * which the internal one calls after animating.
    */
   private OnFocusChangeListener focusChangeListener;
   private OnFocusChangeListener userFocusListener;

   /**
    * Each constructor calls the matching super form, then init; forms without a hint pass null,
    * which setupDefaults turns into an empty hint so no label is drawn.
    */
   public FloatingHintEditText(Context context) {
      super(context);
      this.init(context, null, null);
   }

   public FloatingHintEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context, attrs, null);
   }

   /**
    * defStyleAttr reaches only the super constructor; readStyledAttributes reads padding from
    * attrs alone.
    */
   public FloatingHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context, attrs, null);
   }

   public FloatingHintEditText(Context context, String hint) {
      super(context);
      this.init(context, null, hint);
   }

   public FloatingHintEditText(Context context, AttributeSet attrs, String hint) {
      super(context, attrs);
      this.init(context, attrs, hint);
   }

   public FloatingHintEditText(Context context, AttributeSet attrs, int defStyleAttr, String hint) {
      super(context, attrs, defStyleAttr);
      this.init(context, attrs, hint);
   }

   /**
    * Created on first use and shared with HintAnimationWatcher; start() runs 0 to 1 and reverse()
    * runs back over the same 300 ms.
    */
   final ValueAnimator getHintAnimator() {
      if (this.hintAnimator == null) {
         this.hintAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
         this.hintAnimator.setDuration(300L);
         this.hintAnimator.addUpdateListener(new HintAnimatorUpdateListener(this));
      }

      return this.hintAnimator;
   }

   /**
    * Same lazy pattern for the focus animation, driven by the internal focus listener.
    */
   private ValueAnimator getFocusAnimator() {
      if (this.focusAnimator == null) {
         this.focusAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
         this.focusAnimator.setDuration(300L);
         this.focusAnimator.addUpdateListener(new FocusAnimatorUpdateListener(this));
      }

      return this.focusAnimator;
   }

   /**
    * Static entry used by HintTextWatcher; it goes through setError, so the reflective check runs
    * on every cleared error.
    */
   static void clearError(FloatingHintEditText editText) {
      editText.setError(false);
   }

   /**
    * Applies the stored hint and text colours and, for text present at construction, marks the
    * hint as already raised.
    */
   private void updateHintVisibility() {
      if (!TextUtils.isEmpty(this.getText())) {
         this.setHintTextColor(this.hintColors);
         this.setText(this.getText());
         // Puts the cursor after the existing text rather than at its start.
         this.setSelection(this.getText().length());
         this.hintScale = 1.0F;
         this.hasText = true;
      } else {
         this.setHintTextColor(this.hintColors);
      }

      this.setTextColor(this.textColors);
   }

   /**
    * Both state entries map to the same colour, so the text looks the same whatever its state;
    * setPrimaryColor changes the underline at once, but textColors reaches the text only through
    * updateHintVisibility.
    */
   private void applyPrimaryColor(int color) {
      this.primaryColor = color;
      ColorStateList colors = new ColorStateList(new int[][]{{16842910}, EMPTY_STATE_SET}, new int[]{color, color});
      this.textColors = colors;
   }

   /**
    * Stored only; setHintColor and updateHintVisibility pass it to setHintTextColor.
    */
   private void applyHintColor(int color) {
      ColorStateList colors = new ColorStateList(new int[][]{{16842910}, EMPTY_STATE_SET}, new int[]{color, color});
      this.hintColors = colors;
   }

   private void setupDefaults(String hint) {
      // With no background, the underline drawn in onDraw is the only line under the text.
      ViewCompat.setBackground(this, null);
      this.hintOffset = this.getResources().getDimensionPixelSize(2131165790);
      this.errorColor = ColorResolver.getColor(this.getContext(), 2131099940);
      this.floatingHintColor = ColorResolver.getColor(this.getContext(), 2131099945);
      // A null hint becomes empty, so onDraw's isEmpty check skips drawing the label.
      if (hint == null) {
         hint = "";
      }

      this.hintText = hint;
      this.hintTextSize = this.getResources().getDimensionPixelSize(2131165791);
      this.applyPrimaryColor(ColorResolver.getColor(this.getContext(), 2131099925));
      this.applyHintColor(ColorResolver.getColor(this.getContext(), 2131099941));
      if (!this.isInEditMode()) {
         this.hintPaint.setTypeface(Typeface.DEFAULT);
         this.setTypeface(Typeface.DEFAULT);
      }

   }

   /**
    * Reads the general padding first and uses it as the default for each side, e.g. padding 10
    * with paddingLeft 4 gives left 4 and 10 on the other three sides.
    */
   private void readStyledAttributes(Context context, AttributeSet attrs) {
      int[] paddingAttrs = new int[]{android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
            android.R.attr.paddingRight, android.R.attr.paddingBottom};
      TypedArray array = context.obtainStyledAttributes(attrs, paddingAttrs);
      int padding = array.getDimensionPixelSize(0, 0);
      this.leftPadding = array.getDimensionPixelSize(1, padding);
      this.topPadding = array.getDimensionPixelSize(2, padding);
      this.rightPadding = array.getDimensionPixelSize(3, padding);
      this.bottomPadding = array.getDimensionPixelSize(4, padding);
      // The TypedArray is returned to the pool here and must not be read afterwards.
      array.recycle();
   }

   /**
    * Order matters: setupDefaults fills hintTextSize and hintOffset before the extras are computed
    * from them. With a 12 px hint, a 4 px offset and top and bottom padding of 8, the view gets
    * top 8 + 16 = 24 and bottom 8 + 8 = 16.
    */
   private void init(Context context, AttributeSet attrs, String hint) {
      // In the layout editor preview none of this runs, so there is no extra padding, no watchers
      // and no hint.
      if (!this.isInEditMode()) {
         this.setupDefaults(hint);
         this.readStyledAttributes(context, attrs);
         this.topPaddingExtra = this.hintTextSize + this.hintOffset;
         this.bottomPaddingExtra = this.hintOffset << 1;
         // Calls super directly because the override would store top + extra as the caller's
         // padding and then add the extra a second time.
         super.setPadding(this.leftPadding, this.topPadding + this.topPaddingExtra, this.rightPadding, this.bottomPadding + this.bottomPaddingExtra);
         // Runs before the watchers are attached, so its setText call does not trigger them.
         this.updateHintVisibility();
         this.addTextChangedListener(new HintTextWatcher(this));
         this.addTextChangedListener(new HintAnimationWatcher(this));
         this.focusChangeListener = new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
               if (hasFocus) {
                  FloatingHintEditText.this.getFocusAnimator().start();
               } else {
                  FloatingHintEditText.this.getFocusAnimator().reverse();
               }

               if (FloatingHintEditText.this.userFocusListener != null) {
                  FloatingHintEditText.this.userFocusListener.onFocusChange(view, hasFocus);
               }

            }
         };
         // Registers with super because the override, seeing focusChangeListener set, would only
         // store this listener in userFocusListener and never attach it to the view.
         super.setOnFocusChangeListener(this.focusChangeListener);
      }

   }

   /**
    * Notifies the listener after the platform handles the event; the listener cannot change the
    * returned result.
    */
   @Override
   public boolean onKeyPreIme(int keyCode, KeyEvent event) {
      boolean handled = super.onKeyPreIme(keyCode, event);
      if (this.listener != null) {
         this.listener.onKeyPreIme(event);
      }

      return handled;
   }

   // Runs a reflective consistency check on stored values and throws if they differ, then applies the error state.
   public final void setError(boolean hasError) {
      try {
         Object[] checkData;
         // Leaving loaded means checkData is filled; leaving recompute early falls through to the
         // code after that block, which rebuilds checkData and the stored stamp.
         loaded: {
            recompute: {
               try {
                  char classKey = (char) (35204 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                  int classIndex = TextUtils.getCapsMode("", 0, 0) + 6;
                  long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                  // A stored stamp of -1 means no value has been cached yet, so it forces the
                  // rebuild.
                  long lastStamp = ((Class) ClassResolver.get(classKey, classIndex,
                        (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 101))
                        .getField(decodeMemberName((byte) -MEMBER_NAME_DATA[47], (byte) -MEMBER_NAME_DATA[4], (byte) MEMBER_NAME_DATA[6])).getLong(null);
                  if (lastStamp == -1L) {
                     break recompute;
                  }
                  // The cache is reused while the current stamp is at most lastStamp + 2032, e.g.
                  // last 1000 reuses up to 3032 and rebuilds at 3100.
                  long expiry = lastStamp + 2032L;
                  float complexValue = TypedValue.complexToFloat(0);
                  byte xorKey = (byte) ((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) - 30);
                  float complexValue2 = TypedValue.complexToFloat(0);
                  int tableIndex = -991695959 - (complexValue2 > 0.0F ? 1 : complexValue2 == 0.0F ? 0 : -1);
                  int charOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) - 228974493;
                  int lengthKey = View.MeasureSpec.getMode(0) - 103;
                  short shift = (short) TextUtils.indexOf("", "", 0, 0);
                  Object[] className = new Object[1];
                  decodeString(xorKey, tableIndex, charOffset, lengthKey, shift, className);
                  Class<?> sourceClass = Class.forName((String) className[0]);
                  byte methodKey = (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 22);
                  long cpuTime = android.os.Process.getElapsedCpuTime();
                  int methodIndex = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 991695939;
                  int methodCharOffset = -228974489 - View.combineMeasuredStates(0, 0);
                  int methodLengthKey = -111 - TextUtils.indexOf("", '0', 0, 0);
                  short methodShift = (short) View.MeasureSpec.getMode(0);
                  Object[] methodName = new Object[1];
                  decodeString(methodKey, methodIndex, methodCharOffset, methodLengthKey, methodShift, methodName);
                  if (expiry < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                     break recompute;
                  }
               } catch (Exception e) {
                  throw new RuntimeException();
               }
               // Cached path: reads the previously stored Object[] from the same static field the
               // rebuild writes at the end.
               long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
               Class holder = (Class) ClassResolver.get((char) (35203
                     - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                     TextUtils.lastIndexOf("", '0', 0, 0) + 7,
                     99 - ExpandableListView.getPackedPositionChild(0L));
               byte[] nameData = MEMBER_NAME_DATA;
               byte nameKey = (byte) -nameData[46];
               byte nameShift = (byte) nameData[10];
               checkData = (Object[]) holder.getField(decodeMemberName(nameKey, nameShift, (byte) nameShift)).get(null);
               break loaded;
            }
            // Rebuild path: a reflected static method maps this view to an int, and a second one
            // maps that int to the Object[] checked below.
            int checkValue;
            try {
               Object[] args = {this};
               byte classKey = (byte) (compactData[5] - 1);
               byte classIndex = (byte) classKey;
               Object[] className = new Object[1];
               decodeCompact(classKey, classIndex, (byte) classIndex, className);
               Class<?> checkClass = Class.forName((String) className[0]);
               byte methodKey = (byte) compactData[5];
               byte methodShift = (byte) compactData[5];
               Object[] methodName = new Object[1];
               decodeCompact(methodKey, (byte) (methodKey - 1), methodShift, methodName);
               checkValue = ((Integer) checkClass.getMethod((String) methodName[0], Object.class).invoke(null, args)).intValue();
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            try {
               Object[] args = {checkValue};
               char classKey = (char) (35204 - (KeyEvent.getMaxKeyCode() >> 16));
               long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
               checkData = (Object[]) ((Class) ClassResolver.get(classKey,
                     (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 6,
                     99 - android.os.Process.getGidForName("")))
                     .getMethod(decodeMemberName((byte) MEMBER_NAME_DATA[10], (byte) MEMBER_NAME_DATA[6], (byte) 27), int.class).invoke(null, args);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            Class holder = (Class) ClassResolver.get((char) (35203
                  - (byte) KeyEvent.getModifierMetaStateMask()), 6 - View.resolveSizeAndState(0, 0, 0),
                  (android.os.Process.myPid() >> 22) + 100);
            byte[] nameData = MEMBER_NAME_DATA;
            byte nameKey = (byte) -nameData[46];
            byte nameShift = (byte) nameData[10];
            // Stores the new array where the cached path reads it.
            holder.getField(decodeMemberName(nameKey, nameShift, (byte) nameShift)).set(null, checkData);
            long currentStamp;
            try {
               byte xorKey = (byte) (-31 - TextUtils.indexOf("", '0', 0, 0));
               float length = PointF.length(0.0F, 0.0F);
               int tableIndex = -991695959 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
               int charOffset = View.MeasureSpec.getSize(0) - 228974493;
               int lengthKey = -103 - View.resolveSizeAndState(0, 0, 0);
               short shift = (short) (-1 - ExpandableListView.getPackedPositionChild(0L));
               Object[] className = new Object[1];
               decodeString(xorKey, tableIndex, charOffset, lengthKey, shift, className);
               Class<?> sourceClass = Class.forName((String) className[0]);
               float length2 = PointF.length(0.0F, 0.0F);
               byte methodKey = (byte) ((length2 > 0.0F ? 1 : length2 == 0.0F ? 0 : -1) - 22);
               int methodIndex = -991695938 - Color.blue(0);
               int methodCharOffset = Color.green(0) - 228974489;
               int methodLengthKey = -110 - TextUtils.getOffsetBefore("", 0);
               short methodShift = (short) KeyEvent.keyCodeFromString("");
               Object[] methodName = new Object[1];
               decodeString(methodKey, methodIndex, methodCharOffset, methodLengthKey, methodShift, methodName);
               currentStamp = ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
            } catch (Exception e) {
               throw new RuntimeException();
            }
            Long stamp = currentStamp;
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Class stampHolder = (Class) ClassResolver.get((char) (35204
                  - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)),
                  6 - (ViewConfiguration.getWindowTouchSlop() >> 8), 100 - Color.green(0));
            byte[] stampNameData = MEMBER_NAME_DATA;
            // Saves the current stamp so calls within the window take the cached path.
            stampHolder.getField(decodeMemberName((byte) -stampNameData[47], (byte) -stampNameData[4], (byte) stampNameData[6])).set(null, stamp);
         }
         // checkData must hold int arrays at slots 0 and 1; only their first elements are
         // compared.
         int expected = ((int[]) checkData[1])[0];
         int actual = ((int[]) checkData[0])[0];
         if (actual != expected) {
            new ArrayList<>().add((String) checkData[2]);
            // The message carries the computed value; hasError is left unchanged.
            throw new RuntimeException(String.valueOf(actual));
         }
         this.hasError = hasError;
         // postInvalidate works from any thread and makes onDraw switch the underline and hint
         // colours.
         this.postInvalidate();
      } catch (Throwable thrown) {
         // Rethrows checked throwables unchanged without declaring them.
         throw sneakyThrow(thrown);
      }
   }

   public void setErrorColor(int color) {
      this.errorColor = color;
      this.postInvalidate();
   }

   public void setFloatingHintColor(int color) {
      this.floatingHintColor = color;
      this.postInvalidate();
   }

   /**
    * Unlike setPrimaryColor, this pushes the colour to the view's hint text immediately.
    */
   public void setHintColor(int color) {
      this.applyHintColor(color);
      this.setHintTextColor(this.hintColors);
      this.postInvalidate();
   }

   /**
    * Before init sets focusChangeListener, calls pass straight to the view; afterwards the
    * listener is kept and called by the internal one after the focus animation starts or reverses.
    */
   @Override
   public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
      if (this.focusChangeListener == null) {
         super.setOnFocusChangeListener(focusListener);
      } else {
         this.userFocusListener = focusListener;
      }

   }

   /**
    * Keeps the caller's values and adds the extras again, e.g. top 8 with a 16 px extra gives 24,
    * while topPadding stays 8.
    */
   @Override
   public final void setPadding(int left, int top, int right, int bottom) {
      this.topPadding = top;
      this.bottomPadding = bottom;
      this.leftPadding = left;
      this.rightPadding = right;
      super.setPadding(left, top + this.topPaddingExtra, right, bottom + this.bottomPaddingExtra);
   }

   /**
    * Passing null stops key and text callbacks.
    */
   public void setPdfEditTextListener(FloatingHintEditText.PdfEditTextListener editTextListener) {
      this.listener = editTextListener;
   }

   public void setPrimaryColor(int color) {
      this.applyPrimaryColor(color);
      this.postInvalidate();
   }

   /**
    * The underline sits hintOffset below the bottom padding edge: height 100, scrollY 0 and
    * padding bottom 16 with offset 4 gives y = 88.
    */
   @Override
   protected void onDraw(Canvas canvas) {
      int scrollY = this.getScrollY();
      int lineY = this.getHeight();
      lineY = scrollY + lineY - this.getPaddingBottom() + this.hintOffset;
      int lineHeight;
      // Errors win over focus; the line height is qq.a with 2 for an error or an enabled focused
      // field, and qq.a with 1 otherwise.
      if (this.hasError) {
         this.underlinePaint.setColor(this.errorColor);
         lineHeight = qq.a(this.getContext(), 2);
      } else if (this.isEnabled() && this.hasFocus()) {
         this.underlinePaint.setColor(this.primaryColor);
         lineHeight = qq.a(this.getContext(), 2);
      } else {
         this.underlinePaint.setColor(this.primaryColor);
         lineHeight = qq.a(this.getContext(), 1);
      }

      // The rectangle spans the visible width at the current scroll, so it stays under the view
      // while the text scrolls.
      float left = (float)this.getScrollX();
      int scrollX = this.getScrollX();
      float right = (float)(scrollX + this.getWidth());
      float top = (float)lineY;
      float bottom = (float)(lineY + lineHeight);
      canvas.drawRect(left, top, right, bottom, this.underlinePaint);
      if (!TextUtils.isEmpty(this.hintText)) {
         this.hintPaint.setTextSize((float)this.hintTextSize);
         int enabled;
         if (this.hasError) {
            TextPaint paint = this.hintPaint;
            enabled = this.isEnabled() ? 1 : 0;
            // Both ends are the same colour, so the paint gets the error colour for any fraction.
            paint.setColor((Integer)this.argbEvaluator.evaluate(this.hintFraction * (float)enabled, this.errorColor, this.errorColor));
         } else {
            TextPaint paint = this.hintPaint;
            enabled = this.isEnabled() ? 1 : 0;
            // Same equal-ends blend, so the paint gets floatingHintColor.
            paint.setColor((Integer)this.argbEvaluator.evaluate(this.hintFraction * (float)enabled, this.floatingHintColor, this.floatingHintColor));
         }

         int paddingTop = this.topPadding;
         int textSize = this.hintTextSize;
         int offset = this.hintOffset;
         // With top padding 8, size 12 and offset 4, hintScale 1 gives baseline 20 and hintScale 0
         // gives 24, so the hint rises as the scale grows.
         int baseline = (int)(paddingTop + textSize + offset - offset * this.hintScale + this.getScrollY());
         float scale = this.hintScale;
         enabled = this.isEnabled() ? 1 : 0;
         // Fully raised and enabled (fraction 1, scale 1) gives 255; fraction 0 or a disabled view
         // gives 0.26 * 255, truncated to 66, times the scale.
         int alpha = (int)((0.26F + this.hintFraction * 0.74F * (float)enabled) * (scale * 255.0F));
         this.hintPaint.setAlpha(alpha);
         canvas.drawText(this.hintText, (float)this.getScrollX(), (float)baseline, this.hintPaint);
      }

      // Drawn last, so the text sits above the underline and hint.
      super.onDraw(canvas);
   }

   // Decodes a string from the byte or short tables into result[0].
   private static void decodeString(byte xorKey, int tableIndex, int charOffset, int lengthKey, short shift, Object[] result) {
      DecodeState state = new DecodeState();
      StringBuilder builder = new StringBuilder();
      // A length of -1 here means the real length is read from the table at tableIndex.
      int length = lengthKey + (int) (lengthOffset ^ 0x63cd31b1dca5e01aL);
      int fromTable;
      if (length == -1) {
         fromTable = 1;
      } else {
         fromTable = 0;
      }
      // Prefers encodedBytes when it is non-null and falls back to encodedChars.
      if (fromTable != 0) {
         byte[] bytes = encodedBytes;
         if (bytes != null) {
            int size = bytes.length;
            byte[] decoded = new byte[size];
            for (int j = 0; j < size; j++) {
               decoded[j] = (byte) (int) (bytes[j] ^ 0x63cd31b1dca5e01aL);
            }
            bytes = decoded;
         }
         if (bytes != null) {
            length = (byte) ((byte) (int) (encodedBytes[tableIndex
                  + (int) (tableOffset ^ 0x63cd31b1dca5e01aL)] ^ 0x63cd31b1dca5e01aL)
                  + (int) (lengthOffset ^ 0x63cd31b1dca5e01aL));
         } else {
            length = (short) ((short) (int) (encodedChars[tableIndex
                  + (int) (tableOffset ^ 0x63cd31b1dca5e01aL)] ^ 0x63cd31b1dca5e01aL)
                  + (int) (lengthOffset ^ 0x63cd31b1dca5e01aL));
         }
      }
      if (length > 0) {
         // Reading starts near the end of the span and walks backwards; fromTable adds 1 to skip
         // past the length entry.
         state.index = tableIndex + length - 2 + (int) (tableOffset ^ 0x63cd31b1dca5e01aL) + fromTable;
         // The first character comes from charOffset alone and no table entry is read for it.
         state.current = (char) (charOffset
               + (int) (charBase ^ 0x63cd31b1dca5e01aL));
         builder.append(state.current);
         state.previous = state.current;
         byte[] bytes = encodedBytes;
         if (bytes != null) {
            int size = bytes.length;
            byte[] decoded = new byte[size];
            for (int j = 0; j < size; j++) {
               decoded[j] = (byte) (int) (bytes[j] ^ 0x63cd31b1dca5e01aL);
            }
            bytes = decoded;
         }
         int useBytes = bytes != null ? 1 : 0;
         state.count = 1;
         while (state.count < length) {
            if (useBytes != 0) {
               byte value = (byte) (int) (encodedBytes[state.index--]
                     ^ 0x63cd31b1dca5e01aL);
               // Each later character is the previous one plus the table value, shifted and then
               // XORed with xorKey, so one bad entry corrupts every character after it.
               state.current = (char) (state.previous + ((byte) (value + shift) ^ xorKey));
            } else {
               short value = (short) (int) (encodedChars[state.index--] ^ 0x63cd31b1dca5e01aL);
               state.current = (char) (state.previous + ((short) (value + shift) ^ xorKey));
            }
            builder.append(state.current);
            state.previous = state.current;
            state.count++;
         }
      }
      // A length of 0 or less yields an empty string.
      result[0] = builder.toString();
   }

   // Decodes a member name from MEMBER_NAME_DATA.
   private static String decodeMemberName(int lengthKey, byte startKey, int valueKey) {
      // The first delta is read at index 27 - startKey and later ones at the indices after it.
      int current = 27 - startKey;
      // The first character code is valueKey * 2 + 65, e.g. 65 for valueKey 0.
      int delta = valueKey * 2 + 65;
      byte[] data = MEMBER_NAME_DATA;
      // The result has lengthKey + 5 characters.
      int size = lengthKey + 5;
      byte[] chars = new byte[size];
      int last = size - 1;
      done: {
         int position;
         int cursor;
         if (data == null) {
            position = 0;
            cursor = current;
         } else {
            position = 0;
            cursor = current;
            current = delta;
            chars[position] = (byte) current;
            if (position == last) {
               break done;
            }
            delta = data[cursor];
            position++;
         }
         while (true) {
            cursor++;
            // Each next code is the previous one minus the delta plus 3, kept to its low byte.
            current = current + -delta + 3;
            chars[position] = (byte) current;
            if (position == last) {
               break;
            }
            delta = data[cursor];
            position++;
         }
      }
      // This String constructor uses 0 as each character's high byte, so every byte becomes one
      // char.
      return new String(chars, 0);
   }

   // Decodes a string from compactData into result[0].
   private static void decodeCompact(byte startKey, int lengthKey, short indexKey, Object[] result) {
      // The result has 16 - lengthKey * 3 characters, e.g. 10 for lengthKey 2.
      int step = 16 - lengthKey * 3;
      // The first character code is 106 - startKey, and deltas start at index 19 - indexKey * 15.
      int current = 106 - startKey;
      int cursor = 19 - indexKey * 15;
      byte[] data = compactData;
      byte[] chars = new byte[step];
      done: {
         int size;
         int position;
         Object[] output;
         if (data == null) {
            size = step;
            position = 0;
            output = result;
            current = cursor;
         } else {
            int first = 0;
            position = first + 1;
            chars[first] = (byte) current;
            if (position == step) {
               break done;
            }
            byte delta = data[cursor];
            size = step;
            step = delta;
            output = result;
         }
         while (true) {
            cursor++;
            result = output;
            int slot = position;
            // Each next code is the previous minus the delta plus 2, kept to its low byte.
            current = current + -step + 2;
            position = slot + 1;
            chars[slot] = (byte) current;
            if (position == size) {
               break;
            }
            step = data[cursor];
            output = result;
         }
      }
      result[0] = new String(chars, 0);
   }

   /**
    * The generic cast is erased, so any throwable, checked or not, is thrown as is; the return
    * type lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * onKeyPreIme is called from the view's onKeyPreIme; onTextChanged is called from
    * HintTextWatcher after each edit.
    */
   public interface PdfEditTextListener {
      void onKeyPreIme(KeyEvent event);

      void onTextChanged();
   }
}
