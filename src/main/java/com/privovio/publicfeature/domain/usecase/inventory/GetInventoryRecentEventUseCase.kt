/*
 * For each commodity id, runs one repository fetch per event section concurrently and builds one
 * Response from the first row each fetch returns. Dividend rows are sorted, deduplicated, split
 * into current and previous entries and sorted newest first to fill three dividend slots, while
 * ids starting with B or F take their two slots from dtno94097255 instead. Everything runs on the
 * compute dispatcher inside runCatching, so a failure in any fetch for any id turns the whole
 * batch into a single failed Result. Ids are handled one after another, and only the fetches for
 * one id overlap.
 */
package com.privovio.publicfeature.domain.usecase.inventory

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
import com.privovio.publicfeature.stockproperty.repository.StockPropertyRepository
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state; each invoke call works only with its arguments and the injected
 * repositories, and the dispatcher provider defaults to DefaultDispatcherProvider when none is
 * passed.
 */
class GetInventoryRecentEventUseCase(private val stockPropertyRepository: StockPropertyRepository,
                                      private val dtno50408019Repository: Dtno50408019Repository,
                                      private val dtno50408611Repository: Dtno50408611Repository,
                                      private val dtno50408791Repository: Dtno50408791Repository,
                                      private val dtno94094007Repository: Dtno94094007Repository,
                                      private val dtno94097255Repository: Dtno94097255Repository,
                                      private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider) {

    /**
     * One Response is made per input id, in input order. stockName is always set to null by
     * invoke, and a section whose source row is missing has all its fields null rather than being
     * null itself.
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
        /**
         * The same row fills two conferences; see getInvestConference1 and getInvestConference2.
         */
        data class InvestConference(
            val date: Calendar?,
            val time: String?,
            val location: String?,
        )

        data class MonthlyRevenue(
            val announcementDate: Calendar?,
            val monthlyConsolidatedRevenue: Double?,
            val monthlyConsolidatedRevenueYoyGrowth: Double?,
        )

        data class CapitalIncrease(
            val date: Calendar?,
            val shares: Double?,
            val category: String?,
        )

        data class Disposal(
            val startDate: Calendar?,
            val endDate: Calendar?,
            val measure: String?,
        )

        data class TreasuryStock(
            val date: Calendar?,
            val repurchaseStartDate: Calendar?,
            val repurchaseEndDate: Calendar?,
            val repurchaseCategory: String?,
            val repurchasePurpose: String?,
        )

        data class ShareholdersMeeting(
            val date: Calendar?,
            val extraordinaryGeneralMeeting: String?,
        )

        data class ShareTransfer(
            val date: Calendar?,
            val sheets: Double?,
            val identity: String?,
            val method: String?,
        )

        data class AnnualReport(
            val date: Calendar?,
            val eps: Double?,
        )

        data class QuarterlyReport(
            val date: Calendar?,
            val eps: Double?,
        )

        /**
         * Dividend is a data class, so equality is by value, and toStockDividendList depends on
         * that when it filters out EMPTY.
         */
        data class Dividend(
            val type: DividendType?,
            val declarationDate: Calendar?,
            val exDividendDate: Calendar?,
            val paymentDate: Calendar?,
            val dividendPerShare: Double?,
            val parValue: Double?
        ) {
            // Each subtype is a singleton object, so comparators that sort by class simple name
            // see "ExDividend" or "ExRight".
            sealed class DividendType {
                object ExDividend: DividendType()
                object ExRight: DividendType()
            }

            companion object {
                /**
                 * This all-null instance marks "no dividend amount". Any Dividend whose six fields
                 * are all null equals it and is dropped by the filter in toStockDividendList.
                 */
                val EMPTY = Dividend(null, null, null, null, null, null)
            }
        }
    }

    /**
     * The call is shifted onto the compute dispatcher. runCatching turns any exception thrown
     * inside, including the ones from getOrThrow and the getOrElse rethrows, into Result.failure.
     */
    suspend operator fun invoke(commodityIds: List<String>): Result<List<Response>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // coroutineScope waits for every async child. If one child fails, the others are
            // cancelled and the exception reaches runCatching.
            coroutineScope {
                // map runs its lambda once per id and awaits that id's Deferred values before the
                // next id starts. So no two ids fetch at the same time, and an empty input gives
                // an empty successful list.
                commodityIds.map { commodityId ->
                    val investConferenceList = async {
                        // getOrThrow makes a repository failure throw inside the child, which
                        // fails the whole scope. Only element 0 of the returned list is used
                        // later.
                        dtno50408019Repository.get(commodityId = commodityId).getOrThrow()
                    }

                    // This child makes its own call to the same repository with the same id, so
                    // the data is requested twice.
                    val monthlyRevenueList = async {
                        dtno50408019Repository.get(commodityId = commodityId).getOrThrow()
                    }

                    // The next six children each call dtno50408611Repository separately with the
                    // same id. Each result is read only at index 0 by its own mapper.
                    val capitalIncreaseInfo = async {
                        dtno50408611Repository.get(commodityId = commodityId).getOrThrow()
                    }

                    val treasuryStockInfo = async {
                        dtno50408611Repository.get(commodityId = commodityId).getOrThrow()
                    }

                    val disposalInfo = async {
                        dtno50408611Repository.get(commodityId = commodityId).getOrThrow()
                    }

                    val shareholdersMeetingInfo = async {
                        dtno50408611Repository.get(commodityId = commodityId).getOrThrow()
                    }

                    val shareTransferList = async {
                        dtno50408611Repository.get(commodityId = commodityId).getOrThrow()
                    }

                    val annualReportInfo = async {
                        dtno50408611Repository.get(commodityId = commodityId).getOrThrow()
                    }

                    val quarterlyReportInfo = async {
                        dtno50408791Repository.get(commodityId = commodityId).getOrThrow()
                    }

                    // The Result is kept rather than unwrapped here, so a failure only surfaces
                    // when it is read with getOrElse while building the Response. Success holds
                    // the list after deduplication and conversion.
                    val fetchDividends = async {
                        dtno94094007Repository.get(commodityId = commodityId)
                            .map { it.removeDuplicate().toStockDividendList() }
                    }

                    // The ETF flag comes only from the id prefix, for example "B123" gives true
                    // and "2330" gives false. The repository value is ignored, but a failed get
                    // still leaves a failed Result, and that failure is rethrown later.
                    val fetchIsEtf = async {
                        stockPropertyRepository
                            .get(commodityId = commodityId)
                            .mapCatching {
                                // startsWith is case-sensitive, so "b123" counts as non-ETF.
                                commodityId.startsWith("B") || commodityId.startsWith("F")
                            }
                    }

                    // Awaiting the same Deferred more than once returns the same value.
                    // dtno94097255Repository.get is called directly, not in async, for dividend1
                    // and again for dividend2. Both calls happen for every id, ETF or not, they
                    // run one after the other, and either failure fails the batch.
                    Response(
                        stockId = commodityId,
                        stockName = null,
                        investorConference1 = getInvestConference1(investConferenceList.await().getOrNull(0)),
                        investorConference2 = getInvestConference2(investConferenceList.await().getOrNull(0)),
                        monthlyRevenue1 = getMonthlyRevenue1(monthlyRevenueList.await().getOrNull(0)),
                        monthlyRevenue2 = getMonthlyRevenue2(monthlyRevenueList.await().getOrNull(0)),
                        capitalIncrease = getCapitalIncrease(capitalIncreaseInfo.await().getOrNull(0)),
                        treasuryStock = getTreasuryStock(treasuryStockInfo.await().getOrNull(0)),
                        disposal = getDisposal(disposalInfo.await().getOrNull(0)),
                        shareholdersMeeting = getShareholdersMeeting(shareholdersMeetingInfo.await().getOrNull(0)),
                        shareTransfer1 = getShareTransfer1(shareTransferList.await().getOrNull(0)),
                        shareTransfer2 = getShareTransfer2(shareTransferList.await().getOrNull(0)),
                        annualReport = getAnnualReport(annualReportInfo.await().getOrNull(0)),
                        quarterlyReport = getQuarterlyReport(quarterlyReportInfo.await().getOrNull(0)),
                        // ETF 商品使用 dtno 94097255 回應除/權息資訊
                        // StockId 以 B 與 F 開頭的商品為 ETF 商品
                        dividend1 = getDividend1(
                            isEtf = fetchIsEtf.await().getOrElse { e ->
                                throw e
                            },
                            stockDividendList = fetchDividends.await().getOrElse { e ->
                                throw e
                            },
                            dtno94097255 = dtno94097255Repository.get(commodityId = commodityId).getOrElse { e ->
                                throw e
                            },
                        ),
                        dividend2 = getDividend2(
                            isEtf = fetchIsEtf.await().getOrElse { e ->
                                throw e
                            },
                            stockDividendList = fetchDividends.await().getOrElse { e ->
                                throw e
                            },
                            dtno94097255 = dtno94097255Repository.get(commodityId = commodityId).getOrElse { e ->
                                throw e
                            },
                        ),
                        dividend3 = getDividend3(
                            isEtf = fetchIsEtf.await().getOrElse { e ->
                                throw e
                            },
                            stockDividendList = fetchDividends.await().getOrElse { e ->
                                throw e
                            },
                        )
                    )
                }
            }
        }
    }

    /**
     * associateBy keeps the last row for each key, while the returned list follows the order in
     * which each key first appears. Rows are merged only when all six key fields are equal.
     */
    internal fun List<Dtno94094007>.removeDuplicate(): List<Dtno94094007> {
        // sortedWith is stable, and every key field is also a sort field, so rows with equal keys
        // become adjacent. associateBy then keeps the one that came last in the input. The key is
        // a List, so rows match by element equality; for example, two rows differing only in
        // capitalReserveDistribution collapse to one.
        return this.sortedWith(dtno94094007Comparator)
            // 以股票代號、類型、除權息日、發放日、盈餘配股與公告日組成的鍵值去除重複資料，保留最後一筆
            .associateBy { dtno ->
                listOf(dtno.stockId, dtno.type, dtno.exDividendDate, dtno.paymentDate,
                    dtno.retainedDistribution, dtno.declarationDate)
            }
            .values
            .toList()
    }

    /**
     * This is a getter, so a new comparator is built on each access. compareBy and thenBy order
     * null values before non-null ones, and type is compared by class simple name.
     */
    private val dtno94094007Comparator: Comparator<Dtno94094007>
        get() = compareBy<Dtno94094007> { it.stockId }
            .thenBy { it.type?.javaClass?.simpleName }
            .thenBy { it.exDividendDate }
            .thenBy { it.paymentDate }
            .thenBy { it.retainedDistribution }
            .thenBy { it.declarationDate }

    /**
     * Each raw row yields two entries, one from its current fields and one from its previous*
     * fields. Both entries use the row's current parValue. Entries equal to EMPTY are removed and
     * the rest are sorted newest first, so the result is at most twice the input size.
     */
    private fun List<Dtno94094007>.toStockDividendList(): List<Response.Dividend> {
        return this
            .flatMap { rawData ->

                val currentDividend = rawData.let { dtno ->
                    val dividendPerShare = calculateStockDividendPerShare(
                        stockDividend = dtno.retainedDistribution,
                        capitalReserve = dtno.capitalReserveDistribution,
                    )
                    // No amount means EMPTY even when dates are present. For example, a row with
                    // only an ex-dividend date contributes nothing.
                    when (dividendPerShare) {
                        null -> Response.Dividend.EMPTY
                        else -> Response.Dividend(
                            type = dtno.type?.let {
                                toUseCaseDividendType(it)
                            },
                            declarationDate = dtno.declarationDate,
                            exDividendDate = dtno.exDividendDate,
                            paymentDate = dtno.paymentDate,
                            parValue = dtno.parValue,
                            dividendPerShare = dividendPerShare,
                        )
                    }
                }

                // This is built like currentDividend but from previousRetainedDistribution,
                // previousCapitalReserveDistribution and the other previous* fields.
                val previousDividend = rawData.let { dtno ->
                    val dividendPerShare = calculateStockDividendPerShare(
                        stockDividend = dtno.previousRetainedDistribution,
                        capitalReserve = dtno.previousCapitalReserveDistribution,
                    )
                    when (dividendPerShare) {
                        null -> Response.Dividend.EMPTY
                        else -> Response.Dividend(
                            type = dtno.previousType?.let {
                                toUseCaseDividendType(it)
                            },
                            declarationDate = dtno.previousDeclarationDate,
                            exDividendDate = dtno.previousExDividendDate,
                            paymentDate = dtno.previousPaymentDate,
                            parValue = dtno.parValue,
                            dividendPerShare = dividendPerShare,
                        )
                    }
                }

                // The current entry comes before the previous one, but the final sort decides
                // their order.
                listOf(currentDividend, previousDividend)
            }
            .filterNot {
                // This also drops any real entry whose fields all happen to be null, because it
                // compares by value.
                it == Response.Dividend.EMPTY
            }
            .sortedWith(stockDividendListComparator)
    }

    /**
     * Sorting is by ex-dividend date in epoch milliseconds, descending, and reversed order puts
     * entries with a null date last. On equal dates, "ExRight" sorts before "ExDividend", and then
     * the larger dividendPerShare comes first.
     */
    private val stockDividendListComparator: Comparator<Response.Dividend>
        get() = compareByDescending<Response.Dividend> { it.exDividendDate?.time?.time }
            .thenByDescending { it.type?.javaClass?.simpleName }
            .thenByDescending { it.dividendPerShare }

    /**
     * The when has no else, so it compiles only while these two branches cover every case of the
     * source type. A new source type case needs a branch here.
     */
    private fun toUseCaseDividendType(dividendType: Dtno94094007.DividendType): Response.Dividend.DividendType {
        return when (dividendType) {
            Dtno94094007.DividendType.ExDividend -> Response.Dividend.DividendType.ExDividend
            Dtno94094007.DividendType.ExRight -> Response.Dividend.DividendType.ExRight
        }
    }

    /**
     * For example, (null, null) gives null, (null, 0.5) gives 0.5 and (1.0, 0.5) gives 1.5. Only
     * the both-null case produces null, which is what marks an entry as EMPTY upstream.
     */
    private fun calculateStockDividendPerShare(stockDividend: Double?, capitalReserve: Double?): Double? {
        return when {
            stockDividend == null && capitalReserve == null -> null
            stockDividend == null -> capitalReserve
            capitalReserve == null -> stockDividend
            else -> stockDividend + capitalReserve
        }
    }
    /**
     * 取得投資說明會資訊1
     */
    private fun getInvestConference1(dtno50408019: Dtno50408019?): Response.InvestConference {
        // A null row gives an InvestConference with all fields null, not a null section.
        return Response.InvestConference(
            date = dtno50408019?.investorConferenceStartDate1,
            time = dtno50408019?.investorConferenceTime1,
            location = dtno50408019?.investorConferenceLocation1,
        )
    }

    /**
     * 取得投資說明會資訊2
     */
    private fun getInvestConference2(dtno50408019: Dtno50408019?): Response.InvestConference {
        // This reads the fields with suffix 2 from the same first row used by
        // getInvestConference1.
        return Response.InvestConference(
            date = dtno50408019?.investorConferenceStartDate2,
            time = dtno50408019?.investorConferenceTime2,
            location = dtno50408019?.investorConferenceLocation2,
        )
    }

    /**
     * 取得每月營收狀況1
     */
    private fun getMonthlyRevenue1(dtno50408019: Dtno50408019?): Response.MonthlyRevenue {
        // A null row gives all-null revenue fields. Growth is passed through exactly as the row
        // holds it.
        return Response.MonthlyRevenue(
            announcementDate = dtno50408019?.monthlyRevenueAnnouncementDate1,
            monthlyConsolidatedRevenue = dtno50408019?.monthlyConsolidatedRevenue1,
            monthlyConsolidatedRevenueYoyGrowth = dtno50408019?.monthlyConsolidatedRevenueYoyGrowth1,
        )
    }

    /**
     * 取得每月營收狀況2
     */
    private fun getMonthlyRevenue2(dtno50408019: Dtno50408019?): Response.MonthlyRevenue {
        // This reads the suffix-2 fields of the same row as getMonthlyRevenue1.
        return Response.MonthlyRevenue(
            announcementDate = dtno50408019?.monthlyRevenueAnnouncementDate2,
            monthlyConsolidatedRevenue = dtno50408019?.monthlyConsolidatedRevenue2,
            monthlyConsolidatedRevenueYoyGrowth = dtno50408019?.monthlyConsolidatedRevenueYoyGrowth2,
        )
    }

    /**
     * 取得增資資訊
     */
    private fun getCapitalIncrease(dtno50408611: Dtno50408611?): Response.CapitalIncrease {
        // The fields are copied as they are, with no conversion.
        return Response.CapitalIncrease(
            date = dtno50408611?.capitalIncreaseDate,
            shares = dtno50408611?.capitalIncreaseNewShares,
            category = dtno50408611?.capitalIncreaseCategory,
        )
    }

    /**
     * 取得庫藏股資訊
     */
    private fun getTreasuryStock(dtno50408611: Dtno50408611?): Response.TreasuryStock {
        // All five fields come from the one first row. A null row gives all nulls.
        return Response.TreasuryStock(
            date = dtno50408611?.treasuryStockDate,
            repurchaseStartDate = dtno50408611?.treasuryStockRepurchaseStartDate,
            repurchaseEndDate = dtno50408611?.treasuryStockRepurchaseEndDate,
            repurchaseCategory = dtno50408611?.treasuryStockRepurchaseCategory,
            repurchasePurpose = dtno50408611?.treasuryStockRepurchasePurpose,
        )
    }

    /**
     * 取得處置資訊
     */
    private fun getDisposal(dtno50408611: Dtno50408611?): Response.Disposal {
        // The start and end dates are copied without checking their order.
        return Response.Disposal(
            startDate = dtno50408611?.disposalStartDate,
            endDate = dtno50408611?.disposalEndDate,
            measure = dtno50408611?.disposalMeasure,
        )
    }

    /**
     * 取得股東會資訊
     */
    private fun getShareholdersMeeting(dtno50408611: Dtno50408611?): Response.ShareholdersMeeting {
        // A null row gives nulls for both fields.
        return Response.ShareholdersMeeting(
            date = dtno50408611?.shareholdersMeetingDate,
            extraordinaryGeneralMeeting = dtno50408611?.extraordinaryGeneralMeeting,
        )
    }

    /**
     * 取得停止過戶資訊1
     */
    private fun getShareTransfer1(dtno50408611: Dtno50408611?): Response.ShareTransfer {
        // This maps the suffix-1 fields, and getShareTransfer2 maps suffix 2 of the same row.
        return Response.ShareTransfer(
            date = dtno50408611?.shareTransferDate1,
            sheets = dtno50408611?.shareTransferSheets1,
            identity = dtno50408611?.shareTransferIdentity1,
            method = dtno50408611?.shareTransferMethod1,
        )
    }

    /**
     * 取得停止過戶資訊2
     */
    private fun getShareTransfer2(dtno50408611: Dtno50408611?): Response.ShareTransfer {
        // This reads the same first row as getShareTransfer1 but its suffix-2 fields.
        return Response.ShareTransfer(
            date = dtno50408611?.shareTransferDate2,
            sheets = dtno50408611?.shareTransferSheets2,
            identity = dtno50408611?.shareTransferIdentity2,
            method = dtno50408611?.shareTransferMethod2,
        )
    }

    /**
     * 取得年報資訊
     */
    private fun getAnnualReport(dtno50408611: Dtno50408611?): Response.AnnualReport {
        // Only the date and eps are taken from the row.
        return Response.AnnualReport(
            date = dtno50408611?.annualReportDate,
            eps = dtno50408611?.annualReportEps,
        )
    }

    /**
     * 取得季報資訊
     */
    private fun getQuarterlyReport(dtno50408791: Dtno50408791?): Response.QuarterlyReport {
        // This is the only section that reads dtno50408791Repository.
        return Response.QuarterlyReport(
            date = dtno50408791?.quarterlyReportDate,
            eps = dtno50408791?.quarterlyReportEps,
        )
    }

    /**
     * 取得除權息資訊1，如果是 ETF 商品，使用 94097255 的資料
     */
    private fun getDividend1(
        isEtf: Boolean,
        stockDividendList: List<Response.Dividend>,
        dtno94097255: Dtno94097255?,
    ): Response.Dividend? {
        // On the ETF path a Dividend is always returned, typed ExDividend, even when dtno94097255
        // is null, so its other fields may all be null. parValue is always null here.
        return when(isEtf){
            true -> Response.Dividend(
                type = Response.Dividend.DividendType.ExDividend,
                declarationDate = dtno94097255?.declarationDate,
                exDividendDate = dtno94097255?.exDividendDate,
                paymentDate = dtno94097255?.paymentDate,
                dividendPerShare = dtno94097255?.dividendPerShare,
                parValue = null
            )
            else -> {
                // Index 0 of the sorted list is the entry with the latest ex-dividend date, and
                // the result is null when the list is empty.
                stockDividendList.getOrNull(0)
            }
        }
    }

    /**
     * 取得除權息資訊2，如果是 ETF 商品，使用 94097255 的資料
     */
    private fun getDividend2(
        isEtf: Boolean,
        stockDividendList: List<Response.Dividend>,
        dtno94097255: Dtno94097255?,
    ): Response.Dividend? {
        // This reads the previous* fields of dtno94097255, again typed ExDividend with a null
        // parValue.
        return when(isEtf){
            true -> Response.Dividend(
                type = Response.Dividend.DividendType.ExDividend,
                declarationDate = dtno94097255?.previousDeclarationDate,
                exDividendDate = dtno94097255?.previousExDividendDate,
                paymentDate = dtno94097255?.previousPaymentDate,
                dividendPerShare = dtno94097255?.previousDividendPerShare,
                parValue = null
            )
            else -> {
                // Index 1 is the second-newest entry. It can come from the same raw row as index
                // 0, as that row's previous half.
                stockDividendList.getOrNull(1)
            }
        }
    }

    /**
     * 取得除權息資訊3，如果是 ETF 商品，這個項目沒有資料
     */
    private fun getDividend3(
        isEtf: Boolean,
        stockDividendList: List<Response.Dividend>,
    ): Response.Dividend? {
        // ETF ids never get a third dividend, whatever the list holds.
        return when(isEtf){
            true -> {
                null
            }
            else -> {
                // The result is null when fewer than three entries survived the EMPTY filter.
                stockDividendList.getOrNull(2)
            }
        }
    }
}
