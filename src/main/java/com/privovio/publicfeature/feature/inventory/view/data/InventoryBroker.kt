/*
 * Lets a broker and sub-broker pair travel between Android components as a Parcel, written field
 * by field and rebuilt by CREATOR.
 */
package com.privovio.publicfeature.feature.inventory.view.data

import android.os.Parcel
import android.os.Parcelable

data class InventoryBroker(
    val brokerId: String,
    val subBrokerId: String,
    val brokerName: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the positional reads in createFromParcel, or the ids silently
        // swap.
        parcel.writeString(brokerId)
        parcel.writeString(subBrokerId)
        parcel.writeString(brokerName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InventoryBroker> {
        override fun createFromParcel(parcel: Parcel): InventoryBroker {
            // A null string in the parcel throws here.
            return InventoryBroker(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InventoryBroker?> {
            return arrayOfNulls(size)
        }
    }
}
