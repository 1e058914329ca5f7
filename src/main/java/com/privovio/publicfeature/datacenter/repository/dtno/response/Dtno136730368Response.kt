package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 標的持股變動資料 (dtno=136730368)
 */
data class Dtno136730368Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("變動狀態")
    val changeStatus: String?,
    @SerializedName("變動標的代號")
    val targetId: String?,
    @SerializedName("變動標的名稱")
    val targetName: String?,
    @SerializedName("持股變動數(張數)")
    val holdingChangeShares: String?,
    @SerializedName("持股變動率(%)")
    val holdingChangeRate: String?,
    @SerializedName("權重變動數(%)")
    val weightChange: String?,
    @SerializedName("標籤")
    val label: String?,
)
