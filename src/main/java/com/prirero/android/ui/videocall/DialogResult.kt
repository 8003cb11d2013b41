/*
 * Parcelable result token holding a random UUID and a handled flag, so two new instances are never
 * equal even with the same flag.
 */
package com.prirero.android.ui.videocall

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class DialogResult(
    val uuid: UUID = UUID.randomUUID(),
    val handled: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DialogResult> {

        /**
         * Reads the fields back in the same order writeToParcel writes them; a flag written as 1
         * comes back true.
         */
        override fun createFromParcel(parcel: Parcel): DialogResult = DialogResult(
            parcel.readSerializable() as UUID, parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DialogResult?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(uuid)
        parcel.writeInt(if (handled) 1 else 0)
    }
}
