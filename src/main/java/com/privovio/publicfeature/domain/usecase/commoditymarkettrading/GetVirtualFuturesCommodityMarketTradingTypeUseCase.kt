/*
 * Derives, for each requested commodity, whether the current moment falls before, during or after
 * its market session, from open and close times streamed by the market-time repository. Each
 * repository emission is reduced to its market-time map, classified per id by the private
 * extension, then wrapped in Response, with the whole chain run on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualFuturesCommodityValidTime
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

class GetVirtualFuturesCommodityMarketTradingTypeUseCase(
    private val marketTimeRepository: CommodityMarketTimeRepository<VirtualFuturesCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @param commodityIds 商品代號列表
     * @param currentTime 現在時間，若沒帶預設為台灣時間
     */
    operator fun invoke(
        commodityIds: List<String>,
        currentTime: Calendar? = null
    ): Flow<Response> {
        // An empty id list yields a flow that completes without emitting and never subscribes to
        // the repository.
        if (commodityIds.isEmpty()) {
            return emptyFlow()
        }
        return marketTimeRepository.getSubscriptionData(commodityIds)
            .map { it.marketTimes }
            .mapToMarketTradingTypes(currentTime, commodityIds)
            .map {
                Response(it)
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 依據 [this] 轉換每個商品，當前是屬於的交易狀態
     *
     * @receiver 所有要轉換的商品
     * @param currentTime 轉換當下的時間
     * @param commodityIds 商品代號列表
     * @return 轉換完成後的 Flow
     */
    private fun Flow<Map<String, RepoCommodityMarketTimeRes.MarketTime>>.mapToMarketTradingTypes(
        currentTime: Calendar?,
        commodityIds: List<String>
    ): Flow<Map<String, CommodityMarketTradingType>> {
        return map { markets ->
            // A given time is used for every emission. Without one, the Taiwan clock is read
            // again for each emission.
            val timeMills: Long = (currentTime ?: getTaiwanTime()).timeInMillis
            // Keys follow commodityIds, so ids absent from the repository's map get both times
            // null, map to null and are dropped by filterValuesNotNull.
            commodityIds.associateWith { commodityId ->
                val market = markets[commodityId]
                val beginTime = market?.openTime
                val finalTime = market?.closeTime
                // Open is inclusive and close exclusive: with openTime 1000 and closeTime 2000,
                // time 999 is pre-market, 1000 to 1999 in-market, and 2000 onward after-market;
                // with only a close time and an earlier time, no branch matches and the id is
                // dropped.
                when {
                    // 目前時間小於開盤時間
                    beginTime != null && timeMills < beginTime -> CommodityMarketTradingType.PreMarketTrading
                    // 目前時間等於或大於開盤時間並且小於收盤時間
                    beginTime != null && finalTime != null && timeMills >= beginTime && timeMills < finalTime -> CommodityMarketTradingType.InMarketTrading
                    // 目前時間等於或大於收盤時間
                    finalTime != null && timeMills >= finalTime -> CommodityMarketTradingType.AfterMarketTrading
                    else -> null
                }
            }.filterValuesNotNull()
        }
    }


    /**
     * Holds only ids that could be classified, so it may have fewer entries than were requested.
     */
    data class Response(
        val marketTradingTypes: Map<String, CommodityMarketTradingType>
    )

}
