package com.privovio.backend2.insightengine.service.api.search

import com.google.gson.annotations.SerializedName

/**
 * 搜尋的市場類別與類型
 *
 * @property marketType 市場類別值
 * @property types 該市場類別下的商品類型列表
 */
data class SearchCommodityType(
    @SerializedName("marketType")
    val marketType: Int,
    @SerializedName("types")
    val types: List<Int>
)
