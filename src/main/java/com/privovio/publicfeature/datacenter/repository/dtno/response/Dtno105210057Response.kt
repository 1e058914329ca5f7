package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 商品名稱/盤後代號
 */
data class Dtno105210057Response(
    @SerializedName("代號")
    val commodityId: String?,
    @SerializedName("名稱")
    val commodityName: String?,
    @SerializedName("盤後代號")
    val afterHoursCommodityId: String?,
    @SerializedName("即時代號")
    val inMarketCommodityId: String?
)
