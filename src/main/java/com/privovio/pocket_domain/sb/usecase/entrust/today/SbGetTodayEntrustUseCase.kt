/*
 * Fetches today's entrust records for the signed-in account and turns them into domain `SbEntrust`
 * objects. `invoke` reads the current account from the user repository and combines it with the
 * caller's filters into a `SbRepoGetTodayEntrustReq`. It then calls the entrust repository and
 * maps each returned entry with `mapToSbEntrustList`. The work runs on the compute dispatcher
 * inside `runCatching`, so a missing account, a repository failure or a mapping exception reaches
 * the caller as a failed `Result`.
 */
package com.privovio.pocket_domain.sb.usecase.entrust.today

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.toCurrencyOrNull
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import com.privovio.pocket_domain.sb.model.data.SbEntrust
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderStatusType
import com.privovio.pocket_domain.sb.model.data.SbPageResult
import com.privovio.pocket_domain.sb.model.data.SbPagination
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.repository.entrust.SbEntrustRepository
import com.privovio.pocket_domain.sb.repository.entrust.today.data.SbRepoGetTodayEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.today.data.SbRepoGetTodayEntrustRes
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.withContext

class SbGetTodayEntrustUseCase(
    private val userRepository: SbPocketUserRepository,
    private val entrustRepository: SbEntrustRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Only `pagination` is forwarded to the repository, and `page` serves just to build its
     * default. With `page = 3` and no explicit pagination, the request asks for page 3, 100 rows,
     * sorted descending by `OrderDate` then `TradingTime`. If a caller passes its own
     * `pagination`, `page` has no effect on the call.
     */
    data class Request(
        val orderStatusType: SbOrderStatusType = SbOrderStatusType.All,
        val subsistingType: SbSubsistingType? = null,
        val marketType: SbMarketType? = null,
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

    data class Response(
        val entrustList: List<SbEntrust>,
        val pageResult: SbPageResult
    )

    /**
     * Neither this method nor the mapping catches exceptions itself. The `require` failure, the
     * exception rethrown by `getOrThrow` and anything thrown while mapping are all caught by
     * `runCatching` and returned as `Result.failure`.
     */
    suspend fun invoke(request: Request): Result<Response> =
        withContext(dispatcher.compute()) {
            runCatching {
                val currentAccount = userRepository.currentAccount
                val accountName = currentAccount?.accountName
                val branchId = currentAccount?.branchId
                val sellerNo = currentAccount?.sellerNo
                // Fails with `IllegalArgumentException` when there is no current account or any of
                // the three fields is null. Passing this check also smart-casts the three values
                // to non-null, which lets them be passed to the repository request below.
                require(accountName != null && branchId != null && sellerNo != null) {
                    "取得使用者資料錯誤"
                }
                val req = SbRepoGetTodayEntrustReq(
                    branchId = branchId,
                    account = accountName,
                    sellerNo = sellerNo,
                    orderStatusType = request.orderStatusType,
                    subsistingType = request.subsistingType,
                    marketType = request.marketType,
                    commodityId = request.commodityId,
                    pagination = request.pagination
                )
                // `getOrThrow` turns a failed repository `Result` back into an exception, so that
                // `runCatching` reports it as this use case's own failure.
                val res = entrustRepository.getTodayEntrust(
                    req
                ).getOrThrow()
                Response(
                    entrustList = res.entrustList.mapToSbEntrustList(),
                    pageResult = res.pageResult
                )
            }
        }
}

/**
 * Maps entries one-to-one and keeps their order, so an empty list yields an empty list. Numeric
 * fields go through `toSbBigDecimalOrNull`, and the two currency fields go through
 * `toCurrencyOrNull`. All other fields are copied unchanged.
 */
internal fun List<SbRepoGetTodayEntrustRes.Entrust>.mapToSbEntrustList(): List<SbEntrust> =
    this.map {
        SbEntrust(
            acceptReportTime = it.acceptReportTime,
            afterEntrustVolume = it.afterEntrustVolume.toSbBigDecimalOrNull(),
            beforeEntrustVolume = it.beforeEntrustVolume.toSbBigDecimalOrNull(),
            buySellType = it.buySellType,
            canCancel = it.canCancel,
            commodityId = it.commodityId,
            commodityName = it.commodityName,
            conditionOrder = it.conditionOrder,
            dataSource = it.dataSource,
            dealDate = it.dealDate,
            deleteVolume = it.deleteVolume.toSbBigDecimalOrNull(),
            deliveryCurrency = it.deliveryCurrency.toCurrencyOrNull(),
            earmarkExchangeRate = it.earmarkExchangeRate.toSbBigDecimalOrNull(),
            earmarkPrice = it.earmarkPrice.toSbBigDecimalOrNull(),
            entrustBookId = it.entrustBookId,
            entrustDate = it.entrustDate,
            entrustPrice = it.entrustPrice.toSbBigDecimalOrNull(),
            entrustResultStatus = it.entrustResultStatus,
            entrustTime = it.entrustTime,
            originalEntrustVolume = it.entrustVolume.toSbBigDecimalOrNull(),
            exchangeCode = it.exchangeCode,
            handleStatus = it.handleStatus,
            message = it.message,
            groupNo = it.groupNo,
            marketType = it.marketType,
            networkSequenceNo = it.networkSequenceNo,
            orderAction = it.orderAction,
            originalEntrustPrice = it.originalEntrustPrice.toSbBigDecimalOrNull(),
            originalEarmarkPrice = it.originalEarmarkPrice.toSbBigDecimalOrNull(),
            preFlag = it.preFlag,
            priceCondition = it.priceCondition,
            remainVolume = it.remainVolume.toSbBigDecimalOrNull(),
            sellerNo = it.sellerNo,
            subsistingType = it.subsistingType,
            successDealAveragePrice = it.successDealAveragePrice.toSbBigDecimalOrNull(),
            successDealTotalPrice = it.successDealTotalPrice.toSbBigDecimalOrNull(),
            successDealVolume = it.successDealVolume.toSbBigDecimalOrNull(),
            tradingCurrency = it.tradingCurrency.toCurrencyOrNull(),
            tradingSession = it.tradingSession,
            supportVolumeType = it.supportVolumeType,
            originalDelegateSource = it.originalDelegateSource,
            delegateSourceName = it.delegateSourceName
        )
    }
