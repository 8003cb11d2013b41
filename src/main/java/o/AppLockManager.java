/*
 * Decides whether the app lock screen must be shown, shows it, and reacts when it closes. Callers
 * first run loadProperties, which fetches LockProperties through ServiceLocator.lockManager() and
 * stores them on the shared instance from getInstance. handleCommand and isLockActive then consult
 * hasStoredLock, which reads a boolean preference under a key rebuilt at run time by decodeInto.
 * Lock screens go through showFragment or replaceLockFragment under the single tag
 * "app_lock_fragment". When a screen closes, dispatchDismissed sets the static unlocked flag and
 * fires a one-shot listener. Most methods also advance the two static counters, and both branches
 * of each parity test do the same work.
 */
package o;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirero.android.intents.ResetAppLockIntent;
import com.prirero.android.lock.app.set.SetLockFragment;
import com.prirero.android.lock.app.show.ShowLockFragment;
import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;

// The protector's opaque branches ran into traps (null dereferences, divisions by zero) or returned without showing the
// lock as its parity counters ran: those traps and that early return are dropped, the counters stay.
public class AppLockManager implements AppLockHandler {
    /**
     * Source bytes for decodeMethodName: each name byte after the first is the previous one minus
     * the next entry read from this array.
     */
    public static final byte[] NAME_BYTES = {};
    public static final int NAME_SEED;
    /**
     * Parity counters used only inside decodeInto, separate from the sequence pair below.
     */
    private static int decodeCounter;
    private static int decodeMirror;
    // Rolling counters whose parity selects between equivalent code paths
    private static int sequenceCounter;
    private static int sequenceMirror;
    /**
     * With this true, decodeInto reads its byte array and returns before reaching the char or int
     * paths.
     */
    private static boolean useByteIndices;
    /**
     * Substitution table: decodeInto maps every entry through a resolved method and then indexes
     * the mapped copy.
     */
    private static char[] charTable;
    private static boolean useCharIndices;
    /**
     * Passed to a resolved method whose Integer result becomes the delta subtracted from each
     * decoded char.
     */
    private static int tableKey;
    /**
     * Holds at most one listener; dispatchDismissed clears it after calling it once.
     */
    private AppLockHandler.DismissListener dismissListener;
    /**
     * Null until the fetch callback from loadProperties has run; getProperties throws and
     * isLockActive returns false while it is null.
     */
    private LockProperties properties;
    /**
     * Context for the preference lookup and the toasts, and the source of the id compared in
     * handleResetIntent.
     */
    private sample application = sample.instance;
    // Set once a lock screen has closed (the user is in): alerts then show at once.
    private static volatile boolean unlocked;

    static {
        // The counters start at 0 and 1, so the first getInstance call computes 0 + 15 = 15 and
        // takes the odd branch.
        NAME_SEED = 208;
        decodeCounter = 0;
        decodeMirror = 1;
        sequenceCounter = 0;
        sequenceMirror = 1;
        useByteIndices = true;
        charTable = new char[]{};
        useCharIndices = true;
        tableKey = -1342934412;
    }

    /**
     * The byte argument is ignored; InstanceHolder calls this to reach the private constructor.
     */
    AppLockManager(byte b) {
        this();
    }

    private AppLockManager() {
    }

    /**
     * Static so the anonymous callback in loadProperties can set the field on the captured
     * manager; it returns the same object it stored.
     */
    static LockProperties storeProperties(AppLockManager manager, LockProperties lockProperties) {
        int i = sequenceMirror + 49;
        sequenceCounter = i % 128;
        boolean odd = i % 2 != 0;
        manager.properties = lockProperties;
        if (odd) {
        }
        int i2 = sequenceMirror + 43;
        sequenceCounter = i2 % 128;
        int i3 = i2 % 2;
        return lockProperties;
    }

