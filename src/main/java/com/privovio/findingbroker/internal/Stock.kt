/*
 * Holds a stock's id and name and parcels them as two strings. isEmpty looks only at the id, so
 * the name plays no part.
 */
package com.privovio.findingbroker.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * A stock by its id and name; written to a parcel as id, then name.
 */
data class Stock(val id: String, val name: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    fun isEmpty(): Boolean = id.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        val empty = Stock("", "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<Stock> {
            // A null string read from the parcel becomes an empty string, so the stock is still
            // built rather than failing.
            override fun createFromParcel(parcel: Parcel) = Stock(parcel.readString().orEmpty(), parcel.readString().orEmpty())
            override fun newArray(size: Int): Array<Stock?> = arrayOfNulls(size)
        }
    }
}
