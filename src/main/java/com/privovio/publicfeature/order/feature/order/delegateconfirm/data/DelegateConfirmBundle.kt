/*
 * Carries an order's confirmation details between Android components by flattening them into a
 * Parcel and rebuilding them. writeToParcel and Creator.createFromParcel walk the fields in the
 * same fixed order, so any field added, removed or reordered must change both together. Enum
 * values travel as their constant names, and the commodity writes its own bytes inline between
 * them.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal

data class DelegateConfirmBundle(
    val brokerage: Brokerage,
    val commodity: Commodity,
    val priceType: PriceType,
    val tradeType: TradeType,
    val marketType: MarketType,
    val marketHours: MarketHours,
    val transactionUnit: TransactionUnit,
    val delegateCondition: DelegateCondition,
    val transactionType: TransactionType,
    val price: BigDecimal?,
    val volume: Long,
    val estimate: String,
    val estimateAmount: Long?,
   ) : Parcelable {
    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are stored by name, so renaming a constant makes valueOf throw
        // IllegalArgumentException on parcels written before the rename.
        dest.writeString(brokerage.name)
        // The commodity writes itself in place, and the reader takes it from the same position
        // with parcelableCreator.
        commodity.writeToParcel(dest, flags)
        dest.writeString(priceType.name)
        dest.writeString(tradeType.name)
        dest.writeString(marketType.name)
        dest.writeString(marketHours.name)
        dest.writeString(transactionUnit.name)
        dest.writeString(delegateCondition.name)
        dest.writeString(transactionType.name)
        // A null price is allowed here and comes back as null through readSerializable.
        dest.writeSerializable(price)
        dest.writeLong(volume)
        dest.writeString(estimate)
        // A presence flag comes first: 1 followed by the long, or 0 on its own. For example, 500
        // writes 1 then 500, while null writes only 0.
        estimateAmount?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<DelegateConfirmBundle> {
        /**
         * Reads in exactly the write order, and each readString()!! throws if a null string is
         * read at that position.
         */
        override fun createFromParcel(parcel: Parcel): DelegateConfirmBundle {
            return DelegateConfirmBundle(
                brokerage = Brokerage.valueOf(parcel.readString()!!),
                commodity = parcelableCreator<Commodity>().createFromParcel(parcel),
                priceType = PriceType.valueOf(parcel.readString()!!),
                tradeType = TradeType.valueOf(parcel.readString()!!),
                marketType = MarketType.valueOf(parcel.readString()!!),
                marketHours = MarketHours.valueOf(parcel.readString()!!),
                transactionUnit = TransactionUnit.valueOf(parcel.readString()!!),
                delegateCondition = DelegateCondition.valueOf(parcel.readString()!!),
                transactionType = TransactionType.valueOf(parcel.readString()!!),
                price = parcel.readSerializable() as BigDecimal?,
                volume = parcel.readLong(),
                estimate = parcel.readString()!!,
                estimateAmount = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DelegateConfirmBundle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DelegateConfirmBundle> = Creator()
    }
}
