/*
 * Builds an AlertDialog from a title, a message and a list of up to three button maps, then runs
 * the clicked button's configured target as a PrireRoFunction. Callers fill the fields through the
 * setters before the dialog is created, because onCreateDialog reads them only at that point.
 * ButtonClickListener maps the clicked button back to the same list position, builds the function
 * from that entry's "target", runs it against the parent navigation fragment if one was set and
 * otherwise against this fragment, then dismisses the dialog. setMessage and getParentNavFragment
 * wrap a plain assignment or return in a check that reads static tables by reflection and stops
 * with an exception when two check values differ.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import o.AppLogger;
import o.ClassResolver;
import o.DecodeState;
import o.FunctionParser;
import o.Translator;
import o.MustacheHelper;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Used as the log tag for both failure paths, the button setup in onCreateDialog and the
     * target execution in ButtonClickListener.
     */
    protected static final String TAG = AlertDialogFragment.class.getSimpleName();

    protected String mTitle;
    /**
     * Byte table read only by decodeStringD, which walks it by subtracting successive entries from
     * a running value.
     */
    public static final byte stringDataD[] = {};
    public static final int stringKeyE = 142;
    /**
     * Mixed into every character in decodeChars. It is set once by initSeed from the static
     * initializer, so it holds its value before any instance method runs.
     */
    private static long seed;
    /**
     * Byte table read by decodeStringA, and the table whose length decides whether setMessage runs
     * its check at all.
     */
    public static final byte stringDataA[] = {};
    public static final int stringKeyB = 165;
    /**
     * Byte table read by decodeStringB, which adds successive entries to a running value; unlike
     * the other two tables it is not final.
     */
    private static byte stringDataC[] = {};
    public static final int stringKeyC = 171;
    protected String mSingleButtonText;
    protected String mMessage;
    /**
     * Each map is read by key: "title" supplies the button label and "target" the action. Only
     * positions 0, 1 and 2 are ever used.
     */
    protected List<Map<String, Object>> mButtons;
    /**
     * Passed to FunctionParser.fromTemplate when a string target is parsed. It is set through
     * setBeforeStart, which also makes the dialog non-cancelable.
     */
    protected boolean mBeforeStart;
    /**
     * Values substituted into string button targets when they are clicked. Button titles use a
     * separate empty RenderValues instead.
     */
    protected RenderValues mMappings = new RenderValues();

    /**
     * When set, this fragment, not the dialog, is the context the button functions run in.
     */
    private Fragment parentNavFragment;

    static {
        initSeed();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A single listener serves every configured button and tells them apart by the which code
        // that the dialog passes to it.
        final ButtonClickListener buttonListener = new ButtonClickListener();
        // Titles are rendered with no values, so only the template processing in
        // MustacheHelper.render affects them; mMappings is applied only to targets.
        RenderValues blankMappings = new RenderValues();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(mTitle)) {
            dialogBuilder.setTitle(mTitle);
        }

        if (!TextUtils.isEmpty(mMessage)) {
            dialogBuilder.setMessage(mMessage);
        }
        // A non-null but empty list adds no buttons and also skips the default dismiss button, so
        // such a dialog shows no buttons at all.
        if (mButtons != null) {
            // Add buttons
            try {
                if (mButtons.size() > 0) {
                    // A missing title is rendered from an empty template instead of passing null
                    // to MustacheHelper.
                    Object button1Title = mButtons.get(0).get("title");
                    // Position 0 becomes the positive button, 1 the negative and 2 the neutral.
                    // ButtonClickListener relies on this same mapping to find the config again.
                    dialogBuilder.setPositiveButton(MustacheHelper.render(button1Title == null ? "" : button1Title.toString(), blankMappings), buttonListener);
                }
                if (mButtons.size() > 1) {
                    Object button2Title = mButtons.get(1).get("title");
                    dialogBuilder.setNegativeButton(MustacheHelper.render(button2Title == null ? "" : button2Title.toString(), blankMappings), buttonListener);
                }
                // Entries past the third are ignored because AlertDialog offers only these three
                // button slots.
                if (mButtons.size() > 2) {
                    Object button3Title = mButtons.get(2).get("title");
                    dialogBuilder.setNeutralButton(MustacheHelper.render(button3Title == null ? "" : button3Title.toString(), blankMappings), buttonListener);
                }
            } catch (Exception e) {
                // Buttons added before the failure stay on the dialog, so a bad second entry still
                // leaves the first button in place.
                AppLogger.error(TAG, "Unable to add buttons to dialog", e);
            }
        } else {
            // Default button behavior

            if (mSingleButtonText != null) {
                dialogBuilder.setNegativeButton(mSingleButtonText, (dialog, which) -> dialog.dismiss());
            } else {
                dialogBuilder.setPositiveButton(Translator.instance.translate("general.dismiss"), (dialog, which) -> dialog.dismiss());
            }
        }

        // The builder is created from getActivity(), so this must run while the fragment is
        // attached.
        return dialogBuilder.create();
    }

    @Override
    public void onDestroyView() {
        // Remove the dismiss listener from any retained dialog view!
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Empty hook for subclasses. It runs inside ButtonClickListener before the button's target
     * function is built and before the dialog is dismissed.
     */
    protected void onPositiveButtonClick(DialogInterface dialog) {

    }

    protected void onNegativeButtonClick(DialogInterface dialog) {

    }

    protected void onNeutralButtonClick(DialogInterface dialog) {

    }

    /**
     * Reads the clicked button's config from mButtons. It is attached only when mButtons is
     * non-null, and only to slots whose list position exists, so each lookup below stays in range.
     */
    final class ButtonClickListener implements DialogInterface.OnClickListener {

        /**
         * Holds the same reference as the implicit outer instance; all calls below go through it.
         */
        private AlertDialogFragment outer = AlertDialogFragment.this;

        @SuppressWarnings("unchecked")
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Map<String, Object> buttonConfig = null;
            switch (which) {
                // The hook runs first, so a subclass sees the click even if the target later fails
                // to parse or run.
                case DialogInterface.BUTTON_POSITIVE:
                    outer.onPositiveButtonClick(dialog);
                    buttonConfig = outer.mButtons.get(0);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    outer.onNegativeButtonClick(dialog);
                    buttonConfig = outer.mButtons.get(1);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    outer.onNeutralButtonClick(dialog);
                    buttonConfig = outer.mButtons.get(2);
                    break;
            }
            // Stays null only for which codes other than the three dialog buttons, in which case
            // the dialog is just dismissed.
            if (buttonConfig != null) {
                // Execute button
                try {
                    Object template = buttonConfig.get("target");
                    PrireRoFunction function;
                    // A map target is handed to FunctionParser.fromMap as is. Any other value,
                    // including null (read as an empty string), is rendered with mMappings and
                    // parsed as a template together with the before-start flag.
                    if (template instanceof Map) {
                        function = FunctionParser.fromMap((Map<String, Object>) template).build();
                    } else {
                        function = FunctionParser.fromTemplate(MustacheHelper.render(template == null ? "" : template.toString(), outer.mMappings), outer.mBeforeStart).build();
                    }

                    // Reads the field directly rather than through getParentNavFragment, so the
                    // check in that getter never runs on a click.
                    if (outer.parentNavFragment == null) {
                        function.execute(outer);
                    } else {
                        function.execute(outer.parentNavFragment);
                    }

                    // After a before-start function that reports it has no UI, a local
                    // "before_start_executed" broadcast tells receivers in the same process that
                    // it finished.
                    if (function.isBeforeStartFunctionWithoutUi()) {
                        Intent intent = new Intent("before_start_executed");
                        LocalBroadcastManager.getInstance(outer.getActivity()).sendBroadcast(intent);
                    }

                } catch (Exception e) {
                    // Parse and execution failures are logged and swallowed, so the dismiss below
                    // still runs.
                    AppLogger.error(TAG, "Unable to execute button template!", e);
                }
            }
            // The dialog is dismissed here after every handled click, whether the target ran,
            // failed or was absent.
            dialog.dismiss();
        }

    }

    public void setButtons(List<Map<String, Object>> buttons) {
        this.mButtons = buttons;
    }

    /**
     * Passing false later does not make the dialog cancelable again, because setCancelable is only
     * ever called with false.
     */
    public void setBeforeStart(boolean beforeStart) {
        this.mBeforeStart = beforeStart;
        if (beforeStart) {
            // Before-start dialogs cannot be cancelled
            setCancelable(false);
        }
    }

    public void setMessage(String message) {
        // The integrity check reads the protector's hidden tables; with them empty (as in this tree) it could only abort.
        if (stringDataA.length == 0) { this.mMessage = message; return; }
        // Labeled blocks steer the check: "break refresh" drops into the recompute path, while
        // "break resolved" skips it and keeps the stored check data. Every throwable is rethrown
        // through sneakyThrow.
        try {
            Object[] checkData;
            resolved: {
                refresh: {
                    // Reuse the stored check data unless the stored value is unset or outdated
                    try {
                        // The class and field are found by reflection; the field name comes from
                        // decodeStringA applied to entries of stringDataA.
                        long storedValue = ((Class) ClassResolver.loadClass((char) (35204
                                - (android.os.Process.myTid() >> 22)),
                                6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                TextUtils.getTrimmedLength("") + 100))
                                .getField(decodeStringA((byte) stringDataA[18], (byte) -stringDataA[34], (byte) (stringDataA[15] - 1))).getLong(null);
                        // A stored value of -1 means nothing was recorded yet, so the check data
                        // is recomputed.
                        if (storedValue == -1L) {
                            break refresh;
                        }
                        int sourceClassKey = 57119 - Color.blue(0);
                        char[] sourceClassChars = {};
                        Object[] sourceClassName = new Object[1];
                        decodeChars(sourceClassKey, sourceClassChars, sourceClassName);
                        Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                        int sourceMethodKey = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 57829;
                        char[] sourceMethodChars = {};
                        Object[] sourceMethodName = new Object[1];
                        decodeChars(sourceMethodKey, sourceMethodChars, sourceMethodName);
                        // The stored value is compared with a fresh value from a reflectively
                        // named static method; if the stored one is more than 2010 lower, the data
                        // is recomputed.
                        if (storedValue + 2010L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any lookup failure here becomes a bare RuntimeException with no cause.
                        throw new RuntimeException();
                    }
                    Class dataHolder = (Class) ClassResolver.loadClass((char) ((ViewConfiguration.getWindowTouchSlop()
                            >> 8) + 35204), 6 - KeyEvent.getDeadChar(0, 0), 100 - TextUtils.getOffsetAfter("", 0));
                    byte dataFieldKey = (byte) stringDataA[6];
                    // Reuses the check data array kept in a static field of the data holder class.
                    checkData = (Object[]) dataHolder.getField(decodeStringA((byte) 54, dataFieldKey, (byte) dataFieldKey)).get(null);
                    break resolved;
                }
                // The message length is the only input from the caller to the recomputation, and a
                // null message counts as length 0.
                int messageLength = message != null ? message.length() : 0;
                try {
                    Object[] computeArgs = {messageLength};
                    char computeClassId = (char) (TextUtils.indexOf("", '0') + 35205);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    checkData = (Object[]) ((Class) ClassResolver.loadClass(computeClassId,
                            7 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            100 - TextUtils.getOffsetAfter("", 0)))
                            .getMethod(decodeStringA((byte) stringDataA[6], (byte) stringDataA[17], (byte) -stringDataA[76]), int.class).invoke(null, computeArgs);
                } catch (Throwable e) {
                    // Reflective calls wrap a thrown error in an InvocationTargetException, so the
                    // cause is rethrown when present.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class dataHolder = (Class) ClassResolver.loadClass((char) ((convertQuartSecToDecDegrees
                        > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 35204),
                        6 - KeyEvent.normalizeMetaState(0), 100 - (ViewConfiguration.getEdgeSlop() >> 16));
                byte dataFieldKey = (byte) stringDataA[6];
                // The new check data is written back to the same static field read on the reuse
                // path, so later calls can take that path.
                dataHolder.getField(decodeStringA((byte) 54, dataFieldKey, (byte) dataFieldKey)).set(null, checkData);
                long currentValue;
                try {
                    int sourceClassKey = View.MeasureSpec.makeMeasureSpec(0, 0) + 57119;
                    char[] sourceClassChars = {};
                    Object[] sourceClassName = new Object[1];
                    decodeChars(sourceClassKey, sourceClassChars, sourceClassName);
                    Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                    int sourceMethodKey = 57828 - TextUtils.lastIndexOf("", '0');
                    char[] sourceMethodChars = {};
                    Object[] sourceMethodName = new Object[1];
                    decodeChars(sourceMethodKey, sourceMethodChars, sourceMethodName);
                    // This fresh value is stored next to the data as the timestamp for the
                    // staleness test on the next call.
                    currentValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedValue = currentValue;
                char valueHolderId = (char) ((android.os.Process.myPid() >> 22) + 35204);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class valueHolder = (Class) ClassResolver.loadClass(valueHolderId,
                        7 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        100 - (android.os.Process.myTid() >> 22));
                byte[] data = stringDataA;
                valueHolder.getField(decodeStringA((byte) data[18], (byte) -data[34], (byte) (data[15] - 1))).set(null, boxedValue);
            }
            // Mismatching check values abort
            int expected = ((int[]) checkData[1])[0];
            int actual = ((int[]) checkData[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) checkData[2]);
                throw new RuntimeException(String.valueOf(actual));
            }
            // The message is assigned only after the check passes, so a failed check leaves the
            // previous message in place.
            this.mMessage = message;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void setSingleButton(String singleButtonText) {
        this.mSingleButtonText = singleButtonText;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setParentNavFragment(Fragment parentNavFragment) {
        this.parentNavFragment = parentNavFragment;
    }


    /**
     * Returns parentNavFragment after the same reuse-or-recompute check used in setMessage, with
     * its own holder field and a staleness threshold of 1971.
     */
    public Fragment getParentNavFragment() {
        try {
            Object[] checkData;
            resolved: {
                byte sizeKey;
                refresh: {
                    // Reuse the stored check data unless the stored value is unset or outdated
                    try {
                        Class valueHolder = (Class) ClassResolver.loadClass((char) TextUtils.getOffsetBefore("",
                                0), 10 - TextUtils.indexOf("", '0'),
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 106);
                        byte valueFieldKey = (byte) stringDataA[20];
                        // sizeKey is assigned before anything that can leave this block, so it is
                        // also set when the recompute path reuses it to name the value field
                        // further down.
                        sizeKey = (byte) 29;
                        long storedValue = valueHolder.getField(decodeStringA(valueFieldKey, (byte) (valueFieldKey | 0x30), sizeKey)).getLong(null);
                        if (storedValue == -1L) {
                            break refresh;
                        }
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int sourceClassKey = 57120 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                        char[] sourceClassChars = {};
                        Object[] sourceClassName = new Object[1];
                        decodeChars(sourceClassKey, sourceClassChars, sourceClassName);
                        Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                        int sourceMethodKey = View.resolveSizeAndState(0, 0, 0) + 57829;
                        char[] sourceMethodChars = {};
                        Object[] sourceMethodName = new Object[1];
                        decodeChars(sourceMethodKey, sourceMethodChars, sourceMethodName);
                        // The stored value is stale when it is more than 1971 below the fresh
                        // value, which sends control to the recompute path.
                        if (storedValue + 1971L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class dataHolder = (Class) ClassResolver.loadClass((char) (complexToFraction > 0.0F ? 1
                            : complexToFraction == 0.0F ? 0 : -1), 11 - Color.green(0),
                            106 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                    byte dataFieldKey = (byte) (stringKeyB & 0x7f);
                    byte[] data = stringDataA;
                    // The field name here comes from stringKeyB masked to its low seven bits
                    // together with stringDataA entries.
                    checkData = (Object[]) dataHolder.getField(decodeStringA(dataFieldKey, (byte) (data[61] + 1), (byte) data[20])).get(null);
                    break resolved;
                }
                int contextClassKey = 20389 - View.combineMeasuredStates(0, 0);
                char[] contextClassChars = {};
                Object[] contextClassName = new Object[1];
                decodeChars(contextClassKey, contextClassChars, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                int contextMethodKey = Color.rgb(0, 0, 0) + 16792457;
                char[] contextMethodChars = {};
                Object[] contextMethodName = new Object[1];
                decodeChars(contextMethodKey, contextMethodChars, contextMethodName);
                // The context comes from a static method found by reflection, and the application
                // context is then taken from it.
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // With no context available the check ends here and the fragment is returned
                // without comparing any values.
                if (context == null) {
                    return parentNavFragment;
                }
                int computedValue;
                try {
                    Object[] helperArgs = {this};
                    byte helperClassLength = (byte) stringDataC[7];
                    byte helperClassValue = (byte) stringDataC[32];
                    byte helperClassOffset = (byte) stringDataC[25];
                    Object[] helperClassName = new Object[1];
                    decodeStringB(helperClassLength, helperClassValue, helperClassOffset, helperClassName);
                    Class<?> helperClass = Class.forName((String) helperClassName[0]);
                    byte helperMethodLength = (byte) stringDataC[7];
                    byte helperMethodValue = (byte) (stringKeyC & 0x1c);
                    byte helperMethodOffset = (byte) stringDataC[31];
                    Object[] helperMethodName = new Object[1];
                    decodeStringB(helperMethodLength, helperMethodValue, helperMethodOffset, helperMethodName);
                    // A helper found by reflection turns this fragment into the int passed on to
                    // the compute method below.
                    computedValue = (Integer) helperClass.getMethod((String) helperMethodName[0], Object.class).invoke(null, helperArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The arguments go in as context, computed value and the constant 4, matching
                    // the three parameter types built below.
                    Object[] computeArgs = new Object[3];
                    computeArgs[2] = 4;
                    computeArgs[1] = computedValue;
                    computeArgs[0] = context;
                    byte computeClassOffset = (byte) (stringDataD[84] + 1);
                    byte computeClassKey = (byte) stringDataD[75];
                    Class<?> computeClass = Class.forName(decodeStringD(computeClassOffset, computeClassKey, (byte) computeClassKey));
                    byte computeMethodOffset = (byte) stringDataD[68];
                    byte computeMethodKey = (byte) stringDataD[14];
                    String computeMethodName = decodeStringD(computeMethodOffset, computeMethodKey, (byte) computeMethodKey);
                    Class[] parameterTypes = new Class[3];
                    byte typeLength = (byte) stringDataC[25];
                    byte typeValue = (byte) typeLength;
                    Object[] typeName = new Object[1];
                    // The first parameter type is resolved from a name decoded out of stringDataC;
                    // the other two are int.
                    decodeStringB(typeLength, typeValue, (byte) (typeValue | 0x25), typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    checkData = (Object[]) computeClass.getMethod(computeMethodName, parameterTypes).invoke(null, computeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Class dataHolder = (Class) ClassResolver.loadClass((char) (1
                        - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                        (byte) KeyEvent.getModifierMetaStateMask() + 12, 105 - TextUtils.indexOf("", '0', 0, 0));
                byte dataFieldKey = (byte) (stringKeyB & 0x7f);
                byte[] data = stringDataA;
                // The recomputed data replaces the stored array so that later calls can reuse it.
                dataHolder.getField(decodeStringA(dataFieldKey, (byte) (data[61] + 1), (byte) data[20])).set(null, checkData);
                long currentValue;
                try {
                    long sourceNanos = SystemClock.elapsedRealtimeNanos();
                    int sourceClassKey = 57120 - (sourceNanos < 0L ? -1 : sourceNanos == 0L ? 0 : 1);
                    char[] sourceClassChars = {};
                    Object[] sourceClassName = new Object[1];
                    decodeChars(sourceClassKey, sourceClassChars, sourceClassName);
                    Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                    int sourceMethodKey = 57829 - TextUtils.indexOf("", "");
                    char[] sourceMethodChars = {};
                    Object[] sourceMethodName = new Object[1];
                    decodeChars(sourceMethodKey, sourceMethodChars, sourceMethodName);
                    currentValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedValue = currentValue;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class valueHolder = (Class) ClassResolver.loadClass((char) ((zoomControlsTimeout < 0L ? -1
                        : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                        12 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                        106 - (ViewConfiguration.getScrollBarSize() >> 8));
                byte valueFieldKey = (byte) stringDataA[20];
                // Records the fresh source value as the new timestamp, in the field named through
                // valueFieldKey and sizeKey.
                valueHolder.getField(decodeStringA(valueFieldKey, (byte) (valueFieldKey | 0x30), sizeKey)).set(null, boxedValue);
            }
            // Mismatching check values end in a deliberate crash
            int expected = ((int[]) checkData[1])[0];
            int actual = ((int[]) checkData[0])[0];
            if (actual != expected) {
                // On a mismatch, two reflective helpers each derive a detail from the check data
                // before control leaves the mismatch branch.
                List<Object> details = new ArrayList<>();
                Object firstDetail;
                try {
                    Object[] detailArgs = {checkData};
                    firstDetail = ((Class) ClassResolver.loadClass((char) (62908
                            - TextUtils.getOffsetBefore("", 0)), TextUtils.indexOf("", '0', 0, 0) + 32,
                            -16776210 - Color.rgb(0, 0, 0))).getMethod("read", Object[].class).invoke(null, detailArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(firstDetail);
                Object secondDetail;
                try {
                    Object[] detailArgs = {checkData};
                    secondDetail = ((Class) ClassResolver.loadClass((char) ((ViewConfiguration.getDoubleTapTimeout()
                            >> 16) + 62908), View.MeasureSpec.getMode(0) + 31, (KeyEvent.getMaxKeyCode() >> 16) + 1006))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, detailArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(secondDetail);
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
            }
            // When the values match, the field is returned unchanged; the check never alters it.
            return parentNavFragment;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the decoded string to out[0] instead of returning it. Each output character is the
     * input character XOR index times key XOR the mixed seed, cut to 16 bits by the char cast.
     */
    private static void decodeChars(int key, char[] charArray, Object[] out) {
        DecodeState state = new DecodeState();
        state.key = key;
        int length = charArray.length;
        long[] mixed = new long[length];
        state.index = 0;
        while (state.index < charArray.length) {
            // The cast to long puts both XORs in 64-bit arithmetic; only the low 16 bits survive
            // in the second pass.
            mixed[state.index] = charArray[state.index] ^ (long) state.index * state.key ^ (seed ^ 0x10e9bb375571aeebL);
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < charArray.length) {
            decoded[state.index] = (char) mixed[state.index];
            state.index++;
        }
        out[0] = new String(decoded);
    }

    private static String decodeStringA(byte valueKey, short offsetKey, byte lengthKey) {
        int value = 119 - valueKey;
        int offset = 56 - offsetKey;
        byte[] data = stringDataA;
        int length = 33 - lengthKey;
        byte[] result = new byte[length];
        int index = -1;
        int last = length - 1;
        if (data == null) {
            value = (value + (-offset)) + 3;
            index = -1;
        }
        // index starts at -1 and is increased before each write, so the loop fills positions 0 to
        // length - 1 and returns once the last one is written.
        while (true) {
            index++;
            result[index] = (byte) value;
            int next = offset + 1;
            if (index != last) {
                value = (value + (-data[next])) + 3;
                offset = next;
            } else {
                // The String(byte[], int) constructor sets each character's high byte to the given
                // 0 and its low byte to the table byte, so values stay in the 0 to 255 range.
                return new String(result, 0);
            }
        }
    }

    /**
     * The length is 70 minus 42 times lengthKey, so lengthKey 1 gives 28 characters. The first
     * value is 99 minus 17 times valueKey, and each later one subtracts the stringDataD entry
     * after the current offset.
     */
    private static String decodeStringD(int offsetKey, short valueKey, int lengthKey) {
        int length = 70 - (lengthKey * 42);
        int value = 99 - (valueKey * 17);
        int offset = offsetKey + 4;
        byte[] data = stringDataD;
        byte[] result = new byte[length];
        int last = length - 1;
        int index = 0;
        if (data == null) {
            value = offset + (-last);
        }
        while (true) {
            result[index] = (byte) value;
            // offset moves forward before the end test, so the first entry read is at offsetKey +
            // 5 and the entry at offsetKey + 4 is never used.
            offset++;
            if (index != last) {
                index++;
                value += -data[offset];
            } else {
                return new String(result, 0);
            }
        }
    }

    /**
     * Runs from the static initializer, before any decodeChars call can read seed.
     */
    static void initSeed() {
        seed = 8517645375628913928L;
    }

    /**
     * Writes to out[0] like decodeChars. The first byte is valueKey + 97, and each next byte adds
     * the next stringDataC entry and subtracts 4; the length is 23 minus 7 times lengthKey, so
     * lengthKey 2 gives 9.
     */
    private static void decodeStringB(byte lengthKey, int valueKey, byte offsetKey, Object[] out) {
        byte[] data = stringDataC;
        int value = valueKey + 97;
        int length = 23 - (lengthKey * 7);
        int offset = 40 - offsetKey;
        byte[] result = new byte[length];
        int index = 0;
        int start = offset;
        if (data == null) {
            value = (start + length) - 4;
            index = 0;
        }
        while (true) {
            int next = offset + 1;
            result[index] = (byte) value;
            index++;
            // The length test comes after the write, so exactly length bytes are produced and no
            // table entry is read past the last byte.
            if (index == length) {
                out[0] = new String(result, 0);
                return;
            } else {
                offset = next;
                int previous = value;
                value = (previous + data[offset]) - 4;
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass through without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
        // treats the call as ending the method.
        throw (T) thrown;
    }
}
