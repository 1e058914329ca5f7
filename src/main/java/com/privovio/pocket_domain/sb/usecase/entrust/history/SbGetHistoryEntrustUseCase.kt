/*
 * Loads one page of the current user's order history and converts it into domain SbEntrust
 * objects. invoke checks both date strings, reads the signed-in account from
 * SbPocketUserRepository, and sends the account fields together with the caller's filters to
 * SbEntrustRepository.getHistoryEntrust. Each returned row goes through mapToSbEntrustList, and
 * the page metadata is returned alongside the list. Any failure along the way becomes a failed
 * Result instead of being thrown.
 */
package com.privovio.pocket_domain.sb.usecase.entrust.history

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.extension.toCurrencyOrNull
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import com.privovio.pocket_domain.sb.model.data.SbEntrust
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderStatusType
import com.privovio.pocket_domain.sb.model.data.SbPageResult
import com.privovio.pocket_domain.sb.model.data.SbPagination
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.repository.entrust.SbEntrustRepository
import com.privovio.pocket_domain.sb.repository.entrust.history.data.SbRepoGetHistoryEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.history.data.SbRepoGetHistoryEntrustRes
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.withContext

/**
 * The injected dispatcher only chooses where the work runs: invoke switches to
 * dispatcher.compute(), and tests can pass their own provider instead of
 * DefaultDispatcherProvider.
 */
