/*
 * Turns a nav document's rows into sticky-header sections. Rows are bucketed by the value stored
 * under the document's index key and concatenated group by group. Each group's first position is
 * recorded with its key, so a header and section title can be found for any position. addAll and
 * refreshList both clear the groups and rebuild filteredList through buildGroupHeaders, which
 * first runs a checksum comparison that can end in an exception. filterByHeader narrows the list
 * to one group and turns sticky headers off until resetFilterByHeader restores every group; static
 * helpers decode the names used by the check.
 */
package com.prirero.android.adapters.recyclerviews;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.R;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.DecoratedNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import o.CipherState;
import o.ClassResolver;
import o.IntegrityViolation;
import shared.SectionTitleSource;
import shared.StickyHeaderAdapter;

public class GroupedListRecyclerAdapter extends FilterableListRecyclerAdapter<DecoratedNavDoc> implements StickyHeaderAdapter<GroupedListRecyclerAdapter.HeaderHolder>, SectionTitleSource {
    /**
     * Encoded bytes that decodeMemberName reads by position; when the array has no bytes,
     * buildGroupHeaders skips the checksum comparison entirely.
     */
    public static final byte[] MEMBER_NAME_DATA = {};
    public static final int MEMBER_NAME_KEY;
    /**
     * Encoded bytes that decodeName reads by position; several of its entries also serve as the
     * arguments passed to decodeName.
     */
    private static byte[] nameData;
    public static final int NAME_KEY;
    /**
     * Key words kept XOR-masked; decryptString unmasks a local copy on each call and never writes
     * the unmasked values back here.
     */
    private static int[] cipherKey;
    /**
     * Set while filterByHeader shows a single group; getHeaderId then returns -1 for every
     * position, so no sticky header is drawn.
     */
    private boolean disableHeaderSections;
    /**
     * Maps the adapter position where each group starts to that group's key, so floorKey of any
     * position gives the group it falls in. For group A with 3 rows and group B with 2, this holds
     * {0: A, 3: B}, and position 4 maps to B.
     */
    private TreeMap<Integer, String> sections = new TreeMap();

