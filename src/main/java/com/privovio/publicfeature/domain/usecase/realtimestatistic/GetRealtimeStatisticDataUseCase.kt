/*
 * Turns any commodity into one stream of realtime statistics, whatever its market. invoke picks
 * one of eight per-market use cases by the commodity's runtime type (and, for stocks, by lot type)
 * and calls it with the matching id. It then wraps the resulting typed flow in an adapter flow
 * that re-emits each item as this class's Response. Commodities with no per-market source get a
 * one-item flow of empty data. The chosen flow is moved onto the compute dispatcher before it is
 * returned.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.FuturesCommodity
import com.privovio.publicfeature.domain.model.commodity.FuturesNightCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCompilationCommodity
import com.privovio.publicfeature.domain.model.commodity.InternationalFuturesCommodity
import com.privovio.publicfeature.domain.model.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * Each injected use case serves one branch of invoke. dispatcherProvider defaults to
 * DefaultDispatcherProvider and decides where the upstream work runs.
 */
class GetRealtimeStatisticDataUseCase(
    private val getStockRealtimeStatisticDataUseCase: GetStockRealtimeStatisticDataUseCase,
    private val getSporadicStockRealtimeStatisticDataUseCase: GetSporadicStockRealtimeStatisticDataUseCase,
    private val getEmergingStockRealtimeStatisticDataUseCase: GetEmergingStockRealtimeStatisticDataUseCase,
    private val getIndexRealtimeStatisticDataUseCase: GetIndexRealtimeStatisticDataUseCase,
    private val getFuturesRealtimeStatisticDataUseCase: GetFuturesRealtimeStatisticDataUseCase,
    private val getFuturesNightRealtimeStatisticDataUseCase: GetFuturesNightRealtimeStatisticDataUseCase,
    private val getInternationalIndexRealtimeStatisticDataUseCase: GetInternationalIndexRealtimeStatisticDataUseCase,
    private val getInternationalFuturesRealtimeStatisticDataUseCase: GetInternationalFuturesRealtimeStatisticDataUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The concrete type of commodity alone decides which source is used.
     */
    data class Request(val commodity: AppCommodity)

    /**
     * Common output shape: each adapter copies only statisticData from its source response into
     * it.
     */
    data class Response(val statisticData: RealtimeStatisticData)

    /**
     * The per-market use case is called here, but its adapter collects the source only when the
     * returned flow is collected, and again on each new collection.
     */
    operator fun invoke(request: Request): Flow<Response> {
        /**
         * The is-branches are tested from top to bottom. A commodity matching more than one type
         * takes the first matching branch, and anything unmatched falls through to else.
         */
        val statisticFlowData = when (val commodity = request.commodity) {
            is StockCommodity -> {
                // This when is used as a value and has no else, so it must cover every LotType.
                // Adding a lot type breaks compilation until a branch is added here.
                when (commodity.lotType) {
                    StockCommodity.LotType.BoardLot -> {
                        StockRealtimeStatisticFlow(
                            getStockRealtimeStatisticDataUseCase(
                                request = GetStockRealtimeStatisticDataUseCase.Request(
                                    commodityId = commodity.commodityId
                                )
                            )
                        )
                    }
                    // Odd lots read from the sporadic source with the same commodityId, so one id
                    // gives different statistics depending on lotType.
                    StockCommodity.LotType.OddLot -> {
                        SporadicStockRealtimeStatisticFlow(
                            getSporadicStockRealtimeStatisticDataUseCase(
                                request = GetSporadicStockRealtimeStatisticDataUseCase.Request(
                                    commodityId = commodity.commodityId
                                )
                            )
                        )
                    }
                }
            }
            is EmergingStockCommodity -> {
                EmergingStockRealtimeStatisticFlow(
                    getEmergingStockRealtimeStatisticDataUseCase(
                        request = GetEmergingStockRealtimeStatisticDataUseCase.Request(
                            commodityId = commodity.commodityId
                        )
                    )
                )
            }
            is IndexCommodity -> {
                IndexRealtimeStatisticFlow(
                    getIndexRealtimeStatisticDataUseCase(
                        request = GetIndexRealtimeStatisticDataUseCase.Request(
                            commodityId = commodity.commodityId
                        )
                    )
                )
            }
            is FuturesCommodity -> {
                // Futures, night futures and international futures are all keyed by
                // additionalInformationCommodityId rather than commodityId.
                FuturesRealtimeStatisticFlow(
                    getFuturesRealtimeStatisticDataUseCase(
                        request = GetFuturesRealtimeStatisticDataUseCase.Request(
                            commodityId = commodity.additionalInformationCommodityId
                        )
                    )
                )
            }
            is FuturesNightCommodity -> {
                FuturesNightRealtimeStatisticFlow(
                    getFuturesNightRealtimeStatisticDataUseCase(
                        request = GetFuturesNightRealtimeStatisticDataUseCase.Request(
                            commodityId = commodity.additionalInformationCommodityId
                        )
                    )
                )
            }
            is IndexCompilationCommodity -> {
                // An index compilation gets exactly one empty RealtimeStatisticData, after which
                // the flow completes.
                flowOf(
                    Response(
                        statisticData = RealtimeStatisticData()
                    )
                )
            }
            is InternationalIndexCommodity -> {
                InternationalIndexRealtimeStatisticFlow(
                    sourceFlow = getInternationalIndexRealtimeStatisticDataUseCase(
                        request = GetInternationalIndexRealtimeStatisticDataUseCase.Request(
                            commodityId = commodity.commodityId
                        )
                    )
                )
            }
            is InternationalFuturesCommodity -> {
                InternationalFuturesRealtimeStatisticFlow(
                    sourceFlow = getInternationalFuturesRealtimeStatisticDataUseCase(
                        request = GetInternationalFuturesRealtimeStatisticDataUseCase.Request(
                            commodityId = commodity.additionalInformationCommodityId
                        )
                    )
                )
            }
            // Other commodity types have no realtime statistics; emit empty data.
            else -> {
                flowOf(
                    Response(
                        statisticData = RealtimeStatisticData()
                    )
                )
            }
        }
        /**
         * flowOn moves the upstream work, meaning the per-market collection and the wrapping into
         * Response, onto dispatcherProvider.compute(). The downstream collector keeps its own
         * context. For the flowOf branches, it only shifts the single empty emission.
         */
        return statisticFlowData.flowOn(dispatcherProvider.compute())
    }
}
