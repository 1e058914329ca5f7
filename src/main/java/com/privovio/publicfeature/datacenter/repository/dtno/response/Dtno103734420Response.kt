/*
 * Holds one Gson-parsed commodity row with its name and four near-month contract IDs, covering the
 * regular and electronic sessions, each in real-time and after-hours variants; absent keys stay
 * null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno103734420Response(
    @SerializedName("名稱")
    val commodityName: String?,
    @SerializedName("即時近月代號")
    val futuresAdditionalInformationCommodityId: String?,
    @SerializedName("即時電子盤近月代號")
    val futuresNightAdditionalInformationCommodityId: String?,
    @SerializedName("盤後近月代號")
    val futuresDtnoCommodityId: String?,
    @SerializedName("盤後電子盤近月代號")
    val futuresNightDtnoCommodityId: String?
)
