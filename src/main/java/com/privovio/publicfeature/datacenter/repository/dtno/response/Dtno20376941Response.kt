package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 成分股查詢
 */
data class Dtno20376941Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String?,
    /**
     * 標的代號
     */
    @SerializedName("標的代號")
    val commodityId: String?,
    /**
     * 標的名稱
     */
    @SerializedName("標的名稱")
    val commodityName: String?,
    /**
     * 商品種類
     */
    @SerializedName("商品種類")
    val productType: String?,
    /**
     * 權重(%)
     */
    @SerializedName("權重(%)")
    val weightRatio: String?,
    /**
     * 是否為台灣股票
     */
    @SerializedName("是否為台灣股票")
    val isTwStock: String?
)
