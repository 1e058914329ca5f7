/*
 * Holds one row of a stock's major-shareholder list for a given year, mapped by Gson from
 * Chinese-named JSON keys. Every value, including holding volume, ratio and rank, is kept as a
 * nullable string, so callers must parse and null-check numbers themselves.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno24161794Response(
    /**
     * 年度
     */
    @SerializedName("年度")
    val year: String?,
    /**
     * 股票代號
     */
    @SerializedName("股票代號")
    val stockId: String?,
    /**
     * 股票名稱
     */
    @SerializedName("股票名稱")
    val stockName: String?,
    /**
     * 統計基準日
     */
    @SerializedName("統計基準日")
    val datumDate: String?,
    /**
     * 股東姓名
     */
    @SerializedName("股東姓名")
    val shareholderName: String?,
    /**
     * 持有張數
     */
    @SerializedName("持有張數")
    val holdingVolume: String?,
    /**
     * 持股比率(%)
     */
    @SerializedName("持股比率(%)")
    val shareholdingRatio: String?,
    /**
     * 股東排名
     */
    @SerializedName("股東排名")
    val rank: String?
)
