/*
 * Resolves the trading state of one commodity as a flow. It branches on the commodity's type and,
 * for stocks, on its lot type, then calls one of three injected batch use cases with a single-id
 * list and narrows each emitted result map to that id. Any other commodity type gets an empty
 * flow, which completes without emitting anything.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import java.util.Calendar

class GetAppCommodityMarketTradingTypeUseCase(
    private val getStockCommodityMarketTradingTypeUseCase: GetStockCommodityMarketTradingTypeUseCase,
    private val getSporadicStockCommodityMarketTradingTypeUseCase: GetSporadicStockCommodityMarketTradingTypeUseCase,
    private val getEmergingStockCommodityMarketTradingTypeUseCase: GetEmergingStockCommodityMarketTradingTypeUseCase,
) {
    /**
     * currentTime defaults to null and is passed unchanged to whichever delegate is chosen.
     */
    operator fun invoke(
        appCommodity: AppCommodity,
        currentTime: Calendar? = null
    ): Flow<CommodityMarketTradingType> {
        // The id is read once and used both as the request list and as the lookup key, so each
        // projection reads back exactly the entry that was asked for.
        val commodityId = appCommodity.commodityId
        // A commodity missing from the response is treated as after-market trading
        return when (appCommodity) {
            is StockCommodity -> {
                // Board lots and odd lots go to separate use cases. Because this when is used as
                // an expression, it must cover every lot type, so it has no else branch.
                when (appCommodity.lotType) {
                    StockCommodity.LotType.BoardLot -> getStockCommodityMarketTradingTypeUseCase(
                        listOf(commodityId),
                        currentTime
                    ).map {
                        it.commodityMarketTradingTypes[commodityId]
                            ?: CommodityMarketTradingType.AfterMarketTrading
                    }
                    StockCommodity.LotType.OddLot -> getSporadicStockCommodityMarketTradingTypeUseCase(
                        listOf(commodityId),
                        currentTime
                    ).map {
                        it.commodityMarketTradingTypes[commodityId]
                            ?: CommodityMarketTradingType.AfterMarketTrading
                    }
                }
            }
            is EmergingStockCommodity -> getEmergingStockCommodityMarketTradingTypeUseCase(
                listOf(commodityId),
                currentTime
            ).map {
                it.commodityMarketTradingTypes[commodityId]
                    ?: CommodityMarketTradingType.AfterMarketTrading
            }
            else -> emptyFlow()
        }
    }
}
