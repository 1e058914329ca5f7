/*
 * Chooses a realtime order-book (entrust) stream for a commodity by its kind and lot type, and
 * turns every emission into one shared Response shape. invoke sends board-lot stocks to the stock
 * use case, odd-lot stocks to the sporadic one and emerging stocks to the emerging one. Any other
 * commodity gets a single empty Response. Each private helper builds its delegate's own request
 * and copies the six result fields across unchanged. The whole chain runs on the compute
 * dispatcher through flowOn.
 */
package com.privovio.publicfeature.domain.usecase.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.entrust.data.CommodityEntrust
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The dispatcher provider can be injected so a test can decide where the upstream work runs; by
 * default it uses DefaultDispatcherProvider.
 */
class GetAppCommodityEntrustRealtimeUseCase(
    private val getStockEntrustRealtimeUseCase: GetStockEntrustRealtimeUseCase,
    private val getSporadicStockEntrustRealtimeUseCase: GetSporadicStockEntrustRealtimeUseCase,
    private val getEmergingStockEntrustRealtimeUseCase: GetEmergingStockEntrustRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val appCommodity: AppCommodity
    )

    /**
     * Every field has an empty default, so the fallback flowOf(Response()) emits one value with no
     * entrusts and all totals null.
     */
    data class Response(
        val entrusts: List<CommodityEntrust> = emptyList(),
        /** 最大量的委託筆數 */
        val maxVolume: Long? = null,
        /** 買進的委託總量 */
        val bidTotalVolume: Long? = null,
        /** 買進的委託總量百分比 */
        val bidTotalVolumePercent: Double? = null,
        /** 賣出的委託總量 */
        val askTotalVolume: Long? = null,
        /** 賣出的委託總量百分比 */
        val askTotalVolumePercent: Double? = null,
    )

    operator fun invoke(
        request: Request
    ): Flow<Response> {
        /**
         * flowOn wraps whichever branch is chosen, so the delegate flow and its map run on the
         * compute dispatcher while the collector keeps its own context.
         */
        return when (val appCommodity = request.appCommodity) {
            is StockCommodity -> {
                // Because this when yields a value and has no else branch, it must cover every
                // LotType subtype to compile, so a new lot type forces a new branch here.
                when (appCommodity.lotType) {
                    is StockCommodity.LotType.BoardLot -> stockEntrust(commodityId = appCommodity.commodityId)
                    is StockCommodity.LotType.OddLot -> sporadicStockEntrust(commodityId = appCommodity.commodityId)
                }
            }
            is EmergingStockCommodity -> emergingStockEntrust(commodityId = appCommodity.commodityId)
            else -> flowOf(Response())
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得整股委託
     *
     * @param commodityId 商品id
     * @return 委託資料
     */
    private fun stockEntrust(commodityId: String): Flow<Response> {
        // The board-lot and odd-lot paths both ask for DataType.Today.Mixed from their own request
        // types.
        return getStockEntrustRealtimeUseCase(
            request = GetStockEntrustRealtimeUseCase.Request(
                commodityId = commodityId,
                dataType = GetStockEntrustRealtimeUseCase.Request.DataType.Today.Mixed
            )
        ).map {
            // The delegate result is copied field by field, so a field added to the delegate
            // response is not passed on unless it is added to all three mappers.
            Response(
                entrusts = it.entrusts,
                maxVolume = it.maxVolume,
                bidTotalVolume = it.bidTotalVolume,
                bidTotalVolumePercent = it.bidTotalVolumePercent,
                askTotalVolume = it.askTotalVolume,
                askTotalVolumePercent = it.askTotalVolumePercent
            )

        }
    }

    /**
     * 取得零股委託
     *
     * @param commodityId 商品id
     * @return 委託資料
     */
    private fun sporadicStockEntrust(commodityId: String): Flow<Response> {
        return getSporadicStockEntrustRealtimeUseCase(
            request = GetSporadicStockEntrustRealtimeUseCase.Request(
                commodityId = commodityId,
                dataType = GetSporadicStockEntrustRealtimeUseCase.Request.DataType.Today.Mixed
            )
        ).map {
            Response(
                entrusts = it.entrusts,
                maxVolume = it.maxVolume,
                bidTotalVolume = it.bidTotalVolume,
                bidTotalVolumePercent = it.bidTotalVolumePercent,
                askTotalVolume = it.askTotalVolume,
                askTotalVolumePercent = it.askTotalVolumePercent
            )
        }
    }

    /**
     * 取得興櫃股票委託
     *
     * @param commodityId 商品id
     * @return 委託資料
     */
    private fun emergingStockEntrust(commodityId: String): Flow<Response> {
        // The emerging-stock request takes only the commodity id and gives no data type.
        return getEmergingStockEntrustRealtimeUseCase(
            request = GetEmergingStockEntrustRealtimeUseCase.Request(
                commodityId = commodityId
            )
        ).map {
            Response(
                entrusts = it.entrusts,
                maxVolume = it.maxVolume,
                bidTotalVolume = it.bidTotalVolume,
                bidTotalVolumePercent = it.bidTotalVolumePercent,
                askTotalVolume = it.askTotalVolume,
                askTotalVolumePercent = it.askTotalVolumePercent,
            )
        }
    }
}