    /**
     * Both branches return the holder's single instance, so every caller shares one properties
     * field and one listener.
     */
    public static AppLockManager getInstance() {
        int i = sequenceCounter + 15;
        sequenceMirror = i % 128;
        AppLockManager manager;
        if (i % 2 == 0) {
            manager = InstanceHolder.INSTANCE;
        } else {
            manager = InstanceHolder.INSTANCE;
        }
        int i2 = sequenceCounter + 71;
        sequenceMirror = i2 % 128;
        int i3 = i2 % 2;
        return manager;
    }

    /**
     * A null manager throws before anything else runs. When hasStoredLock reports true, nothing is
     * shown for any command.
     */
    public final void handleCommand(LockCommand command, FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            int i = sequenceMirror + 41;
            sequenceCounter = i % 128;
            if (i % 2 != 0) {
                boolean stored = hasStoredLock();
                if (stored) {
                    return;
                }
            } else if (hasStoredLock()) {
                return;
            }
            // SHOW_SET_LOCK is handled here; every other command falls through to the SHOW_LOCK
            // check below.
            switch (command) {
                case SHOW_SET_LOCK:
                    showFragment(fragmentManager, SetLockFragment.newInstance());
                    return;
                default:
                    break;
            }
            int i2 = sequenceMirror + 79;
            sequenceCounter = i2 % 128;
            // Commands other than SHOW_SET_LOCK and SHOW_LOCK end here without showing anything.
            if (command != LockCommand.SHOW_LOCK) {
                return;
            }
            int i3 = sequenceCounter + 59;
            sequenceMirror = i3 % 128;
            if (i3 % 2 == 0) {
                showFragment(fragmentManager, ShowLockFragment.newInstance());
                return;
            }
            showFragment(fragmentManager, ShowLockFragment.newInstance());
            return;
        }
        throw new RuntimeException("FragmentManager is NULL!");
    }

    /**
     * Returns false whenever the key cannot be rebuilt, so callers then treat the lock as not
     * stored.
     */
    private boolean hasStoredLock() {
        int i = sequenceCounter + 1;
        sequenceMirror = i % 128;
        int i2 = i % 2;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        byte[] keyBytes = {};
        // Any edge slop below 65536 shifts to 0, which makes the offset 127.
        int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 127;
        Object[] decoded = new Object[1];
        try {
            decodeInto(null, keyBytes, offset, null, decoded);
        } catch (Throwable e) {
            // The key is a hidden string and its tables are empty here: no flag is stored under it.
            return false;
        }
        // The decoded key is interned before lookup, and a missing entry reads as false.
        boolean z = preferences.getBoolean(((String) decoded[0]).intern(), false);
        int i3 = sequenceCounter + 83;
        sequenceMirror = i3 % 128;
        if (i3 % 2 == 0) {
            return z;
        }
        return z;
    }

    /**
     * Does nothing once properties are set, so repeated calls trigger at most one completed fetch.
     * The field is filled only when the callback runs, which may be after this method returns.
     */
    public final void loadProperties() {
        int i = sequenceCounter + 29;
        sequenceMirror = i % 128;
        if (i % 2 != 0) {
            if (this.properties != null) {
                return;
            }
        } else {
            LockProperties lockProperties = this.properties;
            if (lockProperties != null) {
                return;
            }
        }
        // Captured so the callback can store the result on this instance.
        AppLockManager manager = this;
        requestProperties(new LockManager.PropertiesCallback() {
            @Override
            public final void onPropertiesLoaded(LockProperties lockProperties) {
                AppLockManager.storeProperties(manager, lockProperties);
            }
        });
        int i3 = sequenceCounter + 109;
        sequenceMirror = i3 % 128;
        int i4 = i3 % 2;
    }

    public final LockProperties getProperties() {
        int i = sequenceMirror + 33;
        sequenceCounter = i % 128;
        LockProperties lockProperties;
        if (i % 2 != 0) {
            lockProperties = this.properties;
        } else {
            lockProperties = this.properties;
        }
        // Callers must wait for the loadProperties callback; calling any earlier throws.
        if (lockProperties == null) {
            throw new RuntimeException("AppLock properties are NULL, did you init AppLockManager ?");
        }
        int i3 = sequenceCounter + 113;
        sequenceMirror = i3 % 128;
        if (i3 % 2 == 0) {
        }
        int i5 = sequenceCounter + 119;
        sequenceMirror = i5 % 128;
        int i6 = i5 % 2;
        return lockProperties;
    }

    /**
     * Hands the callback straight to the lock manager's fetch; both branches make the same call.
     */
    public static void requestProperties(LockManager.PropertiesCallback callback) {
        int i = sequenceCounter + 25;
        sequenceMirror = i % 128;
        if (i % 2 == 0) {
            LockManager repository = ServiceLocator.lockManager();
            repository.fetchProperties(callback);
        } else {
            ServiceLocator.lockManager().fetchProperties(callback);
        }
        int i2 = sequenceMirror + 97;
        sequenceCounter = i2 % 128;
        if (i2 % 2 != 0) {
        }
    }

    /**
     * Shows the dialog only when hasLockFragment returns false, so a second request while a screen
     * is up does nothing. The activity is prepared before show() adds the fragment.
     */
    private static void showFragment(FragmentManager fragmentManager, DialogFragment dialogFragment) {
        if (!hasLockFragment(fragmentManager)) {
            int i = sequenceCounter + 63;
            sequenceMirror = i % 128;
            int i2 = i % 2;
            LockScreenHelper.prepareActivity(HostActivity.INSTANCE.currentActivity());
            // The tag is what hasLockFragment and replaceLockFragment later search for.
            dialogFragment.show(fragmentManager, "app_lock_fragment");
            int i3 = sequenceCounter + 53;
            sequenceMirror = i3 % 128;
            int i4 = i3 % 2;
        }
    }

    /**
     * True only when properties are loaded, no lock flag is stored, and the properties report the
     * lock as enabled; each other case falls to false.
     */
    public final boolean isLockActive() {
        LockProperties lockProperties = this.properties;
        if (lockProperties != null) {
            int i = sequenceCounter + 49;
            sequenceMirror = i % 128;
            int i2 = i % 2;
            if (!hasStoredLock()) {
                int i3 = sequenceCounter + 85;
                sequenceMirror = i3 % 128;
                if (i3 % 2 == 0) {
                    boolean lockEnabled = this.properties.isLockEnabled();
                    if (lockEnabled) {
                        return true;
                    }
                } else if (this.properties.isLockEnabled()) {
                    return true;
                }
            }
        }
        int i4 = sequenceMirror + 17;
        sequenceCounter = i4 % 128;
        int i5 = i4 % 2;
        return false;
    }

    /**
     * Checks the lock manager's cached properties, not this instance's field, so it can be called
     * before loadProperties.
     */
    public static boolean hasProperties() {
        int i = sequenceCounter + 105;
        sequenceMirror = i % 128;
        int i2 = i % 2;
        if (ServiceLocator.lockManager().getCachedProperties() != null) {
            int i3 = sequenceCounter + 105;
            sequenceMirror = i3 % 128;
            if (i3 % 2 != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Searches by the same tag that showFragment and replaceLockFragment use; when nothing is
     * found the result stays false.
     */
    private static boolean hasLockFragment(FragmentManager fragmentManager) {
        int i = sequenceCounter + 109;
        sequenceMirror = i % 128;
        int i2 = i % 2;
        Fragment fragment = fragmentManager.findFragmentByTag("app_lock_fragment");
        boolean found = false;
        if (fragment != null) {
            int i3 = sequenceMirror + 41;
            sequenceCounter = i3 % 128;
            found = i3 % 2 == 0;
        } else {
            int i4 = sequenceMirror + 11;
            sequenceCounter = i4 % 128;
            int i5 = i4 % 2;
        }
        return found;
    }

    /**
     * Accepts a reset only when stored reset data exists, its userId equals the application's
     * getUdidOrKey(), and the intent's code equals the stored code. Every other case shows the
     * code-expired toast.
     */
    public final void handleResetIntent(ResetAppLockIntent resetAppLockIntent, FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            throw new RuntimeException("FragmentManager is NULL!");
        }
        int i = sequenceCounter + 59;
        sequenceMirror = i % 128;
        Translator localizer;
        boolean missing;
        if (i % 2 == 0) {
            localizer = Translator.instance;
            ResetCodeProvider.Holder.getInstance();
            // Loaded here only to test for null; the non-null case loads it again below and uses
            // that second result.
            ResetAppCode resetInfo = ResetCodeProvider.loadResetConfig();
            missing = resetInfo == null;
        } else {
            localizer = Translator.instance;
            ResetCodeProvider.Holder.getInstance();
            missing = ResetCodeProvider.loadResetConfig() == null;
        }
        if (!missing) {
            ResetCodeProvider.Holder.getInstance();
            ResetAppCode resetInfo = ResetCodeProvider.loadResetConfig();
            if (resetInfo.userId.equals(application.getUdidOrKey())) {
                int i2 = sequenceMirror + 117;
                sequenceCounter = i2 % 128;
                int i3 = i2 % 2;
                if (resetAppLockIntent.resetCode.equals(resetInfo.code)) {
                    int i4 = sequenceMirror + 53;
                    sequenceCounter = i4 % 128;
                    if (i4 % 2 != 0) {
                        ResetCodeProvider.Holder.getInstance();
                        // Overwrites the stored reset code with an empty string before the
                        // set-lock screen replaces the current one.
                        ServiceLocator.preferences("appLockPreferences").edit().putString("resetAppCode", "").apply();
                        replaceLockFragment(fragmentManager);
                        return;
                    }
                    ResetCodeProvider.Holder.getInstance();
                    ServiceLocator.preferences("appLockPreferences").edit().putString("resetAppCode", "").apply();
                    replaceLockFragment(fragmentManager);
                    return;
                }
            }
            // Reached on a user id mismatch or a wrong code; the missing-data case below shows the
            // same message.
            Toast.makeText(application, localizer.translate("app_lock.forgot_password.code_expired"), 1).show();
            return;
        }
        Toast.makeText(application, localizer.translate("app_lock.forgot_password.code_expired"), 1).show();
    }

    /**
     * Replaces any listener already held; only the last one set is called.
     */
    public final void setDismissListener(AppLockHandler.DismissListener listener) {
        int i = sequenceCounter + 123;
        sequenceMirror = i % 128;
        int i2 = i % 2;
        this.dismissListener = listener;
        int i3 = sequenceMirror + 57;
        sequenceCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
    }

    /**
     * Dismisses any dialog under the shared tag, then puts a fresh SetLockFragment into the
     * activity container under that same tag. The lookup result is cast to DialogFragment, so
     * whatever sits under this tag must be one.
     */
    private static void replaceLockFragment(FragmentManager fragmentManager) {
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("app_lock_fragment");
        if (findFragmentByTag != null) {
            int i = sequenceCounter + 71;
            sequenceMirror = i % 128;
            int i2 = i % 2;
            ((DialogFragment) findFragmentByTag).dismiss();
        }
        // Animation ids and the transition value are passed through unchanged.
        FragmentTransaction lockFragmentTransaction = fragmentManager.beginTransaction();
        lockFragmentTransaction.setCustomAnimations(2130772000, 2130772003, 2130772003, 2130772001);
        lockFragmentTransaction.setTransition(4097);
        lockFragmentTransaction.replace(com.acura.travelhq.R.id.activity_container, SetLockFragment.newInstance(), "app_lock_fragment");
        // As with any FragmentTransaction.commit, this throws IllegalStateException if the
        // activity has already saved its state.
        lockFragmentTransaction.commit();
        int i3 = sequenceCounter + 107;
        sequenceMirror = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Entry point for a closing lock screen; all the work is done in dispatchDismissed.
     */
    public final void notifyDismissed() {
        int i = sequenceCounter + 99;
        sequenceMirror = i % 128;
        boolean even = i % 2 == 0;
        dispatchDismissed();
        if (even) {
        }
    }

    private void dispatchDismissed() {
        // Set before the listener runs, so code in the listener already sees isSuppressed() as
        // true.
        unlocked = true;
        int i = sequenceMirror + 3;
        sequenceCounter = i % 128;
        int i1 = i % 2;
        AppLockHandler.DismissListener listener = this.dismissListener;
        if (listener != null) {
            int i2 = sequenceCounter + 69;
            sequenceMirror = i2 % 128;
            int i3 = i2 % 2;
            listener.onSetLockDismissed();
            // Cleared after the call, so each registered listener fires at most once.
            this.dismissListener = null;
        }
    }

    /** Whether no lock screen stands before the app any more (one has been passed since the app came to the front). */
    public static boolean isSuppressed() {
        return unlocked;
    }

    /** Runs [action] once the lock screen now shown has closed (AlertFunction's alerts wait for it). */
    public final void runWhenUnlocked(Runnable action) {
        // Does not check unlocked: the action waits for the next notifyDismissed even if a screen
        // has already closed. It also replaces any listener set earlier.
        setDismissListener(action::run);
    }

    /** The app went to the background: the lock stands again on its return. */
    public final void relock() {
        unlocked = false;
    }

    // Decodes an encoded string from one of the index arrays and stores it in out[0]
    private static void decodeInto(char[] chars, byte[] bytes, int offset, int[] ints, Object[] out) {
        // Builds the string in three steps: map the char table through a resolved method, get a
        // delta from tableKey, then read one index array in reverse order. Each index picks a
        // table entry and the delta is subtracted from it.
        try {
            DecodeState state = new DecodeState();
            // Works on a mapped copy, so the static table itself is never changed.
            char[] table = charTable;
            if (table != null) {
                int length = table.length;
                char[] mapped = new char[length];
                for (int i = 0; i < length; i++) {
                    char c = table[i];
                    char charValue;
                    try {
                        Object[] args = {(int) c};
                        charValue = (Character) ((Class) ClassResolver.resolve((char) (29073
                                - KeyEvent.getDeadChar(0, 0)), Color.red(0) + 29, TextUtils.getCapsMode("", 0, 0) + 782))
                                .getMethod("", int.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps failures from the invoked method; rethrowing the cause
                        // lets the real exception reach the outer catch.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mapped[i] = charValue;
                }
                table = mapped;
            }
            // Obtains the delta that is subtracted from every decoded char below.
            int key = tableKey;
            int delta;
            try {
                Object[] args = {key};
                char c = (char) (46453 - View.MeasureSpec.makeMeasureSpec(0, 0));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class resolved = (Class) ClassResolver.resolve(c,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2,
                        411 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                byte b = (byte) (NAME_BYTES[0] - 1);
                byte b1 = (byte) (b - 1);
                delta = (Integer) resolved.getMethod(decodeMethodName(b, b1, (byte) b1), int.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Output is written front to back while input is read back to front. With length 3,
            // position 0 reads bytes[2] and position 2 reads bytes[0].
            if (useByteIndices) {
                state.length = bytes.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (true) {
                    if (state.index >= state.length) {
                        out[0] = new String(result);
                        return;
                    }
                    int i2 = decodeMirror + 87;
                    decodeCounter = i2 % 128;
                    if (i2 % 2 != 0) {
                        result[state.index] = (char) (table[bytes[state.length % 0
                                / state.index] + offset] << delta);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Class resolved = (Class) ClassResolver.resolve((char) (ViewConfiguration.getTapTimeout()
                                    >> 16), TextUtils.lastIndexOf("", '0') + 4,
                                    62 - View.MeasureSpec.makeMeasureSpec(0, 0));
                            byte b = (byte) 0;
                            byte b1 = (byte) b;
                            // The loop never increments state.index itself, so it progresses only
                            // through this call, which receives the shared state.
                            resolved.getMethod(decodeMethodName(b, b1, (byte) b1), Object.class, Object.class).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // The byte path adds offset to the input value, while the char and int paths
                    // subtract it.
                    result[state.index] = (char) (table[bytes[state.length - 1
                            - state.index] + offset] - delta);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Class resolved = (Class) ClassResolver.resolve((char) TextUtils.getOffsetBefore("",
                                0), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3,
                                62 - TextUtils.getOffsetBefore("", 0));
                        byte b = (byte) 0;
                        byte b1 = (byte) b;
                        resolved.getMethod(decodeMethodName(b, b1, (byte) b1), Object.class, Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            }
            // Reached only when useByteIndices is false; the odd-parity branch starts at index 1,
            // so result[0] keeps its default char.
            if (useCharIndices) {
                int i2 = decodeMirror + 123;
                decodeCounter = i2 % 128;
                char[] result;
                if (i2 % 2 != 0) {
                    state.length = chars.length;
                    result = new char[state.length];
                    state.index = 1;
                } else {
                    state.length = chars.length;
                    result = new char[state.length];
                    state.index = 0;
                }
                while (true) {
                    if (state.index >= state.length) {
                        out[0] = new String(result);
                        int i3 = decodeCounter + 55;
                        decodeMirror = i3 % 128;
                        int i4 = i3 % 2;
                        return;
                    }
                    // As in the byte path, state.index advances only through the resolved call
                    // that follows.
                    result[state.index] = (char) (table[chars[state.length - 1
                            - state.index] - offset] - delta);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Class resolved = (Class) ClassResolver.resolve((char) (ViewConfiguration.getMaximumDrawingCacheSize()
                                >> 24), 3 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                62 - TextUtils.indexOf("", "", 0, 0));
                        byte b = (byte) 0;
                        byte b1 = (byte) b;
                        resolved.getMethod(decodeMethodName(b, b1, (byte) b1), Object.class, Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            }
            // Fallback when both flags are false; here the loop increments the index itself.
            state.length = ints.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[ints[state.length - 1
                        - state.index] - offset] - delta);
                state.index++;
            }
            out[0] = new String(result);
        } catch (Throwable thrown) {
            // Rethrows any failure, checked or not, without wrapping it; hasStoredLock catches it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The output length is 1 - 2 * s1, so s1 = -2 gives five bytes. The first byte is s * 3 + 112,
     * and each later byte subtracts the next source entry from the previous value.
     */
    private static String decodeMethodName(short s, short s1, byte b) {
        byte[] source = NAME_BYTES;
        int length = 1 - s1 * 2;
        int index = 4 - b * 3;
        int value = s * 3 + 112;
        byte[] result = new byte[length];
        int position;
        if (source == null) {
            int next = index;
            next++;
            value += -index;
            index = next;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            // The loop writes a byte before checking the length, so with length 1 it returns
            // without reading source.
            result[position] = (byte) value;
            if (next == length) {
                // The String(byte[], int) constructor uses 0 as the high byte of every char, so
                // each byte maps to the char with the same low eight bits.
                return new String(result, 0);
            }
            byte current = source[index];
            index++;
            value += -current;
            position = next;
        }
    }

    /**
     * The generic cast is unchecked at run time, so any Throwable leaves without a throws clause.
     * The RuntimeException return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holder class: INSTANCE is created on first access from getInstance, and JVM class
     * initialization makes that creation happen once even under concurrent calls.
     */
    static final class InstanceHolder {
        private static final AppLockManager INSTANCE = new AppLockManager((byte) 0);
    }

    /**
     * Calls the inherited hashCode directly, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
