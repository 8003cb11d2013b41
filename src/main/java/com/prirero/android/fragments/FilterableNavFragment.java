/*
 * Base fragment that adds a filter menu and filter state to a scrollable list of nav documents.
 * onViewCreated first runs a reflective consistency check, then calls super, then observes the
 * back-stack entry's saved state so a FiltersDocument set there replaces the local one.
 * addFiltersMenu wires the menu item that opens FilterFragment. loadAndBuildFiltersChoices builds
 * the document once through renderedFilters, updates the icon and hands it to navView. The
 * observer, the menu code and the builder all read and write filtersDocument. Three private
 * decoders turn static tables into the class, method and field names the check uses.
 */
package com.prirero.android.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.acura.travelhq.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;

import o.ClassResolver;
import o.IndexHolder;
import support.ListNavView;
import o.MustacheHelper;

/**
 * ND must offer search, filter settings and an id; V must accept a FiltersDocument through
 * setFilters and show messages.
 */
public abstract class FilterableNavFragment<ND extends SearchableAndFilterableNavDoc, V extends ListNavView> extends ScrollableNavFragment<ND, V>{
    /**
     * Stays null until loadAndBuildFiltersChoices builds it or the saved-state observer delivers
     * one. Once it is non-null, the builder never replaces it, so selections made elsewhere
     * survive later loads.
     */
    protected FiltersDocument filtersDocument;
    /**
     * Set to true on every tap of the filter item and never reset in this class.
     */
    protected boolean filterMenuClicked;

    /**
     * Key observed on the current back-stack entry's SavedStateHandle for an incoming
     * FiltersDocument.
     */
    public static final String FILTERS_KEY = "com.prirero.android.fragments.FilterableNavFragment";

    /**
     * Tables and constants read by decodeChars, decodeFieldName, decodeReflectionName and
     * decodeName. The check in onViewCreated indexes into them at fixed positions.
     */
    public static final byte[] REFLECTION_NAME_DATA = {};
    public static final int REFLECTION_NAME_CONSTANT;
    public static final byte[] FIELD_NAME_DATA;
    public static final int FIELD_NAME_CONSTANT;
    private static byte[] nameData;
    public static final int NAME_DATA_CONSTANT;
    private static char[] encodedChars;

    static {
        REFLECTION_NAME_CONSTANT = 68;
        FIELD_NAME_DATA = new byte[]{};
        FIELD_NAME_CONSTANT = 100;
        nameData = new byte[]{};
        NAME_DATA_CONSTANT = 101;
        encodedChars = new char[]{};
    }

