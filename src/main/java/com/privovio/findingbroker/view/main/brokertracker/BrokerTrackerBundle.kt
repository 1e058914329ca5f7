/*
 * Sealed Parcelable hierarchy that carries a broker tracker page's arguments in one of three
 * shapes. Each variant writes its fields in a fixed order in writeToParcel and reads them back in
 * that same order in its Parcel constructor, which its CREATOR calls.
 */
package com.privovio.findingbroker.view.main.brokertracker

import android.os.Parcel
import android.os.Parcelable
import com.privovio.findingbroker.view.broker.BrokerType
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod

sealed class BrokerTrackerBundle() : Parcelable {

    data class MainForce(
            val type: BrokerTrackerSubPage,
            val period: StatisticalPeriod,
            val brokerType: BrokerType,
    ) : BrokerTrackerBundle() {
        /**
         * Reads in write order: sub page name, period name, broker type. valueOf throws if a
         * stored name matches no constant, and !! throws on a null read.
         */
        constructor(parcel: Parcel) : this(
                type = BrokerTrackerSubPage.valueOf(parcel.readString()!!),
                period = StatisticalPeriod.valueOf(parcel.readString()!!),
                brokerType = parcel.readParcelable(MainForce::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Enums are stored by name, so renaming a constant breaks reading, but reordering
            // constants does not.
            parcel.writeString(type.name)
            parcel.writeString(period.name)
            parcel.writeParcelable(brokerType, flags)
        }

        override fun describeContents(): Int {
            // Zero means no special objects, such as file descriptors, are included.
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel reading
         * looks up.
         */
        companion object CREATOR : Parcelable.Creator<MainForce> {
            override fun createFromParcel(parcel: Parcel): MainForce {
                return MainForce(parcel)
            }

            override fun newArray(size: Int): Array<MainForce?> {
                // The array is returned with every slot null, at the requested size.
                return arrayOfNulls(size)
            }
        }
    }

    data class CustomFirst(
            val type: BrokerTrackerSubPage,
            val period: StatisticalPeriod,
            val brokerType: BrokerType,
    ) : BrokerTrackerBundle() {
        /**
         * Same byte layout as MainForce, so the parcel data alone does not distinguish the two
         * variants; the CREATOR used when reading decides which one is built.
         */
        constructor(parcel: Parcel) : this(
                type = BrokerTrackerSubPage.valueOf(parcel.readString()!!),
                period = StatisticalPeriod.valueOf(parcel.readString()!!),
                brokerType = parcel.readParcelable(CustomFirst::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            parcel.writeString(period.name)
            parcel.writeParcelable(brokerType, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CustomFirst> {
            override fun createFromParcel(parcel: Parcel): CustomFirst {
                return CustomFirst(parcel)
            }

            override fun newArray(size: Int): Array<CustomFirst?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Recommend(
            val title: String,
            val brokerIds: List<String>,
            val customGroupName: String
    ) : BrokerTrackerBundle() {

        /**
         * Reads title, id list and group name in write order; createStringArrayList pairs with
         * writeStringList.
         */
        constructor(parcel: Parcel) : this(
                title = parcel.readString()!!,
                brokerIds = parcel.createStringArrayList()!!,
                customGroupName = parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeStringList(brokerIds)
            parcel.writeString(customGroupName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Recommend> {
            override fun createFromParcel(parcel: Parcel): Recommend {
                return Recommend(parcel)
            }

            override fun newArray(size: Int): Array<Recommend?> {
                return arrayOfNulls(size)
            }
        }
    }
}
