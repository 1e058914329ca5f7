/*
 * Gson reads one JSON record by its Chinese keys; the percentage arrives as nullable text, null
 * when its key is absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno91202587Response(

    /**
     * 股票代號
     */
    @SerializedName("代號")
    val commodityId: String?,

    /**
     * 股票名稱
     */
    @SerializedName("名稱")
    val commodityName: String?,

    @SerializedName("漲幅(%)")
    val quoteChange: String?
)
