/*
 * Turns a repository's live subscription of commodity minute average prices into a flow of
 * stock-only, index-sorted results for one commodity. invoke picks a source flow by the request's
 * data type and wraps each emitted list in a Response. todayNormal keeps only stock entries whose
 * timestamp converts to Taiwan time. All per-emission conversion runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minuteaverageprice.data.RepoStockMinuteAveragePrice
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 個股分時均價線-取得即時資料 Use Case
 *
 * @property commodityMinuteAveragePriceRepository 分時均價線
 * @property dispatcherProvider dispatcher
 */
class GetStockMinuteAveragePriceRealtimeUseCase(
    private val commodityMinuteAveragePriceRepository: CommodityMinuteAveragePriceRepository<StockTickAveragePrice, StockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 依據商品代號與日期類型，取得個股分時均價線 Flow 資料(即時)
     *
     * @param request 請求
     * @return Flow [Response]
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        // The when is used as an expression over a sealed type, so it must be exhaustive; adding
        // another DataType subclass will not compile until it gets a branch here.
        val businessFlow: Flow<List<Response.StockMinuteAveragePrice>> = when (request.dataType) {
            is Request.DataType.Today.Normal -> todayNormal(commodityId)
        }
        // Each upstream list becomes exactly one Response, so an empty list from the repository
        // still emits a Response with an empty list. This map runs in the collector's context,
        // because it sits below the flowOn in todayNormal.
        return businessFlow.map {
            Response(
                stockMinuteAveragePrices = it
            )
        }
    }

    /**
     * flowOn applies to everything above it, including the subscription itself. Entries are
     * dropped, not failed, when they are not RepoStockMinuteAveragePrice, when timeInMillis is
     * null, or when getTaiwanTime returns null.
     */
    private fun todayNormal(commodityId: String): Flow<List<Response.StockMinuteAveragePrice>> {
        return commodityMinuteAveragePriceRepository.getSubscriptionData(commodityId)
            .map { repo: RepoCommodityMinuteAveragePriceRes ->
                repo.minuteAveragePrices.asSequence()
                    .filterIsInstance<RepoStockMinuteAveragePrice>()
                    .mapNotNull { minuteAveragePrice ->
                        minuteAveragePrice.timeInMillis?.let { timeInMillis ->
                            getTaiwanTime(timeInMillis)?.let { taiwanTime ->
                                Response.StockMinuteAveragePrice(
                                    index = minuteAveragePrice.index,
                                    commodityId = minuteAveragePrice.commodityId,
                                    tradeDate = taiwanTime,
                                    averagePrice = minuteAveragePrice.averagePrice
                                )
                            }
                        }
                    }
                    .sortedBy {
                        // Order comes from index rather than from tradeDate. sortedBy is stable,
                        // so entries with equal indices keep repository order; for example,
                        // indices 3, 1, 2 come out as 1, 2, 3.
                        it.index
                    }
                    .toList()
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 個股分時均價線請求
     *
     * @property commodityId 商品代號
     * @property dataType 日期
     */
    data class Request(
        val commodityId: String,
        val dataType: DataType
    ) {
        /**
         * 日期類型
         */
        sealed class DataType {

            /**
             * Today only groups the name: Normal extends DataType directly, not Today, which is
             * why the when in invoke can match it as a DataType.
             */
            sealed class Today {
                /**
                 * 當日最新分時資料
                 */
                object Normal : DataType()
            }
        }
    }

    /**
     * 個股分時均價線回應
     *
     * @property stockMinuteAveragePrices 個股分時均價線
     */
    data class Response(
        val stockMinuteAveragePrices: List<StockMinuteAveragePrice>
    ) {

        /**
         * 個股分時均價線 UI Model
         *
         * @property index 排序索引值(取代時間)
         * @property commodityId 商品代號
         * @property tradeDate 日期時間
         * @property averagePrice 均價
         */
        data class StockMinuteAveragePrice(
            val index: Int,
            val commodityId: String,
            val tradeDate: Calendar,
            val averagePrice: Double?
        )
    }
}
