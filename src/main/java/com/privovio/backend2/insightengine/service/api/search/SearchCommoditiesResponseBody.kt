package com.privovio.backend2.insightengine.service.api.search

import com.google.gson.annotations.SerializedName

/**
 * 搜尋回應的單個項目
 *
 * @property key 商品代碼（如：2330、2890）
 * @property name 商品名稱（標的簡稱，如：台積電、中信金）
 * @property marketType 市場類別
 * @property type 商品類型
 * @property similarity 相似度
 * @property isHot 是否為熱門
 * @property hotRank 熱門排名
 */
data class SearchCommoditiesResponseBody(
    @SerializedName("key")
    val key: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("marketType")
    val marketType: Int?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("similarity")
    val similarity: Int?,
    @SerializedName("isHot")
    val isHot: Boolean?,
    @SerializedName("hotRank")
    val hotRank: Int?
)
