/*
 * Builds one response per requested commodity id from the stock property list and five remote
 * fetches. Properties are loaded first to split the ids into ETF and non-ETF groups, because each
 * dividend fetch takes only one group. The fetches run concurrently in one coroutine scope, then
 * each id picks its own rows to fill its response.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import com.privovio.publicfeature.stockproperty.repository.Category
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun GetInventoryRecentEventUseCase.collectRecentEvents(
    commodityIds: List<String>,
): List<GetInventoryRecentEventUseCase.Response> {
    // getOrThrow rethrows a failed load; ids absent from the repository stay out of the map, so
    // their name and category are null.
    val commoditiesMap = stockPropertyRepository.getData().getOrThrow()
        .filter { it.id in commodityIds }.associateBy {
            it.id
        }
    // Stock dividends are queried for non-ETF commodities, ETF dividends separately.
    val nonETFCommodityIds = commodityIds.filter { commoditiesMap[it]?.category != Category.ETF }
    val etfCommodityIds = commodityIds.filter { commoditiesMap[it]?.category == Category.ETF }

    // If any fetch throws, the scope cancels the others and rethrows, so no partial list is
    // returned.
    return coroutineScope {
        val investConference = async { fetchDtno50408019(commodityIds) }
        val capitalIncrease = async { fetchDtno50408611(commodityIds) }
        val financial = async { fetchDtno50408791(commodityIds) }
        val stockDividend = async { fetchDtno94094007(nonETFCommodityIds) }
        val dividend = async { fetchDtno94097255(etfCommodityIds) }

        // All five async calls start before the first await, so the requests overlap.
        val investConferenceList = investConference.await()
        val capitalIncreaseList = capitalIncrease.await()
        val financialList = financial.await()
        val stockDividendList = stockDividend.await().removeDuplicate()
        val dividendList = dividend.await()

        val responseList = mutableListOf<GetInventoryRecentEventUseCase.Response>()
        for (commodityId in commodityIds) {
            val isETF = commoditiesMap[commodityId]?.category == Category.ETF
            // find keeps only the first row for the id, or null when none matches.
            val investConference = investConferenceList.find { commodityId == it.stockId }
            val capitalIncrease = capitalIncreaseList.find { commodityId == it.stockId }
            val financial = financialList.find { commodityId == it.stockId }
            val dividend = dividendList.find { commodityId == it.stockId }
            // Unlike the single-row lookups, every stock dividend row for the id is kept.
            val stockDividendList =
                stockDividendList.filter { commodityId == it.stockId }.toStockDividendList()
            val response = GetInventoryRecentEventUseCase.Response(
                commodityId,
                commoditiesMap[commodityId]?.name,
                getInvestConference1(investConference),
                getInvestConference2(investConference),
                getMonthlyRevenue1(investConference),
                getMonthlyRevenue2(investConference),
                getCapitalIncrease(capitalIncrease),
                getTreasuryStock(capitalIncrease),
                getDisposal(capitalIncrease),
                getShareholdersMeeting(capitalIncrease),
                getShareTransfer1(capitalIncrease),
                getShareTransfer2(capitalIncrease),
                getAnnualReport(capitalIncrease),
                getQuarterlyReport(financial),
                getDividend1(isETF, stockDividendList, dividend),
                getDividend2(isETF, stockDividendList, dividend),
                getDividend3(isETF, stockDividendList)
            )
            responseList.add(response)
        }
        responseList
    }
}
