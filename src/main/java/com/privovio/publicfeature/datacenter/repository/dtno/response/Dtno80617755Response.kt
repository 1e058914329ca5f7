/*
 * Holds one row of classification attributes that Gson fills from Chinese-labelled JSON keys.
 * These cover a two-level category, market, asset, region, bond, operation and commodity types,
 * dividend handling, an attribute conversion and two yes/no style markers, each as a nullable
 * String.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The emerging-market and leveraged fields stay text rather than Boolean, so callers must compare
 * raw values. A key absent from the JSON yields null for that property.
 */
data class Dtno80617755Response(
    /**
     * 分類(第一級)
     */
    @SerializedName(value = "分類(第一級)") val category1: String?,

    /**
     * 分類(第二級)
     */
    @SerializedName(value = "分類(第二級)") val category2: String?,

    /**
     * 上市上櫃
     */
    @SerializedName(value = "上市上櫃") val market: String?,

    /**
     * 資產種類
     */
    @SerializedName(value = "資產種類") val assetsType: String?,

    /**
     * 是否為新興市場
     */
    @SerializedName(value = "是否為新興市場") val isEmergingMarket: String?,

    /**
     * 標的區域
     */
    @SerializedName(value = "標的區域") val targetArea: String?,

    /**
     * 債券種類
     */
    @SerializedName(value = "債券種類") val bondType: String?,

    /**
     * 操作種類
     */
    @SerializedName(value = "操作種類") val operationType: String?,

    /**
     * 商品種類
     */
    @SerializedName(value = "商品種類") val commodityType: String?,

    /**
     * 配息判斷
     */
    @SerializedName(value = "配息判斷") val dividendType: String?,

    /**
     * 屬性轉換
     */
    @SerializedName(value = "屬性轉換") val attribute: String?,

    /**
     * 是否為槓桿商品
     */
    @SerializedName(value = "是否為槓桿商品") val isLeveragedCommodity: String?,
)
