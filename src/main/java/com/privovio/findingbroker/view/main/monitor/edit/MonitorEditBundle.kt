/*
 * Describes how the monitor edit screen is opened, as one of three parcelable cases: a fresh
 * Create, an Edit of an existing condition with its stock, broker, strategy and volume, or
 * FromStock with only a stock and broker. Each case writes its fields to a Parcel in a fixed
 * order, and its CREATOR reads them back in that same order, so the two methods must change
 * together. Nested Stock and Broker values are written and read through their own parcel methods.
 */
package com.privovio.findingbroker.view.main.monitor.edit

import android.os.Parcel
import android.os.Parcelable

import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy

sealed class MonitorEditBundle : Parcelable {

    object Create : MonitorEditBundle() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a single int so the object has a payload; the creator below reads and
            // discards it before returning the singleton.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Create> = object : Parcelable.Creator<Create> {
            override fun createFromParcel(parcel: Parcel): Create {
                parcel.readInt()
                return Create
            }

            override fun newArray(size: Int): Array<Create?> = arrayOfNulls(size)
        }
    }

    data class Edit(
        val conditionId: Long,
        val stock: Stock,
        val broker: Broker,
        val strategy: MonitorStrategy,
        val volume: Long,
    ) : MonitorEditBundle() {

        /**
         * Reads must follow writeToParcel's order exactly; the strategy comes back by enum name,
         * and a null or unknown name throws.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            Stock.CREATOR.createFromParcel(parcel),
            Broker.CREATOR.createFromParcel(parcel),
            MonitorStrategy.valueOf(parcel.readString()!!),
            parcel.readLong(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(conditionId)
            stock.writeToParcel(parcel, flags)
            broker.writeToParcel(parcel, flags)
            parcel.writeString(strategy.name)
            parcel.writeLong(volume)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Edit> {
            override fun createFromParcel(parcel: Parcel): Edit {
                return Edit(parcel)
            }

            override fun newArray(size: Int): Array<Edit?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FromStock(
        val stock: Stock,
        val broker: Broker,
    ) : MonitorEditBundle() {

        constructor(parcel: Parcel) : this(
            Stock.CREATOR.createFromParcel(parcel),
            Broker.CREATOR.createFromParcel(parcel),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            stock.writeToParcel(parcel, flags)
            broker.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FromStock> {
            override fun createFromParcel(parcel: Parcel): FromStock {
                return FromStock(parcel)
            }

            override fun newArray(size: Int): Array<FromStock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
