/*
 * Gson maps three annotated Chinese keys to nullable Strings. The change figure stays text, so
 * callers must parse it and check for null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno8315719Response(
        /** 股票代號 */
        @SerializedName("股票代號")
        val commodityId: String?,
        /** 股票名稱 */
        @SerializedName("股票名稱")
        val commodityName: String?,
        /** 資增減(億) */
        @SerializedName("資增減(億)")
        val marginTradingChange: String?
)
