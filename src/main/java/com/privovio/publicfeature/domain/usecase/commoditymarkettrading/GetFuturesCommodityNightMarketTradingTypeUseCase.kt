/*
 * Turns a subscription stream of night-session market times for a set of futures commodities into
 * a stream of per-commodity trading phases. invoke subscribes through the repository, takes the
 * marketTimes map from each result, classifies every requested id against one timestamp and wraps
 * the map in Response. The whole chain runs on the compute dispatcher. Ids whose times place them
 * in no phase are passed through filterValuesNotNull rather than given a default.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityNightValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.filterValuesNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * 取得多個期貨商品夜盤的交易狀態
 */
class GetFuturesCommodityNightMarketTradingTypeUseCase(
    private val marketTimeRepository: CommodityMarketTimeRepository<FuturesCommodityNightValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * @param [commodityIds] 指定要訂閱的商品id
     * @param [currentTime] 目前時間，主要拿來判斷是否還未開盤，如果沒給則預設為目前的台北時間
     */
    operator fun invoke(
        commodityIds: List<String>,
        currentTime: Calendar? = null,
    ): Flow<Response> {
        // An empty id list returns a flow that completes without emitting, so the repository is
        // never asked for a subscription.
        if (commodityIds.isEmpty()) {
            return emptyFlow()
        }

        val marketTimeResFlow = marketTimeRepository.getSubscriptionData(commodityIds)

        return marketTimeResFlow
            .map { repoCommodityMarketTimeRes -> repoCommodityMarketTimeRes.marketTimes }
            .mapToMarketTradingTypes(
                currentTime = currentTime,
                commodityIds = commodityIds
            )
            .map {
                Response(
                    marketTradingTypes = it
                )
            }
            .flowOn(dispatcherProvider.compute())
    }

    private fun Flow<Map<String, RepoCommodityMarketTimeRes.MarketTime>>.mapToMarketTradingTypes(
        currentTime: Calendar?,
        commodityIds: List<String>,
    ): Flow<Map<String, CommodityMarketTradingType>> {
        return this.map { marketTimes ->
            // A given time is used for every emission. Without one, the Taiwan clock is read
            // again for each emission.
            val time = (currentTime ?: getTaiwanTime()).timeInMillis
            // Keys come from commodityIds, not from marketTimes, so times for ids that were not
            // requested are ignored and a duplicated id ends up as a single key.
            commodityIds.associateWith { commodityId ->
                val marketTime = marketTimes[commodityId]
                val openTime: Long? = marketTime?.openTime
                val closeTime: Long? = marketTime?.closeTime

                when {
                    // The checks run in order; with open 1000 and close 2000, time 999 is
                    // pre-market, 1000 through 1999 is in-market, and 2000 or later is
                    // after-market.
                    openTime != null && time < openTime -> CommodityMarketTradingType.PreMarketTrading
                    openTime != null && closeTime != null &&
                            time >= openTime && time < closeTime -> CommodityMarketTradingType.InMarketTrading
                    // An id missing from marketTimes, or one with an openTime but no closeTime
                    // once time reaches openTime, matches no branch and gets null.
                    closeTime != null && time >= closeTime -> CommodityMarketTradingType.AfterMarketTrading
                    else -> null
                }
            }.filterValuesNotNull()
        }
    }

    data class Response(
        val marketTradingTypes: Map<String, CommodityMarketTradingType>,
    )
}
