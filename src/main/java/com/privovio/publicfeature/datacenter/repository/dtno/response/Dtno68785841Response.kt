/*
 * Holds one decoded row of per-stock institutional net buy/sell data; Gson fills each property
 * from the JSON key in its SerializedName annotation, so renaming a property is harmless but
 * editing an annotation string changes which key is read.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All values, including the N-day streak figures, are nullable Strings, so an absent key leaves
 * null and callers must parse any numbers.
 */
data class Dtno68785841Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("外資買賣超")
    val foreignInvestmentOver: String?,
    @SerializedName("投信買賣超")
    val investmentBanksOver: String?,
    @SerializedName("自營商買賣超")
    val dealerOver: String?,
    @SerializedName("三大法人買賣超")
    val institutionalInvestorsOver: String?,
    @SerializedName("外資連N日買賣超")
    val foreignInvestmentNDaysOver: String?,
    @SerializedName("投信連N日買賣超")
    val investmentBanksNDaysOver: String?,
    @SerializedName("自營商連N日買賣超")
    val dealerNDaysOver: String?,
    @SerializedName("外資連N日買轉賣")
    val foreignInvestmentNDaysResell: String?,
    @SerializedName("投信連N日買轉賣")
    val investmentBanksNDaysResell: String?,
    @SerializedName("自營商連N日買轉賣")
    val dealerNDaysResell: String?
)
