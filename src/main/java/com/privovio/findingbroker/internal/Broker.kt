package com.privovio.findingbroker.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * A broker (branch) by its id and name; written to a parcel as id, then name.
 */
data class Broker(val id: String, val name: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    fun isEmpty(): Boolean = id.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        val empty = Broker("", "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<Broker> {
            override fun createFromParcel(parcel: Parcel) = Broker(parcel.readString().orEmpty(), parcel.readString().orEmpty())
            override fun newArray(size: Int): Array<Broker?> = arrayOfNulls(size)
        }
    }
}
