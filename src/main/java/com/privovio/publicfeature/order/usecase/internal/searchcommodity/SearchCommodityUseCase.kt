package com.privovio.publicfeature.order.usecase.internal.searchcommodity

import com.privovio.publicfeature.commodityproperty.usecase.CommodityProperty
import com.privovio.publicfeature.order.ext.mapToCommodity
import com.privovio.publicfeature.order.model.Commodity

/**
 * 搜尋或指定商品
 */
interface SearchCommodityUseCase {
    /**
     * 透過api搜尋商品
     * @param key 關鍵字
     * @param marketTypes 市場類型
     */
    suspend fun searchFromCMoneyRemote(
        key: String,
        marketTypes: List<Commodity.MarketType>
    ): Result<List<Commodity>>

    /**
     * 取得指定商品(單一)
     * @param commodityId 商品Id
     */
    suspend fun exactSearch(
        commodityId: String
    ): Result<List<CommodityProperty>>

    /**
     * 取得指定商品(多個)
     * @param commodityIds 商品Id
     */
    suspend fun exactSearch(
        commodityIds: List<String>
    ): Result<List<CommodityProperty>>

    /**
     * 取得指定商品，查無商品時回傳失敗
     * @param commodityId 商品Id
     */
    suspend operator fun invoke(commodityId: String): Result<Commodity> =
        exactSearch(commodityId).mapCatching { properties -> properties.first().mapToCommodity() }
}
