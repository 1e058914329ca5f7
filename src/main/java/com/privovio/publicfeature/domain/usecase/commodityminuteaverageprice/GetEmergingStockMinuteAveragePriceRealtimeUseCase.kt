/*
 * Turns the repository's subscription stream for one emerging-stock commodity into a flow of
 * sorted minute average price lists. invoke picks a source flow by the request's data type.
 * todayNormal then converts each repository emission into response items on the compute
 * dispatcher. Finally, invoke wraps each resulting list in a Response.
 */
package com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.EmergingStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minuteaverageprice.data.RepoEmergingStockMinuteAveragePrice
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 興櫃個股即時均價
 *
 * @param emergingStockMinuteAveragePriceRepository 興櫃個股均價 repo
 * @param dispatcherProvider 控制 dispatcher 為 default
 */
class GetEmergingStockMinuteAveragePriceRealtimeUseCase(
    private val emergingStockMinuteAveragePriceRepository: CommodityMinuteAveragePriceRepository<EmergingStockTickAveragePrice, EmergingStockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        // Normal is the only subclass of DataType here, so this when expression is exhaustive with
        // one branch. Adding another subclass will not compile until a branch for it is added.
        val todayStockMinuteAveragePriceFlow = when (request.dataType) {
            is Request.DataType.Today.Normal -> todayNormal(commodityId)
        }

        // 轉換 data class
        return todayStockMinuteAveragePriceFlow.map {
            // This map comes after the flowOn in todayNormal, so the wrapping runs in the
            // collector's context, not on the compute dispatcher.
            Response(it)
        }
    }

    /**
     * 當天的資料
     * @param commodityId 商品ID
     */
    private fun todayNormal(commodityId: String)
            : Flow<List<Response.EmergingStockMinuteAveragePrice>> {
        // The flowOn at the end moves the subscription and all of the conversion below it onto the
        // compute dispatcher.
        return emergingStockMinuteAveragePriceRepository.getSubscriptionData(commodityId)
            .map {
                // Items that are not RepoEmergingStockMinuteAveragePrice are skipped, and so are
                // items whose timeInMillis is null. An emission can therefore produce an empty
                // list.
                it.minuteAveragePrices
                    .asSequence()
                    .filterIsInstance<RepoEmergingStockMinuteAveragePrice>()
                    .mapNotNull { minuteAveragePrice ->
                        val time = minuteAveragePrice.timeInMillis?.taiwanTime
                            ?: return@mapNotNull null

                        // Surviving items are sorted by index after filtering, so indices 3, 1, 2
                        // come out as 1, 2, 3. sortedBy is stable, so items sharing an index keep
                        // the repository's order.
                        Response.EmergingStockMinuteAveragePrice(
                            index = minuteAveragePrice.index,
                            commodityId = minuteAveragePrice.commodityId,
                            tradeDate = time,
                            averagePrice = minuteAveragePrice.averagePrice
                        )
                    }
                    .sortedBy { minuteAveragePrice -> minuteAveragePrice.index }
                    .toList()
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 需求資料
     *
     * @param commodityId 商品ID
     * @param dataType 資料類型
     */
    data class Request(
        val commodityId: String, val dataType: DataType
    ) {
        sealed class DataType {
            /**
             * Today only groups the variants and does not itself extend DataType; only Normal
             * does, which is why the when matches on Normal directly.
             */
            sealed class Today {
                // 當天盤中即時均價正常交易
                object Normal : DataType()
            }
        }
    }

    /**
     * @param stockMinuteAveragePrices 每分鐘均價列表
     * @see [EmergingStockMinuteAveragePrice]
     */
    data class Response(
        val stockMinuteAveragePrices: List<EmergingStockMinuteAveragePrice>
    ) {
        /**
         * @param index 排序時間
         * @param commodityId 商品ID
         * @param tradeDate 交易日
         * @param averagePrice 均價
         */
        data class EmergingStockMinuteAveragePrice(
            val index: Int,
            val commodityId: String,
            val tradeDate: Calendar,
            val averagePrice: Double?,
        )
    }
}
