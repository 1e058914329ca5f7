/*
 * Turns a subscription stream of per-commodity open and close timestamps into a stream of trading
 * phases keyed by commodity id. invoke takes each repository emission's marketTimes map and
 * classifies every requested id against the current time in mapToMarketTradingTypes. It then wraps
 * the result in Response and runs the whole chain on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.filterValuesNotNull
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得期貨商品交易狀態
 */
class GetFuturesCommodityMarketTradingTypeUseCase(
    private val marketTimeRepository: CommodityMarketTimeRepository<FuturesCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param commodityIds 期貨商品代碼
     * @param currentTime 當下時間(默認為台灣時間)
     */
    operator fun invoke(
        commodityIds: List<String>,
        currentTime: Calendar? = null
    ): Flow<Response> {
        // Collectors receive no Response at all here, not an empty map, and the repository is
        // never subscribed.
        if (commodityIds.isEmpty()) return emptyFlow()

        val marketTimesFlow = marketTimeRepository.getSubscriptionData(commodityIds)
        val marketTradingTypesFlow = marketTimesFlow.map { repoRes ->
            repoRes.marketTimes
        }.mapToMarketTradingTypes(
            currentTime = currentTime,
            commodityIds = commodityIds
        )

        // flowOn moves the upstream repository flow and both map steps onto the compute
        // dispatcher, so classification does not run on the collector's dispatcher.
        return marketTradingTypesFlow.map {
            Response(marketTradingTypes = it)
        }.flowOn(dispatcherProvider.compute())
    }

    private fun Flow<Map<String, RepoCommodityMarketTimeRes.MarketTime>>.mapToMarketTradingTypes(
        currentTime: Calendar?,
        commodityIds: List<String>
    ): Flow<Map<String, CommodityMarketTradingType>> {
        // Commodities with no times, or with only open set and the time past it, map to null and
        // are dropped from the result. Without a given time, the Taiwan clock is read on each
        // emission.
        return this.map { marketTimes ->
            val now = (currentTime ?: getTaiwanTime()).timeInMillis
            // The result is keyed only by the requested ids, in their order; ids in marketTimes
            // that were not requested are ignored, and duplicate requested ids collapse to one
            // key.
            commodityIds.associateWith { commodityId ->
                val (open, close) = marketTimes[commodityId]?.run {
                    openTime to closeTime
                } ?: (null to null)

                // Branch order matters. With open=1000 and close=2000: now=500 gives
                // PreMarketTrading, 1500 gives InMarketTrading, and 2000 gives AfterMarketTrading
                // because close is exclusive for in-market. With only close set and now before it,
                // nothing matches.
                when {
                    open != null && now < open -> CommodityMarketTradingType.PreMarketTrading
                    open != null && close != null &&
                        now >= open && now < close -> {
                        CommodityMarketTradingType.InMarketTrading
                    }
                    close != null && now >= close -> CommodityMarketTradingType.AfterMarketTrading
                    else -> null
                }
            }.filterValuesNotNull()
        }
    }

    /**
     * @property marketTradingTypes 商品交易狀態(Key => 商品代碼, Value => 交易狀態)
     */
    data class Response(
        val marketTradingTypes: Map<String, CommodityMarketTradingType>
    )
}
