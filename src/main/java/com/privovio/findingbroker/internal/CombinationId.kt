package com.privovio.findingbroker.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * The ids of a stock and a broker; written to a parcel as stock id, then broker id.
 */
data class CombinationId(val stockId: String, val brokerId: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockId)
        parcel.writeString(brokerId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CombinationId> {
            override fun createFromParcel(parcel: Parcel) =
                CombinationId(parcel.readString().orEmpty(), parcel.readString().orEmpty())
            override fun newArray(size: Int): Array<CombinationId?> = arrayOfNulls(size)
        }
    }
}
