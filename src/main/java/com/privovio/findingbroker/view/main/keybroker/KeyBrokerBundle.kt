/*
 * Carries one of four option sets as a Parcelable so it can travel in Android bundles. Each case
 * writes its fields in a fixed order, and its own Creator reads them back in that order. Enum
 * values travel as their names, the type fields as nested Parcelables, and TomorrowTrade as a
 * single int. The platform finds each case's Creator through its static CREATOR field.
 */
package com.privovio.findingbroker.view.main.keybroker

import android.os.Parcel
import android.os.Parcelable
import com.privovio.findingbroker.view.main.keybroker.focus.KeyBrokerFocusPeriod
import com.privovio.findingbroker.view.main.keybroker.mainforce.KeyBrokerMainForceType
import com.privovio.findingbroker.view.main.keybroker.mystery.KeyBrokerMysteryType
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod

internal sealed class KeyBrokerBundle : Parcelable {

    data class Focus(
        val timeInterval: KeyBrokerFocusPeriod
    ) : KeyBrokerBundle() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(timeInterval.name)
        }

        class Creator : Parcelable.Creator<Focus> {
            override fun createFromParcel(parcel: Parcel): Focus {
                // valueOf throws IllegalArgumentException when the stored name matches no
                // KeyBrokerFocusPeriod constant, for example after a constant is renamed between
                // writing and reading.
                val name = parcel.readString()!!
                val period = KeyBrokerFocusPeriod.valueOf(name)
                return Focus(
                    timeInterval = period
                )
            }

            override fun newArray(size: Int): Array<Focus?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Focus> = Creator()
        }

    }

    data class MainForce(
        val type: KeyBrokerMainForceType,
        val period: StatisticalPeriod
    ) : KeyBrokerBundle() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The type is written before the period name, and createFromParcel must read them in
            // the same order.
            dest.writeParcelable(type, flags)
            dest.writeString(period.name)
        }

        class Creator : Parcelable.Creator<MainForce> {
            override fun createFromParcel(parcel: Parcel): MainForce {
                return MainForce(
                    type = parcel.readParcelable(MainForce::class.java.classLoader)!!,
                    period = StatisticalPeriod.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<MainForce?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainForce> = Creator()
        }

    }

    data class Mystery(
        val type: KeyBrokerMysteryType,
        val period: StatisticalPeriod
    ) : KeyBrokerBundle() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This follows the same order as MainForce: the nested type first, then the period
            // name.
            dest.writeParcelable(type, flags)
            dest.writeString(period.name)
        }

        class Creator : Parcelable.Creator<Mystery> {
            override fun createFromParcel(parcel: Parcel): Mystery {
                return Mystery(
                    type = parcel.readParcelable(Mystery::class.java.classLoader)!!,
                    period = StatisticalPeriod.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Mystery?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Mystery> = Creator()
        }
    }

    object TomorrowTrade : KeyBrokerBundle() {
        override fun describeContents(): Int = 0

        // The singleton has no state; a marker int is written and read back
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<TomorrowTrade> {
            override fun createFromParcel(parcel: Parcel): TomorrowTrade {
                // The object itself is returned rather than a new instance, so identity checks
                // against TomorrowTrade still hold after unparcelling.
                parcel.readInt()
                return TomorrowTrade
            }

            override fun newArray(size: Int): Array<TomorrowTrade?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TomorrowTrade> = Creator()
    }
}
