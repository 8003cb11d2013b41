/*
 * Adapts an Android Parcel to the versioned-parcel API, framing each field as a size word, an id
 * word and its data. setOutputField opens a field, closing the previous one so closeField patches
 * its size. readField seeks by hopping from header to header inside the start-to-end range.
 * Sub-parcels share the parcel and cache maps and read within the field just located.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelImpl extends VersionedParcel {
    /**
     * Maps each written field id to the position of its size placeholder, which closeField later
     * patches.
     */
    private final SparseIntArray mFieldPositions = new SparseIntArray();
    /**
     * Id of the field being written; -1 before the first setOutputField, so closeField then does
     * nothing.
     */
    private int mWriteFieldId = -1;
    /**
     * Id from the last field header read; -1 until readField reads one.
     */
    private int mReadFieldId = -1;
    private final Parcel mParcel;
    /**
     * mStart and mEnd bound the bytes this instance scans; mCurrent is the position of the next
     * unread field header.
     */
    private final int mStart;
    private final int mEnd;
    private int mCurrent;
    /**
     * Grows by two spaces per nesting level in createSubParcel.
     */
    private final String mPrefix;

    private ParcelImpl(Parcel parcel, int start, int end, String prefix, CacheMap<String, Method> readCache, CacheMap<String, Method> writeCache, CacheMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.mParcel = parcel;
        this.mStart = start;
        this.mEnd = end;
        this.mCurrent = start;
        this.mPrefix = prefix;
    }

    public ParcelImpl(Parcel parcel) {
        // Reads from the parcel's current position up to its data size, with fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<>(), new CacheMap<>(), new CacheMap<>());
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final boolean readField(int fieldId) {
        // Each field is stored as its total size, its id and then its data.
        while(this.mCurrent < this.mEnd) {
            int currentFieldId = this.mReadFieldId;
            // On a match the parcel sits just past that field's header, at its data.
            if(currentFieldId == fieldId) {
                return true;
            }
            // Stops scanning once the last id read sorts after the wanted one, comparing both as
            // decimal strings.
            if(String.valueOf(currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                break;
            }
            this.mParcel.setDataPosition(this.mCurrent);
            int fieldSize = this.mParcel.readInt();
            this.mReadFieldId = this.mParcel.readInt();
            // The size includes the 8 header bytes, so a field at 100 with size 20 puts the next
            // header at 120.
            this.mCurrent += fieldSize;
        }
        return this.mReadFieldId == fieldId;
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final void setOutputField(int fieldId) {
        this.closeField();
        this.mWriteFieldId = fieldId;
        // Records where the size word goes; the 0 written next is a placeholder.
        this.mFieldPositions.put(fieldId, this.mParcel.dataPosition());
        this.mParcel.writeInt(0);
        this.mParcel.writeInt(fieldId);
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final void closeField() {
        // Writes the final size of the field that was opened last.
        int fieldId = this.mWriteFieldId;
        if(fieldId >= 0) {
            int fieldStart = this.mFieldPositions.get(fieldId);
            int position = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(fieldStart);
            // The size spans header and data: a field opened at 40 and closed at 60 gets 20.
            this.mParcel.writeInt(position - fieldStart);
            this.mParcel.setDataPosition(position);
        }
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final VersionedParcel createSubParcel() {
        Parcel parcel = this.mParcel;
        int position = parcel.dataPosition();
        // The sub-parcel ends where the located field ends; if no field was read yet, mCurrent
        // still equals mStart and the whole range is used.
        int end = this.mCurrent;
        if(end == this.mStart) {
            end = this.mEnd;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.mPrefix);
        stringBuilder.append("  ");
        // The same cache maps are passed on, so nested parcels use one set of caches.
        return new ParcelImpl(parcel, position, end, stringBuilder.toString(), this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final void writeByteArray(byte[] bytes) {
        if(bytes != null) {
            this.mParcel.writeInt(bytes.length);
            this.mParcel.writeByteArray(bytes);
            return;
        }
        // A length of -1 marks null; readByteArray returns null for any negative length.
        this.mParcel.writeInt(-1);
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final void writeInt(int value) {
        this.mParcel.writeInt(value);
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final void writeString(String s) {
        this.mParcel.writeString(s);
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final void writeParcelable(Parcelable parcelable) {
        this.mParcel.writeParcelable(parcelable, 0);
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final void writeBoolean(boolean z) {
        // Booleans are stored as ints; readBoolean treats any nonzero value as true.
        this.mParcel.writeInt(z ? 1 : 0);
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.mParcel, 0);
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.mParcel);
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final int readInt() {
        return this.mParcel.readInt();
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final String readString() {
        return this.mParcel.readString();
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final byte[] readByteArray() {
        int length = this.mParcel.readInt();
        if(length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.mParcel.readByteArray(bytes);
        return bytes;
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final <T extends Parcelable> T readParcelable() {
        // This class's class loader resolves the stored Parcelable class.
        return this.mParcel.readParcelable(this.getClass().getClassLoader());
    }

    @Override  // androidx.versionedparcelable.VersionedParcel
    public final boolean readBoolean() {
        return this.mParcel.readInt() != 0;
    }
}
