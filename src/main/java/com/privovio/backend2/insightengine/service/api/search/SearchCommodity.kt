package com.privovio.backend2.insightengine.service.api.search

import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2

/**
 * 搜尋結果商品資料
 *
 * @property commodityId 商品代碼（如：2330、2890）
 * @property commodityName 商品名稱（標的簡稱，如：台積電、中信金）
 * @property marketType 市場類別（上市、上櫃等）
 * @property similarity 相似度
 * @property isHot 是否為熱門
 * @property hotRank 熱門排名
 */
data class SearchCommodity(
    val commodityId: String?,
    val commodityName: String?,
    val marketType: MarketTypeV2?,
    val similarity: Int?,
    val isHot: Boolean?,
    val hotRank: Int?
)
