/*
 * Pairs a stock with a broker and parcels them as the Stock fields followed by the Broker fields.
 * createFromParcel reads them back in that same order.
 */
package com.privovio.findingbroker.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * A stock traded through one broker; written to a parcel as stock, then broker.
 */
data class Combination(val stock: Stock, val broker: Broker) : Parcelable {

    val id: CombinationId get() = CombinationId(stock.id, broker.id)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        stock.writeToParcel(parcel, flags)
        broker.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * This needs both stock.isEmpty and broker.isEmpty. If only one side is empty, the combination
     * is not empty.
     */
    fun isEmpty(): Boolean = stock.isEmpty() && broker.isEmpty()

    companion object {
        val empty = Combination(Stock.empty, Broker.empty)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Combination> {
            override fun createFromParcel(parcel: Parcel) =
                Combination(Stock.CREATOR.createFromParcel(parcel), Broker.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<Combination?> = arrayOfNulls(size)
        }
    }
}
