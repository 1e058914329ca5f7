/*
 * Loads the current user's historical executions for a date range and turns the sell executions
 * into realized gain/loss records. invoke checks both dates, reads the branch and account from the
 * user repository, and passes them with the request filters to the success-deal repository. It
 * then keeps only Sell deals and converts each one with mapToItem. All work runs on the compute
 * dispatcher inside runCatching, so failed checks and repository errors come back as a failed
 * Result instead of being thrown to the caller.
 */
package com.privovio.pocket_domain.sb.usecase.realizedgainloss

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.extension.toCurrencyOrNull
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbRealizedGainLoss
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import com.privovio.pocket_domain.sb.repository.successdeal.SbSuccessDealRepository
import com.privovio.pocket_domain.sb.repository.successdeal.history.data.SbRepoGetHistorySuccessDealReq
import com.privovio.pocket_domain.sb.repository.successdeal.history.data.SbRepoGetHistorySuccessDealRes

import kotlinx.coroutines.withContext

/**
 * 取得已實現損益 UseCase
 *
 * @property userRepository SB 使用者 Repository
 * @property successDealRepository SB 歷史成交資料 Repository
 */
class SbGetRealizedGainLossUseCase(
    private val userRepository: SbPocketUserRepository,
    private val successDealRepository: SbSuccessDealRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Optional filters left null are passed to the repository as null. startDate and endDate are
     * required and must both match the yyyyMMdd pattern.
     */
    data class Request(
        val subsistingType: SbSubsistingType? = null,
        val marketType: SbMarketType? = null,
        val commodityId: String? = null,
        val startDate: String,
        val endDate: String,
    )

    /**
     * The list keeps the order the repository returned, because filter and map preserve order. An
     * empty deal history or a history with no sells gives an empty list, not a failure.
     */
    data class Response(
        val realizedGainLossList: List<SbRealizedGainLoss>
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            runCatching {
                // require throws IllegalArgumentException, which runCatching turns into a failed
                // Result carrying this message. The dates are checked only for format here.
                require(request.startDate.isDateFormatValid("yyyyMMdd")) { "開始日期的格式，應為yyyyMMdd" }
                require(request.endDate.isDateFormatValid("yyyyMMdd")) { "結束日期的格式，應為yyyyMMdd" }
                // The user is read on each call, so a changed current account affects the next
                // request.
                val user = userRepository.currentAccount
                val account = user?.accountName
                val branchId = user?.branchId
                // This fails when there is no current account or when either field is null. After
                // it passes, the compiler treats account and branchId as non-null for the request
                // below.
                require(account != null && branchId != null) { "取得使用者資料錯誤" }

                // getOrThrow rethrows a repository failure, so the outer runCatching reports it as
                // this use case's own failure.
                successDealRepository.getHistorySuccessDeal(
                    request = SbRepoGetHistorySuccessDealReq(
                        branchId = branchId,
                        account = account,
                        subsistingType = request.subsistingType,
                        marketType = request.marketType,
                        commodityId = request.commodityId,
                        startDate = request.startDate,
                        endDate = request.endDate
                    )
                ).getOrThrow().successDealList
                    .filter { it.buySellType == SbBuySellType.Sell }
                    .mapToItem()
                    .let { sellList ->
                        Response(sellList)
                    }
            }
        }
    }

    /**
     * Fields are copied one-to-one. The currency fields are converted with toCurrencyOrNull and
     * the amount, volume, price and rate fields with toSbBigDecimalOrNull. The rest pass through
     * unchanged.
     */
    private fun List<SbRepoGetHistorySuccessDealRes.SuccessDeal>.mapToItem() = map { item ->
        SbRealizedGainLoss(
            account = item.account,
            tradingCurrency = item.tradingCurrency.toCurrencyOrNull(),
            entrustBookId = item.entrustBookId,
            entrustValidDate = item.entrustValidDate,
            entrustOrderDate = item.entrustOrderDate,
            entrustOrderTime = item.entrustOrderTime,
            successDealTotalPrice = item.successDealTotalPrice.toSbBigDecimalOrNull(),
            successDealVolume = item.successDealVolume.toSbBigDecimalOrNull(),
            successDealTime = item.successDealTime,
            marketType = item.marketType,
            networkSequenceNo = item.networkSequenceNo,
            subsistingType = item.subsistingType,
            orderAction = item.orderAction,
            entrustPrice = item.entrustPrice.toSbBigDecimalOrNull(),
            buySellType = item.buySellType,
            deliveryCurrency = item.deliveryCurrency.toCurrencyOrNull(),
            commodityId = item.commodityId,
            commodityName = item.commodityName,
            dealDate = item.dealDate,
            originalRealizedGainLoss = item.originalRealizedGainLoss.toSbBigDecimalOrNull(),
            originalRealizedGainLossRate = item.originalRealizedGainLossRate.toSbBigDecimalOrNull(),
            successDealPrice = item.successDealPrice.toSbBigDecimalOrNull(),
            realDealDate = item.realDealDate,
            conditionOrderTypeName = item.conditionOrderTypeName,
            conditionOrder = item.conditionOrder
        )
    }
}
