/*
 * Converts each emission from the wrapped night-session use case into a map of
 * FuturesNightCommodity keyed by commodity ID, doing the work lazily as the returned Flow is
 * collected. Every upstream record becomes one entry, with several fields renamed
 * (advancedCategory to extendCommGroup, referencePrice to settlementPrice).
 */
package com.privovio.publicfeature.futures.nightcommodity

import com.privovio.publicfeature.additionalinformation.futuresnightcommodity.FuturesNightCommodityUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得期貨夜盤商品資訊的 use case 實作
 */
class GetFuturesNightCommodityUseCaseImpl(private val futuresNightCommodityUseCase: FuturesNightCommodityUseCase) : GetFuturesNightCommodityUseCase {

    /**
     * 取得指定商品 ID 的夜盤資訊
     * @param commodityIds 商品 ID 列表
     * @return 包含商品 ID 作為 key 的夜盤資訊 Map Flow
     */
    override fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesNightCommodity>> {
        // associate keeps the last record when two share a commodityId, and an empty list gives an
        // empty map. Null fields become 0, 0.0, 0L or an empty string, so a null limitUp reads as
        // 0.0, the same as a real zero.
        return futuresNightCommodityUseCase(commodityIds).map { value ->
            // 缺少的欄位以預設值補上
            value.associate { commodity ->
                commodity.commodityId to FuturesNightCommodity(
                    tradeUnit = commodity.tradeUnit ?: 0,
                    extendCommGroup = commodity.advancedCategory ?: 0,
                    limitUp = commodity.limitUp ?: 0.0,
                    limitDown = commodity.limitDown ?: 0.0,
                    commKind = commodity.commKind ?: "",
                    beginDate = commodity.beginDate ?: 0,
                    endDate = commodity.endDate ?: 0,
                    tradeDate = commodity.tradeDate ?: 0,
                    commKey = commodity.commodityId,
                    commNo = commodity.commNo ?: 0,
                    commName = commodity.commodityName ?: "",
                    settlementPrice = commodity.referencePrice ?: 0.0,
                    marketType = commodity.marketType?.toString() ?: "",
                    openTime = commodity.openTimeMillis ?: 0L,
                    closeTime = commodity.closeTimeMillis ?: 0L,
                    commodityType = commodity.type ?: 0
                )
            }
        }
    }
}