class SbGetHistoryEntrustUseCase(
    private val userRepository: SbPocketUserRepository,
    private val entrustRepository: SbEntrustRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @throws [IllegalArgumentException] 取得使用者資料錯誤
     * @throws [IllegalArgumentException] 日期的格式，應為yyyyMMdd
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        // runCatching wraps the whole body, so the IllegalArgumentExceptions listed in the KDoc
        // arrive as Result.failure rather than being thrown. Repository errors arrive the same
        // way.
        runCatching {
            // The dates are checked before the account is read, so a bad start date is reported
            // ahead of any missing-account error. Only the format is checked, not the order of the
            // two dates.
            require(request.startDate.isDateFormatValid("yyyyMMdd")) { "開始日期的格式，應為yyyyMMdd" }
            require(request.endDate.isDateFormatValid("yyyyMMdd")) { "結束日期的格式，應為yyyyMMdd" }

            // currentAccount may be null. The safe calls below then make all three fields null,
            // which leads to the same failure as any single missing field.
            val userData = userRepository.currentAccount
            val accountName = userData?.accountName
            val branchId = userData?.branchId
            val sellerNo = userData?.sellerNo
            // When require passes, the compiler smart-casts accountName, branchId and sellerNo to
            // non-null, which lets them be passed to the request below without further checks.
            require(accountName != null && branchId != null && sellerNo != null) { "取得使用者資料錯誤" }

            // Account identity comes from the repository and the filters come from the caller.
            // page is not sent on its own; it reaches the repository only through
            // request.pagination.
            val req = SbRepoGetHistoryEntrustReq(
                branchId = branchId,
                account = accountName,
                sellerNo = sellerNo,
                entrustStatusType = request.entrustStatusType,
                subsistingType = request.subsistingType,
                marketType = request.marketType,
                startDate = request.startDate,
                endDate = request.endDate,
                commodityId = request.commodityId,
                pagination = request.pagination
            )

            // getOrThrow rethrows a repository failure inside runCatching, so that exception
            // becomes this use case's failure unchanged.
            val res = entrustRepository.getHistoryEntrust(req).getOrThrow()

            // pageResult is passed through as is. Only the entries are converted.
            Response(
                entrustList = res.entrustList.mapToSbEntrustList(),
                pageResult = res.pageResult
            )
        }
    }

    /**
     * Numeric string fields go through toSbBigDecimalOrNull and currency fields through
     * toCurrencyOrNull. All other fields are copied directly. Note that the source entrustVolume
     * is stored as originalEntrustVolume.
     */
    private fun List<SbRepoGetHistoryEntrustRes.Entrust>.mapToSbEntrustList(): List<SbEntrust> {
        // map keeps the order and count of the repository rows, so an empty page produces an empty
        // list.
        return this.map { sourceData ->
            SbEntrust(
                canCancel = sourceData.canCancel,
                networkSequenceNo = sourceData.networkSequenceNo,
                entrustBookId = sourceData.entrustBookId,
                commodityId = sourceData.commodityId,
                commodityName = sourceData.commodityName,
                marketType = sourceData.marketType,
                preFlag = sourceData.preFlag,
                dataSource = sourceData.dataSource,
                orderAction = sourceData.orderAction,
                originalEntrustVolume = sourceData.entrustVolume.toSbBigDecimalOrNull(),
                successDealVolume = sourceData.successDealVolume.toSbBigDecimalOrNull(),
                remainVolume = sourceData.remainVolume.toSbBigDecimalOrNull(),
                deleteVolume = sourceData.deleteVolume.toSbBigDecimalOrNull(),
                afterEntrustVolume = sourceData.afterEntrustVolume.toSbBigDecimalOrNull(),
                beforeEntrustVolume = sourceData.beforeEntrustVolume.toSbBigDecimalOrNull(),
                entrustPrice = sourceData.entrustPrice.toSbBigDecimalOrNull(),
                originalEntrustPrice = sourceData.originalEntrustPrice.toSbBigDecimalOrNull(),
                successDealAveragePrice = sourceData.successDealAveragePrice.toSbBigDecimalOrNull(),
                successDealTotalPrice = sourceData.successDealTotalPrice.toSbBigDecimalOrNull(),
                tradingCurrency = sourceData.tradingCurrency.toCurrencyOrNull(),
                deliveryCurrency = sourceData.deliveryCurrency.toCurrencyOrNull(),
                entrustDate = sourceData.entrustDate,
                entrustTime = sourceData.entrustTime,
                acceptReportTime = sourceData.acceptReportTime,
                dealDate = sourceData.dealDate,
                entrustResultStatus = sourceData.entrustResultStatus,
                message = sourceData.message,
                earmarkExchangeRate = sourceData.earmarkExchangeRate.toSbBigDecimalOrNull(),
                originalEarmarkPrice = sourceData.originalEarmarkPrice.toSbBigDecimalOrNull(),
                earmarkPrice = sourceData.earmarkPrice.toSbBigDecimalOrNull(),
                sellerNo = sourceData.sellerNo,
                exchangeCode = sourceData.exchangeCode,
                conditionOrder = sourceData.conditionOrder,
                buySellType = sourceData.buySellType,
                subsistingType = sourceData.subsistingType,
                priceCondition = sourceData.priceCondition,
                tradingSession = sourceData.tradingSession,
                supportVolumeType = sourceData.supportVolumeType,
                handleStatus = sourceData.handleStatus,
                groupNo = sourceData.groupNo,
                originalDelegateSource = sourceData.originalDelegateSource,
                delegateSourceName = sourceData.delegateSourceName
            )
        }
    }

    /**
     * @param startDate 開始日期 格式:yyyyMMdd
     * @param endDate 結束日期 格式:yyyyMMdd
     * @param entrustStatusType 委託狀態別
     * @param subsistingType 權證委託條件
     * @param marketType 證券市場別
     * @param commodityId 證券代號
     * @param pagination 分頁設定
     */
    data class Request(
        val entrustStatusType: SbOrderStatusType = SbOrderStatusType.All,
        val subsistingType: SbSubsistingType? = null,
        val marketType: SbMarketType? = null,
        val startDate: String,
        val endDate: String,
        val commodityId: String? = null,
        val page: Int,
        val pagination: SbPagination = SbPagination(
            page = page,
            count = 100,
            sortType = SbPagination.SortType.Desc,
            sortColumns = listOf(
                SbPagination.SortColumn.OrderDate,
                SbPagination.SortColumn.TradingTime
            )
        )
    )

    /**
     * Holds the converted entries and the unchanged paging metadata from the repository response.
     * Callers receive it only inside a successful Result.
     */
    data class Response(
        val entrustList: List<SbEntrust>,
        val pageResult: SbPageResult
    )
}
