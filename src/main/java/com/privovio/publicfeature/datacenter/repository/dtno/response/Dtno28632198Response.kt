package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @property treasuryState 庫藏股期間註記_合計
 * @property brokerId1 庫藏股券商代號1
 * @property brokerId2 庫藏股券商分點2
 */
data class Dtno28632198Response(
    @SerializedName("庫藏股期間註記_合計")
    val treasuryState: String = "",
    @SerializedName("庫藏股券商代號1")
    val brokerId1: String = "",
    @SerializedName("庫藏股券商分點2")
    val brokerId2: String = "",
)
