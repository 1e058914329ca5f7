/*
 * Gson builds one record with twelve keyed fields from JSON, covering labels and N-day and
 * five-day figures for the foreign and investment groups. Every property is a nullable string, so
 * absent keys give null instead of a parse failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each key must match its annotation character for character; a key that differs in the JSON
 * leaves its property null, and numeric text such as foreign5DayRatio must be parsed by the
 * caller.
 */
data class Dtno72783706Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("外資標籤")
    val foreignLabel: String?,
    @SerializedName("投信標籤")
    val investmentLabel: String?,
    @SerializedName("外資連N日買超")
    val foreignNDayBuy: String?,
    @SerializedName("外資連N日買超張數")
    val foreignNDayLot: String?,
    @SerializedName("外資近5日買賣超")
    val foreign5Day: String?,
    @SerializedName("五日外資成交比")
    val foreign5DayRatio: String?,
    @SerializedName("投信連N日買超")
    val investmentNDayBuy: String?,
    @SerializedName("投信連N日買超張數")
    val investmentNDayLot: String?,
    @SerializedName("投信近5日買賣超")
    val investment5Day: String?,
    @SerializedName("五日投信成交比")
    val investment5DayRatio: String?,
    @SerializedName("五日個股成交量")
    val investment5DayVolume: String?
)
