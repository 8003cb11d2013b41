/*
 * Builds the base fragment view: a content layout, wrapped with a themed toolbar when the fragment
 * has one, and that toolbar becomes the host activity's support action bar. onCreate restores the
 * toolbar, nav-icon and home flags from saved state, or else from arguments, and
 * onSaveInstanceState writes them back under the same keys. Because onCreateView reads those
 * flags, they must be set before the view is built. Before that restore, onCreate runs a chain of
 * reflective state checks whenever encodedDataA is non-empty; the member names they use come from
 * the private decode helpers at the end of the class. Other callbacks only log when logLifecycle
 * is set, onActivityCreated sends a screen-view event, and executeEvents turns rendered NavEvent
 * targets into FunctionParser calls run against this fragment.
 */
package com.prirero.android.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import o.CharDecoder;
import core.CheckFailure;
import o.ClassResolver;
import o.ContentLayout;
import o.AppLogger;
import o.FunctionParser;
import o.ServiceLocator;
import o.MustacheHelper;
import o.Translator;
import o.ViewNameProvider;

/**
 * Base class for fragments. Provides conveniences for rendering views
 * based on JSON theme configuration.
 */
public abstract class CoreFragment extends Fragment implements ViewNameProvider {

    /**
     * Holds the simple name of CoreFragment itself, not of the subclass, because it is computed
     * once per class load; executeEvents uses it as its error log tag.
     */
    protected static final String TAG = CoreFragment.class.getSimpleName();

    public String title;

    /**
     * Assigned only by inflateFragmentView when hasToolbar is true, and set back to null in
     * onDestroyView. Every shown method that touches it, including setTitle, inflateMenu and
     * clearMenu, checks for null first, because the field is null outside the view's lifetime.
     */
    public Toolbar toolbar;

    /**
     * Defaults to true and is overwritten in onCreate from the "with_toolbar" key.
     * inflateFragmentView reads it, so a subclass must change it before onCreateView for the
     * change to affect the layout.
     */
    public boolean hasToolbar = true;

    /**
     * Passed to setDisplayHomeAsUpEnabled when the toolbar is installed. It is restored from, and
     * saved to, the "show_nav_back" key.
     */
    public boolean hasNavIcon = true;

    /**
     * Off by default. When a subclass sets it to true, every lifecycle callback's message goes to
     * AppLogger.debug through logLifecycle.
     */
    protected boolean logLifecycle = false;
    /**
     * Changed only by onPictureInPictureModeChanged and not written to the saved state, so a
     * recreated fragment reports false until the next mode change arrives.
     */
    private boolean isInPictureInPicture = false;
    /**
     * Restored from "is_home" with a default of false, and saved back in onSaveInstanceState.
     */
    public boolean isHome = false;

    /**
     * Leaves contentLayoutId at 0, so inflateFragmentView returns a null view unless the subclass
     * overrides onCreateView or creates the fragment through the int constructor.
     */
    public CoreFragment() {
    }

    /**
     * The only place contentLayoutId is set; onCreateView later passes it on to
     * inflateFragmentView.
     */
    public CoreFragment(int contentLayout) {
        this.contentLayoutId = contentLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        logLifecycle("lifecycle onActivityCreated : ");
        // Runs on every onActivityCreated, so a fragment that is recreated logs its screen view
        // again.
        sendFirebaseAnalytics();
    }

    /**
     * Skips the event when the fragment has no context, or when an override of
     * createFirebaseAnalyticsBundle returns null.
     */
    private void sendFirebaseAnalytics() {
        Context context = getContext();
        Bundle bundle = createFirebaseAnalyticsBundle();
        if (context != null && bundle != null) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    /**
     * getClass() gives the runtime subclass, so a subclass named HomeFragment reports HomeFragment
     * as both the screen name and the screen class. An override may return null to suppress the
     * event entirely.
     */
    protected Bundle createFirebaseAnalyticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        return bundle;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        logLifecycle("lifecycle onCreateOptionsMenu : ");
    }

    /**
     * Inflates the content layout, wrapped together with the standard themed
     * toolbar when the fragment has one. Returns null for a zero layout id.
     */
    protected View inflateFragmentView(LayoutInflater inflater, ViewGroup parent, int contentLayout) {
        View areaView;

        // With a layout id of 0 nothing is inflated and the fragment ends up without a view.
        if (contentLayout == 0) {
            return null;
        }

        if (hasToolbar) {

            // The root uses a fixed id so that views placed under it can be told apart from
            // content ids; transition-group mode makes transitions treat the whole root as one
            // unit.
            ContentLayout root = new ContentLayout(requireContext());
            root.setId(R.id.fragment_toolbar_layout_id);
            root.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root.setTransitionGroup(true);

            // Inflated with a null parent, so the layout parameters from the XML root are dropped;
            // this is why explicit parameters are set just below.
            toolbar = (Toolbar) inflater.inflate(R.layout.toolbar, null);
            // The id must be set before lparams2 is built, because the content anchors its top to
            // toolbar.getId().
            toolbar.setId(R.id.fragment_toolbar_id);

            ContentLayout.LayoutParams lparams = new ContentLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.topToTop = 0;
            toolbar.setLayoutParams(lparams);

            // Colours come from the overridable setupToolbarColor, and they are applied before the
            // toolbar is attached and installed as the action bar.
            setupToolbarColor(toolbar);
            root.addView(toolbar);

            // Also inflated without a parent. Its height of 0 together with the top and bottom
            // anchors replaces whatever size the XML gave it.
            View content = inflater.inflate(contentLayout, null);
            ContentLayout.LayoutParams lparams2 = new ContentLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lparams2.topToBottom = toolbar.getId();
            lparams2.bottomToBottom = 0;
            content.setLayoutParams(lparams2);

            // Only a ViewGroup can be a transition group, so any other kind of content view is
            // left as it is.
            if (content instanceof ViewGroup) {
                ((ViewGroup) content).setTransitionGroup(true);
            }

            // The toolbar is added first and the content second, which keeps the toolbar at child
            // index 0 of the root.
            root.addView(content);

            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(hasNavIcon);
            // Runs after the activity has adopted the toolbar, so whatever it applies acts on the
            // installed action bar.
            Themer.applyTo(toolbar);

            areaView = root;

            // Clears the title the action bar would otherwise show. Subclasses call
            // setTitle(String) afterwards to set their own.
            setTitle();

        } else {
            // Inflated against the parent for its layout parameters but not attached to it,
            // because the fragment manager does the attaching; toolbar stays null on this path.
            areaView = inflater.inflate(contentLayout, parent, false);
        }

        return areaView;
    }

