/*
 * Runs on the compute dispatcher. The ids are cut to the limit, and their names are looked up in
 * one batch. Reports are then fetched one commodity at a time in request order, and each
 * commodity's list is appended after the previous one. A failed name lookup is tolerated, but a
 * failed report fetch for any id fails the whole Result.
 */
package com.privovio.publicfeature.domain.usecase.legaltarget

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.Dtno8459549Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.data.Dtno8459549
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * The latest broker reports of several commodities: the first [Request.limit] ids are read, each
 * gives its newest [Request.displayCnt] reports that carry a target and a closing price, named by
 * the app commodity lookup (the id when no name is found).
 */
class GetBrokerReportsByCommoditiesUseCase(
    private val dtno8459549Repository: Dtno8459549Repository,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * For example, with ids [A, B, C], limit 2 and displayCnt 3, only A and B are read. If A has
     * five latest reports and one lacks a target price, A gives its three newest complete ones. If
     * B has one, it gives one. The response then holds four reports, A's first. A negative limit
     * or displayCnt makes take throw, which becomes a failed Result.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val commodityIds = request.commodityIds.take(request.limit)
                // getOrNull turns a failed lookup into an empty map, so every report then shows
                // its id as the name.
                val names = getAppCommoditiesUseCase(GetAppCommoditiesUseCase.Request(commodityIds))
                    .getOrNull()?.commodityMap.orEmpty()
                // The reports are filtered to Latest, sorted newest first, and those lacking a
                // price are dropped before take. So displayCnt counts only complete reports, and
                // older ones fill in when newer ones are incomplete.
                val reports = commodityIds.flatMap { commodityId ->
                    dtno8459549Repository.getData(commodityId).getOrThrow()
                        .filter { it.dataStatus is Dtno8459549.DataStatus.Latest }
                        .sortedByDescending { it.date.timeInMillis }
                        .mapNotNull { item ->
                            Response.BrokerReport(
                                commodityId = commodityId,
                                commodityName = names[commodityId]?.commodityName ?: commodityId,
                                date = item.date,
                                brokerName = item.brokerName.orEmpty(),
                                abstract = item.descriptiveAbstract.orEmpty(),
                                targetPrice = item.targetPrice ?: return@mapNotNull null,
                                closingPrice = item.closePrice ?: return@mapNotNull null
                            )
                        }
                        .take(request.displayCnt)
                }
                Response(reports)
            }
        }
    }

    /**
     * @property commodityIds 商品代號
     * @property limit 最多查詢的商品數
     * @property displayCnt 每個商品顯示的報告數
     */
    data class Request(
        val commodityIds: List<String>,
        val limit: Int,
        val displayCnt: Int
    )

    /**
     * brokerReports are grouped by commodity in the order of Request.commodityIds, and each group
     * is newest first.
     */
    data class Response(
        val brokerReports: List<BrokerReport>
    ) {
        data class BrokerReport(
            val commodityId: String,
            val commodityName: String,
            val date: Calendar,
            val brokerName: String,
            val abstract: String,
            val targetPrice: Double,
            val closingPrice: Double
        )
    }
}
