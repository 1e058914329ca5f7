/*
 * Gson row model binding seven Chinese JSON keys to nullable String properties through
 * @SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Even lastBuyDate and remainingBuyDays are kept as raw strings, so callers must parse them and
 * handle null.
 */
data class Dtno82621939Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("紀念品")
    val souvenirs: String?,
    @SerializedName("剩餘買進日")
    val remainingBuyDays: String?,
    @SerializedName("零股發放條件")
    val oddLotDeliverType: String?,
    @SerializedName("零股寄單")
    val isOddLotSendNotice: String?,
    @SerializedName("領取紀念品最後買進日")
    val lastBuyDate: String?
)
