/*
 * Models the agenda screen's navigation document on top of NavDoc. Jackson fills its fields from
 * the JSON property names in the annotations: the calendar and filter data sources, a search term,
 * two empty-state blocks and a flag that selects the list id. Most getters return their field
 * unchanged. EmptyStateData.getIcon first runs a state check through reflection and only then
 * returns the icon. That check reuses a state array cached in static fields for about 2 seconds of
 * elapsed realtime, otherwise rebuilds it. It then compares two int slots of the array.
 */
package com.prirero.android.models.navdoc;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.IntegrityViolation;

public class AgendaNavDoc extends NavDoc {
    private static final long serialVersionUID = -4528125352680424632L;

    @JsonProperty("agenda_days_ds")
    private DataSource calendarDs;

    @JsonProperty("filters_ds")
    private DataSource filtersDs;

    @JsonProperty("search_term")
    private String searchTerm;

    @JsonProperty("no_content")
    private EmptyStateData noContent;

    @JsonProperty("no_results")
    private EmptyStateData noResults;

    @JsonProperty("_dynamic_nav")
    private boolean dynamicNav;

    public DataSource getCalendarDs() {
        return calendarDs;
    }

    public DataSource getFiltersDs() {
        return filtersDs;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public EmptyStateData getNoContent() {
        return noContent;
    }

    public EmptyStateData getNoResults() {
        return noResults;
    }

    /**
     * Defaults to "main" when "_dynamic_nav" is absent, because the boolean field then stays
     * false; "custom" only when the JSON sets it true.
     */
    public String getListId() {
        return dynamicNav ? "custom" : "main";
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing AgendaNavDoc,
     * and Java serialization of an EmptyStateData writes that document too.
     */
    public class EmptyStateData implements Serializable {
        private static final long serialVersionUID = 2635975625623344012L;
        @JsonProperty("icon")
        private String icon;

        @JsonProperty("label")
        private String label;

        @JsonProperty("action_label")
        private String actionLabel;

        public String getIcon() {
            try {
                Object[] state;
                // Reuses a recently computed integrity state, otherwise recomputes and caches it
                resolved: {
                    refresh: {
                        try {
                            // Reads the static long "read" from the resolved class; -1 marks that
                            // no state has been cached yet, which sends control to the rebuild
                            // block after this labelled block.
                            long lastCheck = ((Class) ClassResolver.resolve((char) (TextUtils.indexOf("",
                                    '0', 0) + 1), (ViewConfiguration.getLongPressTimeout() >> 16) + 11,
                                    106 - (ViewConfiguration.getKeyRepeatDelay() >> 16))).getField("read").getLong(null);
                            if (lastCheck == -1L) {
                                break refresh;
                            }
                            // A cached state older than 2010 ms of elapsed realtime is stale: with
                            // a check stored at 5000, it is reused up to 7010 and rebuilt from
                            // 7011, because 5000 + 2010 < 7011.
                            if (lastCheck + 2010L < (Long) Class.forName("android.os.SystemClock")
                                    .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                                break refresh;
                            }
                        } catch (ClassNotFoundException e) {
                            // Without the protector's hidden class table the check cannot run:
                            // the icon is returned unchecked.
                            return icon;
                        } catch (Exception e) {
                            // Any other reflective failure becomes a RuntimeException with no
                            // message or cause.
                            throw new RuntimeException();
                        }
                        // Fresh path: takes the cached array from the static field and jumps past
                        // the rebuild, straight to the comparison.
                        state = (Object[]) ((Class) ClassResolver.resolve((char) KeyEvent.getDeadChar(0,
                                0), 11 - Color.alpha(0), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 106))
                                .getField("RemoteActionCompatParcelizer").get(null);
                        break resolved;
                    }
                    // Rebuild path: gets the application through
                    // ActivityThread.currentApplication; with no application or context available,
                    // the icon is returned without a check.
                    Context context = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        return icon;
                    }
                    // The identity hash of this EmptyStateData, the context and the constant 4 are
                    // the three arguments of the reflective call that produces the new state
                    // array.
                    int identityHashCode = System.identityHashCode(this);
                    try {
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = identityHashCode;
                        args[0] = context;
                        state = (Object[]) Class.forName("com.google.android.gms.internal.mlkit_vision_barcode.zzkb")
                                .getMethod("AudioAttributesCompatParcelizer", Context.class, int.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        // Unwraps the InvocationTargetException from reflection so the callee's
                        // own exception propagates; the outer catch rethrows it unchecked.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new array goes into the same static field read on the fresh path, so
                    // calls within the next 2010 ms reuse it.
                    char key = (char) View.resolveSize(0, 0);
                    int start = (android.os.Process.myTid() >> 22) + 11;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    ((Class) ClassResolver.resolve(key, start,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 105))
                            .getField("RemoteActionCompatParcelizer").set(null, state);
                    // The timestamp is stored after the state, in "read", which restarts the 2010
                    // ms window from this rebuild.
                    long elapsed;
                    try {
                        elapsed = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                                .invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = elapsed;
                    ((Class) ClassResolver.resolve((char) ExpandableListView.getPackedPositionType(0L),
                            TextUtils.lastIndexOf("", '0') + 12,
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 106)).getField("read").set(null, now);
                }
                // Slot 1 holds the expected value and slot 0 the actual one, each as element 0 of
                // an int array; when they match, the icon is returned.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    // On a mismatch, two further values are fetched by calling static methods with
                    // the state array and are gathered into this list.
                    List details = new ArrayList<>();
                    Object first;
                    try {
                        Object[] args = {state};
                        first = ((Class) ClassResolver.resolve((char) (62908
                                - TextUtils.getCapsMode("", 0, 0)),
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 31, TextUtils.indexOf("", "") + 1006))
                                .getMethod("read", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(first);
                    Object second;
                    try {
                        Object[] args = {state};
                        char key = (char) (Color.blue(0) + 62908);
                        int start = 79 - AndroidCharacter.getMirror('0');
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        second = ((Class) ClassResolver.resolve(key, start,
                                1007 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(second);
                    // (actual - 1) * actual multiplies two consecutive ints, so it is even, and
                    // its remainder mod 2 is 0 even after overflow. For example, actual 3 gives 6
                    // % 2 = 0, so the ArithmeticException is thrown while the arguments are
                    // evaluated, before makeText sees its null Context.
                    new IntegrityViolation(actual, expected, 0);
                    // Always divides by zero, so a mismatch ends in a crash
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
                return icon;
            } catch (Throwable thrown) {
                // Passes any caught throwable, including checked ones, out unchanged; the return
                // type only lets this be written as a throw statement.
                throw rethrow(thrown);
            }
        }

        public String getLabel() {
            return label;
        }

        public String getActionLabel() {
            return actionLabel;
        }

        /**
         * The cast to T is erased at runtime, so the original throwable is thrown as is without a
         * checked-exception declaration; the method never returns normally.
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
