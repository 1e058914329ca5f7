package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 期貨商品資料
 */
data class Dtno105840937Response(
    @SerializedName("代號")
    val commodityId: String?,
    @SerializedName("名稱")
    val commodityName: String?,
    @SerializedName("即時近月代號")
    val futuresAdditionalInformationCommodityId: String?,
    @SerializedName("即時電子盤近月代號")
    val futuresNightAdditionalInformationCommodityId: String?,
    @SerializedName("盤後近月代號")
    val futuresAfterHoursCommodityId: String?,
    @SerializedName("盤後電子盤近月代號")
    val futuresNightAfterHoursCommodityId: String?
)
