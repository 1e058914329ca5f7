/*
 * Defines the contract for opening the page that submits stocks to a custom group, with no result
 * value; subclasses supply the intent and result handling. InputData is parcelled by hand:
 * writeToParcel writes group id, group name and the id list, and CREATOR reads them back in that
 * same order.
 */
package com.privovio.publicfeature.feature.customgroup.model.manager.contract.addtocustomgroup

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract

/**
 * 送出自選股
 */
abstract class AddToCustomGroupContract : ActivityResultContract<AddToCustomGroupContract.InputData, Unit>() {

    /**
     * 送出自選股資料
     */
    data class InputData(
        val groupId : String,
        val groupName: String,
        val commodityIds: List<String>,
    ) : Parcelable {

        /**
         * Zero means the contents hold no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                //自選股id
                writeString(groupId)
                //自選股名稱
                writeString(groupName)
                //股票清單
                writeStringList(commodityIds)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<InputData> = object : Parcelable.Creator<InputData> {
                // Reads must follow the write order exactly; each !! throws if that field was
                // written as null.
                override fun createFromParcel(parcel: Parcel) = InputData(
                    groupId = parcel.readString()!!,
                    groupName = parcel.readString()!!,
                    commodityIds = parcel.createStringArrayList()!!,
                )

                // Returns an all-null array of the requested size, as Parcelable.Creator requires.
                override fun newArray(size: Int) = arrayOfNulls<InputData?>(size)
            }
        }
    }
}
