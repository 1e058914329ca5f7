/*
 * Builds, for each requested commodity id, one record of recent inventory events: investor
 * conferences, monthly revenue, capital increases, treasury stock, disposals, shareholder
 * meetings, share transfers, annual and quarterly reports, and up to three dividends. It reads the
 * commodity catalogue first to split the ids into ETF and non-ETF, then runs five repository reads
 * at the same time and matches their rows to each id by stockId. Non-ETF ids take their dividends
 * from stock-dividend rows, which are deduplicated and sorted newest first. ETF ids take theirs
 * from a separate ETF dividend source. Any repository failure aborts the whole call and is
 * returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.Dtno50408019Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data.Dtno50408019
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.Dtno50408611Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data.Dtno50408611
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.Dtno50408791Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data.Dtno50408791
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.Dtno94094007Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.Dtno94097255Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.data.Dtno94097255
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.data.Dtno94097255Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.Dtno95723283Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.data.RepoStockCategory
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Use case called as a function. The internal repositories and helpers are visible to the rest of
 * the module. The dispatcher defaults to DefaultDispatcherProvider, so callers may leave it out.
 */
class GetInventoryRecentEventUseCase(
    private val dtno95723283Repository: Dtno95723283Repository,
    internal val dtno50408019Repository: Dtno50408019Repository,
    internal val dtno50408611Repository: Dtno50408611Repository,
    internal val dtno50408791Repository: Dtno50408791Repository,
    internal val dtno94094007Repository: Dtno94094007Repository,
    private val dtno94097255Repository: Dtno94097255Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 庫存近期大事
     *
     * @param commodityIds 要查詢的商品 id
     * @return 成功則回傳 [List] [Response]；失敗則是 exception
     */
    suspend operator fun invoke(
        commodityIds: List<String>
    ): Result<List<Response>> = withContext(dispatcherProvider.compute()) {
        // runCatching turns every exception thrown inside into Result.failure instead of letting
        // it reach the caller, including repository failures rethrown by getOrThrow.
        runCatching {
            coroutineScope { fetchRecentEvents(commodityIds) }
        }
    }

    private suspend fun fetchRecentEvents(
        commodityIds: List<String>
    ): List<Response> {
        // Fetches the whole catalogue and narrows it to the requested ids. If the catalogue holds
        // the same id twice, associateBy keeps the last entry.
        val commoditiesMap = dtno95723283Repository.getData().getOrThrow()
            .filter { it.id in commodityIds }.associateBy {
                it.id
            }
        // Stock dividends are queried for non-ETF commodities, ETF dividends separately.
        val nonETFCommodityIds = commodityIds.filter { commoditiesMap[it]?.category != RepoStockCategory.ETF }
        val etfCommodityIds = commodityIds.filter { commoditiesMap[it]?.category == RepoStockCategory.ETF }

        // All five reads start together. If any of them throws, coroutineScope cancels the others
        // and rethrows, so partial results are never returned.
        return coroutineScope {
            val investConference = async { fetchDtno50408019(commodityIds) }
            val capitalIncrease = async { fetchDtno50408611(commodityIds) }
            val financial = async { fetchDtno50408791(commodityIds) }
            // Only non-ETF ids go to the stock-dividend source and only ETF ids go to the ETF
            // dividend source, so each source sees a disjoint subset. Either subset may be empty,
            // and the fetch is still issued.
            val stockDividend = async { fetchDtno94094007(nonETFCommodityIds) }
            val dividend = async { fetchDtno94097255(etfCommodityIds) }

            // Awaiting one after another still lets all five run at the same time. A failure in
            // any of them cancels the rest through the enclosing scope.
            val investConferenceList = investConference.await()
            val capitalIncreaseList = capitalIncrease.await()
            val financialList = financial.await()
            // Deduplication runs once on the whole list, before the per-id loop. After it, each
            // stock has at most one row per combination of the six compared fields.
            val stockDividendList = stockDividend.await().removeDuplicate()
            val dividendList = dividend.await()

            val responseList = mutableListOf<Response>()
            // Responses follow the order of commodityIds, and a repeated id yields a repeated
            // response.
            for (commodityId in commodityIds) {
                // Uses the same rule as the ETF split above, so the dividend slots are filled from
                // the source this id was actually sent to.
                val isETF = commoditiesMap[commodityId]?.category == RepoStockCategory.ETF
                // find takes the first row whose stockId matches. A missing row gives null, and
                // the getters below turn that into records whose fields are all null, not into a
                // null field.
                val investConference = investConferenceList.find { commodityId == it.stockId }
                val capitalIncrease = capitalIncreaseList.find { commodityId == it.stockId }
                val financial = financialList.find { commodityId == it.stockId }
                val dividend = dividendList.find { commodityId == it.stockId }
                // Keeps every row for this stock, since one id can have several stock-dividend
                // rows. Each row becomes up to two dividends.
                val stockDividendList =
                    stockDividendList.filter { commodityId == it.stockId }.toStockDividendList()
                val response = Response(
                    commodityId,
                    commoditiesMap[commodityId]?.name,
                    investConference.getInvestConference1(),
                    investConference.getInvestConference2(),
                    investConference.getMonthlyRevenue1(),
                    investConference.getMonthlyRevenue2(),
                    capitalIncrease.getCapitalIncrease(),
                    capitalIncrease.getTreasuryStock(),
                    capitalIncrease.getDisposal(),
                    capitalIncrease.getShareholdersMeeting(),
                    capitalIncrease.getShareTransfer1(),
                    capitalIncrease.getShareTransfer2(),
                    capitalIncrease.getAnnualReport(),
                    financial.getQuarterlyReport(),
                    getDividend1(isETF, stockDividendList, dividend),
                    getDividend2(isETF, stockDividendList, dividend),
                    getDividend3(isETF, stockDividendList)
                )
                responseList.add(response)
            }
            responseList
        }
    }

    /**
     * Sends all ETF ids in one request. A failed Result is rethrown so that it aborts the
     * concurrent fetch.
     */
    internal suspend fun fetchDtno94097255(etfIds: List<String>) =
        dtno94097255Repository.getData(
            Dtno94097255Request(etfIds)
        ).getOrThrow()

    /**
     * Sorts first, then keys by the six fields, which collapses rows that agree on all six.
     * associateBy keeps the last value for a key but the position of the key's first appearance,
     * so the output stays in sorted order. Among equal rows, the one that came last in the input
     * wins. Example: rows A then B that differ only in capitalReserveDistribution leave just B.
     */
    internal fun List<Dtno94094007>.removeDuplicate(): List<Dtno94094007> =
        sortedWith(dtno94094007Comparator)
            .associateBy { listOf(it.stockId, it.type, it.exDividendDate, it.paymentDate, it.retainedDistribution, it.declarationDate) }
            .values
            .toList()

    /**
     * Null fields sort before any value, as compareBy and thenBy treat null as smallest. The
     * getter builds a new comparator on each access.
     */
    private val dtno94094007Comparator: Comparator<Dtno94094007>
        get() = compareBy(Dtno94094007::stockId)
        // Type is compared by class simple name, so ExDividend sorts before ExRight.
        .thenBy { it.type?.javaClass?.simpleName }
        .thenBy(Dtno94094007::exDividendDate)
        .thenBy(Dtno94094007::paymentDate)
        .thenBy(Dtno94094007::retainedDistribution)
        .thenBy(Dtno94094007::declarationDate)

    /**
     * Expands each row into a current and a previous stock dividend, drops halves whose two
     * distributions are both null, and sorts the rest newest first. Example: two rows that each
     * carry both halves give four dividends, and the response later keeps only the first three.
     */
    private fun List<Dtno94094007>.toStockDividendList(): List<Response.Dividend> {
        val stockDividendList = mutableListOf<Response.Dividend>()
        for (dtno in this) {
            // The per-share amount comes from calculateStockDividendPerShare. When that amount is
            // null, the half becomes EMPTY so the filter below removes it.
            val currentDividend: Response.Dividend =
                calculateStockDividendPerShare(dtno.retainedDistribution, dtno.capitalReserveDistribution)
                    ?.let {
                        Response.Dividend(
                            type = dtno.type?.toUseCaseDividendType(),
                            declarationDate = dtno.declarationDate,
                            exDividendDate = dtno.exDividendDate,
                            paymentDate = dtno.paymentDate,
                            dividendPerShare = it,
                            parValue = dtno.parValue
                        )
                    }
                    ?: Response.Dividend.EMPTY
            val previousDividend: Response.Dividend =
                calculateStockDividendPerShare(dtno.previousRetainedDistribution, dtno.previousCapitalReserveDistribution)
                    ?.let {
                        Response.Dividend(
                            type = dtno.previousType?.toUseCaseDividendType(),
                            declarationDate = dtno.previousDeclarationDate,
                            exDividendDate = dtno.previousExDividendDate,
                            paymentDate = dtno.previousPaymentDate,
                            dividendPerShare = it,
                            parValue = dtno.parValue
                        )
                    }
                    ?: Response.Dividend.EMPTY
            stockDividendList += listOf(currentDividend, previousDividend)
        }
        // A real dividend always has a non-null dividendPerShare, so it never equals EMPTY. Only
        // the placeholders are filtered out here.
        return stockDividendList
            .filterNot { it == Response.Dividend.EMPTY }
            .sortedWith(stockDividendListComparator)
    }

    /**
     * Sorts descending by declaration date, then ex-dividend date, then payment date. A null date
     * counts as lowest, so entries without one go after the dated ones.
     */
    private val stockDividendListComparator: Comparator<Response.Dividend>
        get() = compareByDescending(Response.Dividend::declarationDate)
            .thenByDescending(Response.Dividend::exDividendDate)
            .thenByDescending(Response.Dividend::paymentDate)

    /**
     * Each getter accepts a null row and then returns a record with every field null. As a result,
     * these Response parts are never null, even when a source had no row for the id.
     */
    private fun Dtno50408019?.getInvestConference1() = Response.InvestConference(
        date = this?.investorConferenceStartDate1,
        time = this?.investorConferenceTime1,
        location = this?.investorConferenceLocation1
    )

    private fun Dtno50408019?.getInvestConference2() = Response.InvestConference(
        date = this?.investorConferenceStartDate2,
        time = this?.investorConferenceTime2,
        location = this?.investorConferenceLocation2
    )

    private fun Dtno50408019?.getMonthlyRevenue1() = Response.MonthlyRevenue(
        announcementDate = this?.monthlyRevenueAnnouncementDate1,
        monthlyConsolidatedRevenue = this?.monthlyConsolidatedRevenue1,
        monthlyConsolidatedRevenueYoyGrowth = this?.monthlyConsolidatedRevenueYoyGrowth1
    )

    private fun Dtno50408019?.getMonthlyRevenue2() = Response.MonthlyRevenue(
        announcementDate = this?.monthlyRevenueAnnouncementDate2,
        monthlyConsolidatedRevenue = this?.monthlyConsolidatedRevenue2,
        monthlyConsolidatedRevenueYoyGrowth = this?.monthlyConsolidatedRevenueYoyGrowth2
    )

    private fun Dtno50408611?.getCapitalIncrease() = Response.CapitalIncrease(
        date = this?.capitalIncreaseDate,
        shares = this?.capitalIncreaseNewShares,
        category = this?.capitalIncreaseCategory
    )

    private fun Dtno50408611?.getTreasuryStock() = Response.TreasuryStock(
        date = this?.treasuryStockDate,
        repurchaseStartDate = this?.treasuryStockRepurchaseStartDate,
        repurchaseEndDate = this?.treasuryStockRepurchaseEndDate,
        repurchaseCategory = this?.treasuryStockRepurchaseCategory,
        repurchasePurpose = this?.treasuryStockRepurchasePurpose
    )

    private fun Dtno50408611?.getDisposal() = Response.Disposal(
        startDate = this?.disposalStartDate,
        endDate = this?.disposalEndDate,
        measure = this?.disposalMeasure
    )

    private fun Dtno50408611?.getShareholdersMeeting() = Response.ShareholdersMeeting(
        date = this?.shareholdersMeetingDate,
        extraordinaryGeneralMeeting = this?.extraordinaryGeneralMeeting
    )

    private fun Dtno50408611?.getShareTransfer1() = Response.ShareTransfer(
        date = this?.shareTransferDate1,
        sheets = this?.shareTransferSheets1,
        identity = this?.shareTransferIdentity1,
        method = this?.shareTransferMethod1
    )

    private fun Dtno50408611?.getShareTransfer2() = Response.ShareTransfer(
        date = this?.shareTransferDate2,
        sheets = this?.shareTransferSheets2,
        identity = this?.shareTransferIdentity2,
        method = this?.shareTransferMethod2
    )

    private fun Dtno50408611?.getAnnualReport() = Response.AnnualReport(
        date = this?.annualReportDate,
        eps = this?.annualReportEps
    )

    private fun Dtno50408791?.getQuarterlyReport() = Response.QuarterlyReport(
        date = this?.quarterlyReportDate,
        eps = this?.quarterlyReportEps
    )

    /**
     * For an ETF, the first dividend is always built, typed ExDividend, from the current fields of
     * the ETF row; its other fields are all null if no row matched. For other stocks, it is the
     * newest entry of the sorted list, or null when the list is empty.
     */
    private fun getDividend1(
        isEtf: Boolean,
        stockDividendList: List<Response.Dividend>,
        dtno94097255: Dtno94097255?
    ) = if (isEtf) {
        Response.Dividend(
            type = Response.Dividend.DividendType.ExDividend,
            declarationDate = dtno94097255?.declarationDate,
            exDividendDate = dtno94097255?.exDividendDate,
            paymentDate = dtno94097255?.paymentDate,
            dividendPerShare = dtno94097255?.dividendPerShare,
            parValue = null
        )
    } else {
        stockDividendList.firstOrNull()
    }

    /**
     * Same split as getDividend1, but it reads the previous-period ETF fields, or the second
     * sorted stock dividend. The latter is null when fewer than two exist.
     */
    private fun getDividend2(
        isEtf: Boolean,
        stockDividendList: List<Response.Dividend>,
        dtno94097255: Dtno94097255?
    ) = if (isEtf) {
        Response.Dividend(
            type = Response.Dividend.DividendType.ExDividend,
            declarationDate = dtno94097255?.previousDeclarationDate,
            exDividendDate = dtno94097255?.previousExDividendDate,
            paymentDate = dtno94097255?.previousPaymentDate,
            dividendPerShare = dtno94097255?.previousDividendPerShare,
            parValue = null
        )
    } else {
        stockDividendList.getOrNull(index = 1)
    }

    /**
     * ETFs have only two dividend slots, so the third is always null for them. Other stocks get
     * the third sorted entry if there is one.
     */
    private fun getDividend3(
        isEtf: Boolean,
        stockDividendList: List<Response.Dividend>,
    ) = if (isEtf) {
        null
    } else {
        stockDividendList.getOrNull(index = 2)
    }

    /**
     * The when has no else branch, so it must stay exhaustive. A new case in the source type fails
     * compilation here until it is mapped.
     */
    private fun Dtno94094007.DividendType.toUseCaseDividendType(): Response.Dividend.DividendType = when (this) {
        Dtno94094007.DividendType.ExDividend -> Response.Dividend.DividendType.ExDividend
        Dtno94094007.DividendType.ExRight -> Response.Dividend.DividendType.ExRight
    }

    /**
     * 盈餘配股與公積配股相加；兩者皆無則回傳 null
     */
    private fun calculateStockDividendPerShare(
        retainedDistribution: Double?,
        capitalReserveDistribution: Double?
    ): Double? {
        // Example: 0.5 and 0.2 give 0.7, null and 0.3 give 0.3, and two nulls give null, which the
        // caller turns into an EMPTY dividend.
        if (retainedDistribution == null && capitalReserveDistribution == null) {
            return null
        }
        if (retainedDistribution == null) {
            return capitalReserveDistribution
        }
        if (capitalReserveDistribution == null) {
            return retainedDistribution
        }
        return retainedDistribution + capitalReserveDistribution
    }

    /**
     * Fields follow the constructor order used in fetchRecentEvents. stockName is null when the id
     * is not in the catalogue. dividend1 to dividend3 may be null, while every other part is
     * always present.
     */
    data class Response(
        val stockId: String,
        val stockName: String?,
        val investorConference1: InvestConference,
        val investorConference2: InvestConference,
        val monthlyRevenue1: MonthlyRevenue,
        val monthlyRevenue2: MonthlyRevenue,
        val capitalIncrease: CapitalIncrease,
        val treasuryStock: TreasuryStock,
        val disposal: Disposal,
        val shareholdersMeeting: ShareholdersMeeting,
        val shareTransfer1: ShareTransfer,
        val shareTransfer2: ShareTransfer,
        val annualReport: AnnualReport,
        val quarterlyReport: QuarterlyReport,
        val dividend1: Dividend?,
        val dividend2: Dividend?,
        val dividend3: Dividend?
    ) {
        data class InvestConference(
            val date: Calendar?,
            val time: String?,
            val location: String?
        )

        data class MonthlyRevenue(
            val announcementDate: Calendar?,
            val monthlyConsolidatedRevenue: Double?,
            val monthlyConsolidatedRevenueYoyGrowth: Double?
        )

        data class CapitalIncrease(
            val date: Calendar?,
            val shares: Double?,
            val category: String?
        )

        data class TreasuryStock(
            val date: Calendar?,
            val repurchaseStartDate: Calendar?,
            val repurchaseEndDate: Calendar?,
            val repurchaseCategory: String?,
            val repurchasePurpose: String?
        )

        data class Disposal(
            val startDate: Calendar?,
            val endDate: Calendar?,
            val measure: String?
        )

        data class ShareholdersMeeting(
            val date: Calendar?,
            val extraordinaryGeneralMeeting: String?
        )

        data class ShareTransfer(
            val date: Calendar?,
            val sheets: Double?,
            val identity: String?,
            val method: String?
        )

        data class AnnualReport(
            val date: Calendar?,
            val eps: Double?
        )

        data class QuarterlyReport(
            val date: Calendar?,
            val eps: Double?
        )

        /**
         * For ETF entries, parValue is always null and type is always ExDividend. For stock
         * dividends, type is null when the row had no type.
         */
        data class Dividend(
            val type: DividendType?,
            val declarationDate: Calendar?,
            val exDividendDate: Calendar?,
            val paymentDate: Calendar?,
            val dividendPerShare: Double?,
            val parValue: Double?
        ) {
            // Sealed with two singleton objects, so instances compare by identity and a when over
            // this type can be exhaustive.
            sealed class DividendType {
                object ExDividend: DividendType()
                object ExRight: DividendType()
            }

            companion object {
                /**
                 * Placeholder with every field null. It marks stock-dividend halves that have no
                 * amount, and data-class equality against it is what removes them before sorting.
                 */
                val EMPTY = Dividend(
                    type = null,
                    declarationDate = null,
                    exDividendDate = null,
                    paymentDate = null,
                    dividendPerShare = null,
                    parValue = null
                )
            }
        }
    }
}
