/*
 * Carries the broker combination screen's arguments across a Parcel in one of two forms. Normal
 * holds a statistical period. Recommend holds a title, a list of combination ids and a custom
 * name. Each subclass writes its fields in a fixed order, and its CREATOR reads them back in that
 * same order, so the writer and reader must change together.
 */
package com.privovio.findingbroker.view.main.brokercombination

import android.os.Parcel
import android.os.Parcelable
import com.privovio.findingbroker.internal.CombinationId
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod

sealed class BrokerCombinationBundle() : Parcelable {

    data class Normal(val period: StatisticalPeriod) : BrokerCombinationBundle() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the enum name is stored; reading uses valueOf, so a renamed constant throws
            // IllegalArgumentException when the bundle is restored.
            parcel.writeString(period.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Normal> {
            override fun createFromParcel(parcel: Parcel): Normal {
                return Normal(StatisticalPeriod.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Normal?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Recommend(
        val title: String,
        val combinationIds: List<CombinationId>,
        val customCombinationName: String
    ) : BrokerCombinationBundle() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            // The count comes first so the reader knows how many ids follow; for example, two ids
            // give the layout title, 2, id, id, name.
            parcel.writeInt(combinationIds.size)
            combinationIds.forEach { combinationId ->
                combinationId.writeToParcel(parcel, flags)
            }
            parcel.writeString(customCombinationName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Recommend> {
            override fun createFromParcel(parcel: Parcel): Recommend {
                val title = parcel.readString()!!
                val combinationIdCount = parcel.readInt()
                val combinationIds = mutableListOf<CombinationId>()
                for (i in 0 until combinationIdCount) {
                    combinationIds.add(CombinationId.CREATOR.createFromParcel(parcel))
                }
                val customCombinationName = parcel.readString()!!
                return Recommend(
                    title = title,
                    combinationIds = combinationIds,
                    customCombinationName = customCombinationName
                )
            }

            override fun newArray(size: Int): Array<Recommend?> {
                return arrayOfNulls(size)
            }
        }
    }

}
