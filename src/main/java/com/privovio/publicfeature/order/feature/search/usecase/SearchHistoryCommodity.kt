/*
 * Describes a commodity as kept in search history, with an id, a name and a numeric type. Gson
 * serializes it under the same field names, and it can be passed between components as a
 * Parcelable. The companion lists the type codes, which follow Commodity.type.
 */
package com.privovio.publicfeature.order.feature.search.usecase

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchHistoryCommodity(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: Int,
) : Parcelable {

    /**
     * 對應 [Commodity.type]
     */
    companion object {
        /**
         * Marks a type that matches none of the codes 0 through 11 below.
         */
        internal const val UNKNOWN = -1

        internal const val TSE_STOCK = 0
        internal const val TSE_ETF = 1

        /**
         * 本土上市期貨商品
         */
        internal const val TSE_ETN = 2

        /**
         * 存托憑證
         */
        internal const val TSE_DEPOSITORY_RECEIPT = 3

        internal const val OTC_STOCK = 4
        internal const val OTC_ETF = 5

        /**
         * 本土上櫃期貨商品
         */
        internal const val OTC_ETN = 6

        /**
         * 興櫃
         */
        internal const val EMERGING_STOCK = 7

        internal const val TSE_WARRANT_CALL = 8
        internal const val TSE_WARRANT_PUT = 9

        internal const val OTC_WARRANT_CALL = 10
        internal const val OTC_WARRANT_PUT = 11
    }
}
