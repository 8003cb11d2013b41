/*
 * Hosts a PSPDFKit PdfFragment that opens a PDF from a content URI and lays its own chrome over
 * it: a bottom thumbnail bar, a full-size thumbnail grid, a search view with result highlighting,
 * an annotation toolbar coordinator with a shared inspector, and an app toolbar used as the
 * support action bar. A caller first builds the arguments with newBundleWithPdfFileUriAndNavDoc.
 * onCreate reads them back, creates a ViewerActionsImpl as userActionsListener and sets the
 * document source, and onViewCreated then builds the overlay views. userActionsListener decides
 * what is shown: it gets lifecycle events and toolbar clicks from this fragment, and the
 * ViewerCallbacks methods here let it show, hide, bind or enable each piece of chrome. Before any
 * of that, onCreate may run a series of reflective state checks that throw when a stored pair of
 * values disagrees.
 */
package com.prirero.android.pdf.showpdf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kp;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.utils.PdfUtils;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.ActionBar;
import common.AnnotateClickListener;
import common.AnnotationCreationController;
import common.AnnotationCreationControllerImpl;
import common.AnnotationCreationSource;
import common.AnnotationCreationToolbar;
import common.AnnotationEditingController;
import common.AnnotationEditingControllerImpl;
import common.AnnotationEditingSource;
import common.AnnotationEditingToolbar;
import com.pspdfkit.listeners.ModeChangeListeners;
import androidx.activity.OnBackPressedCallback;
import o.DecodeState;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import o.GridClickListener;
import common.InspectorHost;
import common.LayoutHelpers;
import o.Translator;
import o.IntegrityViolation;
import common.ModularSearchView;
import com.pspdfkit.document.DocumentSource;
import common.PdfToolbarContract;
import common.PdfViewerContract;
import o.QnAClickListener;
import o.ClassResolver;
import common.SearchClickListener;
import o.SearchHighlightOverlay;
import o.SearchListenerAdapter;
import common.SearchResult;
import common.ShareClickListener;
import common.TextSelectionRequest;
import common.TextSelectionToolbar;
import common.ThumbnailBarView;
import common.ThumbnailGridView;
import common.ToolbarButtons;
import common.ViewerActionsImpl;

/**
 * The class has two roles in the viewer contract. As ViewerCallbacks it is driven by
 * userActionsListener, and as ViewerCommands it receives the toolbar button clicks and forwards
 * them to that same listener.
 */
public class ShowPdfFragment extends PdfFragment implements PdfViewerContract.ViewerCallbacks, PdfToolbarContract.ViewerCommands {
    static final String PSPDFKIT_P_ARG = "";
    static final String PSPDFKIT_CONFIGURATION_ARG = "PSPDFKit.Configuration";
    static final String PSPDFKIT_CONTENT_SIGNATURES_ARG = "PSPDFKit.ContentSignatures";
    /**
     * These are the argument keys written by newBundleWithPdfFileUriAndNavDoc and read back in
     * onCreate. NAV_DOCUMENT_ARG holds a serializable NavDoc and PDF_FILE_URI_ARG holds the Uri
     * the document is loaded from.
     */
    static final String NAV_DOCUMENT_ARG = "nav_document_arg";
    static final String PDF_FILE_URI_ARG = "pdf_file_uri_arg";

    // Encoded name tables used by the integrity checks
    public static final byte[] methodNameData = {};
    /**
     * These seeds, data arrays and flags are the inputs of decodeString, decodeFieldName,
     * decodeMethodName and decodeClassName. Every one except methodNameData is assigned in the
     * static initializer below.
     */
    public static final int methodNameSeed;
    public static final byte[] fieldNameData;
    public static final int fieldNameSeed;
    private static byte[] classNameData;
    public static final int classNameSeed;
    /**
     * useByteIndices and useCharIndices choose which index array decodeString reads. The first
     * flag that is true wins, and the int array is used only when both are false.
     */
    private static boolean useByteIndices;
    private static char[] charTable;
    private static boolean useCharIndices;
    /**
     * decodeString XORs charTableKey with a fixed long constant to form the amount it subtracts
     * from every table entry.
     */
    private static int charTableKey;

    // PSPDF
    private static PdfConfiguration pspdfConfiguration;
    /**
     * The view fields below are created by the helpers called from onViewCreated and stay null
     * until then. Most callback methods dereference them without null checks, so they must not be
     * called before the view exists.
     */
    private ThumbnailBarView pspdfThumbnailBar;
    private ThumbnailGridView pspdfThumbnailGrid;
    private ModularSearchView pspdfSearchViewModular;
    private SearchHighlightOverlay highlighter;
    private ToolbarCoordinatorLayout toolbarCoordinatorLayout;
    private AnnotationCreationToolbar annotationCreationToolbar;
    private TextSelectionToolbar textSelectionToolbar;
    private AnnotationEditingToolbar annotationEditingToolbar;
    /**
     * Both inspector controllers drive the single InspectorHost created in addToolbarCoordinator.
     */
    private AnnotationEditingController annotationEditingInspectorController;
    private AnnotationCreationController annotationCreationInspectorController;

    // PDF
    private Uri pdfFileUri;
    /**
     * Set by enableTextHighlight and disableTextHighlight. It is read only when the annotation
     * creation toolbar is bound, so a change takes effect the next time
     * bindAnnotationCreationController runs.
     */
    private boolean isTextHighlightEnabled;

    // Actions
    private PdfViewerContract.ViewerActions userActionsListener;

    /**
     * actionBarButtonView and pdfToolbar are set together by addToolbar() and stay null until a
     * support action bar exists. The enable and disable button methods dereference pdfToolbar
     * directly.
     */
    private View actionBarButtonView;
    private Toolbar toolbar;
    /**
     * Holds the last title passed to setToolbarTitle, so onCreateOptionsMenu can put it back after
     * it clears the menu.
     */
    private String toolbarTitle;
    private ToolbarButtons pdfToolbar;

    static {
        // Runs once when the class loads and fills the decoder inputs declared above;
        // methodNameData is the only table that is fixed at its declaration.
        methodNameSeed = 62;
        fieldNameData = new byte[]{};
        fieldNameSeed = 117;
        classNameData = new byte[]{};
        classNameSeed = 234;
        useByteIndices = true;
        charTable = new char[]{};
        useCharIndices = true;
        charTableKey = -1342934455;
    }

    /**
     * Builds the argument bundle for this fragment. As a side effect it replaces the static
     * pspdfConfiguration shared by every instance, so the most recent call wins. The configuration
     * scrolls horizontally, shows one page at a time fit to the screen, and lists HIGHLIGHT and
     * NOTE as its annotation types.
     */
    public static Bundle newBundleWithPdfFileUriAndNavDoc(Uri pdfFileUri, NavDoc navDoc) {
        PdfConfiguration.Builder builder = new PdfConfiguration.Builder();

        PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        ik.a(scrollDirection, "orientation");
        // The builder fields are assigned directly under the names they carry; this one receives
        // the horizontal scroll direction.
        builder.MediaBrowserCompat$CustomActionResultReceiver = scrollDirection;
        builder.write = false;
        builder.RatingCompat = true;
        PageLayoutMode layoutMode = PageLayoutMode.SINGLE;
        ik.a(layoutMode, "mode");
        builder.AudioAttributesImplBaseParcelizer = layoutMode;
        PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
        ik.a(fitMode, "mode");
        builder.AudioAttributesImplApi26Parcelizer = fitMode;
        builder.RemoteActionCompatParcelizer = false;

        // Only HIGHLIGHT and NOTE are placed in the builder's MediaMetadataCompat field.
        List<AnnotationType> annotationTypes = Arrays.asList(AnnotationType.HIGHLIGHT, AnnotationType.NOTE);
        if (annotationTypes == null) {
            builder.MediaMetadataCompat = new ArrayList<>();
        } else {
            builder.MediaMetadataCompat = annotationTypes;
        }

        // The result is kept in the static field as well as in the bundle, so it persists beyond
        // this call until the next call replaces it.
        pspdfConfiguration = builder.build();

        // navDoc may be null here; the short-circuit keeps isFullscreen from being called on null,
        // which gives false.
        boolean fullscreen = (navDoc != null && navDoc.isFullscreen());

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PSPDFKIT_P_ARG, null);
        bundle.putStringArrayList(PSPDFKIT_CONTENT_SIGNATURES_ARG, null);
        bundle.putParcelable(PSPDFKIT_CONFIGURATION_ARG, pspdfConfiguration);
        // The NavDoc is stored as a Serializable. onCreate casts it back to DocumentNavDoc, so
        // passing any other NavDoc subtype makes that cast throw. A null value passes through.
        bundle.putSerializable(NAV_DOCUMENT_ARG, navDoc);
        bundle.putParcelable(PDF_FILE_URI_ARG, pdfFileUri);
        // This key is the literal "fullscreen" and has no constant, unlike the other keys.
        bundle.putBoolean("fullscreen", fullscreen);

