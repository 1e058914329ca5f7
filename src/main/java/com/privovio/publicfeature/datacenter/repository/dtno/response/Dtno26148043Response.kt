package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 證券基本資料
 */
data class Dtno26148043Response(

    /**
     * 證券代號
     */
    @SerializedName("代號")
    val stockId: String?,

    /**
     * 證券簡稱
     */
    @SerializedName("名稱")
    val stockName: String?,

    /**
     * 產業分類
     */
    @SerializedName("產業分類")
    val industry: String?,

    /**
     * 股本（億）
     */
    @SerializedName("股本(億)")
    val equity: String?,

    /**
     * 市值（億）
     */
    @SerializedName("市值(億)")
    val marketValue: String?,

    /**
     * 上市年份
     */
    @SerializedName("上市年份")
    val listingYear: String?,

    /**
     * 上市板塊
     */
    @SerializedName("上市板塊")
    val listedSpace: String?,
    /**
     * 上市地點
     */
    @SerializedName("上市地點")
    val listingLocation: String?,
    /**
     * 本益比
     */
    @SerializedName("本益比")
    val peRatio: String?,
    /**
     * 股價淨值比
     */
    @SerializedName("股價淨值比")
    val priceToNetRatio: String?,
    /**
     * 近一年最高價
     */
    @SerializedName("近一年最高價")
    val highestPriceInYear: String?,
    /**
     * 近一年最低價
     */
    @SerializedName("近一年最低價")
    val lowestPriceInYear: String?,
    /**
     * 近三年最高價
     */
    @SerializedName("近三年最高價")
    val highestPriceInThreeYear: String?,
    /**
     * 近三年最低價
     */
    @SerializedName("近三年最低價")
    val lowestPriceInThreeYear: String?,

)
