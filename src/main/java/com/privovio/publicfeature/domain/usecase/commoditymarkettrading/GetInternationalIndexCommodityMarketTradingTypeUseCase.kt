/*
 * Turns a repository subscription of per-commodity open and close times into a flow of trading
 * phases keyed by commodity id. Each emission from the repository is narrowed to its market-time
 * map. That map is then compared against the current time in milliseconds to pick pre-market,
 * in-market or after-market for each requested id. Each result is wrapped in a Response.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalIndexCommodityValidTime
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
 * 取得多個國際指數商品盤別類型use case
 */
class GetInternationalIndexCommodityMarketTradingTypeUseCase(
    private val marketTimeRepository: CommodityMarketTimeRepository<InternationalIndexCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得多個國際指數商品盤別類型
     *
     * @param commodityIds 多個國際指數商品id
     * @param currentTime 目前時間,預設為null
     */
    operator fun invoke(
        commodityIds: List<String>,
        currentTime: Calendar? = null
    ): Flow<Response> {
        // An empty id list returns a flow that completes without emitting, so the repository
        // subscription is never opened.
        if (commodityIds.isEmpty()) return emptyFlow()
        // A given time is used for every emission. Without one, the Taiwan clock is read again
        // for each emission.
        return marketTimeRepository
            .getSubscriptionData(commodityIds = commodityIds)
            .map {
                it.marketTimes
            }.mapToMarketTradingTypes(
                currentTime = currentTime,
                commodityIds = commodityIds
            ).map {
                // Because flowOn comes after this step, the repository flow, the clock read and
                // this wrapping all run on the compute dispatcher.
                Response(marketTradingTypes = it)
            }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 將市場時間轉為商品盤別類型
     *
     * @param currentTime 目前時間，null 時每次發射讀取台灣時間
     * @param commodityIds 多個國際指數商品id
     */
    private fun Flow<Map<String, RepoCommodityMarketTimeRes.MarketTime>>.mapToMarketTradingTypes(
        currentTime: Calendar?,
        commodityIds: List<String>
    ): Flow<Map<String, CommodityMarketTradingType>> = this.map { marketTimes ->
        val currentTimeInMilliseconds = (currentTime ?: getTaiwanTime()).timeInMillis
        // Keys come from the requested ids, not from the repository map, so extra repository
        // entries are ignored and duplicate ids collapse into one key.
        commodityIds.associateWith { commodityId ->
            val marketTime = marketTimes[commodityId]
            // An id with no market time has both times null, falls through to the null branch and
            // is dropped.
            val openTime = marketTime?.openTime
            val closeTime = marketTime?.closeTime

            // With open 1000 and close 2000, time 500 gives pre-market, 1000 and 1500 give
            // in-market, and 2000 gives after-market.
            if (openTime != null && currentTimeInMilliseconds < openTime) {
                // 盤前交易
                CommodityMarketTradingType.PreMarketTrading
            } else if (openTime != null && closeTime != null && currentTimeInMilliseconds >= openTime && currentTimeInMilliseconds < closeTime) {
                // 盤中交易
                CommodityMarketTradingType.InMarketTrading
            } else if (closeTime != null && currentTimeInMilliseconds >= closeTime) {
                // 盤後交易
                CommodityMarketTradingType.AfterMarketTrading
            } else {
                // This covers only one time known but not decisive, e.g. only open 1000 at time
                // 1500; filterValuesNotNull then removes the entry, so the map can have fewer keys
                // than commodityIds.
                null
            }
        }.filterValuesNotNull()
    }

    /**
     * Ids whose phase could not be decided are absent from the map rather than mapped to null.
     */
    data class Response(
        /**
         * 多個商品盤別類型Map
         */
        val marketTradingTypes: Map<String, CommodityMarketTradingType>
    )
}