        return bundle;

    }

    /**
     * Runs the optional state checks, then PdfFragment's own onCreate, then reads the arguments
     * and sets the document source. That order means a failed check stops the fragment before the
     * parent is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The whole body sits in one try. Any Throwable leaves through sneakyThrow unchanged
        // rather than wrapped, including checked ones rethrown from reflective calls.
        try {
            // Integrity checks: each compares a stored state pair and refreshes it when the stored timestamp is stale.
            // They run only when the protector's hidden tables are present (with them empty they could only abort).
            if (charTable.length > 0) {
            // Resolves, once for all five checks, the class and the method whose static
            // no-argument call reads the current time. decodeString writes each name into a
            // one-element array.
            int timeClassOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127;
            byte[] timeClassIndices = {};
            Object[] timeClassResult = new Object[1];
            decodeString(null, timeClassOffset, timeClassIndices, null, timeClassResult);
            String timeClassName = (String) timeClassResult[0];
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // Subtracts the signum of the elapsed CPU time from 128. A positive reading gives an
            // offset of 127, and a zero reading gives 128.
            int timeMethodOffset = 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            byte[] timeMethodIndices = {};
            Object[] timeMethodResult = new Object[1];
            decodeString(null, timeMethodOffset, timeMethodIndices, null, timeMethodResult);
            String timeMethodName = (String) timeMethodResult[0];
            Object[] firstState;
            // Labeled blocks steer the flow. Breaking out of refreshFirstState lands on the
            // recompute path below it, and breaking firstCheck jumps straight to the comparison
            // with the cached state.
            firstCheck: {
                refreshFirstState: {
                    try {
                        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long realtimeNanosAgain = SystemClock.elapsedRealtimeNanos();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        // Reads the stored check time as a static long field of a class returned
                        // by ClassResolver.findClass. Each argument combines a constant with the
                        // signum of a platform reading; for example, a positive
                        // elapsedRealtimeNanos makes the second argument 4 - 1 = 3.
                        long checkedAt = ((Class) ClassResolver.findClass((char) ((realtimeNanos
                                < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) - 1),
                                4 - (realtimeNanosAgain < 0L ? -1 : realtimeNanosAgain == 0L ? 0 : 1),
                                62 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                .getField(decodeFieldName((byte) fieldNameData[62], (byte) fieldNameData[9], (byte) -fieldNameData[6])).getLong(null);
                        // A stored value of -1 sends control to the recompute path instead of the
                        // cache.
                        if (checkedAt == -1L) {
                            break refreshFirstState;
                        }
                        // The cache is reused only while the stored time plus 1857 is not below
                        // the current reading. With 10000 stored and a reading of 11000, the sum
                        // 11857 is not below 11000, so the cached state is kept; a reading of
                        // 12000 forces a refresh.
                        if (checkedAt + 1857L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break refreshFirstState;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the time is replaced by a bare
                        // RuntimeException with no message or cause.
                        throw new RuntimeException();
                    }
                    // On the fresh-cache path, the stored Object[] state is loaded from a static
                    // field and the refresh is skipped.
                    Class stateClass = (Class) ClassResolver.findClass((char) (ViewConfiguration.getMinimumFlingVelocity()
                            >> 16), 3 - Drawable.resolveOpacity(0, 0), TextUtils.indexOf("", "", 0) + 62);
                    byte[] names = fieldNameData;
                    firstState = (Object[]) stateClass.getField(decodeFieldName((byte) (names[55] - 1), (byte) names[107], (byte) names[106])).get(null);
                    break firstCheck;
                }
                Object source;
                try {
                    // Creates an instance through the no-argument constructor of a reflectively
                    // found class; that instance becomes the single argument of the method that
                    // yields the expected value.
                    char classKey = (char) KeyEvent.normalizeMetaState(0);
                    int classIndex = View.resolveSize(0, 0) + 18;
                    double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    source = ((Class) ClassResolver.findClass(classKey, classIndex,
                            117 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1)))
                            .getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                } catch (Throwable e) {
                    // Reflection wraps an error thrown by the target in an exception whose cause
                    // is the real error. The cause is therefore rethrown when present, and the
                    // caught throwable itself otherwise.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int expectedValue;
                try {
                    Object[] args = {source};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    // Invokes a static method found by decoded name, whose parameter type is also
                    // resolved reflectively, passing the new instance. Its Integer result is
                    // unboxed into expectedValue.
                    expectedValue = (Integer) ((Class) ClassResolver.findClass((char) (1
                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), 3 - Color.blue(0),
                            61 - TextUtils.lastIndexOf("", '0', 0, 0)))
                            .getMethod(decodeFieldName((byte) fieldNameData[7], (byte) fieldNameData[34], (byte) -fieldNameData[63]),
                            (Class) ClassResolver.findClass((char) (61948 - Color.blue(0)),
                            35 - (ViewConfiguration.getJumpTapTimeout() >> 16), View.resolveSizeAndState(0, 0, 0) + 65))
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The fresh state is two one-element int arrays. Slot 0 holds the actual value,
                // reset to 0, and slot 1 holds the expected value just computed; the comparison
                // after this block reads them from those same slots.
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = expectedValue;
                Class stateClass = (Class) ClassResolver.findClass((char) (ViewConfiguration.getLongPressTimeout()
                        >> 16), 3 - (ViewConfiguration.getFadingEdgeLength() >> 16), Color.blue(0) + 62);
                byte[] names = fieldNameData;
                // The new state goes into the same static field the fresh-cache path reads. Only
                // after that is the time stamped, so in this path a stamped time is never written
                // without its state.
                stateClass.getField(decodeFieldName((byte) (names[55] - 1), (byte) names[107], (byte) names[106])).set(null, firstState);
                long currentTime;
                try {
                    currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed to Long because Field.set takes an Object.
                Long checkedAt = currentTime;
                char classKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class timeClass = (Class) ClassResolver.findClass(classKey,
                        4 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        62 - View.resolveSizeAndState(0, 0, 0));
                byte[] timeNames = fieldNameData;
                timeClass.getField(decodeFieldName((byte) timeNames[62], (byte) timeNames[9], (byte) -timeNames[6])).set(null, checkedAt);
            }
            // The check passes when slot 0 equals slot 1. A freshly built state passes only if the
            // computed expected value is 0.
            int firstExpected = ((int[]) firstState[1])[0];
            int firstActual = ((int[]) firstState[0])[0];
            // A mismatch aborts onCreate. An IntegrityViolation is constructed with both values
            // and 4096, then a RuntimeException is thrown with the actual value as its message,
            // and the outer catch rethrows it.
            if (firstActual != firstExpected) {
                new IntegrityViolation(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // The second check follows the same cache-or-refresh pattern with a margin of 1883.
            // Its refresh needs an application Context, and when none is found the whole check is
            // skipped, comparison included.
            secondCheck: {
                Object[] secondState;
                secondStateReady: {
                    refreshSecondState: {
                        try {
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            // The stored time for this check is read from a class found with
                            // different findClass arguments and a different decoded field name
                            // than in the first check.
                            long checkedAt = ((Class) ClassResolver.findClass((char) (35203
                                    - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                                    TextUtils.getCapsMode("", 0, 0) + 6, KeyEvent.getDeadChar(0, 0) + 100))
                                    .getField(decodeFieldName((byte) fieldNameData[7], (byte) fieldNameData[34], (byte) -fieldNameData[63])).getLong(null);
                            if (checkedAt == -1L) {
                                break refreshSecondState;
                            }
                            // Uses the same freshness rule with 1883: a stored 5000 stays valid
                            // while the current reading is at most 6883.
                            if (checkedAt + 1883L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break refreshSecondState;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class stateClass = (Class) ClassResolver.findClass((char) ((ViewConfiguration.getScrollBarSize()
                                >> 8) + 35204), 54 - AndroidCharacter.getMirror('0'),
                                100 - (ViewConfiguration.getTouchSlop() >> 8));
                        byte[] names = fieldNameData;
                        secondState = (Object[]) stateClass.getField(decodeFieldName((byte) 54, (byte) names[6], (byte) -names[61])).get(null);
                        break secondStateReady;
                    }
                    // Resolves a class and a static no-argument method by decoded name and calls
                    // the method to get a Context, which is then narrowed to its application
                    // context.
                    int contextClassOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 127;
                    byte[] contextClassIndices = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(null, contextClassOffset, contextClassIndices, null, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    int contextMethodOffset = 126 - MotionEvent.axisFromString("");
                    byte[] contextMethodIndices = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(null, contextMethodOffset, contextMethodIndices, null, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a Context the state cannot be recomputed, so breaking secondCheck
                    // skips both the refresh and the comparison.
                    if (context == null) {
                        break secondCheck;
                    }
                    int expectedValue;
                    try {
                        // Passes the fragment itself to a static method on a class whose class and
                        // method names come from decodeClassName. The int it returns becomes the
                        // expected value.
                        Object[] args = {this};
                        // The seeds are read from classNameData at fixed positions. The third,
                        // fourth and fifth checks reuse the same positions, so all four derive
                        // their expected value through the same method.
                        byte lengthSeed = (byte) classNameData[9];
                        byte startSeed = (byte) classNameData[25];
                        Object[] hashClassResult = new Object[1];
                        decodeClassName(37, lengthSeed, startSeed, hashClassResult);
                        Class<?> hashClass = Class.forName((String) hashClassResult[0]);
                        byte indexSeed = (byte) -classNameData[35];
                        byte methodLengthSeed = (byte) classNameData[9];
                        Object[] hashMethodResult = new Object[1];
                        decodeClassName(indexSeed, methodLengthSeed, methodLengthSeed, hashMethodResult);
                        expectedValue = ((Integer) hashClass.getMethod((String) hashMethodResult[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte stateNameSeed;
                    try {
                        // Unlike the first check, this state array is built by a static method
                        // that takes the Context and the expected value, placed into args by
                        // index.
                        Object[] args = new Object[2];
                        args[1] = expectedValue;
                        args[0] = context;
                        Class stateClass = (Class) ClassResolver.findClass((char) ((ViewConfiguration.getMaximumDrawingCacheSize()
                                >> 24) + 35204), (ViewConfiguration.getTapTimeout() >> 16) + 6,
                                TextUtils.lastIndexOf("", '0', 0, 0) + 101);
                        // Kept in a local so that the same field name can be decoded again when
                        // the state is stored below.
                        stateNameSeed = (byte) 54;
                        secondState = (Object[]) stateClass.getMethod(decodeFieldName(stateNameSeed, (byte) fieldNameData[6], (byte) -fieldNameData[61]), Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char classKey = (char) (35204 - View.getDefaultSize(0, 0));
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class stateClass = (Class) ClassResolver.findClass(classKey,
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 5,
                            100 - (android.os.Process.myTid() >> 22));
                    byte[] names = fieldNameData;
                    stateClass.getField(decodeFieldName(stateNameSeed, (byte) names[6], (byte) -names[61])).set(null, secondState);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = currentTime;
                    Class timeClass = (Class) ClassResolver.findClass((char) (35204
                            - ExpandableListView.getPackedPositionGroup(0L)),
                            6 - ExpandableListView.getPackedPositionType(0L),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 100);
                    byte[] timeNames = fieldNameData;
                    timeClass.getField(decodeFieldName((byte) timeNames[7], (byte) timeNames[34], (byte) -timeNames[63])).set(null, checkedAt);
                }
                int secondExpected = ((int[]) secondState[1])[0];
                int secondActual = ((int[]) secondState[0])[0];
                // On a mismatch the IntegrityViolation receives 512, and onCreate is aborted the
                // same way as in the first check.
                if (secondActual != secondExpected) {
                    new IntegrityViolation(secondActual, secondExpected, 512);
                    throw new RuntimeException(String.valueOf(secondActual));
                }
            }
            // The third check uses a margin of 1983 and has the same Context requirement and skip
            // rule as the second. Its state also comes from a static method that takes the Context
            // and the expected value.
            thirdCheck: {
                Object[] thirdState;
                thirdStateReady: {
                    refreshThirdState: {
                        try {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class timeClass = (Class) ClassResolver.findClass((char) ((uptimeMillis < 0L
                                    ? -1 : uptimeMillis == 0L ? 0 : 1) + 35203), View.MeasureSpec.getMode(0) + 6,
                                    ImageFormat.getBitsPerPixel(0) + 101);
                            byte timeNameSeed = (byte) fieldNameData[9];
                            // Here the field name is decoded from derived seeds. With
                            // fieldNameSeed at 117, the third argument is 117 & 0xbe = 52.
                            long checkedAt = timeClass.getField(decodeFieldName(timeNameSeed, (byte) (timeNameSeed | 0x1b), (byte) (fieldNameSeed & 0xbe))).getLong(null);
                            if (checkedAt == -1L) {
                                break refreshThirdState;
                            }
                            // The cache stays fresh while the stored time plus 1983 is not below
                            // the current reading.
                            if (checkedAt + 1983L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break refreshThirdState;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        char classKey = (char) (35204 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                        int classIndex = 6 - Color.blue(0);
                        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class stateClass = (Class) ClassResolver.findClass(classKey, classIndex,
                                101 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1));
                        byte[] names = fieldNameData;
                        thirdState = (Object[]) stateClass.getField(decodeFieldName((byte) names[62], (byte) names[9], (byte) -names[6])).get(null);
                        break thirdStateReady;
                    }
                    int contextClassOffset = 127 - (ViewConfiguration.getTapTimeout() >> 16);
                    byte[] contextClassIndices = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(null, contextClassOffset, contextClassIndices, null, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    int contextMethodOffset = 127 - (android.os.Process.myPid() >> 22);
                    byte[] contextMethodIndices = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(null, contextMethodOffset, contextMethodIndices, null, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int expectedValue;
                    try {
                        Object[] args = {this};
                        byte lengthSeed = (byte) classNameData[9];
                        byte startSeed = (byte) classNameData[25];
                        Object[] hashClassResult = new Object[1];
                        decodeClassName(37, lengthSeed, startSeed, hashClassResult);
                        Class<?> hashClass = Class.forName((String) hashClassResult[0]);
                        byte indexSeed = (byte) -classNameData[35];
                        byte methodLengthSeed = (byte) classNameData[9];
                        Object[] hashMethodResult = new Object[1];
                        decodeClassName(indexSeed, methodLengthSeed, methodLengthSeed, hashMethodResult);
                        expectedValue = ((Integer) hashClass.getMethod((String) hashMethodResult[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[2];
                        args[1] = expectedValue;
                        args[0] = context;
                        thirdState = (Object[]) ((Class) ClassResolver.findClass((char) (35204
                                - TextUtils.getCapsMode("", 0, 0)), 6 - Color.alpha(0),
                                100 - ExpandableListView.getPackedPositionType(0L)))
                                .getMethod(decodeFieldName((byte) (fieldNameData[55] - 1), (byte) fieldNameData[107], (byte) fieldNameData[106]), Context.class,
                                int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Two uptime readings feed the signums of the first two findClass arguments;
                    // when both readings are positive, those arguments become 35204 and 6.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    long uptimeMillisAgain = SystemClock.uptimeMillis();
                    Class stateClass = (Class) ClassResolver.findClass((char) ((uptimeMillis < 0L ? -1
                            : uptimeMillis == 0L ? 0 : 1) + 35203),
                            (uptimeMillisAgain < 0L ? -1 : uptimeMillisAgain == 0L ? 0 : 1) + 5,
                            TextUtils.indexOf("", '0') + 101);
                    byte[] names = fieldNameData;
                    stateClass.getField(decodeFieldName((byte) names[62], (byte) names[9], (byte) -names[6])).set(null, thirdState);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = currentTime;
                    Class timeClass = (Class) ClassResolver.findClass((char) (AndroidCharacter.getMirror('0')
                            + 35156), Color.alpha(0) + 6, 100 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    byte timeNameSeed = (byte) fieldNameData[9];
                    timeClass.getField(decodeFieldName(timeNameSeed, (byte) (timeNameSeed | 0x1b), (byte) (fieldNameSeed & 0xbe))).set(null, checkedAt);
                }
                int thirdExpected = ((int[]) thirdState[1])[0];
                int thirdActual = ((int[]) thirdState[0])[0];
                if (thirdActual != thirdExpected) {
                    new IntegrityViolation(thirdActual, thirdExpected, 4);
                    Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show();
                }
            }
            // The fourth check has no Context step, so nothing in it skips the comparison. Its
            // margin is 2020, and its state comes from a static method that takes only the
            // expected value.
            Object[] fourthState;
            fourthStateReady: {
                refreshFourthState: {
                    try {
                        long checkedAt = ((Class) ClassResolver.findClass((char) ((ViewConfiguration.getKeyRepeatTimeout()
                                >> 16) + 35204), 6 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                TextUtils.lastIndexOf("", '0') + 101))
                                .getField(decodeFieldName((byte) (fieldNameData[55] - 1), (byte) fieldNameData[107], (byte) fieldNameData[106])).getLong(null);
                        if (checkedAt == -1L) {
                            break refreshFourthState;
                        }
                        // For example, a stored 1000 and a reading of 3021 give 3020 < 3021, so
                        // the state is refreshed.
                        if (checkedAt + 2020L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break refreshFourthState;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class stateClass = (Class) ClassResolver.findClass((char) (35204
                            - KeyEvent.keyCodeFromString("")), 6 - View.MeasureSpec.getMode(0),
                            MotionEvent.axisFromString("") + 101);
                    byte[] names = fieldNameData;
                    fourthState = (Object[]) stateClass.getField(decodeFieldName((byte) names[9], (byte) names[106], (byte) 82)).get(null);
                    break fourthStateReady;
                }
                int expectedValue;
                try {
                    Object[] args = {this};
                    byte lengthSeed = (byte) classNameData[9];
                    byte startSeed = (byte) classNameData[25];
                    Object[] hashClassResult = new Object[1];
                    decodeClassName(37, lengthSeed, startSeed, hashClassResult);
                    Class<?> hashClass = Class.forName((String) hashClassResult[0]);
                    byte indexSeed = (byte) -classNameData[35];
                    byte methodLengthSeed = (byte) classNameData[9];
                    Object[] hashMethodResult = new Object[1];
                    decodeClassName(indexSeed, methodLengthSeed, methodLengthSeed, hashMethodResult);
                    expectedValue = ((Integer) hashClass.getMethod((String) hashMethodResult[0], Object.class).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Takes a single int argument. When both uptime readings are positive, the two
                    // signums make the class arguments 35205 - 1 = 35204 and 1 + 5 = 6.
                    Object[] args = {expectedValue};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    long uptimeMillisAgain = SystemClock.uptimeMillis();
                    fourthState = (Object[]) ((Class) ClassResolver.findClass((char) (35205
                            - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                            (uptimeMillisAgain < 0L ? -1 : uptimeMillisAgain == 0L ? 0 : 1) + 5,
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 100))
                            .getMethod(decodeFieldName((byte) 54, (byte) fieldNameData[6], (byte) -fieldNameData[61]), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class stateClass = (Class) ClassResolver.findClass((char) (35204
                        - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), (KeyEvent.getMaxKeyCode() >> 16) + 6,
                        99 - TextUtils.lastIndexOf("", '0'));
                byte[] names = fieldNameData;
                stateClass.getField(decodeFieldName((byte) names[9], (byte) names[106], (byte) 82)).set(null, fourthState);
                long currentTime;
                try {
                    currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkedAt = currentTime;
                Class timeClass = (Class) ClassResolver.findClass((char) (35204
                        - KeyEvent.getDeadChar(0, 0)), 6 - (ViewConfiguration.getTapTimeout() >> 16),
                        100 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                byte[] timeNames = fieldNameData;
                timeClass.getField(decodeFieldName((byte) (timeNames[55] - 1), (byte) timeNames[107], (byte) timeNames[106])).set(null, checkedAt);
            }
            int fourthExpected = ((int[]) fourthState[1])[0];
            int fourthActual = ((int[]) fourthState[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthState[2]);
                Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
            }
            // The fifth check uses a margin of 1937 and the same Context skip rule as the second.
            // Its state comes from a three-argument static method whose class and method names
            // come from decodeMethodName and whose first parameter type comes from
            // decodeClassName.
            fifthCheck: {
                Object[] fifthState;
                fifthStateReady: {
                    refreshFifthState: {
                        try {
                            char classKey = (char) (android.os.Process.getGidForName("") + 1);
                            int classIndex = 11 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            long checkedAt = ((Class) ClassResolver.findClass(classKey, classIndex,
                                    107 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
                                    .getField(decodeFieldName((byte) fieldNameData[62], (byte) fieldNameData[9], (byte) -fieldNameData[6])).getLong(null);
                            if (checkedAt == -1L) {
                                break refreshFifthState;
                            }
                            // The cache stays fresh while the stored time plus 1937 is not below
                            // the current reading.
                            if (checkedAt + 1937L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break refreshFifthState;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class stateClass = (Class) ClassResolver.findClass((char) (ViewConfiguration.getJumpTapTimeout()
                                >> 16), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 11,
                                106 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                        byte[] names = fieldNameData;
                        fifthState = (Object[]) stateClass.getField(decodeFieldName((byte) names[7], (byte) names[34], (byte) -names[63])).get(null);
                        break fifthStateReady;
                    }
                    int contextClassOffset = 127 - View.getDefaultSize(0, 0);
                    byte[] contextClassIndices = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(null, contextClassOffset, contextClassIndices, null, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    int contextMethodOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 127;
                    byte[] contextMethodIndices = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(null, contextMethodOffset, contextMethodIndices, null, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int expectedValue;
                    try {
                        Object[] args = {this};
                        byte lengthSeed = (byte) classNameData[9];
                        byte startSeed = (byte) classNameData[25];
                        Object[] hashClassResult = new Object[1];
                        decodeClassName(37, lengthSeed, startSeed, hashClassResult);
                        Class<?> hashClass = Class.forName((String) hashClassResult[0]);
                        byte indexSeed = (byte) -classNameData[35];
                        byte methodLengthSeed = (byte) classNameData[9];
                        Object[] hashMethodResult = new Object[1];
                        decodeClassName(indexSeed, methodLengthSeed, methodLengthSeed, hashMethodResult);
                        expectedValue = ((Integer) hashClass.getMethod((String) hashMethodResult[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[3];
                        // The arguments are the Context, the expected value and the constant 4.
                        // They match the parameter types built below: a decoded class, then int,
                        // then int.
                        args[2] = 4;
                        args[1] = expectedValue;
                        args[0] = context;
                        byte checkerClassSeed = (byte) methodNameData[6];
                        byte checkerClassStart = checkerClassSeed;
                        Class<?> checkerClass = Class.forName(decodeMethodName(checkerClassSeed, checkerClassStart, checkerClassStart));
                        // Both this method seed and the class seed are read from methodNameData
                        // index 6; the method seed is one less.
                        byte checkerMethodSeed = (byte) (methodNameData[6] - 1);
                        byte checkerMethodStart = checkerMethodSeed;
                        String checkerMethodName = decodeMethodName(checkerMethodSeed, checkerMethodStart, checkerMethodStart);
                        Class[] parameterTypes = new Class[3];
                        byte typeIndexSeed = (byte) classNameData[25];
                        byte typeStartSeed = (byte) -classNameData[32];
                        Object[] typeResult = new Object[1];
                        decodeClassName(typeIndexSeed, typeIndexSeed, typeStartSeed, typeResult);
                        parameterTypes[0] = Class.forName((String) typeResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthState = (Object[]) checkerClass.getMethod(checkerMethodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class stateClass = (Class) ClassResolver.findClass((char) ((scrollFriction > 0.0F ? 1
                            : scrollFriction == 0.0F ? 0 : -1) - 1), View.combineMeasuredStates(0, 0) + 11,
                            106 - (ViewConfiguration.getScrollBarSize() >> 8));
                    byte[] names = fieldNameData;
                    stateClass.getField(decodeFieldName((byte) names[7], (byte) names[34], (byte) -names[63])).set(null, fifthState);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = currentTime;
                    Class timeClass = (Class) ClassResolver.findClass((char) View.getDefaultSize(0, 0),
                            Drawable.resolveOpacity(0, 0) + 11, TextUtils.indexOf("", "", 0, 0) + 106);
                    byte[] timeNames = fieldNameData;
                    timeClass.getField(decodeFieldName((byte) timeNames[62], (byte) timeNames[9], (byte) -timeNames[6])).set(null, checkedAt);
                }
                int fifthExpected = ((int[]) fifthState[1])[0];
                int fifthActual = ((int[]) fifthState[0])[0];
                if (fifthActual != fifthExpected) {
                    // On a mismatch the state is passed to two static methods, read and
                    // IconCompatParcelizer, on reflectively found classes, and their results are
                    // collected in reports.
                    List<Object> reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] args = {fifthState};
                        char classKey = (char) (62908 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        int classIndex = (ViewConfiguration.getPressedStateDuration() >> 16) + 31;
                        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                        firstReport = ((Class) ClassResolver.findClass(classKey, classIndex,
                                1007 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1)))
                                .getMethod("read", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] args = {fifthState};
                        secondReport = ((Class) ClassResolver.findClass((char) ((ViewConfiguration.getMaximumFlingVelocity()
                                >> 16) + 62908), 31 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                1006 - TextUtils.indexOf("", ""))).getMethod("IconCompatParcelizer", Object[].class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    int[] values = new int[fifthActual];
                    int lastIndex = fifthActual - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[fifthActual * lastIndex % 2 - 1], 1).show();
                }
            }
            }

            // The parent onCreate runs only after the checks pass and before the arguments are
            // read.
            super.onCreate(savedInstanceState);

            // getArguments must be non-null, so the fragment needs the bundle from
            // newBundleWithPdfFileUriAndNavDoc. A null NavDoc passes this cast as null.
            userActionsListener = new ViewerActionsImpl(this, (DocumentNavDoc) getArguments().getSerializable(NAV_DOCUMENT_ARG));

            pdfFileUri = getArguments().getParcelable(PDF_FILE_URI_ARG);

            // The PDF is read through the content resolver for pdfFileUri and handed to
            // PdfFragment as its document source.
            ContentResolverDataProvider dataProvider = new ContentResolverDataProvider(pdfFileUri);

            DocumentSource pdfDataSource = new DocumentSource(dataProvider);
            setCustomPdfSource(pdfDataSource);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Captured in a local because inside the anonymous callback, this refers to the callback
        // itself.
        final ShowPdfFragment fragment = this;

        // Handle back presses.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {

                // userActionsListener gets the first chance to handle the press. Only when it
                // reports the press as unhandled does the fragment move up one level in the
                // navigation graph.
                if (!fragment.userActionsListener.isBackHandled()) {

                    NavHostFragment.findNavController(fragment).navigateUp();

                }

            }
        });

    }

    /**
     * Adds the overlay views to the fragment's root in a fixed order. Later children draw over
     * earlier ones, so the search view sits above the toolbar, coordinator, grid and thumbnail
     * bar. addToolbar must run before addSearchView, which reads the toolbar field to set its top
     * margin.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addBottomThumbnailBar(view);
        addThumbnailGrid(view);
        addToolbarCoordinator(view);
        addToolbar(view);
        addSearchView(view);

        // Set content view background
        view.setBackgroundColor(getResources().getColor(android.R.color.background_light));

        // Required for onCreateOptionsMenu to be called, which is where the menu is cleared and
        // the stored title is reapplied.
        setHasOptionsMenu(true);

    }

    /**
     * Inflates the app toolbar without a parent, colors it from the theme and installs it as the
     * activity's support action bar. The ViewerCallbacks toolbar methods later read that action
     * bar back. The host activity must be a PrireRoActivity, or the cast throws.
     */
    private void addToolbar(View contentView) {
        // set content w/toolbar
        this.toolbar = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar_default, null);
        this.toolbar.setId(R.id.fragment_toolbar_id);

        // Set toolbar background color (from theme)
        JsonNode theme = ThemeHelper.getInstance().getTheme().getDefault();
        // Jackson's path() returns a missing node rather than null, so an absent navigation_bar or
        // background_color key does not throw here. A null result from parseColor leaves the
        // inflated background as it is.
        String colorString = theme.path("navigation_bar").path("background_color").asText();

        Number color = ThemeHelper.getInstance().parseColor(colorString);
        if (color != null) {
            this.toolbar.setBackgroundColor(color.intValue());
        }

        FrameLayout.LayoutParams toolbarLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the top of the root at full width and its own height.
        toolbarLayout.gravity = Gravity.TOP;

        ((ViewGroup) contentView).addView(toolbar, toolbarLayout);

        // Use the toolbar as the support action bar
        ((PrireRoActivity) requireActivity()).setSupportActionBar(this.toolbar);

    }

    /**
     * Places the thumbnail bar along the bottom edge; selecting a page in it moves the PDF view to
     * that page.
     */
    private void addBottomThumbnailBar(View contentView) {
        this.pspdfThumbnailBar = new ThumbnailBarView(requireContext());
        this.pspdfThumbnailBar.setId(R.id.pspdf_thumbnailbar_id);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;

        // Register a listener to update the active page when the thumbnail changes.
        this.pspdfThumbnailBar.setOnPageChangedListener(((thumbnailBar, page) -> {
            setPageIndex(page);
        }));

        // Set a translucent background for the thumbnail bar.
        getResources();
        // 0x60000000 is black with an alpha of 0x60, which is 96 of 255, or about 38% opaque.
        this.pspdfThumbnailBar.setBackgroundColor(0x60000000);

        ((ViewGroup) contentView).addView(this.pspdfThumbnailBar, layoutParams);

        // The bar must have a mode by this point so its document listener can be registered with
        // the fragment. Without a mode, the view setup stops with an AssertionError.
        if (pspdfThumbnailBar.mode != null) {
            registerDocumentListener(pspdfThumbnailBar.mode.documentListener());
        } else {
            throw new AssertionError("Thumbnail bar mode not set");
        }
    }

    /**
     * Creates the search overlay and the highlight layer it drives. The search view stays hidden
     * until showSearchView is called, and it reads the toolbar field, so addToolbar must have run
     * first.
     */
    private void addSearchView(View contentView) {
        // View for highlights
        this.highlighter = new SearchHighlightOverlay(requireContext());
        // Registered as a drawable provider so that its highlights are drawn over the PDF pages.
        addDrawableProvider(this.highlighter);

        // Start search view
        this.pspdfSearchViewModular = new ModularSearchView(requireContext());
        pspdfSearchViewModular.setId(R.id.pspdf_searchview_modular_id);
        pspdfSearchViewModular.setVisibility(View.GONE);
        // -1 is MATCH_PARENT for both width and height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        pspdfSearchViewModular.setLayoutParams(layoutParams);
        // Setting the top margin waits for the toolbar's layout because the measured height is 0
        // before the toolbar is measured. The search view then starts just below the toolbar.
        LayoutHelpers.Views.onLayoutReady(toolbar, () -> {
            final FrameLayout.LayoutParams searchViewLayoutParams = (FrameLayout.LayoutParams)pspdfSearchViewModular.getLayoutParams();
            searchViewLayoutParams.topMargin = toolbar.getMeasuredHeight();
        });
        ((ViewGroup) contentView).addView(pspdfSearchViewModular);
        // As a document listener, the search view receives the fragment's document events.
        registerDocumentListener(pspdfSearchViewModular);

        // Handle listener events:
        ShowPdfFragment owner = this; // Make accessible within anonymous class.
        // Each callback updates the highlight overlay; only selecting a result also scrolls the
        // page.
        pspdfSearchViewModular.setSearchViewListener(new SearchListenerAdapter() {

            /**
             * Clears the current highlights.
             */
            @Override
            public void onSearchCleared() {
                owner.highlighter.clear();
            }

            /**
             * Called by the search provider when a new result has been selected.
             *
             * @param searchResult Currently selected search result.
             */
            @Override
            public void onSearchResultSelected(@Nullable SearchResult searchResult) {
                // Called even with null, so the overlay also learns that the selection was
                // cleared.
                owner.highlighter.highlight(searchResult);

                if (searchResult != null) {
                    // Jump to this result.
                    RectF bounds = PdfUtils.createPdfRectUnion(searchResult.match.rects);
                    owner.scrollTo(bounds, searchResult.pageIndex, 250L, false);
                }
            }

            /**
             * Called when more results are available.
             *
             * @param searchResults Contains details about the match.
             */
            @Override
            public void onMoreSearchResults(List<SearchResult> searchResults) {
                // Highlight all results.
                owner.highlighter.highlightAll(searchResults);
            }

        });
        // End search view
    }

    /**
     * Builds a full-size page grid that starts INVISIBLE and covers the PDF when shown. Tapping a
     * page jumps to it and hides the grid.
     */
    private void addThumbnailGrid(View contentView) {
        // Start grid view
        this.pspdfThumbnailGrid = new ThumbnailGridView(requireContext());

        this.pspdfThumbnailGrid.setId(R.id.pspdf_thumbnail_grid_id);
        // Forced to left-to-right so the page order in the grid does not flip under a
        // right-to-left locale.
        this.pspdfThumbnailGrid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Lets items scroll into the padding area instead of being clipped at its edge.
        this.pspdfThumbnailGrid.setClipToPadding(false);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.pspdfThumbnailGrid.setVisibility(View.INVISIBLE);

        ((ViewGroup) contentView).addView(this.pspdfThumbnailGrid, contentLayoutParams);

        // Registered so the grid receives the fragment's document events.
        registerDocumentListener(this.pspdfThumbnailGrid);

        this.pspdfThumbnailGrid.setOnPageClickListener((thumbnailGrid, pageIndex) -> {
            setPageIndex(pageIndex);
            thumbnailGrid.hide();
        });
    }

    /**
     * Builds the container for the annotation creation, text selection and annotation editing
     * toolbars, plus the inspector host. The three toolbars are only created here; each one is put
     * into the coordinator later by its bind method.
     */
    private void addToolbarCoordinator(View contentView) {

        // layout root
        FrameLayout creationLayoutRoot = new FrameLayout(requireContext());
        creationLayoutRoot.setId(R.id.pspdf_toolbar_coordinator_container_id);
        FrameLayout.LayoutParams creationLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The coordinator sits inside its own full-size FrameLayout rather than directly in the
        // root.
        this.toolbarCoordinatorLayout = new ToolbarCoordinatorLayout(requireContext());
        creationLayoutRoot.addView(this.toolbarCoordinatorLayout);

        ((ViewGroup) contentView).addView(creationLayoutRoot, creationLayoutParams);

        // add the toolbars
        this.annotationCreationToolbar = new AnnotationCreationToolbar(requireContext());
        this.textSelectionToolbar = new TextSelectionToolbar(requireContext());
        this.annotationEditingToolbar = new AnnotationEditingToolbar(requireContext());

        // add the inspector
        InspectorHost inspectorHost = new InspectorHost(requireContext());

        // An elevation of 16 draws the inspector above siblings with lower elevation, whatever
        // their add order.
        inspectorHost.setElevation(16.0F);

        ((ViewGroup) contentView).addView(inspectorHost);
        // Both controllers drive the same inspectorHost view.
        this.annotationEditingInspectorController = new AnnotationEditingControllerImpl(requireContext(), inspectorHost);
        this.annotationCreationInspectorController = new AnnotationCreationControllerImpl(requireContext(), inspectorHost);

    }

    /**
     * Each lifecycle method lets PdfFragment run first and then forwards the event to
     * userActionsListener, which was created in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
        userActionsListener.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        userActionsListener.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userActionsListener.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        userActionsListener.stop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // clear existing menu items
        menu.clear();

        // The stored title is reapplied each time the menu is built, after clear has removed every
        // item.
        setToolbarTitle(this.toolbarTitle);
    }

    /**
     * Reads the support action bar installed by addToolbar(View). With no attached activity it
     * reports false.
     */
    @Override
    public boolean isToolbarVisible() {
        if (getActivity() != null) {
            return ((PrireRoActivity) getActivity()).getSupportActionBar().isShowing();
        } else {
            return false;
        }
    }

    /**
     * Does nothing when no activity is attached; hideToolbar behaves the same way.
     */
    @Override
    public void showToolbar() {
        if (getActivity() != null) {
            ((PrireRoActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void hideToolbar() {
        if (getActivity() != null) {
            ((PrireRoActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    @Override
    public boolean isThumbnailBarVisible() {
        // Visible means exactly View.VISIBLE; hideThumbnailBar uses GONE, so the bar also frees
        // its space.
        return this.pspdfThumbnailBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showThumbnailBar() {
        this.pspdfThumbnailBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideThumbnailBar() {
        this.pspdfThumbnailBar.setVisibility(View.GONE);
    }

    /**
     * Builds a row of five action buttons and puts it in the support action bar as a custom view
     * at the trailing edge. Without an activity or an action bar nothing happens, and pdfToolbar
     * then stays null.
     */
    @Override
    public void addToolbar() {
        if (getActivity() != null) {

            ActionBar supportActionBar = ((PrireRoActivity) getActivity()).getSupportActionBar();

            if (supportActionBar != null) {
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(true);

                // ToolbarButtons receives this fragment as its ViewerCommands target, and each
                // button's click listener is given that same ToolbarButtons.
                this.pdfToolbar = new ToolbarButtons(this);

                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflated without a parent because the action bar attaches it below as its custom
                // view.
                View actionBarButtons = inflater.inflate(R.layout.toolbar_buttons, null);

                this.pdfToolbar.searchButton = actionBarButtons.findViewById(R.id.searchButton);
                this.pdfToolbar.gridButton = actionBarButtons.findViewById(R.id.gridButton);
                this.pdfToolbar.annotateButton = actionBarButtons.findViewById(R.id.annotateButton);
                this.pdfToolbar.qaButton = actionBarButtons.findViewById(R.id.qaButton);
                this.pdfToolbar.shareButton = actionBarButtons.findViewById(R.id.shareButton);

                this.pdfToolbar.searchButton.setOnClickListener(new SearchClickListener(this.pdfToolbar));
                this.pdfToolbar.gridButton.setOnClickListener(new GridClickListener(this.pdfToolbar));
                this.pdfToolbar.annotateButton.setOnClickListener(new AnnotateClickListener(this.pdfToolbar));
                this.pdfToolbar.qaButton.setOnClickListener(new QnAClickListener(this.pdfToolbar));
                this.pdfToolbar.shareButton.setOnClickListener(new ShareClickListener(this.pdfToolbar));

                this.actionBarButtonView = actionBarButtons;

                // WRAP_CONTENT width, full bar height, and gravity END, which places the row at
                // the trailing edge.
                ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.END);
                supportActionBar.setCustomView(this.actionBarButtonView, params);
                // Custom views appear only when this display option is enabled.
                supportActionBar.setDisplayShowCustomEnabled(true);
            }
        }
    }

    /**
     * Detaches the button row from whatever parent holds it. pdfToolbar and actionBarButtonView
     * are kept, so the button methods still act on the detached views.
     */
    @Override
    public void removeToolbar() {

        if (this.actionBarButtonView != null && actionBarButtonView.getParent() != null) {
            ((ViewGroup) actionBarButtonView.getParent()).removeView(actionBarButtonView);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // The title is stored even without an activity, so onCreateOptionsMenu can apply it later.
        this.toolbarTitle = title;

        if (getActivity() != null) {
            ((PrireRoActivity) getActivity()).getSupportActionBar().setTitle(title);
        }
    }

    /**
     * The button toggles use GONE so a hidden button frees its space in the row. Each toggle needs
     * addToolbar() to have created pdfToolbar.
     */
    @Override
    public void enableGrid() {
        this.pdfToolbar.gridButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableGrid() {
        this.pdfToolbar.gridButton.setVisibility(View.GONE);
    }

    @Override
    public void enableSearch() {
        this.pdfToolbar.searchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSearch() {
        this.pdfToolbar.searchButton.setVisibility(View.GONE);
    }

    @Override
    public void enableSharing() {
        this.pdfToolbar.shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSharing() {
        this.pdfToolbar.shareButton.setVisibility(View.GONE);
    }

    @Override
    public void enableEdit() {
        this.pdfToolbar.annotateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableEdit() {
        this.pdfToolbar.annotateButton.setVisibility(View.GONE);
    }

    @Override
    public void enableTextHighlight() {
        // Only sets a flag; enableOrDisableTextHighlight applies it during the next
        // bindAnnotationCreationController.
        this.isTextHighlightEnabled = true;
    }

    @Override
    public void disableTextHighlight() {
        this.isTextHighlightEnabled = false;
    }

    public void enableQnA() {
        this.pdfToolbar.qaButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableQnA() {
        this.pdfToolbar.qaButton.setVisibility(View.GONE);
    }

    @Override
    public boolean isGridViewVisible() {
        // The grid and search view report their own displayed state rather than plain view
        // visibility.
        return this.pspdfThumbnailGrid.isDisplayed();
    }

    @Override
    public void showGridView() {
        this.pspdfThumbnailGrid.show();
    }

    @Override
    public void hideGridView() {
        this.pspdfThumbnailGrid.hide();
    }

    @Override
    public boolean isSearchViewVisible() {
        return this.pspdfSearchViewModular.isDisplayed();
    }

    @Override
    public void showSearchView() {
        this.pspdfSearchViewModular.show();
    }

    @Override
    public void hideSearchView() {
        this.pspdfSearchViewModular.hide();
    }

    @Override
    public boolean isCreationViewVisible() {
        // Reports true while the coordinator's read field is non-null; the bind methods pass
        // toolbars to the coordinator through write.
        return this.toolbarCoordinatorLayout.read != null;
    }

    @Override
    public void showCreationView() {
        // Entering annotation creation mode shows the creation view. hideCreationView leaves
        // whatever mode is currently active, not only creation.
        enterAnnotationCreationMode();
    }

    @Override
    public void hideCreationView() {
        exitCurrentlyActiveMode();
    }


    /**
     * Offers the PDF to other apps through a chooser. The document title is sent as both subject
     * and text, and the file is sent as EXTRA_STREAM with the PDF MIME type.
     */
    @Override
    public void showShareView(String documentTitle) {

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, documentTitle);
        share.putExtra(Intent.EXTRA_TEXT, documentTitle);
        share.putExtra(Intent.EXTRA_STREAM, pdfFileUri);
        share.setType("application/pdf");
        // Grants the receiving app read access to the content URI. setFlags replaces any flags
        // that were set before.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (getActivity() != null) {
            // Start the chooser
            getActivity().startActivityForResult(Intent.createChooser(share, Translator.instance.translate("general.share_using")), 27083);
        }

    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void lockScreenInPortraitMode() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void clearScreenOrientationMode() {
        if (getActivity() != null) {
            // UNSPECIFIED hands the orientation choice back to the system after
            // lockScreenInPortraitMode.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Binds both the inspector controller and the creation toolbar to the source and has the
     * coordinator show that toolbar; each step is skipped when its objects are missing. Afterwards
     * the text highlight button is shown or hidden according to isTextHighlightEnabled.
     */
    @Override
    public void bindAnnotationCreationController(AnnotationCreationSource annotationCreationSource) {
        if (this.annotationCreationInspectorController != null) {
            this.annotationCreationInspectorController.bind(annotationCreationSource);
        }
        if (this.annotationCreationToolbar != null && this.toolbarCoordinatorLayout != null) {
            this.annotationCreationToolbar.bind(annotationCreationSource);
            this.toolbarCoordinatorLayout.write(this.annotationCreationToolbar);
        }

        enableOrDisableTextHighlight();
    }

    private void enableOrDisableTextHighlight() {
        // Adding check to enable or disable text highlight button
        View highlightButton = this.annotationCreationToolbar.findViewById(R.id.pspdf__annotation_creation_toolbar_item_highlight);
        if (highlightButton != null) {
            if (this.isTextHighlightEnabled) {
                highlightButton.setVisibility(View.VISIBLE);
            } else {
                highlightButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reverses the bind: it calls the coordinator with true, then unbinds the toolbar and the
     * inspector. Unlike the bind, nothing here is null-checked, so these objects must exist.
     */
    @Override
    public void unbindAnnotationCreationController() {
        this.toolbarCoordinatorLayout.AudioAttributesCompatParcelizer(true);
        this.annotationCreationToolbar.unbind();
        this.annotationCreationInspectorController.unbind();
    }

    /**
     * The editing counterpart of bindAnnotationCreationController, without the highlight button
     * step.
     */
    @Override
    public void bindAnnotationEditingController(AnnotationEditingSource annotationEditingSource) {
        if (this.annotationEditingInspectorController != null) {
            this.annotationEditingInspectorController.bind(annotationEditingSource);
        }

        if (this.annotationEditingToolbar != null && this.toolbarCoordinatorLayout != null) {
            this.annotationEditingToolbar.bind(annotationEditingSource);
            this.toolbarCoordinatorLayout.write(this.annotationEditingToolbar);
        }
    }

    @Override
    public void unbindAnnotationEditingController() {
        this.toolbarCoordinatorLayout.AudioAttributesCompatParcelizer(true);
        this.annotationEditingToolbar.unbind();
        this.annotationEditingInspectorController.unbind();
    }

    /**
     * Replaces the text selection toolbar's controller. Any previous controller is dropped first,
     * the initialized flag is reset, the new request is set and refreshed, and the toolbar is then
     * shown in the coordinator.
     */
    @Override
    public void bindTextSelectionController(TextSelectionRequest textSelectionRequest) {

        if (this.textSelectionToolbar != null && this.toolbarCoordinatorLayout != null) {
            if (this.textSelectionToolbar.controller != null) {
                this.textSelectionToolbar.controller = null;
                kp.a();
            }
            this.textSelectionToolbar.initialized = false;
            this.textSelectionToolbar.controller = textSelectionRequest;
            this.textSelectionToolbar.refresh();
            this.toolbarCoordinatorLayout.write(this.textSelectionToolbar);
        }
    }

    @Override
    public void unbindTextSelectionController() {
        // Clears the text selection controller with the same steps as the start of
        // bindTextSelectionController, after calling the coordinator with true.
        this.toolbarCoordinatorLayout.AudioAttributesCompatParcelizer(true);
        if (this.textSelectionToolbar.controller != null) {
            this.textSelectionToolbar.controller = null;
            kp.a();
        }
        this.textSelectionToolbar.initialized = false;
    }

    @Override
    public void setThumbnailBarDocument(PdfDocument document) {
        // Passes the fragment's own configuration along with the document; the search view and the
        // grid setters do the same.
        pspdfThumbnailBar.setDocument(document, getConfiguration());
    }

    @Override
    public void setModularSearchViewDocument(PdfDocument document) {
        pspdfSearchViewModular.setDocument(document, getConfiguration());
    }

    @Override
    public void setThumbnailGridDocument(PdfDocument document) {
        pspdfThumbnailGrid.setDocument(document, getConfiguration());
    }

    @Override
    public void registerDocumentListener(DocumentListener documentListener) {
        // These register and unregister methods expose PdfFragment's listener registration through
        // the ViewerCallbacks contract.
        addDocumentListener(documentListener);
    }

    @Override
    public void unregisterDocumentListener(DocumentListener documentListener) {
        removeDocumentListener(documentListener);
    }

    @Override
    public void registerAnnotationCreationModeChangeListener(ModeChangeListeners.AnnotationCreation annotationCreationModeListener) {
        addOnAnnotationCreationModeChangeListener(annotationCreationModeListener);
    }

    @Override
    public void unregisterAnnotationCreationModeChangeListener(ModeChangeListeners.AnnotationCreation annotationCreationModeListener) {
        removeOnAnnotationCreationModeChangeListener(annotationCreationModeListener);
    }

    @Override
    public void registerAnnotationEditingModeChangeListener(ModeChangeListeners.AnnotationEditing annotationEditingModeListener) {
        addOnAnnotationEditingModeChangeListener(annotationEditingModeListener);
    }

    @Override
    public void unregisterAnnotationEditingModeChangeListener(ModeChangeListeners.AnnotationEditing annotationEditingModeListener) {
        removeOnAnnotationEditingModeChangeListener(annotationEditingModeListener);
    }

    @Override
    public void registerTextSelectionModeChangeListener(ModeChangeListeners.TextSelection textSelectionModeListener) {
        addOnTextSelectionModeChangeListener(textSelectionModeListener);
    }

    @Override
    public void unregisterTextSelectionModeChangeListener(ModeChangeListeners.TextSelection textSelectionModeListener) {
        removeOnTextSelectionModeChangeListener(textSelectionModeListener);
    }

    @Override
    public void onSearchClicked() {
        // The toolbar command handlers forward each click to userActionsListener, which decides
        // what to show.
        userActionsListener.searchClicked();
    }

    @Override
    public void onGridClicked() {
        userActionsListener.gridClicked();
    }

    @Override
    public void onEditClicked() {
        userActionsListener.editClicked();
    }

    @Override
    public void onQnAClicked() {
        // Q&A clicks are not handled here.
    }

    @Override
    public void onShareClicked() {
        userActionsListener.shareClicked();
    }

    // Decodes a string from the character table using the given index array.
    private static void decodeString(char[] charIndices, int offset, byte[] byteIndices, int[] intIndices, Object[] result) {
        // XORs each table char with the low bits of a long constant and forms the key the same way
        // from charTableKey; each output char is a table entry minus the key. Indices are read
        // back to front, so the last index yields the first char. The byte path adds offset to
        // each index, while the char and int paths subtract it.
        DecodeState state = new DecodeState();
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] decodedTable = new char[length];
            for (int i = 0; i < length; i++) {
                // Casting the long XOR to int and then to char keeps only its low 16 bits.
                decodedTable[i] = (char) (int) (table[i] ^ 0x4d2ab537aff472c1L);
            }
            table = decodedTable;
        }
        int key = (int) (0x4d2ab537aff472c1L ^ charTableKey);
        // Only the first enabled index source is used, because each of these branches returns.
        if (useByteIndices) {
            state.length = byteIndices.length;
            char[] chars = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                chars[state.index] = (char) (table[byteIndices[state.length - 1
                        - state.index] + offset] - key);
                state.index++;
            }
            result[0] = new String(chars);
            return;
        }
        if (useCharIndices) {
            state.length = charIndices.length;
            char[] chars = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                chars[state.index] = (char) (table[charIndices[state.length - 1
                        - state.index] - offset] - key);
                state.index++;
            }
            result[0] = new String(chars);
            return;
        }
        state.length = intIndices.length;
        char[] chars = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            chars[state.index] = (char) (table[intIndices[state.length - 1
                    - state.index] - offset] - key);
            state.index++;
        }
        result[0] = new String(chars);
    }

    // Decodes a field or method name from the field name table.
    private static String decodeFieldName(int first, byte length, short offset) {
        // Builds length + 4 bytes. The first byte is first + 65, and each following byte is the
        // previous one plus the next table byte plus 2, with reading starting at offset + 5. For
        // example, length 2 gives 6 bytes, and with offset 10 the table is read from index 15 to
        // 19.
        int index = offset + 4;
        byte[] data = fieldNameData;
        int size = length + 4;
        int current = first + 65;
        byte[] out = new byte[size];
        int last = size - 1;
        int position;
        if (data == null) {
            current = current + index + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) current;
            index++;
            if (position == last) {
                // new String(bytes, 0) is the hibyte constructor: each byte becomes a char with a
                // high byte of 0, so the values map to chars 0 to 255.
                return new String(out, 0);
            }
            position++;
            current = current + data[index] + 2;
        }
    }

    // Decodes a class or method name from the method name table.
    private static String decodeMethodName(int lengthSeed, byte startSeed, short indexSeed) {
        // The start value, the table index and the length are all scaled from the seeds. The
        // length is 36 × lengthSeed + 20, so lengthSeed 1 yields 56 bytes, and a negative
        // lengthSeed gives a negative size and a NegativeArraySizeException. Each following byte
        // subtracts the next table byte from the previous one, starting at index 19 × indexSeed +
        // 4.
        int current = startSeed * 26 + 73;
        int index = indexSeed * 19 + 4;
        byte[] data = methodNameData;
        int size = lengthSeed * 36 + 20;
        byte[] out = new byte[size];
        int last = size - 1;
        int position;
        if (data == null) {
            current += -index;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) current;
            int next = position + 1;
            if (position == last) {
                return new String(out, 0);
            }
            current += -data[index];
            index++;
            position = next;
        }
    }

    // Decodes a class or method name from the class name table.
    private static void decodeClassName(int indexSeed, short lengthSeed, short startSeed, Object[] result) {
        // The length shrinks as lengthSeed grows: 23 - 7 × lengthSeed, so 2 gives 9 bytes and 4 or
        // more gives a negative size and a NegativeArraySizeException. The first byte is 106 -
        // startSeed, and each following byte is the previous one minus the next table byte minus
        // 4, reading upward from indexSeed + 4. The string is written to result[0] instead of
        // being returned.
        int size = 23 - lengthSeed * 7;
        int index = indexSeed + 4;
        byte[] data = classNameData;
        int current = 106 - startSeed;
        byte[] out = new byte[size];
        int last = size - 1;
        int position;
        if (data == null) {
            position = 0;
            index++;
            current = last - current - 4;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) current;
            if (position == last) {
                result[0] = new String(out, 0);
                return;
            }
            position++;
            byte value = data[index];
            index++;
            current = current - value - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable, checked or not, is
        // thrown unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(...), so the compiler sees that path end.
        throw (T) thrown;
    }
}
