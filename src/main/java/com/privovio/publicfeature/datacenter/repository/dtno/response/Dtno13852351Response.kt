package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 對應原始Dtno: 13852351
 *
 */
data class Dtno13852351Response(
    // 代號
    @SerializedName("代號")
    val brokerId: String?,

    // 名稱
    @SerializedName("名稱")
    val brokerName: String?,

    // 券商屬性
    @SerializedName("券商屬性")
    val brokerType: String?,

    // 近5日損益
    @SerializedName("近5日損益")
    val profitAndLoss5Day: String?,

    // 近20日損益
    @SerializedName("近20日損益")
    val profitAndLoss20Day: String?,
)
