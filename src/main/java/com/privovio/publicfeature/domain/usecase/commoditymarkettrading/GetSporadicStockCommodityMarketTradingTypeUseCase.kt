/*
 * Reports, for each requested commodity id, whether it is in pre-market, in-market or after-market
 * trading, using two streams of market times: a real one and a virtual one. invoke subscribes to
 * both repositories, combines their latest time maps and turns them into a Response.
 * calculateCommodityMarketTradingTypes classifies each id twice with mapToMarketTradingType, once
 * per source, then merges the two results into one type. The work runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualSporadicStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetSporadicStockCommodityMarketTradingTypeUseCase(
    private val sporadicStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<SporadicStockCommodityValidTime>,
    private val virtualSporadicStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<VirtualSporadicStockCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(
        commodityIds: List<String>,
        currentTime: Calendar? = null,
    ): Flow<Response> {
        // An empty id list gives a flow that completes without emitting, so collectors receive no
        // Response at all rather than one with an empty map.
        return if (commodityIds.isEmpty())
            emptyFlow()
        else
            sporadicStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds).map {
                // Only the marketTimes map of each response is used. combine waits until both
                // repositories have emitted once, then recomputes on every later emission from
                // either. When currentTime is null, Taiwan time is read again on each
                // recomputation; a passed Calendar stays fixed.
                it.marketTimes
            }.combine(
                virtualSporadicStockCommodityMarketTimeRepository.getSubscriptionData(commodityIds)
                    .map { it.marketTimes }
            ) { sporadicStockCommodityMarketTimeMap, virtualSporadicStockCommodityMarketTimeMap ->
                calculateCommodityMarketTradingTypes(
                    currentTime = currentTime ?: getTaiwanTime(),
                    commodityIds = commodityIds,
                    sporadicStockCommodityMarketTimeMap = sporadicStockCommodityMarketTimeMap,
                    virtualSporadicStockCommodityMarketTimeMap = virtualSporadicStockCommodityMarketTimeMap,
                )
            }.map {
                // The map holds one entry per distinct requested id.
                Response(commodityMarketTradingTypes = it)
            }.flowOn(dispatcherProvider.compute())
    }

    /**
     *  For sporadic stock commodity:
     *  open time & close time: Determine the time when the stock exchange is open or closed
     *
     *  App Should show :
     *   - current market time is    before open time => Show Pre-market Trading
     *   - current market time is    after  open time => Show In-market Trading
     *   - current market time is    after  close time => Show Post-market Trading
     *
     *  The result combines the virtual and the real market time of each commodity.
     */
    private fun calculateCommodityMarketTradingTypes(
        currentTime: Calendar,
        commodityIds: List<String>,
        sporadicStockCommodityMarketTimeMap: Map<String, RepoCommodityMarketTimeRes.MarketTime>,
        virtualSporadicStockCommodityMarketTimeMap: Map<String, RepoCommodityMarketTimeRes.MarketTime>
    ): Map<String, CommodityMarketTradingType> {
        // Every requested id gets a result, even one missing from both maps. Its open and close
        // times are then null, so both classifications fall through to AfterMarketTrading. A
        // repeated id yields a single key.
        return commodityIds.associateWith {
            val marketTime = sporadicStockCommodityMarketTimeMap[it]
            val virtualCommodityMarketTime = virtualSporadicStockCommodityMarketTimeMap[it]
            val vituralOpenTime = virtualCommodityMarketTime?.openTime
            val vituralCloseTime = virtualCommodityMarketTime?.closeTime
            val openTime = marketTime?.openTime
            val closeTime = marketTime?.closeTime
            // The same instant is used for both classifications, so the virtual and real results
            // are compared at one moment.
            val currentTimeInMillis = currentTime.timeInMillis
            val vituralCommodityMarketTradingType = mapToMarketTradingType(
                currentTimeInMillis,
                openTime = vituralOpenTime,
                closeTime = vituralCloseTime,
            )
            val commodityMarketTradingType = mapToMarketTradingType(
                currentTimeInMillis,
                openTime,
                closeTime
            )
            // The merged result follows a fixed table. Both Pre gives Pre. Virtual In with real
            // Pre or real After gives Pre. Both In gives In. Every other pair, such as virtual Pre
            // with real In, or virtual After with real Pre, gives AfterMarketTrading.
            if (vituralCommodityMarketTradingType == CommodityMarketTradingType.PreMarketTrading && commodityMarketTradingType == CommodityMarketTradingType.PreMarketTrading)
                CommodityMarketTradingType.PreMarketTrading
            else if(vituralCommodityMarketTradingType == CommodityMarketTradingType.InMarketTrading && commodityMarketTradingType == CommodityMarketTradingType.PreMarketTrading)
                CommodityMarketTradingType.PreMarketTrading
            else if(vituralCommodityMarketTradingType == CommodityMarketTradingType.InMarketTrading && commodityMarketTradingType == CommodityMarketTradingType.AfterMarketTrading)
                // For example, with the virtual window still open and the real close time already
                // passed, the result is PreMarketTrading, not AfterMarketTrading.
                CommodityMarketTradingType.PreMarketTrading
            else if (vituralCommodityMarketTradingType == CommodityMarketTradingType.InMarketTrading && commodityMarketTradingType == CommodityMarketTradingType.InMarketTrading)
                CommodityMarketTradingType.InMarketTrading
            else if (vituralCommodityMarketTradingType == CommodityMarketTradingType.AfterMarketTrading && commodityMarketTradingType == CommodityMarketTradingType.AfterMarketTrading)
                CommodityMarketTradingType.AfterMarketTrading
            else
                CommodityMarketTradingType.AfterMarketTrading
        }
    }

    /**
     * The branches are checked in order, with open inclusive and close exclusive. With open=1000
     * and close=2000: 999 gives Pre, 1000 and 1999 give In, and 2000 gives After. A null openTime
     * can never give Pre or In. A non-null open with a null close gives Pre before open and After
     * from open on.
     */
    private fun mapToMarketTradingType(
        currentTimeInMillis: Long,
        openTime: Long?,
        closeTime: Long?
    ): CommodityMarketTradingType {
        return when {
            openTime != null && currentTimeInMillis < openTime -> {
                CommodityMarketTradingType.PreMarketTrading
            }

            openTime != null && closeTime != null
                    && currentTimeInMillis >= openTime && currentTimeInMillis < closeTime -> {
                CommodityMarketTradingType.InMarketTrading
            }

            closeTime != null && currentTimeInMillis >= closeTime -> {
                CommodityMarketTradingType.AfterMarketTrading
            }

            else -> {
                // This covers a null closeTime and the case where the current time is before close
                // but the open time is missing, so missing data always reads as
                // AfterMarketTrading.
                CommodityMarketTradingType.AfterMarketTrading
            }
        }
    }

    data class Response(val commodityMarketTradingTypes: Map<String, CommodityMarketTradingType>)
}
