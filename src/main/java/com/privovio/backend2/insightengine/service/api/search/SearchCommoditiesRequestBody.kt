package com.privovio.backend2.insightengine.service.api.search

import com.google.gson.annotations.SerializedName

/**
 * 搜尋請求的 RequestBody
 *
 * @property keyword 搜尋關鍵字
 * @property commodityTypes 市場類別與類型列表
 */
data class SearchCommoditiesRequestBody(
    @SerializedName("keyword")
    val keyword: String,
    @SerializedName("commodityTypes")
    val commodityTypes: List<SearchCommodityType>
)
