/*
 * Defines the contract that starts the in-app purchase flow. It takes an ExtraData and returns
 * Unit, so the caller learns only that the flow has ended. ExtraData is written to the parcel as
 * the source first, then the two nullable strings, and its CREATOR reads them back in that same
 * order.
 */
package com.privovio.publicfeature.feature.common.model.manager.purchase

import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

/**
 * 進到內購流程
 *
 */
abstract class InAppPurchaseContract : ActivityResultContract<InAppPurchaseContract.ExtraData, Unit>() {

    /**
     * [ExtraData] 通訊用的資料
     *
     * @property source [InAppPurchaseSource] 訂閱的來源
     * @property androidProductKey String? android 內購產品key
     * @property logType String? 紀錄類型
     */
    data class ExtraData(
        val source: InAppPurchaseSource,
        val androidProductKey: String? = null,
        val logType: String? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExtraData> = object : Parcelable.Creator<ExtraData> {
                // Uses ExtraData's class loader to load the sealed InAppPurchaseSource subtype.
                // The `!!` throws if the parcel holds null for the source.
                override fun createFromParcel(parcel: Parcel) = ExtraData(
                    parcel.readParcelable(ExtraData::class.java.classLoader)!!,
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(size: Int): Array<ExtraData?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        /**
         * Null strings are written as null, and readString returns them as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(source, flags)
            parcel.writeString(androidProductKey)
            parcel.writeString(logType)
        }
    }
}
