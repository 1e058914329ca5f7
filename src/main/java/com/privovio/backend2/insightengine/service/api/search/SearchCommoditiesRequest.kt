package com.privovio.backend2.insightengine.service.api.search

import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2

/**
 * 搜尋請求參數
 *
 * @property keyword 搜尋關鍵字
 * @property marketTypeList 市場類別列表
 */
data class SearchCommoditiesRequest(
    val keyword: String,
    val marketTypeList: List<MarketTypeV2>
)