    /**
     * Kept so that loadAndBuildFiltersChoices can refresh the icon after the menu is built. It is
     * null until addFiltersMenu receives a non-null item.
     */
    protected MenuItem filtersMenuItem;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Everything runs inside one try so that checked Throwables rethrown from reflective calls
        // can leave through sneakyThrow without a throws clause.
        try {
            // Compares two reflected check values (cached for a while) and crashes deliberately when they differ; run only
            // when the protector's hidden tables are present (with them empty the check could only abort).
            if (FIELD_NAME_DATA.length != 0)
            integrityCheck:
            {
                // Holds two entries, each an int[] whose first element is compared at the end of
                // the check.
                Object[] checkResult;
                resultReady:
                {
                    // Breaking out of refresh means there is no cached result or it is too old, so
                    // the result is recomputed below. Reaching break resultReady reuses the cached
                    // one.
                    refresh:
                    {
                        try {
                            Class cacheClass = (Class) ClassResolver.lookup((char) Color.green(0),
                                    11 - TextUtils.getTrimmedLength(""), TextUtils.indexOf("", "", 0) + 106);
                            byte timeSeed = (byte) -FIELD_NAME_DATA[17];
                            long cachedTime = cacheClass.getField(decodeFieldName(timeSeed, (byte) (timeSeed - 1), (byte) -FIELD_NAME_DATA[17])).getLong(null);
                            // A stored time of -1 means nothing is cached yet.
                            if (cachedTime == -1L) {
                                break refresh;
                            }
                            int[] classKey = {};
                            byte[] classBits = {};
                            Object[] className = new Object[1];
                            decodeChars(true, classKey, classBits, className);
                            Class<?> decodedClass = Class.forName((String) className[0]);
                            int[] methodKey = {};
                            byte[] methodBits = {};
                            Object[] methodName = new Object[1];
                            decodeChars(false, methodKey, methodBits, methodName);
                            // A cached result is reused only within 1977 time units of the stored
                            // time. For example, if the stored time is 10000, a current time of
                            // 11000 reuses it (11977 is not below 11000), while a current time of
                            // 12000 recomputes it.
                            if (cachedTime + 1977L < ((Long) decodedClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflective failure while reading the cache becomes a
                            // message-less RuntimeException.
                            throw new RuntimeException();
                        }
                        // Cache hit: the stored result array is loaded from the cache class's
                        // result field.
                        Class cacheClass = (Class) ClassResolver.lookup((char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                Color.red(0) + 11, 106 - KeyEvent.normalizeMetaState(0));
                        byte[] fieldNameData = FIELD_NAME_DATA;
                        byte resultSeed = (byte) (fieldNameData[17] + 1);
                        byte resultOffset = (byte) -fieldNameData[17];
                        checkResult = (Object[]) cacheClass.getField(decodeFieldName(resultSeed, resultOffset, (byte) (resultOffset - 1))).get(null);
                        break resultReady;
                    }
                    int[] contextClassKey = {};
                    byte[] contextClassBits = {};
                    Object[] contextClassName = new Object[1];
                    decodeChars(true, contextClassKey, contextClassBits, contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    int[] contextMethodKey = {};
                    byte[] contextMethodBits = {};
                    Object[] contextMethodName = new Object[1];
                    decodeChars(false, contextMethodKey, contextMethodBits, contextMethodName);
                    // The Context comes from a static method found by reflection and is narrowed
                    // to the application context. With no context, break integrityCheck skips the
                    // rest and normal setup continues.
                    Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    int fragmentValue;
                    try {
                        Object[] fragmentArgs = {this};
                        byte nameSeed = (byte) -nameData[32];
                        byte nameIndex = (byte) nameData[25];
                        Object[] valueClassName = new Object[1];
                        decodeName(nameSeed, nameIndex, nameIndex, valueClassName);
                        Class<?> valueClass = Class.forName((String) valueClassName[0]);
                        byte methodSeed = (byte) (nameData[30] + 1);
                        byte methodIndex = (byte) -nameData[31];
                        byte methodLength = (byte) nameData[25];
                        Object[] valueMethodName = new Object[1];
                        decodeName(methodSeed, methodIndex, methodLength, valueMethodName);
                        // Computes an int for this fragment through a static method that takes one
                        // Object.
                        fragmentValue = (Integer) valueClass.getMethod((String) valueMethodName[0], Object.class).invoke(null, fragmentArgs);
                    } catch (Throwable e) {
                        // Reflective invoke wraps errors in InvocationTargetException, so the
                        // cause is unwrapped and rethrown to surface the real failure.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments (context, fragmentValue, 4) must match the three parameter
                        // types built below: a decoded class, int and int.
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = fragmentValue;
                        checkArgs[0] = context;
                        byte checkClassSeed = (byte) -REFLECTION_NAME_DATA[63];
                        byte checkClassOffset = (byte) REFLECTION_NAME_DATA[63];
                        Class<?> checkClass = Class.forName(decodeReflectionName(checkClassSeed, checkClassOffset, checkClassOffset));
                        byte checkMethodOffset = (byte) REFLECTION_NAME_DATA[87];
                        String checkMethodName = decodeReflectionName((byte) 90, checkMethodOffset, checkMethodOffset);
                        Class[] parameterTypes = new Class[3];
                        byte typeSeed = (byte) nameData[25];
                        byte typeLength = (byte) nameData[9];
                        Object[] typeName = new Object[1];
                        decodeName(typeSeed, (byte) (typeSeed | 0x25), typeLength, typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        checkResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char lookupChar = (char) TextUtils.indexOf("", "", 0);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    // The fresh result is written back into the cache's result field, and the
                    // current time into its time field, so that later calls within the window take
                    // the cache-hit path.
                    Class resultCacheClass = (Class) ClassResolver.lookup(lookupChar,
                            (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 10,
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 106);
                    byte[] resultNameData = FIELD_NAME_DATA;
                    byte resultSeed = (byte) (resultNameData[17] + 1);
                    byte resultOffset = (byte) -resultNameData[17];
                    resultCacheClass.getField(decodeFieldName(resultSeed, resultOffset, (byte) (resultOffset - 1))).set(null, checkResult);
                    long currentTime;
                    try {
                        int[] timeClassKey = {};
                        byte[] timeClassBits = {};
                        Object[] timeClassName = new Object[1];
                        decodeChars(true, timeClassKey, timeClassBits, timeClassName);
                        Class<?> timeClass = Class.forName((String) timeClassName[0]);
                        int[] timeMethodKey = {};
                        byte[] timeMethodBits = {};
                        Object[] timeMethodName = new Object[1];
                        decodeChars(false, timeMethodKey, timeMethodBits, timeMethodName);
                        currentTime = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = currentTime;
                    long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                    Class timeCacheClass = (Class) ClassResolver.lookup((char) (1
                                    - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1)),
                            11 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            106 - KeyEvent.keyCodeFromString(""));
                    byte[] timeNameData = FIELD_NAME_DATA;
                    byte timeSeed = (byte) -timeNameData[17];
                    timeCacheClass.getField(decodeFieldName(timeSeed, (byte) (timeSeed - 1), (byte) -timeNameData[17])).set(null, checkTime);
                }
                // If the two first elements are equal, the check ends here with no side effects
                // beyond the cache update.
                int expected = ((int[]) checkResult[1])[0];
                int actual = ((int[]) checkResult[0])[0];
                if (actual != expected) {
                    // On a mismatch, two static methods are called on the result array before the
                    // deliberate crash. Their return values are collected but not used further in
                    // this class.
                    List<Object> results = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] resultArgs = {checkResult};
                        firstResult = ((Class) ClassResolver.lookup((char) (62908
                                        - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                30 - TextUtils.lastIndexOf("", '0', 0),
                                1005 - (byte) KeyEvent.getModifierMetaStateMask())).getMethod("read", Object[].class)
                                .invoke(null, resultArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] resultArgs = {checkResult};
                        secondResult = ((Class) ClassResolver.lookup((char) (View.combineMeasuredStates(0,
                                        0) + 62908), android.os.Process.getGidForName("") + 32,
                                1006 - (ViewConfiguration.getWindowTouchSlop() >> 8)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, resultArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(secondResult);
                    // (actual - 1) * actual is always even, so this divides by zero.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }

            // super runs before the observer is attached, and getViewLifecycleOwner is valid by
            // this point. The observer is therefore tied to this view and removed when the view is
            // destroyed.
            super.onViewCreated(view, savedInstanceState);

            // Initialize filtersDocument from a selection made in FilterFragment if any.
            NavBackStackEntry entry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
            if (entry != null) {
                SavedStateHandle persistentStateHandle = entry.getSavedStateHandle();
                // The observer only swaps the field, even to null; it does not refresh the icon or
                // navView. The new value takes effect on the next addFiltersMenu or
                // loadAndBuildFiltersChoices call, and a null value makes the builder rebuild from
                // scratch.
                persistentStateHandle.<FiltersDocument>getLiveData(FILTERS_KEY)
                        .observe(getViewLifecycleOwner(), filtersDocument -> this.filtersDocument = filtersDocument);
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unchanged, whether or not it is checked.
            throw sneakyThrow(thrown);
        }
    }

    protected boolean shouldAddFilterMenu() {
        // All three conditions are needed: a nav doc, at least one filter setting, and an id. The
        // listener later passes the id to FilterFragment.
        return getNavDoc() != null && (getNavDoc().getFilterSettings() != null && getNavDoc().getFilterSettings().size() > 0) && getNavDoc().getId() != null;
    }

    protected boolean shouldDisplaySearch() {
        return getNavDoc() != null && getNavDoc().isSearchable();
    }


    /**
     * A null item returns immediately and leaves filtersMenuItem as it was. When filters don't
     * apply, the item is hidden and gets no listener.
     */
    protected final void addFiltersMenu(MenuItem item) {
        if (item == null)
            return;

        filtersMenuItem = item;
        if (!shouldAddFilterMenu()) {
            item.setVisible(false);
        } else {
            // With no document yet, the icon keeps its menu default until
            // loadAndBuildFiltersChoices sets it.
            if (filtersDocument != null) {
                item.setIcon(filtersDocument.hashSelectedFilters() ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
                Themer.tintMenuItem(item, ContrastModeColor.Primary);
            }
            // Returning true consumes the click so no other handler runs.
            item.setOnMenuItemClickListener(i -> {
                filterMenuClicked = true;
                showFilterFragmentEventually();
                return true;
            });
        }
    }

    /**
     Show filters in FilterFragment.
     */
    private void showFilterFragmentEventually() {
        // getId was non-null when the listener was installed, but filtersDocument may still be
        // null if it hasn't been built or delivered yet.
        Bundle bundle = FilterFragment.filterArgs(getNavDoc().getId(), filtersDocument);
        // Asks the filter screen to open non-fullscreen.
        bundle.putBoolean("fullscreen", false);
        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_filter, bundle, null, null);
    }

    /**
     * Load, build filtersDocument and display it in the filterMenuItem
     *
     * @param apply: only apply the filters when some of them are selected
     */
    protected void loadAndBuildFiltersChoices(final boolean apply, List<? extends BaseRowInfo> rowInfos) {
        // Checks only for null settings, unlike shouldAddFilterMenu, so an empty settings list
        // still produces a document with no filters.
        if (getNavDoc().getId() == null || getNavDoc().getFilterSettings() == null) {
            return;
        }

        // Built only once, so an existing document keeps its selections even when new rows arrive.
        if (filtersDocument == null) {
            ArrayList<Filter> filters = renderedFilters(getNavDoc().getFilterSettings(), rowInfos);
            filtersDocument = new FiltersDocument();
            filtersDocument.setId(FiltersDocument.generateFilterId(getNavDoc()));
            filtersDocument.setAvailableFilters(filters);
        }

        if (filtersMenuItem != null) {
            filtersMenuItem.setIcon(filtersDocument.hashSelectedFilters() ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
            Themer.tintMenuItem(filtersMenuItem, ContrastModeColor.Primary);
        }

        // With apply true and nothing selected, only the icon changes and navView is not touched.
        // With apply false, the document is always pushed, even with no selections.
        if (apply && !filtersDocument.hashSelectedFilters())
            return;

        if (navView != null) {
            // The "applying filters" message is shown only when at least one filter is selected.
            if (filtersDocument.hashSelectedFilters())
                navView.showMessage(getTrHelper().translate("filters.applying_filters"), 0);
            navView.setFilters(filtersDocument);
        }
    }

    /**
     * Produces one Filter per setting that is not a reset setting, in settings order. Titles are
     * rendered against an empty RenderValues.
     */
    protected ArrayList<Filter> renderedFilters(List<FilterSettings> filterSettingsList, List<? extends BaseRowInfo> rows) {
        RenderValues values = new RenderValues();
        ArrayList<Filter> filters = new ArrayList<>(filterSettingsList.size());
        for (FilterSettings filterSettings : filterSettingsList) {

            if (filterSettings.isReset()) {
                continue;
            }

            Filter filter = new Filter();
            filter.setTitle(MustacheHelper.render(filterSettings.getTitleTemplate(), values));
            filter.setCollapsed(filterSettings.isCollapsed());
            ArrayList<String> choices = new ArrayList<>();
            // Without predefined values, choices are the union of each row's rendered values, with
            // duplicates dropped and first occurrences kept. With no rows, the list is empty.
            // Predefined values are copied as given, duplicates included.
            if (filterSettings.getPredefinedValues().isEmpty()) {
                if (rows != null) {
                    for (BaseRowInfo baseRowInfo : rows) {
                        List<String> currentRowChoices = filterSettings.getRenderedFilterChoiceValuesForRow(baseRowInfo.rawData);
                        // For example, rows giving ["b","A"] and then ["a","b"] leave choices as
                        // ["b","A","a"].
                        currentRowChoices.removeAll(choices);
                        choices.addAll(currentRowChoices);
                    }
                }
            } else {
                choices.addAll(filterSettings.getPredefinedValues());
            }

            // The sort is stable and ignores case, so ["b","A","a"] becomes ["A","a","b"], with
            // "A" and "a" kept in insertion order.
            Collections.sort(choices, String.CASE_INSENSITIVE_ORDER);
            filter.setChoicesName(choices);
            filters.add(filter);
        }
        return filters;
    }

    /**
     * Writes a string into out[0] from a slice of encodedChars described by key: start, length,
     * shift and rotation. It unmasks, optionally expands with bits, rotates, optionally reverses
     * and subtracts the shift, in that order; changing the order changes the output.
     */
    private static void decodeChars(boolean reverse, int[] key, byte[] bits, Object[] out) {
        IndexHolder position = new IndexHolder();
        int start = key[0];
        int length = key[1];
        int shift = key[2];
        int rotation = key[3];
        char[] chars = encodedChars;
        if (chars != null) {
            int count = chars.length;
            char[] unmasked = new char[count];
            for (int i = 0; i < count; i++) {
                // The XOR uses a long constant, but the char cast keeps only its low 16 bits.
                unmasked[i] = (char) (int) (chars[i] ^ 0xc890e7f550bc58b2L);
            }
            chars = unmasked;
        }
        char[] result = new char[length];
        System.arraycopy(chars, start, result, 0, length);
        if (bits != null) {
            char[] expanded = new char[length];
            position.index = 0;
            char previous = '\0';
            while (position.index < length) {
                if (bits[position.index] == 1) {
                    // Each output char equals twice the input char, plus the bit, minus the
                    // previous output char. For example, inputs 50 with bit 1 and then 60 with bit
                    // 0 give 101, then 120 - 101 = 19.
                    expanded[position.index] = (char) ((result[position.index] << 1) + 1 - previous);
                } else {
                    expanded[position.index] = (char) ((result[position.index] << 1) - previous);
                }
                previous = expanded[position.index];
                position.index++;
            }
            result = expanded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            // Rotates left by rotation positions: with length 5 and rotation 2, [a,b,c,d,e]
            // becomes [c,d,e,a,b].
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            position.index = 0;
            while (position.index < length) {
                reversed[position.index] = result[length - position.index - 1];
                position.index++;
            }
            result = reversed;
        }
        if (shift > 0) {
            position.index = 0;
            while (position.index < length) {
                // Subtracts key[2], the same value as shift, from every char.
                result[position.index] = (char) (result[position.index] - key[2]);
                position.index++;
            }
        }
        out[0] = new String(result);
    }

    /**
     * Builds a byte string of length 28 - 24 * lengthSeed, so a lengthSeed of 1 gives 4 bytes. The
     * first byte is valueSeed * 32 + 82, and each later byte adds the next table delta, starting
     * at index indexSeed * 3 + 4.
     */
    private static String decodeFieldName(int lengthSeed, byte indexSeed, byte valueSeed) {
        int dataIndex = indexSeed * 3 + 4;
        byte[] data = FIELD_NAME_DATA;
        int value = valueSeed * 32 + 82;
        int length = 28 - lengthSeed * 24;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            dataIndex++;
            position = 0;
            value = last + value;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                // The deprecated String(byte[], int) constructor with a high byte of 0 maps each
                // byte to the char with the same unsigned value.
                return new String(bytes, 0);
            }
            byte delta = data[dataIndex];
            dataIndex++;
            position = next;
            value += delta;
        }
    }

    /**
     * Builds a byte string of length lengthSeed * 64 + 28, starting at valueSeed * 17 + 82. Each
     * later byte is the previous byte minus the delta minus 6. Because dataIndex is incremented
     * before it is read, the first delta comes from indexSeed + 5.
     */
    private static String decodeReflectionName(int indexSeed, byte valueSeed, byte lengthSeed) {
        byte[] data = REFLECTION_NAME_DATA;
        int value = valueSeed * 17 + 82;
        int length = lengthSeed * 64 + 28;
        int dataIndex = indexSeed + 4;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = last + -dataIndex - 6;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            dataIndex++;
            bytes[position] = (byte) value;
            if (position == last) {
                return new String(bytes, 0);
            }
            byte delta = data[dataIndex];
            position++;
            value = value + -delta - 6;
        }
    }

    /**
     * Builds a string of length lengthSeed * 7 + 16, starting at valueSeed + 97. Each later byte
     * is the previous byte minus the delta minus 4, and the first delta comes from index 41 -
     * indexSeed. The result is stored in out[0].
     */
    private static void decodeName(short valueSeed, int indexSeed, int lengthSeed, Object[] out) {
        int value = valueSeed + 97;
        int length = lengthSeed * 7 + 16;
        int dataIndex = 40 - indexSeed;
        byte[] data = FilterableNavFragment.nameData;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = dataIndex - last - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            dataIndex++;
            byte delta = data[dataIndex];
            position = next;
            value = value - delta - 4;
        }
    }

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as is and the
     * compiler doesn't require T to be declared. The RuntimeException return type lets callers
     * write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
