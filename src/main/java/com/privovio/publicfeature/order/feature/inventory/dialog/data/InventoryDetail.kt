/*
 * Holds one inventory position's figures and moves them through an Android Parcel by hand.
 * writeToParcel writes the commodity, the market type's name, yesterday's volume, seven nullable
 * decimals as serializables and four longs. CREATOR.createFromParcel reads them back in exactly
 * that order, so any field added, removed or reordered must change in both methods together.
 */
package com.privovio.publicfeature.order.feature.inventory.dialog.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketType

import java.math.BigDecimal

data class InventoryDetail(
    val commodity: Commodity,
    val marketType: MarketType,
    val yesterdayVolume: Long,
    val profit: BigDecimal?,
    val averagePrice: BigDecimal?,
    val marketPrice: BigDecimal?,
    val marketValue: BigDecimal?,
    val profitRate: BigDecimal?,
    val balance: BigDecimal?,
    val cost: BigDecimal?,
    val boughtToady: Long,
    val soldToady: Long,
    val bidding: Long,
    val asking: Long,
) : Parcelable {
    /**
     * Zero means none of the contents are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Commodity writes itself inline with no type header, so the reader must call
            // Commodity's creator directly at the same position.
            commodity.writeToParcel(this, flags)
            // The enum travels as its name, and reading resolves it with valueOf, which throws if
            // the name matches no constant.
            writeString(marketType.name)
            writeLong(yesterdayVolume)
            // writeSerializable accepts null, so a missing decimal comes back as null, and a
            // present one comes back as an equal BigDecimal.
            writeSerializable(profit)
            writeSerializable(averagePrice)
            writeSerializable(marketPrice)
            writeSerializable(marketValue)
            writeSerializable(profitRate)
            writeSerializable(balance)
            writeSerializable(cost)
            writeLong(boughtToady)
            writeLong(soldToady)
            writeLong(bidding)
            writeLong(asking)
        }
    }

    companion object CREATOR : Parcelable.Creator<InventoryDetail> {
        override fun createFromParcel(parcel: Parcel): InventoryDetail {
            return InventoryDetail(
                commodity = parcelableCreator<Commodity>().createFromParcel(parcel),
                marketType = MarketType.valueOf(parcel.readString()!!),
                yesterdayVolume = parcel.readLong(),
                profit = parcel.readSerializable() as BigDecimal?,
                averagePrice = parcel.readSerializable() as BigDecimal?,
                marketPrice = parcel.readSerializable() as BigDecimal?,
                marketValue = parcel.readSerializable() as BigDecimal?,
                profitRate = parcel.readSerializable() as BigDecimal?,
                balance = parcel.readSerializable() as BigDecimal?,
                cost = parcel.readSerializable() as BigDecimal?,
                boughtToady = parcel.readLong(),
                soldToady = parcel.readLong(),
                bidding = parcel.readLong(),
                asking = parcel.readLong(),
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<InventoryDetail?> {
            return arrayOfNulls(size)
        }

    }
}
