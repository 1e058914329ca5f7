/*
 * Turns a repository subscription of per-commodity open and close times into a stream of maps from
 * commodity ID to trading phase. invoke subscribes with the given IDs, keeps each result's
 * marketTimes map, classifies every requested ID against one timestamp and wraps the map in a
 * Response. Each repository emission yields one Response, and the work upstream of flowOn runs on
 * the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndustrialChainIndexCommodityValidTime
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
 * 取得產業鏈指數商品的市場交易類型。
 *
 * @property industrialChainIndexCommodityMarketTimeRepository 產業鏈指數商品的市場時間存儲庫。
 * @property dispatcherProvider 分發者提供者。
 */
class GetIndustrialChainIndexCommodityMarketTradingTypeUseCase(
    private val industrialChainIndexCommodityMarketTimeRepository: CommodityMarketTimeRepository<IndustrialChainIndexCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 產業鏈指數商品的市場交易類型回應。
     *
     * @property commodityMarketTradingTypes 商品市場交易類型映射（商品 ID 到交易類型）。
     */
    data class Response(
        val commodityMarketTradingTypes: Map<String, CommodityMarketTradingType>
    )

    /**
     * 呼叫此 UseCase 以取得產業鏈指數商品的交易狀態。
     *
     * @param commodityIds 商品ID列表。
     * @param currentTime 當前時間，若為 null 則使用當前的台灣時間。
     * @return 一個 Flow，當商品的市場狀態回應到達時，流將發射 Response。
     */
    operator fun invoke(
        commodityIds: List<String>,
        currentTime: Calendar? = null
    ): Flow<Response> {
        /**
         * An empty ID list returns a flow that completes at once, so the repository is never
         * subscribed and collectors receive no Response.
         */
        if (commodityIds.isEmpty()) {
            return emptyFlow()
        }

        /**
         * A given time is used for every emission. Without one, the Taiwan clock is read again for
         * each emission.
         */
        return industrialChainIndexCommodityMarketTimeRepository.getSubscriptionData(
            commodityIds = commodityIds
        ).map { commodityMarketTimeRes ->
            commodityMarketTimeRes.marketTimes
        }.mapIndexCommodityToCommodityMarketTradingTypes(
            currentTime = currentTime,
            commodityIds = commodityIds
        ).map { commodityMarketTradingTypeMap ->
            Response(
                commodityMarketTradingTypes = commodityMarketTradingTypeMap
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 將各商品的市場時間映射到 [CommodityMarketTradingType]，無法判斷類型的商品會被排除。
     *
     * @param currentTime 當前時間，null 時每次發射讀取台灣時間。
     * @param commodityIds 商品 ID 列表。
     * @return 一個映射商品 ID 到市場交易類型的流。
     */
    private fun Flow<Map<String, RepoCommodityMarketTimeRes.MarketTime>>.mapIndexCommodityToCommodityMarketTradingTypes(
        currentTime: Calendar?,
        commodityIds: List<String>
    ): Flow<Map<String, CommodityMarketTradingType>> {
        return this.map { marketTimes ->
            val currentTimeInMillis = (currentTime ?: getTaiwanTime()).timeInMillis
            // Keys come from commodityIds, not the repository map, so IDs the repository did not
            // return get a null value that filterValuesNotNull then drops; a repeated ID yields
            // one key.
            commodityIds.associateWith { commodityId ->
                val commodityMarketTime = marketTimes[commodityId]
                val openTime = commodityMarketTime?.openTime
                val closeTime = commodityMarketTime?.closeTime

                when {
                    // Before the open time a commodity counts as pre-market even when its close
                    // time is missing; with openTime 1000 and closeTime 2000, a time of 500 gives
                    // PreMarketTrading.
                    openTime != null && currentTimeInMillis < openTime -> CommodityMarketTradingType.PreMarketTrading
                    // The session is the half-open range from open to close: 1000 and 1999 give
                    // InMarketTrading, 2000 does not.
                    openTime != null && closeTime != null && currentTimeInMillis >= openTime && currentTimeInMillis < closeTime -> CommodityMarketTradingType.InMarketTrading
                    // When only openTime is present and the time has reached it, no branch matches
                    // and the commodity is dropped; with closeTime 2000, any time from 2000 on
                    // gives AfterMarketTrading.
                    closeTime != null && currentTimeInMillis >= closeTime -> CommodityMarketTradingType.AfterMarketTrading
                    else -> null
                }
            }.filterValuesNotNull()
        }
    }
}
