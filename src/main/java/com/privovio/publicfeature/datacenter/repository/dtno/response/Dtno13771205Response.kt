package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 查詢證券(上市上櫃)全市場的代號與名稱 (dtno=13771205)
 */
data class Dtno13771205Response(
    // 股票代號
    @SerializedName("股票代號")
    val commodityId: String? = null,
    // 股票名稱
    @SerializedName("股票名稱")
    val commodityName: String? = null,
    // 上市上櫃
    @SerializedName("上市上櫃")
    val listingOTC: String? = null,
)