    /**
     * Rows bucketed by index-key value, in the order each key was first met; buildGroupHeaders
     * appends to existing buckets, so callers clear it before each rebuild.
     */
    private LinkedHashMap<String, ArrayList<BaseRowInfo>> groups = new LinkedHashMap();

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View v) {
            super(v);
            this.header = (TextView) v;
        }
    }

    public GroupedListRecyclerAdapter(DecoratedNavDoc navDoc) {
        super(navDoc);
    }

    @Override
    public long getHeaderId(int i) {
        // Every row of a group shares its group's start position as its id, so the sticky header
        // changes exactly at group boundaries; in the example above, positions 3 and 4 both get id
        // 3.
        return this.disableHeaderSections ? -1 : (long) ((Integer) this.sections.floorKey(Integer.valueOf(i))).intValue();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listheader, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        viewholder.header.setText(getHeaderString(position));
        themeHeaderView(viewholder);
    }

    private String getHeaderString(int position) {
        Integer section = this.sections.floorKey(position);
        // With no section at or before the position, or a section mapped to null, the title is an
        // empty string.
        return (section == null || this.sections.get(section) == null) ? "" : this.sections.get(section);
    }

    private void themeHeaderView(HeaderHolder viewholder) {
        JsonNode listThemeDirectives = getNavThemeDirectives().path("list");
        JsonNode headerViewThemeDirectives = listThemeDirectives.path("header_view");
        Themer.themeText("title", viewholder.header, headerViewThemeDirectives, ContrastModeColor.Foreground1);
        // Removes border_color in place from the header_view node after the title is themed; that
        // node is part of listThemeDirectives, which themeBackground reads next.
        if (headerViewThemeDirectives instanceof ObjectNode) {
            ((ObjectNode) headerViewThemeDirectives).remove("border_color");
        }
        Themer.themeBackground("header_view", viewholder.itemView, listThemeDirectives, ContrastModeColor.Background2);
    }

    @Override
    public void addAll(List<? extends BaseRowInfo> items) {
        super.addAll(items);
        // Groups are cleared so the old rows are not appended to; the rebuilt list replaces
        // filteredList, and sections are recomputed from the visible rows.
        this.groups.clear();
        this.filteredList = buildGroupHeaders(getVisibleList());
    }

    @Override
    protected void refreshList(List<? extends BaseRowInfo> newData) {
        super.refreshList(newData);
        this.groups.clear();
        this.filteredList = buildGroupHeaders(newData);
    }

    private List<BaseRowInfo> buildGroupHeaders(List<? extends BaseRowInfo> newData) {
        try {
            // Headers stay on unless the document's decoration is plain; index counts the rows
            // already placed and becomes each group's start position.
            boolean makeHeaders = true;
            int index = 0;
            // Compares cached checksums, recomputing them first when the stored stamp is missing or stale; runs only
            // with the protector's hidden tables (empty in this tree, where it could only abort).
            integrityCheck: {
                // With no encoded member data no names can be resolved, so the check is skipped
                // and grouping proceeds directly.
                if (MEMBER_NAME_DATA.length == 0) {
                    break integrityCheck;
                }
                Object[] checksums;
                checksumsReady: {
                    refreshChecksums: {
                        try {
                            Class stampHolder = (Class) ClassResolver.find((char) (35204
                                    - View.getDefaultSize(0, 0)), 6 - ExpandableListView.getPackedPositionGroup(0L),
                                    TextUtils.indexOf("", '0') + 101);
                            byte stampOffset = (byte) MEMBER_NAME_DATA[3];
                            byte stampBase = (byte) MEMBER_NAME_DATA[20];
                            long storedStamp = stampHolder.getField(decodeMemberName(stampOffset, stampBase, (byte) (stampBase | 0x1b))).getLong(null);
                            // A stored stamp of -1 marks checksums that were never computed, so
                            // control jumps to the recomputation path.
                            if (storedStamp == -1L) {
                                break refreshChecksums;
                            }
                            int classNameLength = 22 - TextUtils.getTrimmedLength("");
                            int[] encryptedClassName = {};
                            Object[] className = new Object[1];
                            decryptString(classNameLength, encryptedClassName, className);
                            Class<?> stampSource = Class.forName((String) className[0]);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int methodNameLength = 15 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                            int[] encryptedMethodName = {};
                            Object[] methodName = new Object[1];
                            decryptString(methodNameLength, encryptedMethodName, methodName);
                            // When the current stamp is more than 2031 above the stored one, the
                            // cached checksums count as stale and are recomputed; otherwise they
                            // are read from the holder field below.
                            if (storedStamp + 2031L < ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refreshChecksums;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class checksumHolder = (Class) ClassResolver.find((char) (35204
                                - (ViewConfiguration.getLongPressTimeout() >> 16)), 6 - KeyEvent.getDeadChar(0, 0),
                                100 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                        byte[] memberData = MEMBER_NAME_DATA;
                        checksums = (Object[]) checksumHolder.getField(decodeMemberName((byte) memberData[6], (byte) -memberData[31], (byte) memberData[20])).get(null);
                        break checksumsReady;
                    }
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int contextClassLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 25;
                    int[] encryptedContextClass = {};
                    Object[] contextClassName = new Object[1];
                    decryptString(contextClassLength, encryptedContextClass, contextClassName);
                    Class<?> contextSource = Class.forName((String) contextClassName[0]);
                    int contextMethodLength = View.MeasureSpec.getMode(0) + 18;
                    int[] encryptedContextMethod = {};
                    Object[] contextMethodName = new Object[1];
                    decryptString(contextMethodLength, encryptedContextMethod, contextMethodName);
                    Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    // The application context is preferred over whatever context the lookup
                    // returned; with no context at all, the whole check is skipped rather than
                    // failing.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    int seed;
                    try {
                        Object[] seedArgs = {this};
                        byte classBase = (byte) -nameData[5];
                        byte classLength = (byte) (nameData[5] + 1);
                        Object[] seedClassName = new Object[1];
                        decodeName(classBase, (byte) 14, classLength, seedClassName);
                        Class<?> seedSource = Class.forName((String) seedClassName[0]);
                        byte methodBase = (byte) (nameData[5] + 1);
                        byte methodOffset = (byte) nameData[5];
                        Object[] seedMethodName = new Object[1];
                        decodeName(methodBase, methodOffset, (byte) (methodOffset + 1), seedMethodName);
                        seed = ((Integer) seedSource.getMethod((String) seedMethodName[0], Object.class).invoke(null, seedArgs)).intValue();
                    } catch (Throwable e) {
                        // Reflection wraps errors thrown by the invoked method; the cause is
                        // rethrown so the underlying exception escapes, and the outer catch passes
                        // it on unchanged through sneakyThrow.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The checksum method takes the application context and the seed computed
                        // from this adapter, in that order.
                        Object[] checksumArgs = new Object[2];
                        checksumArgs[1] = seed;
                        checksumArgs[0] = context;
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class checksumSource = (Class) ClassResolver.find((char) ((convertQuartSecToDecDegrees
                                > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 35204),
                                6 - TextUtils.getOffsetAfter("", 0), 99 - TextUtils.lastIndexOf("", '0', 0, 0));
                        byte methodOffset = (byte) MEMBER_NAME_DATA[32];
                        byte methodBase = (byte) (methodOffset << 2);
                        checksums = (Object[]) checksumSource.getMethod(decodeMemberName(methodOffset, methodBase, (byte) (methodBase << 1)), Context.class, int.class)
                                .invoke(null, checksumArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class checksumStore = (Class) ClassResolver.find((char) ((convertQuartSecToDecDegrees
                            > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 35204),
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 7,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 99);
                    byte[] memberData = MEMBER_NAME_DATA;
                    // Fresh checksums are stored before the new stamp, so a stamp is written only
                    // once the checksums it belongs to are in place.
                    checksumStore.getField(decodeMemberName((byte) memberData[6], (byte) -memberData[31], (byte) memberData[20])).set(null, checksums);
                    long currentStamp;
                    try {
                        int stampClassLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
                        int[] encryptedStampClass = {};
                        Object[] stampClassName = new Object[1];
                        decryptString(stampClassLength, encryptedStampClass, stampClassName);
                        Class<?> stampSource = Class.forName((String) stampClassName[0]);
                        int stampMethodLength = 15 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        int[] encryptedStampMethod = {};
                        Object[] stampMethodName = new Object[1];
                        decryptString(stampMethodLength, encryptedStampMethod, stampMethodName);
                        currentStamp = ((Long) stampSource.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = currentStamp;
                    char stampKind = (char) (TextUtils.indexOf("", '0') + 35205);
                    int stampIndex = KeyEvent.getDeadChar(0, 0) + 6;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class stampStore = (Class) ClassResolver.find(stampKind, stampIndex,
                            101 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                    byte[] stampData = MEMBER_NAME_DATA;
                    byte stampOffset = (byte) stampData[3];
                    byte stampBase = (byte) stampData[20];
                    stampStore.getField(decodeMemberName(stampOffset, stampBase, (byte) (stampBase | 0x1b))).set(null, stamp);
                }
                // Each side is the first element of an int array: index 1 holds the expected value
                // and index 0 holds the value computed now.
                int expected = ((int[]) checksums[1])[0];
                int actual = ((int[]) checksums[0])[0];
                if (actual != expected) {
                    // On a mismatch, an IntegrityViolation is created with both values, then a
                    // RuntimeException is thrown whose message is the computed value.
                    new IntegrityViolation(actual, expected, 4);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            if (((DecoratedNavDoc) getNavDoc()).getDecorationType() == NavFragment.DecorationType.PlainDecoration) {
                makeHeaders = false;
            }
            String indexKey = ((DecoratedNavDoc) getNavDoc()).getIndexKey();
            List<BaseRowInfo> headeredList = new ArrayList();
            if (makeHeaders) {
                for (BaseRowInfo item : newData) {
                    // Rows with no raw data, or no value under the index key, all fall into the
                    // group keyed by the empty string; other values are grouped by their toString
                    // text.
                    Object value = item.rawData == null ? null : item.rawData.get(indexKey);
                    String key = value == null ? "" : value.toString();
                    if (this.groups.containsKey(key)) {
                        ((ArrayList) this.groups.get(key)).add(item);
                    } else {
                        ArrayList<BaseRowInfo> newList = new ArrayList();
                        newList.add(item);
                        this.groups.put(key, newList);
                    }
                }
                this.sections.clear();
                // Groups are walked in first-seen order, so each start position is the running
                // total of the earlier group sizes. Rows keyed B, A, B give groups B=[1st, 3rd]
                // and A=[2nd], the list [1st, 3rd, 2nd] and sections {0: B, 2: A}.
                for (String group : this.groups.keySet()) {
                    this.sections.put(Integer.valueOf(index), group);
                    index += ((ArrayList) this.groups.get(group)).size();
                    headeredList.addAll(this.groups.get(group));
                }
            } else {
                headeredList.addAll(newData);
            }
            return headeredList;
        } catch (Throwable undeclared) {
            // Checked exceptions from the reflective calls leave unchanged, without this method
            // having to declare them.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public String getSectionTitle(int sectionIndex) {
        // The argument goes through the same floor lookup as headers, so it is treated as a row
        // position: any position inside a group returns that group's key.
        return getHeaderString(sectionIndex);
    }

    public Set<String> getSections() {
        // Returns the live key view of groups, in first-seen order; its contents change whenever
        // the data is rebuilt.
        return this.groups.keySet();
    }

    public void filterByHeader(String header) {
        // An unknown header leaves both the list and the header state unchanged.
        if (this.groups.get(header) != null) {
            this.disableHeaderSections = true;
            clear();
            // The group's rows are appended to filteredList after the superclass clear(), then
            // every row is rebound.
            this.filteredList.addAll(this.groups.get(header));
            notifyDataSetChanged();
        }
    }

    public void resetFilterByHeader() {
        this.disableHeaderSections = false;
        clear();
        // Walking groups in insertion order restores the row order buildGroupHeaders produced, so
        // the positions stored in sections line up again.
        for (String group : this.groups.keySet()) {
            this.filteredList.addAll(this.groups.get(group));
        }
        notifyDataSetChanged();
    }

    // Block-cipher decryption of an encoded string; the result is stored in result[0].
    private static void decryptString(int length, int[] data, Object[] result) {
        // Works on pairs of ints: each int supplies two chars, so every pair forms a 64-bit block
        // split into left and right halves. The output holds twice as many chars as data has ints
        // before it is cut to length.
        CipherState state = new CipherState();
        char[] block = new char[4];
        char[] chars = new char[data.length << 1];
        int[] key = cipherKey;
        if (key != null) {
            int keyLength = key.length;
            int[] unmasked = new int[keyLength];
            for (int i = 0; i < keyLength; i++) {
                // The int cast keeps only the low 32 bits of the XOR with the long mask.
                unmasked[i] = (int) (key[i] ^ 0x396d2d15a4a1e80aL);
            }
            key = unmasked;
        }
        // The working copy is handed to CipherState.mixKey before and after each block. The 16
        // rounds use entries 0 to 15 and the final XORs use 16 and 17, so the key needs at least
        // 18 words.
        int[] roundKeys = (int[]) key.clone();
        state.index = 0;
        while (state.index < data.length) {
            block[0] = (char) (data[state.index] >> 16);
            block[1] = (char) data[state.index];
            block[2] = (char) (data[state.index + 1] >> 16);
            block[3] = (char) data[state.index + 1];
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            CipherState.mixKey(roundKeys);
            // Each round XORs a key word into the left half, feeds that half through
            // CipherState.round into the right half, then swaps the halves.
            for (int round = 0; round < 16; round++) {
                state.left ^= roundKeys[round];
                state.right = CipherState.round(state.left) ^ state.right;
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
            }
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int leftHalf = state.left;
            int rightHalf = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            CipherState.mixKey(roundKeys);
            chars[state.index << 1] = block[0];
            chars[(state.index << 1) + 1] = block[1];
            chars[(state.index << 1) + 2] = block[2];
            chars[(state.index << 1) + 3] = block[3];
            state.index += 2;
        }
        // Only the first length chars are kept, which drops the unused tail of the final block;
        // length must not exceed twice the number of ints.
        result[0] = new String(chars, 0, length);
    }

    // Builds a name from running differences over MEMBER_NAME_DATA.
    private static String decodeMemberName(byte offset, int base, short length) {
        // The first output byte is base + 65, and each later one is the previous value minus the
        // next data byte plus 2, read from index offset + 5 onward. With base 0, length 0 and
        // bytes 2, 1, 3 read, the four values are 65, 65, 66, 65.
        byte[] data = MEMBER_NAME_DATA;
        int value = base + 65;
        int size = length + 4;
        int position = offset + 4;
        byte[] out = new byte[size];
        int written = -1;
        int last = size - 1;
        if (data == null) {
            value = value + -last + 2;
            written = -1;
        }
        while (true) {
            position++;
            written++;
            out[written] = (byte) value;
            if (written == last) {
                // The hibyte constructor puts each byte in the low half of a char with zero above
                // it, so negative bytes map to chars 0x80 to 0xFF.
                return new String(out, 0);
            }
            value = value + -data[position] + 2;
        }
    }

    // Builds a name from running sums over nameData; the result is stored in result[0].
    private static void decodeName(byte base, byte offset, byte length, Object[] result) {
        // Uses a sum where decodeMemberName uses a difference: output starts at base + 105, each
        // next value adds the next data byte plus 2, and length * 4 + 16 chars are produced. With
        // base 0 and bytes 1, 0 read, the first three values are 105, 108, 110.
        byte[] data = nameData;
        int size = length * 4 + 16;
        int position = offset + 4;
        int value = base + 105;
        byte[] out = new byte[size];
        int written;
        if (data == null) {
            value = size + value + 2;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            position++;
            int next = written + 1;
            out[written] = (byte) value;
            if (next == size) {
                result[0] = new String(out, 0);
                return;
            }
            value = value + data[position] + 2;
            written = next;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts any
        // throwable here; the declared return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    static {
        MEMBER_NAME_KEY = 160;
        nameData = new byte[] {};
        NAME_KEY = 104;
        cipherKey = new int[] {};
    }
}
