/*
 * Holds one stock's profile record as parsed from JSON by Gson, with each field bound to a Chinese
 * JSON key through @SerializedName. It covers company and industry identifiers, capital and market
 * value in hundred-millions, one- and three-year price extremes, valuation ratios, yield,
 * volatility, earnings and dividends. The class has no behaviour, and callers read its fields
 * after deserialization.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String defaulting to null, so a key absent from the JSON leaves null,
 * and numbers such as prices or ratios arrive as text that callers must parse themselves. Gson
 * matches by the annotation string, so a Kotlin property can be renamed freely but its key must
 * not change.
 */
data class Dtno65652980Response(
    /**
     * 股票名稱
     */
    @SerializedName("股票名稱")
    val stockName: String? = null,

    /**
     * 產業代號
     */
    @SerializedName("產業代號")
    val industryId: String? = null,

    /**
     * 產業名稱
     */
    @SerializedName("產業名稱")
    val industryName: String? = null,

    /**
     * 細產業代號
     */
    @SerializedName("細產業代號")
    val industryDivisionId: String? = null,

    /**
     * 細產業分類
     */
    @SerializedName("細產業分類")
    val industryDivisionName: String? = null,

    /**
     * 股本(億)
     */
    @SerializedName("股本(億)")
    val capitalStock100Million: String? = null,

    /**
     * 市值(億)
     */
    @SerializedName("市值(億)")
    val marketValue100Million: String? = null,

    /**
     * 掛牌年數
     */
    @SerializedName("掛牌年數")
    val listedYear: String? = null,

    /**
     * 近一年最高價
     */
    @SerializedName("近一年最高價")
    val highestPrice1y: String? = null,

    /**
     * 近三年最高價
     */
    @SerializedName("近三年最高價")
    val highestPrice3y: String? = null,

    /**
     * 近一年最低價
     */
    @SerializedName("近一年最低價")
    val lowestPrice1y: String? = null,

    /**
     * 近三年最低價
     */
    @SerializedName("近三年最低價")
    val lowestPrice3y: String? = null,

    /**
     * 均線狀態
     */
    @SerializedName("均線狀態")
    val maState: String? = null,

    /**
     * 本益比
     */
    @SerializedName("本益比")
    val peRatio: String? = null,

    /**
     * 預估本益比
     */
    @SerializedName("預估本益比")
    val estimatePeRatio: String? = null,

    /**
     * 股價淨值比
     */
    @SerializedName("股價淨值比")
    val pbRatio: String? = null,

    /**
     * ROE(近四季)
     */
    @SerializedName("ROE(近四季)")
    val yearlyRoe: String? = null,

    /**
     * 殖利率(%)
     */
    @SerializedName("殖利率(%)")
    val yieldRate: String? = null,

    /**
     * 經營項目
     */
    @SerializedName("經營項目")
    val businessScope: String? = null,

    /**
     * 上市上櫃
     */
    @SerializedName("上市上櫃")
    val marketId: String? = null,

    /**
     * EWMA波動率(%)
     */
    @SerializedName("EWMA波動率(%)")
    val ewmaRate: String? = null,

    /**
     * 近4季每股稅後盈餘(元)
     */
    @SerializedName("近4季每股稅後盈餘(元)")
    val eps: String? = null,

    /**
     * 現金股利合計(元)
     */
    @SerializedName("現金股利合計(元)")
    val cashDividend: String? = null
)
