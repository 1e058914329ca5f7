/*
 * Defines the contract for opening a stock picker that takes no input and yields a ResultData, or
 * null; subclasses supply the intent and result handling. ResultData writes its id, then its name,
 * and CREATOR reads them back in that same order.
 */
package com.privovio.publicfeature.feature.customgroup.model.manager.contract.searchstock

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract

/**
 * 選股
 *
 * The result is null when the page is left without a pick.
 */
abstract class SearchStockContract : ActivityResultContract<Unit, SearchStockContract.ResultData?>() {

    data class ResultData(
        /**
         * 股票id
         */
        val stockId: String,
        /**
         * 股票名稱
         */
        val stockName: String
    ) : Parcelable {

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<ResultData> {
                // The order must match writeToParcel; a null string makes !! throw.
                override fun createFromParcel(parcel: Parcel): ResultData =
                    ResultData(
                        stockId = parcel.readString()!!,
                        stockName = parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<ResultData?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The id is written before the name; changing this order breaks CREATOR.
            with(parcel) {
                writeString(stockId)
                writeString(stockName)
            }
        }
    }
}
