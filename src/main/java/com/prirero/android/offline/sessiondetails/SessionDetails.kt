/*
 * Holds one agenda session's details and copies them through an Android Parcel. The private Parcel
 * constructor reads the values in exactly the order writeToParcel writes them, so any field that
 * is added or moved must change in both places.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Parcel
import android.os.Parcelable

import com.prirero.android.models.agenda.RegularAgendaRowInfo

import java.util.ArrayList

data class SessionDetails(
    val id: String?,
    val title: String?,
    val date: String?,
    val hours: String?,
    val location: String?,
    val isUserRegistered: Boolean?,
    val description: String?,
    val speakers: List<String>?,
    val tags: List<RegularAgendaRowInfo.Tag>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SessionDetails> {
        override fun createFromParcel(parcel: Parcel) = SessionDetails(parcel)
        override fun newArray(size: Int): Array<SessionDetails?> = arrayOfNulls(size)
    }

    /**
     * The Boolean is read as a presence int and then a value int: false is written as 1, 0 and
     * read back as false, while a lone 0 gives null. The tags are read as a count followed by that
     * many serialized objects, each cast to Tag.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.createStringArrayList(),
        ArrayList<RegularAgendaRowInfo.Tag>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readSerializable() as RegularAgendaRowInfo.Tag) } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(date)
        parcel.writeString(hours)
        parcel.writeString(location)
        // A presence flag, followed by the value only when it is set
        if (isUserRegistered == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isUserRegistered) 1 else 0)
        }
        parcel.writeString(description)
        // writeStringList and createStringArrayList carry a null list as null, so speakers stays
        // null after a round trip.
        parcel.writeStringList(speakers)
        parcel.writeInt(tags.size)
        tags.forEach { parcel.writeSerializable(it) }
    }
    override fun describeContents(): Int = 0
}