    /**
     * Sets the toolbar background and title colors from the contrast mode
     * settings or, when contrast mode is off, from the theme.
     * Override this for custom theming.
     */
    protected void setupToolbarColor(Toolbar toolbar) {

        // The theme is read fresh on every call. Contrast mode counts as on for any appearance
        // other than Default.
        ThemeHelper th = ThemeHelper.read();
        ContrastModeHelper cp = ServiceLocator.getContrastModeHelper();
        boolean contrastMode = cp.appearance != ContrastModeHelper.Appearance.Default;
        JsonNode defaultTheme = th.getThemes().getDefault();
        // Jackson's path() returns a missing node instead of null, so a theme without
        // "navigation_bar" or its sub-keys does not throw here; the text of a missing node is
        // simply passed to parseColor.
        JsonNode navThemeNode = defaultTheme.path("navigation_bar");

        Themer.prepare(navThemeNode);

        // So far two color modes are supported. Colors defined in contrast
        // settings or from the theme
        int toolbarColor = contrastMode ? cp.getColor(ContrastModeColor.Background3, Color.WHITE)
                : th.parseColor(navThemeNode.path("background_color").asText(), Color.WHITE);
        // Colour.WHITE is the value passed to parseColor for both theme lookups, while the
        // contrast branch passes WHITE for the background and BLACK for the title.
        int toolbarTextColor = contrastMode ? cp.getColor(ContrastModeColor.Primary, Color.BLACK)
                : th.parseColor(navThemeNode.path("title").path("font_color").asText(), Color.WHITE);

        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarTextColor);
    }

    /**
     * Remains 0 unless the int constructor was used.
     */
    private int contentLayoutId;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        logLifecycle("lifecycle onAttach : ");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) 
    {
        // Wraps the whole body so that any Throwable, including the checked ones rethrown from the
        // reflection blocks, leaves through sneakyThrow without being declared.
        try {
            // Runtime integrity checks, run only when the protector's hidden tables are present (with them empty every
            // check could only abort). Each reads a stored state pair, recomputed when stale; a mismatching pair aborts.
            if (encodedDataA.length != 0) {
            // Both names are produced by decodeChars. Every check uses them as the class and the
            // static no-argument method that is invoked reflectively to read the current clock
            // value as a Long.
            int clockClassLength = (KeyEvent.getMaxKeyCode() >> 16) + 1;
            char[] clockClassChars = {};
            Object[] clockClassHolder = new Object[1];
            decodeChars(clockClassLength, clockClassChars, clockClassHolder);
            String clockClassName = (String) clockClassHolder[0];
            int clockMethodLength = 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            char[] clockMethodChars = {};
            Object[] clockMethodHolder = new Object[1];
            decodeChars(clockMethodLength, clockMethodChars, clockMethodHolder);
            String clockMethodName = (String) clockMethodHolder[0];

            // Each state array holds an int[1] at index 0, which is the actual value, and an
            // int[1] at index 1, which is the expected value; the two are compared after the
            // labelled blocks.
            Object[] firstState;
            // Leaving loadFirst normally means a cached state was read from a static field.
            // Breaking out of refreshFirst falls through into recomputing and storing a new state.
            loadFirst:
            {
                refreshFirst:
                {
                    try {
                        char classKey = (char) TextUtils.indexOf("", "", 0, 0);
                        int classIndex = 51 - AndroidCharacter.getMirror('0');
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long lastCheck = ((Class) ClassResolver.lookup(classKey, classIndex,
                                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 61))
                                .getField(decodeEncodedA((byte) encodedDataA[9], (byte) encodedDataA[29], (byte) encodedDataA[9])).getLong(null);
                        // A stored time of -1 marks a state that has never been computed, which
                        // forces the recompute path.
                        if (lastCheck == -1L) {
                            break refreshFirst;
                        }
                        // Worked case: a stored time of 1000 is treated as stale once the clock
                        // reads more than 2944, and the state is rebuilt. Any smaller clock
                        // reading reuses the cached array.
                        if (lastCheck + 1944L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break refreshFirst;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while reading the cached time is replaced by a
                        // bare RuntimeException, which aborts onCreate.
                        throw new RuntimeException();
                    }
                    Class stateClass = (Class) ClassResolver.lookup((char) (TextUtils.indexOf("", '0',
                            0, 0) + 1), TextUtils.indexOf("", '0', 0) + 4,
                            ExpandableListView.getPackedPositionType(0L) + 62);
                    byte[] data = encodedDataA;
                    firstState = (Object[]) stateClass.getField(decodeEncodedA((byte) data[107], (byte) 46, (byte) (data[106] + 1))).get(null);
                    break loadFirst;
                }
                // Creates an instance of the looked-up class through its no-argument constructor.
                // The catch unwraps InvocationTargetException so that the constructor's own
                // exception propagates.
                Object probe;
                try {
                    char classKey = (char) View.MeasureSpec.getMode(0);
                    float minVolume = AudioTrack.getMinVolume();
                    probe = ((Class) ClassResolver.lookup(classKey,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 18,
                            KeyEvent.keyCodeFromString("") + 117)).getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The code comes from a static method of another looked-up class, called with the
                // probe instance as its only argument.
                int instanceCode;
                try {
                    Object[] codeArgs = {probe};
                    instanceCode = (Integer) ((Class) ClassResolver.lookup((char) (-1
                            - TextUtils.lastIndexOf("", '0', 0)), 2 - (byte) KeyEvent.getModifierMetaStateMask(),
                            ExpandableListView.getPackedPositionGroup(0L) + 62))
                            .getMethod(decodeEncodedA((byte) encodedDataA[34], (byte) 37, (byte) encodedDataA[10]),
                            (Class) ClassResolver.lookup((char) (TextUtils.indexOf("", '0', 0)
                            + 61949), View.combineMeasuredStates(0, 0) + 35, TextUtils.getCapsMode("", 0, 0) + 65))
                            .invoke(null, codeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A freshly built state has an actual value of 0 and an expected value of
                // instanceCode. It therefore passes only when the code is 0: with a code of 7, 0
                // != 7, and onCreate throws RuntimeException("0").
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = instanceCode;
                char classKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                float minVolume = AudioTrack.getMinVolume();
                Class stateClass = (Class) ClassResolver.lookup(classKey,
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3, 62 - View.getDefaultSize(0, 0));
                byte[] data = encodedDataA;
                // The new array is stored in the static field that the cached path reads, so
                // checks that run within the time window reuse it.
                stateClass.getField(decodeEncodedA((byte) data[107], (byte) 46, (byte) (data[106] + 1))).set(null, firstState);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // The value is boxed so that Field.set can store it; the next check reads it back
                // with getLong.
                Long checkTime = now;
                float length = PointF.length(0.0F, 0.0F);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                Class timeClass = (Class) ClassResolver.lookup((char) (length > 0.0F ? 1
                        : length == 0.0F ? 0 : -1),
                        4 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                        TextUtils.getOffsetAfter("", 0) + 62);
                byte[] timeData = encodedDataA;
                timeClass.getField(decodeEncodedA((byte) timeData[9], (byte) timeData[29], (byte) timeData[9])).set(null, checkTime);
            }
            int firstExpected = ((int[]) firstState[1])[0];
            int firstActual = ((int[]) firstState[0])[0];
            if (firstActual != firstExpected) {
                // The CheckFailure object is built with the two values and the constant 4096, then
                // discarded, and the RuntimeException that follows carries the actual value as its
                // message.
                new CheckFailure(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }

            // Assigned to 37 in the second check's refresh probe and reused by the second check's
            // timestamp write and by the fifth check's field names.
            byte secondFieldKey;
            secondCheck:
            {
                Object[] secondState;
                loadSecond:
                {
                    refreshSecond:
                    {
                        try {
                            char classKey = (char) (35204 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class stateClass = (Class) ClassResolver.lookup(classKey,
                                    7 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                    99 - TextUtils.indexOf("", '0', 0, 0));
                            // The field name is made from two table bytes and the literal 37; the
                            // resulting field holds this check's last computation time.
                            byte fieldSeed = (byte) encodedDataA[34];
                            secondFieldKey = (byte) 37;
                            long lastCheck = stateClass.getField(decodeEncodedA(fieldSeed, secondFieldKey, (byte) encodedDataA[10])).getLong(null);
                            if (lastCheck == -1L) {
                                break refreshSecond;
                            }
                            // Uses a window of 1872, so the second check's cached state ages on
                            // its own schedule, separately from the first check's.
                            if (lastCheck + 1872L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break refreshSecond;
                            }
                        } catch (Exception e) {
                            // A failing read or clock call turns into a bare RuntimeException,
                            // just as in the first check.
                            throw new RuntimeException();
                        }
                        Class stateClass = (Class) ClassResolver.lookup((char) (Color.rgb(0, 0, 0)
                                + 16812420), ExpandableListView.getPackedPositionType(0L) + 6, Color.alpha(0) + 100);
                        byte[] data = encodedDataA;
                        secondState = (Object[]) stateClass.getField(decodeEncodedA((byte) data[6], (byte) data[9], (byte) data[62])).get(null);
                        break loadSecond;
                    }
                    // The context is fetched from a static method whose class and method names
                    // both come from decodeChars, then narrowed to the application context.
                    int contextClassLength = TextUtils.getTrimmedLength("") + 1;
                    char[] contextClassChars = {};
                    Object[] contextClassHolder = new Object[1];
                    decodeChars(contextClassLength, contextClassChars, contextClassHolder);
                    Class<?> contextProvider = Class.forName((String) contextClassHolder[0]);
                    int contextMethodLength = 1 - View.combineMeasuredStates(0, 0);
                    char[] contextMethodChars = {};
                    Object[] contextMethodHolder = new Object[1];
                    decodeChars(contextMethodLength, contextMethodChars, contextMethodHolder);
                    Context context = (Context) contextProvider.getMethod((String) contextMethodHolder[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the whole second check is skipped through break
                    // secondCheck, and onCreate carries on to the third check.
                    if (context == null) {
                        break secondCheck;
                    }
                    // The class and method names come from decodeEncodedC, and the static method
                    // is called with this fragment. The same block appears again in the third,
                    // fourth and fifth checks.
                    int instanceCode;
                    try {
                        Object[] codeArgs = {this};
                        byte classSeed = (byte) encodedDataC[25];
                        byte classLength = (byte) classSeed;
                        Object[] classHolder = new Object[1];
                        decodeEncodedC(classSeed, classLength, (byte) classLength, classHolder);
                        Class<?> codeClass = Class.forName((String) classHolder[0]);
                        byte methodSeed = (byte) encodedDataC[7];
                        byte methodLength = (byte) encodedDataC[25];
                        byte methodStart = (byte) encodedDataC[31];
                        Object[] methodHolder = new Object[1];
                        decodeEncodedC(methodSeed, methodLength, methodStart, methodHolder);
                        instanceCode = (Integer) codeClass.getMethod((String) methodHolder[0], Object.class).invoke(null, codeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // stateArgs is filled in the order of the parameters of the looked-up static
                    // (Context, int) method, which returns the state array.
                    try {
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = instanceCode;
                        stateArgs[0] = context;
                        secondState = (Object[]) ((Class) ClassResolver.lookup((char) ((ViewConfiguration.getMaximumDrawingCacheSize()
                                >> 24) + 35204), 6 - (ViewConfiguration.getEdgeSlop() >> 16),
                                TextUtils.lastIndexOf("", '0', 0) + 101))
                                .getMethod(decodeEncodedA((byte) encodedDataA[6], (byte) encodedDataA[9], (byte) encodedDataA[62]), Context.class, int.class)
                                .invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char classKey = (char) (35204 - TextUtils.getOffsetAfter("", 0));
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class stateClass = (Class) ClassResolver.lookup(classKey,
                            7 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            99 - (byte) KeyEvent.getModifierMetaStateMask());
                    byte[] data = encodedDataA;
                    // The array is stored back into the same static field the cached path reads,
                    // so the next call within 1872 reuses it.
                    stateClass.getField(decodeEncodedA((byte) data[6], (byte) data[9], (byte) data[62])).set(null, secondState);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    Class timeClass = (Class) ClassResolver.lookup((char) (Drawable.resolveOpacity(0,
                            0) + 35204), Color.argb(0, 0, 0, 0) + 6,
                            100 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                    byte[] timeData = encodedDataA;
                    // This timestamp field shares its name bytes with the field probed in the
                    // refresh block, which keeps the staleness test and this write in agreement.
                    timeClass.getField(decodeEncodedA((byte) timeData[34], secondFieldKey, (byte) timeData[10])).set(null, checkTime);
                }
                int secondExpected = ((int[]) secondState[1])[0];
                int secondActual = ((int[]) secondState[0])[0];
                // A mismatch builds a CheckFailure with the tag 512 and then aborts onCreate with
                // the actual value as the message.
                if (secondActual != secondExpected) {
                    new CheckFailure(secondActual, secondExpected, 512);
                    throw new RuntimeException(String.valueOf(secondActual));
                }
            }

            // Follows the same pattern as the second check, with a window of 2005; its timestamp
            // field name comes from the literal seeds 27, 54 (27 shifted left once) and 53.
            thirdCheck:
            {
                Object[] thirdState;
                loadThird:
                {
                    byte thirdSeed;
                    byte thirdFieldKey;
                    byte thirdFieldStart;
                    refreshThird:
                    {
                        try {
                            Class stateClass = (Class) ClassResolver.lookup((char) (AndroidCharacter.getMirror('0')
                                    + 35156), 6 - TextUtils.getTrimmedLength(""), TextUtils.getOffsetAfter("", 0) + 100);
                            thirdSeed = (byte) 27;
                            thirdFieldKey = (byte) (thirdSeed << 1);
                            thirdFieldStart = (byte) (thirdFieldKey - 1);
                            long lastCheck = stateClass.getField(decodeEncodedA(thirdSeed, thirdFieldKey, thirdFieldStart)).getLong(null);
                            if (lastCheck == -1L) {
                                break refreshThird;
                            }
                            // Staleness is measured against a clock value newly read at this
                            // point, not against the value read by an earlier check.
                            if (lastCheck + 2005L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break refreshThird;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class stateClass = (Class) ClassResolver.lookup((char) ((packedPositionForGroup
                                < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 35204),
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5,
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 100);
                        byte[] data = encodedDataA;
                        thirdState = (Object[]) stateClass.getField(decodeEncodedA((byte) data[9], (byte) data[29], (byte) data[9])).get(null);
                        break loadThird;
                    }
                    // The context lookup is repeated for this check; a null context skips the
                    // third check through break thirdCheck.
                    float length = PointF.length(0.0F, 0.0F);
                    int contextClassLength = 1 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    char[] contextClassChars = {};
                    Object[] contextClassHolder = new Object[1];
                    decodeChars(contextClassLength, contextClassChars, contextClassHolder);
                    Class<?> contextProvider = Class.forName((String) contextClassHolder[0]);
                    int contextMethodLength = TextUtils.getCapsMode("", 0, 0) + 1;
                    char[] contextMethodChars = {};
                    Object[] contextMethodHolder = new Object[1];
                    decodeChars(contextMethodLength, contextMethodChars, contextMethodHolder);
                    Context context = (Context) contextProvider.getMethod((String) contextMethodHolder[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int instanceCode;
                    try {
                        Object[] codeArgs = {this};
                        byte classSeed = (byte) encodedDataC[25];
                        byte classLength = (byte) classSeed;
                        Object[] classHolder = new Object[1];
                        decodeEncodedC(classSeed, classLength, (byte) classLength, classHolder);
                        Class<?> codeClass = Class.forName((String) classHolder[0]);
                        byte methodSeed = (byte) encodedDataC[7];
                        byte methodLength = (byte) encodedDataC[25];
                        byte methodStart = (byte) encodedDataC[31];
                        Object[] methodHolder = new Object[1];
                        decodeEncodedC(methodSeed, methodLength, methodStart, methodHolder);
                        instanceCode = (Integer) codeClass.getMethod((String) methodHolder[0], Object.class).invoke(null, codeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = instanceCode;
                        stateArgs[0] = context;
                        float maxVolume = AudioTrack.getMaxVolume();
                        char classKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 35203);
                        int classIndex = 6 - ExpandableListView.getPackedPositionType(0L);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // The state method again takes (Context, int), but its name comes from
                        // different table bytes than the one the second check calls.
                        thirdState = (Object[]) ((Class) ClassResolver.lookup(classKey, classIndex,
                                101 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)))
                                .getMethod(decodeEncodedA((byte) encodedDataA[107], (byte) 46, (byte) (encodedDataA[106] + 1)), Context.class,
                                int.class).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char classKey = (char) (35204 - (android.os.Process.myPid() >> 22));
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class stateClass = (Class) ClassResolver.lookup(classKey,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 5,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 99);
                    byte[] data = encodedDataA;
                    // The state is cached here, and the timestamp stored below uses the thirdSeed,
                    // thirdFieldKey and thirdFieldStart bytes kept from the refresh probe.
                    stateClass.getField(decodeEncodedA((byte) data[9], (byte) data[29], (byte) data[9])).set(null, thirdState);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    ((Class) ClassResolver.lookup((char) ((elapsedCpuTime < 0L ? -1
                            : elapsedCpuTime == 0L ? 0 : 1) + 35203), (ViewConfiguration.getJumpTapTimeout() >> 16) + 6,
                            100 - Drawable.resolveOpacity(0, 0))).getField(decodeEncodedA(thirdSeed, thirdFieldKey, thirdFieldStart)).set(null, checkTime);
                }
                int thirdExpected = ((int[]) thirdState[1])[0];
                int thirdActual = ((int[]) thirdState[0])[0];
                if (thirdActual != thirdExpected) {
                    new CheckFailure(thirdActual, thirdExpected, 4);
                    // (x - 1) * x is a product of two consecutive ints and stays even even when it
                    // overflows, so the divisor is 0. For example, with 3 the divisor is (2 * 3) %
                    // 2 = 0, and ArithmeticException is thrown before Toast.makeText is ever
                    // reached.
                    Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show();
                }
            }

            // The fourth check has no context step and no label to break out of, so it runs every
            // time the checks run. Its state method takes a single int.
            Object[] fourthState;
            loadFourth:
            {
                byte fourthFieldKey;
                refreshFourth:
                {
                    try {
                        char classKey = (char) (TextUtils.lastIndexOf("", '0') + 35205);
                        int classIndex = TextUtils.indexOf("", '0', 0, 0) + 7;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class stateClass = (Class) ClassResolver.lookup(classKey, classIndex,
                                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 100);
                        byte fieldSeed = (byte) encodedDataA[107];
                        fourthFieldKey = (byte) 46;
                        long lastCheck = stateClass.getField(decodeEncodedA(fieldSeed, fourthFieldKey, (byte) (encodedDataA[106] + 1))).getLong(null);
                        if (lastCheck == -1L) {
                            break refreshFourth;
                        }
                        // Uses a window of 2050; when the timestamp is recent, the cached array is
                        // read from the field whose name comes from byte 106 of encodedDataA and
                        // the literals 54 and 83.
                        if (lastCheck + 2050L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break refreshFourth;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    fourthState = (Object[]) ((Class) ClassResolver.lookup((char) (35203
                            - ExpandableListView.getPackedPositionChild(0L)), 6 - View.MeasureSpec.getSize(0),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 100))
                            .getField(decodeEncodedA((byte) encodedDataA[106], (byte) 54, (byte) 83)).get(null);
                    break loadFourth;
                }
                int instanceCode;
                try {
                    Object[] codeArgs = {this};
                    byte classSeed = (byte) encodedDataC[25];
                    byte classLength = (byte) classSeed;
                    Object[] classHolder = new Object[1];
                    decodeEncodedC(classSeed, classLength, (byte) classLength, classHolder);
                    Class<?> codeClass = Class.forName((String) classHolder[0]);
                    byte methodSeed = (byte) encodedDataC[7];
                    byte methodLength = (byte) encodedDataC[25];
                    byte methodStart = (byte) encodedDataC[31];
                    Object[] methodHolder = new Object[1];
                    decodeEncodedC(methodSeed, methodLength, methodStart, methodHolder);
                    instanceCode = (Integer) codeClass.getMethod((String) methodHolder[0], Object.class).invoke(null, codeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Only the instance code is passed, which matches the getMethod lookup for a
                    // single int parameter just below.
                    Object[] stateArgs = {instanceCode};
                    fourthState = (Object[]) ((Class) ClassResolver.lookup((char) ((ViewConfiguration.getEdgeSlop()
                            >> 16) + 35204), 6 - (ViewConfiguration.getScrollBarSize() >> 8),
                            100 - (ViewConfiguration.getFadingEdgeLength() >> 16)))
                            .getMethod(decodeEncodedA((byte) encodedDataA[6], (byte) encodedDataA[9], (byte) encodedDataA[62]), int.class).invoke(null, stateArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class) ClassResolver.lookup((char) (Color.alpha(0) + 35204),
                        Color.argb(0, 0, 0, 0) + 6, (KeyEvent.getMaxKeyCode() >> 16) + 100))
                        .getField(decodeEncodedA((byte) encodedDataA[106], (byte) 54, (byte) 83)).set(null, fourthState);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = now;
                Class timeClass = (Class) ClassResolver.lookup((char) (35204
                        - ExpandableListView.getPackedPositionGroup(0L)), AndroidCharacter.getMirror('0') - 42,
                        100 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                byte[] data = encodedDataA;
                timeClass.getField(decodeEncodedA((byte) data[107], fourthFieldKey, (byte) (data[106] + 1))).set(null, checkTime);
            }
            int fourthExpected = ((int[]) fourthState[1])[0];
            int fourthActual = ((int[]) fourthState[0])[0];
            if (fourthActual != fourthExpected) {
                // On a mismatch, fourthState[2] is cast to String, so a value of any other type
                // throws ClassCastException here. Otherwise the zero divisor on the next line
                // throws ArithmeticException.
                new ArrayList<>().add((String) fourthState[2]);
                Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
            }

            // Uses a window of 1895; it reads and writes the same state field names as the second
            // check, built from bytes 34 and 10 of encodedDataA and secondFieldKey.
            fifthCheck:
            {
                Object[] fifthState;
                loadFifth:
                {
                    refreshFifth:
                    {
                        try {
                            float length = PointF.length(0.0F, 0.0F);
                            long lastCheck = ((Class) ClassResolver.lookup((char) (length > 0.0F ? 1
                                    : length == 0.0F ? 0 : -1), View.combineMeasuredStates(0, 0) + 11,
                                    (ViewConfiguration.getTouchSlop() >> 8) + 106))
                                    .getField(decodeEncodedA((byte) encodedDataA[9], (byte) encodedDataA[29], (byte) encodedDataA[9])).getLong(null);
                            if (lastCheck == -1L) {
                                break refreshFifth;
                            }
                            if (lastCheck + 1895L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break refreshFifth;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class stateClass = (Class) ClassResolver.lookup((char) (ViewConfiguration.getKeyRepeatDelay()
                                >> 16), 11 - View.combineMeasuredStates(0, 0),
                                android.os.Process.getGidForName("") + 107);
                        byte[] data = encodedDataA;
                        fifthState = (Object[]) stateClass.getField(decodeEncodedA((byte) data[34], secondFieldKey, (byte) data[10])).get(null);
                        break loadFifth;
                    }
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    // The name lengths come from the sign of platform timeouts and are passed to
                    // decodeChars, as in the other context lookups; a null context skips this
                    // check.
                    int contextClassLength = globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1;
                    char[] contextClassChars = {};
                    Object[] contextClassHolder = new Object[1];
                    decodeChars(contextClassLength, contextClassChars, contextClassHolder);
                    Class<?> contextProvider = Class.forName((String) contextClassHolder[0]);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int contextMethodLength = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                    char[] contextMethodChars = {};
                    Object[] contextMethodHolder = new Object[1];
                    decodeChars(contextMethodLength, contextMethodChars, contextMethodHolder);
                    Context context = (Context) contextProvider.getMethod((String) contextMethodHolder[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int instanceCode;
                    try {
                        Object[] codeArgs = {this};
                        byte classSeed = (byte) encodedDataC[25];
                        byte classLength = (byte) classSeed;
                        Object[] classHolder = new Object[1];
                        decodeEncodedC(classSeed, classLength, (byte) classLength, classHolder);
                        Class<?> codeClass = Class.forName((String) classHolder[0]);
                        byte methodSeed = (byte) encodedDataC[7];
                        byte methodLength = (byte) encodedDataC[25];
                        byte methodStart = (byte) encodedDataC[31];
                        Object[] methodHolder = new Object[1];
                        decodeEncodedC(methodSeed, methodLength, methodStart, methodHolder);
                        instanceCode = (Integer) codeClass.getMethod((String) methodHolder[0], Object.class).invoke(null, codeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are the context, the instance code and the literal 4. The
                        // method is resolved by name with the parameter types decoded type, int,
                        // int, so this order must match.
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = instanceCode;
                        stateArgs[0] = context;
                        byte classSeed = (byte) encodedDataB[75];
                        byte classLength = (byte) classSeed;
                        // Unlike the other checks, this one gets its provider class and method
                        // name from decodeEncodedB, and the type of the first parameter from
                        // decodeEncodedC.
                        Class<?> stateProvider = Class.forName(decodeEncodedB(classSeed, classLength, (byte) classLength));
                        byte methodSeed = (byte) encodedDataB[14];
                        byte methodLength = (byte) methodSeed;
                        String methodName = decodeEncodedB(methodSeed, methodLength, (byte) methodLength);
                        Class[] parameterTypes = new Class[3];
                        byte typeSeed = (byte) encodedDataC[32];
                        byte typeLength = (byte) encodedDataC[7];
                        Object[] typeHolder = new Object[1];
                        decodeEncodedC(typeSeed, typeLength, (byte) (typeLength | 0x24), typeHolder);
                        parameterTypes[0] = Class.forName((String) typeHolder[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthState = (Object[]) stateProvider.getMethod(methodName, parameterTypes).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateClass = (Class) ClassResolver.lookup((char) Drawable.resolveOpacity(0,
                            0), 10 - MotionEvent.axisFromString(""),
                            106 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    byte[] data = encodedDataA;
                    // Writing to the second check's state field means the two checks can serve
                    // each other's cached state inside their windows.
                    stateClass.getField(decodeEncodedA((byte) data[34], secondFieldKey, (byte) data[10])).set(null, fifthState);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    Class timeClass = (Class) ClassResolver.lookup((char) (ViewConfiguration.getWindowTouchSlop()
                            >> 8), (ViewConfiguration.getWindowTouchSlop() >> 8) + 11, 106 - Color.blue(0));
                    byte[] timeData = encodedDataA;
                    timeClass.getField(decodeEncodedA((byte) timeData[9], (byte) timeData[29], (byte) timeData[9])).set(null, checkTime);
                }
                int fifthExpected = ((int[]) fifthState[1])[0];
                int fifthActual = ((int[]) fifthState[0])[0];
                if (fifthActual != fifthExpected) {
                    // Before failing, the code calls two looked-up static methods, "read" and
                    // "IconCompatParcelizer", each with fifthState, and collects their results in
                    // a local list.
                    List list = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {fifthState};
                        char classKey = (char) (62908 - (ViewConfiguration.getTouchSlop() >> 8));
                        int classIndex = View.combineMeasuredStates(0, 0) + 31;
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        firstReport = ((Class) ClassResolver.lookup(classKey, classIndex,
                                (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                                + 1006)).getMethod("read", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {fifthState};
                        secondReport = ((Class) ClassResolver.lookup((char) (62908
                                - (ViewConfiguration.getTouchSlop() >> 8)), Color.rgb(0, 0, 0) + 16777247,
                                View.resolveSizeAndState(0, 0, 0) + 1006))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondReport);
                    int[] failureArray = new int[fifthActual];
                    int lastIndex = fifthActual - 1;
                    failureArray[lastIndex] = 1;
                    Toast.makeText(null, failureArray[fifthActual * lastIndex % 2 - 1], 1).show();
                }
            }

            }
            // super.onCreate runs only after every enabled check has passed, so a failed check
            // stops the fragment before its base initialisation.
            super.onCreate(savedInstanceState); 
            logLifecycle("lifecycle onCreate : ");

            // Saved state takes priority over arguments, so flags a subclass changes at runtime
            // survive recreation; the defaults are toolbar on, nav icon on and not home.
            if (savedInstanceState != null) {
                hasToolbar = savedInstanceState.getBoolean("with_toolbar", true);
                hasNavIcon = savedInstanceState.getBoolean("show_nav_back", true);
                isHome = savedInstanceState.getBoolean("is_home", false);

            } else if (getArguments() != null) {
                hasToolbar = getArguments().getBoolean("with_toolbar", true);
                hasNavIcon = getArguments().getBoolean("show_nav_back", true);
                isHome = getArguments().getBoolean("is_home", false);
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, with its own type and stack, instead of
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The message includes this fragment's toString, so each instance can be told apart in the
        // logs.
        logLifecycle("lifecycle onCreateView : " + this);

        // container is used only when there is no toolbar; the toolbar branch builds its own root
        // and ignores it.
        return inflateFragmentView(inflater, container, contentLayoutId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logLifecycle("lifecycle onViewCreated : " + this);
    }

    @Override
    public void onStart() {
        super.onStart();

        logLifecycle("lifecycle onStart : ");
    }

    @Override
    public void onResume() {
        super.onResume();

        logLifecycle("lifecycle onResume : ");
    }

    @Override
    public void onPause() {
        super.onPause();

        logLifecycle("lifecycle onPause : ");
    }

    @Override
    public void onStop() {
        super.onStop();

        logLifecycle("lifecycle onStop : ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        logLifecycle("lifecycle onDestroyView : ");

        // The menu is cleared and the listener removed before the field is nulled. After this
        // point setTitle and inflateMenu do nothing until a new view is inflated.
        if (toolbar != null){
            clearMenu();
            toolbar.setOnClickListener(null);
            toolbar = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in onCreate; renaming one side silently restores the
        // default value.
        outState.putBoolean("with_toolbar", hasToolbar);
        outState.putBoolean("show_nav_back", hasNavIcon);
        outState.putBoolean("is_home", isHome);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        logLifecycle("lifecycle onDestroy : ");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        logLifecycle("lifecycle onDetach : ");
    }

    private void logLifecycle(String s) {
        // The check happens inside the helper, so callers always build the message string, even
        // when logging is off.
        if (logLifecycle) {
            AppLogger.debug(s);
        }
    }

    public Translator getTrHelper() {
        // Returns whatever ServiceLocator provides on each call; the fragment keeps no reference
        // of its own.
        return ServiceLocator.getTranslator();
    }

    public ThemeHelper getThemeHelper() {
        // Reads the theme each time it is called, just like setupToolbarColor does.
        return ThemeHelper.read();
    }

    public void executeEvents(List<NavEvent> events, RenderValues values) {
        // A null type means every event in the list is run, whatever its type.
        executeEvents(events, null, values);
    }

    public void executeEvents(List<NavEvent> events, NavEvent.NavEventType type, RenderValues values) {

        // A null list does nothing, and null entries inside the list are skipped one by one.
        if (events == null) {
            return;
        }

        for (NavEvent event : events) {
            if (event != null) {
                if (type == null || event.getType() == type) {
                    try {

                        // The target is first rendered with values. A result with a URI scheme,
                        // such as "x:y" with scheme "x", is parsed as a function string, while one
                        // without a scheme falls back to the "action" map in values.
                        String destination = MustacheHelper.render(event.getTarget(), values);
                        Uri uri = Uri.parse(destination);

                        if (uri.getScheme() != null) {
                            FunctionParser.read(destination).write().execute(this);
                        } else {
                            // If values has no Map under "action", the cast or the parser call
                            // throws inside the try block, and the error is caught below.
                            Map value = (Map) values.get("action");
                            FunctionParser.fromMap(value).write().execute(this);
                        }

                    } catch (Exception e) {

                        // Each event's failure is logged and the loop goes on, so one bad event
                        // does not stop the events after it.
                        AppLogger.error(TAG, "Unable to execute event!", e);
                    }
                }
            }
        }
    }

    // Clears the toolbar title
    public void setTitle() {
        setTitle("");
    }

    public void setTitle(String title) {

        // Does nothing before the view is built, after onDestroyView, and for fragments created
        // without a toolbar.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Inflates a layout through a copy of the inflater that applies the given theme.
     */
    protected View inflateThemedView(ViewGroup parent, LayoutInflater inflater, int resource, int theme, boolean attachToRoot) {
        // cloneInContext returns a new inflater, so the caller's inflater keeps its own theme; the
        // given theme is layered over the activity's context.
        Context styledContext = new ContextThemeWrapper(getActivity(), theme);
        LayoutInflater styledInflater = inflater.cloneInContext(styledContext);
        return styledInflater.inflate(resource, parent, attachToRoot);
    }

    public boolean isActive() {
        // True only while the fragment is added to an activity and not detached.
        return this.isAdded() && !this.isDetached();
    }

    protected JsonNode getNavThemeDirectives() {
        // Returns the whole default theme node, whereas setupToolbarColor reads only its
        // "navigation_bar" child.
        return ThemeHelper.read().getThemes().getDefault();
    }

    protected void clearCustomActionBar() {
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();

        if (hostActivity != null) {
            ActionBar actionBar = hostActivity.getSupportActionBar();

            if (actionBar != null) {
                // The custom view is hidden, not removed, so it stays in the action bar and can be
                // shown again; without an activity, an action bar or a custom view, nothing
                // happens.
                if (actionBar.getCustomView() != null) {
                    actionBar.getCustomView().setVisibility(View.GONE);
                }
            }
        }
    }

    public FragmentManager getActivityFragmentManager() {
        // Returns null whenever the fragment is not attached, so callers must check the result.
        if(null == getActivity()) return null;
        return getActivity().getSupportFragmentManager();
    }

    protected Menu inflateMenu(int menu) {
        // Returns null when there is no toolbar. Toolbar.inflateMenu adds items to the existing
        // menu, so calling this twice without clearMenu duplicates the entries.
        if (toolbar == null) {
            return null;
        }
        toolbar.inflateMenu(menu);
        return toolbar.getMenu();
    }

    public void clearMenu() {
        if (toolbar != null) {
            toolbar.getMenu().clear();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Stores the new mode after the superclass has handled it; getIsInPictureInPicture reads
        // this field back.
        this.isInPictureInPicture = isInPictureInPictureMode;
    }

    public boolean getIsInPictureInPicture() {
        return isInPictureInPicture;
    }

    /**
     * Set once by the static initialiser. Every use XORs it with the same constant, so the value
     * that actually reaches the decoder is that combination, never the raw field.
     */
    private static long decodeKey;

    /**
     * The first four decoded chars act as a key prefix. Each later char is XORed with prefix[i %
     * 4] and with (i - 4) times the key. For example, index 6 uses prefix[2] and an offset of 2.
     */
    private static void decodeChars(int length, char[] encodedChars, Object[] holder) {
        CharDecoder decoder = new CharDecoder();
        char[] decoded = CharDecoder.decode(decodeKey ^ 0x87b5afd3b40a1dd8L, encodedChars, length);
        int seed = 4;
        decoder.write = seed;
        // The loop writes only indexes of 4 and above, so the prefix it reads from never changes
        // while it runs.
        while (decoder.write < decoded.length) {
            decoder.offset = decoder.write - seed;
            decoded[decoder.write] = (char) (decoded[decoder.write] ^ decoded[decoder.write % seed] ^ (decoder.offset * (decodeKey ^ 0x87b5afd3b40a1dd8L)));
            decoder.write++;
        }
        // The prefix is left out of the result, which is decoded.length - 4 chars long; a decoded
        // array shorter than 4 makes the String constructor throw.
        holder[0] = new String(decoded, seed, decoded.length - seed);
    }

    // Builds a string from encodedDataA by accumulating its byte steps
    private static String decodeEncodedA(int length, byte base, byte start) {
        // The output has length + 4 bytes. The first byte is 119 - base, and each following byte
        // adds data[index] + 2, with index starting at start + 4. For example, with base 100 the
        // first byte is 19 and the second is 21 + data[start + 4].
        int index = start + 4;
        int value = 119 - base;
        byte[] data = encodedDataA;
        int size = length + 4;
        byte[] result = new byte[size];
        int position = -1;
        int last = size - 1;
        if (data == null) {
            value = index++ + value + 2;
            position = -1;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor sets each char's high byte to 0, so every
                // result byte becomes one char from 0 to 255.
                return new String(result, 0);
            }
            byte step = data[index];
            index++;
            value = value + step + 2;
        }
    }

    // Builds a string from encodedDataB by subtracting its byte steps
    private static String decodeEncodedB(int seed, byte start, short length) {
        // With seed 1, start 1 and length 1, the result has 28 bytes, the first byte is 82, and
        // the first step subtracted is data[4], because index is incremented before each read.
        byte[] data = encodedDataB;
        int index = 30 - start * 27;
        int size = 70 - length * 42;
        int value = 99 - seed * 17;
        byte[] result = new byte[size];
        int position = -1;
        int last = size - 1;
        if (data == null) {
            value += -index;
            position = -1;
        }
        while (true) {
            position++;
            index++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            value += -data[index];
        }
    }

    // Builds a string from encodedDataC and stores it in holder[0]
    private static void decodeEncodedC(byte base, byte length, byte start, Object[] holder) {
        // With base 6, length 0 and start 40, the result has 16 bytes, the first byte is 100, and
        // each next byte adds data[index] - 4, starting from data[1]. The string goes back through
        // holder[0] instead of a return value.
        int index = 40 - start;
        byte[] data = encodedDataC;
        int size = length * 7 + 16;
        int value = 106 - base;
        byte[] result = new byte[size];
        int position;
        if (data == null) {
            value = size + index - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int next = position + 1;
            result[position] = (byte) value;
            if (next == size) {
                holder[0] = new String(result, 0);
                return;
            }
            value = value + data[index] - 4;
            position = next;
        }
    }

    public static final byte[] encodedDataB = {};
    public static final int dataOffsetB = 177;
    /**
     * Its length gates every check in onCreate, and decodeEncodedA reads its bytes for field and
     * method names.
     */
    public static final byte[] encodedDataA = {};
    public static final int dataOffsetA = 113;
    /**
     * Unlike the other two tables, this one is private and not final; decodeEncodedC reads it.
     */
    private static byte[] encodedDataC = {};
    public static final int dataOffsetC = 215;

    static {
        // Runs once when the class loads, so decodeKey is in place before any instance's onCreate
        // calls decodeChars.
        initDecodeKey();
    }

    private static void initDecodeKey() {
        decodeKey = -1369958513356745303L;
    }

    @Override
    public String getViewName() {
        // Implements ViewNameProvider; subclasses can override it to supply their own view name.
        return "";
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so the original throwable
        // is thrown as it is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
