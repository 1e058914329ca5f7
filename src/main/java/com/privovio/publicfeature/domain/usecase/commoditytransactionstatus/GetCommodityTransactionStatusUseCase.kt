/*
 * Builds a commodity's trading status by fetching three repository datasets and combining them for
 * one commodity id. The invoke operator switches to the compute dispatcher and loads the stocks
 * monitor and both Dtno lists one after another. Each result is unwrapped with getOrThrow, so any
 * failed fetch ends the whole call as a failed Result. The private helpers then derive the TSE/OTC
 * listing type from the two Dtno lists. The three boolean flags come from membership checks
 * against the StocksMonitor collections. The class holds no mutable state, so concurrent calls
 * share only the injected repositories.
 */
package com.privovio.publicfeature.domain.usecase.commoditytransactionstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771205.Dtno13771205Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771205.data.Dtno13771205
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206.Dtno13771206Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206.data.Dtno13771206
import com.privovio.publicfeature.datacenter.repository.stocksMonitor.StocksMonitorRepository
import com.privovio.publicfeature.datacenter.repository.stocksMonitor.data.StocksMonitor
import com.privovio.publicfeature.domain.usecase.commoditytransactionstatus.data.CommodityTransactionStatus
import com.privovio.publicfeature.domain.usecase.commoditytransactionstatus.data.CommodityTransactionStatusType
import kotlinx.coroutines.withContext

/**
 * 取得商品交易資訊
 * 組合 StocksMonitor 及 Dtno13771205 + Dtno13771206 回應成 CommodityTransactionStatus
 *
 * @property stocksMonitorRepository [StocksMonitorRepository]
 * @property dtno13771205Repository [Dtno13771205Repository]
 * @property dtno13771206Repository [Dtno13771206Repository]
 * @property dispatcherProvider [DispatcherProvider]
 */
class GetCommodityTransactionStatusUseCase(
    private val stocksMonitorRepository: StocksMonitorRepository,
    private val dtno13771205Repository: Dtno13771205Repository,
    private val dtno13771206Repository: Dtno13771206Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得商品交易資訊
     *
     * @param commodityId 商品Id
     * @return 商品交易資訊
     */
    suspend operator fun invoke(commodityId: String): Result<CommodityTransactionStatus> = withContext(dispatcherProvider.compute()) {
        // runCatching turns an exception from any getOrThrow call or from assembling the status
        // into Result.failure instead of letting it propagate to the caller.
        runCatching {
            // The fetches run sequentially, so a failure here skips both Dtno requests.
            val stocksMonitor = stocksMonitorRepository.getStocksMonitor().getOrThrow()
            val dtno13771205Result = dtno13771205Repository.getDtnoData().getOrThrow()
            val dtno13771206Result = dtno13771206Repository.getDtnoData().getOrThrow()
            getCommodityTransactionStatus(
                commodityId = commodityId,
                etfDtnoData = dtno13771205Result,
                stockDtnoData = dtno13771206Result,
                stocksMonitor = stocksMonitor
            )
        }
    }

    private fun getCommodityTransactionStatus(commodityId: String,
                                              etfDtnoData: List<Dtno13771205>,
                                              stockDtnoData: List<Dtno13771206>,
                                              stocksMonitor: StocksMonitor): CommodityTransactionStatus {
        // find returns the first entry whose id matches, or null when none does; later duplicates
        // are ignored.
        val etfData = etfDtnoData.find { item -> item.commodityId == commodityId }
        val stockData = stockDtnoData.find { item -> item.commodityId == commodityId }
        return CommodityTransactionStatus(
            type = getCommodityInfoType(dtno13771205 = etfData, dtno13771206 = stockData),
            canDayTrade = canDayTrade(commodityId = commodityId, stocksMonitor = stocksMonitor),
            hasFutures = hasFutures(commodityId = commodityId, stocksMonitor = stocksMonitor),
            hasWarrants = hasWarrants(commodityId = commodityId, stocksMonitor = stocksMonitor)
        )
    }

    private fun getCommodityInfoType(dtno13771205: Dtno13771205?,
                                     dtno13771206: Dtno13771206?): CommodityTransactionStatusType {
        // The Dtno13771205 value wins and Dtno13771206 is used only when the first entry is absent
        // or its tseOrOtc is null. For example, an ETF entry with null and a stock entry with 2
        // gives Otc. A value other than 1 or 2, or no entry in either list, yields None.
        return when (dtno13771205?.tseOrOtc ?: dtno13771206?.tseOrOtc) {
            1 -> CommodityTransactionStatusType.Tse
            2 -> CommodityTransactionStatusType.Otc
            else -> CommodityTransactionStatusType.None
        }
    }

    /**
     * A null dayTrade collection counts as not day-tradable, so the result is true only when the
     * collection exists and contains commodityId.
     */
    private fun canDayTrade(commodityId: String, stocksMonitor: StocksMonitor): Boolean {
        val canDayTradeCommodities = stocksMonitor.dayTrade
        return when {
            canDayTradeCommodities == null -> false
            canDayTradeCommodities.contains(commodityId) -> true
            else -> false
        }
    }

    /**
     * Same rule as canDayTrade, applied to stockFutures: null means no futures.
     */
    private fun hasFutures(commodityId: String, stocksMonitor: StocksMonitor): Boolean {
        val futuresCommodities = stocksMonitor.stockFutures
        return when {
            futuresCommodities == null -> false
            futuresCommodities.contains(commodityId) -> true
            else -> false
        }
    }

    /**
     * Same rule applied to issuanceOfWarrants: null or no match means no warrants.
     */
    private fun hasWarrants(commodityId: String, stocksMonitor: StocksMonitor): Boolean {
        val warrantCommodities = stocksMonitor.issuanceOfWarrants
        return when {
            warrantCommodities == null -> false
            warrantCommodities.contains(commodityId) -> true
            else -> false
        }
    }
}
