/*
 * Defines the launch contract for a member's wall page. It takes an ExtraData holding a member id
 * as input and returns a ResultData holding a following-count delta. Intent creation and result
 * parsing are left to concrete subclasses. Both payloads implement Parcelable by hand, so each
 * payload's writeToParcel and its CREATOR must keep the same field order.
 */
package com.privovio.publicfeature.feature.common.model.manager.memberwall

import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

/**
 * 跳轉個人牆
 */
abstract class MemberWallPageContract : ActivityResultContract<MemberWallPageContract.ExtraData, MemberWallPageContract.ResultData>() {

    /**
     *
     * @property memberId Long 會員Id
     */
    data class ExtraData(
        val memberId: Long
    ) : Parcelable {

        /**
         * Rebuilds ExtraData by reading the one Long that writeToParcel writes.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExtraData> = object : Parcelable.Creator<ExtraData> {
                override fun createFromParcel(parcel: Parcel) = ExtraData(
                    parcel.readLong()
                )

                override fun newArray(size: Int): Array<ExtraData?> = arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because neither payload holds file descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(memberId)
        }
    }

    /**
     *
     * @property followingCountDelta Int 正數代表多關注加一位 負數則少一位 0代表無改變
     */
    data class ResultData(
        val followingCountDelta: Int
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResultData> = object : Parcelable.Creator<ResultData> {
                override fun createFromParcel(parcel: Parcel) = ResultData(
                    parcel.readInt()
                )

                // The framework fills this empty array, sized to the request.
                override fun newArray(size: Int): Array<ResultData?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(followingCountDelta)
        }
    }
}
