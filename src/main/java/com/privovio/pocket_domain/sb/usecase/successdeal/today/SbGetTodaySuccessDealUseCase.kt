/*
 * Loads today's stock success-deal reports for the signed-in account and turns them into domain
 * models. The invoke operator runs on the dispatcher provider's compute dispatcher and reads the
 * current account from the user repository. It then builds a repository request from the account
 * name, the branch and the caller's optional filters, and maps each returned deal through
 * mapToItem. A missing account field or a repository error comes back as a failed Result instead
 * of a thrown exception.
 */
package com.privovio.pocket_domain.sb.usecase.successdeal.today

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import com.privovio.pocket_domain.extension.toCurrencyOrNull
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.model.data.SbTodaySuccessDeal
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import com.privovio.pocket_domain.sb.repository.successdeal.SbSuccessDealRepository
import com.privovio.pocket_domain.sb.repository.successdeal.today.data.SbRepoGetTodaySuccessDealReq
import com.privovio.pocket_domain.sb.repository.successdeal.today.data.SbRepoGetTodaySuccessDealRes
import kotlinx.coroutines.withContext

/**
 * 取得今天股票成交回報消息
 *
 * @property userRepository 使用者資料相關的 repository
 * @property successDealRepository 成交回報消息相關的 repository
 * @property dispatcher dispatcher provider
 */
class SbGetTodaySuccessDealUseCase(
    private val userRepository: SbPocketUserRepository,
    private val successDealRepository: SbSuccessDealRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcher.compute()) {
        // runCatching wraps the whole body, so the IllegalArgumentException from requireNotNull
        // and the exception rethrown by getOrThrow both become Result.failure for the caller.
        runCatching {
            val account = userRepository.currentAccount
            // With no current account, both name and branchId are null. The check on name then
            // fails first, with the same message that a missing branch would give.
            val name = account?.accountName
            val branchId = account?.branchId
            requireNotNull(name) { "取得使用者資料錯誤" }
            requireNotNull(branchId) { "取得使用者資料錯誤" }
            // After the requireNotNull checks, name and branchId are smart-cast to non-null. The
            // three filters from Request are passed unchanged, so any filter the caller left null
            // stays null in the repository request.
            val repoRequest = SbRepoGetTodaySuccessDealReq(
                branchId = branchId,
                account = name,
                subsistingType = request.subsistingType,
                marketType = request.marketType,
                commodityId = request.commodityId
            )
            // getOrThrow turns a failed repository Result into an exception, which the enclosing
            // runCatching catches, so callers receive the repository's own error.
            val repoResponse = successDealRepository.getTodaySuccessDeal(repoRequest).getOrThrow()
            val item = mapToItem(repoResponse.successDealList)
            Response(successDealList = item)
        }
    }

    /**
     * Converts the deals one-to-one in a single map pass, keeping their order and count, so an
     * empty list yields an empty list. Text, date and enum fields are copied as they are. The two
     * currency fields go through toCurrencyOrNull. The numeric fields (entrust price, deal price,
     * volume, total price, realized gain/loss and its rate) go through toSbBigDecimalOrNull.
     */
    private fun mapToItem(successDeals: List<SbRepoGetTodaySuccessDealRes.SuccessDeal>): List<SbTodaySuccessDeal> {
        return successDeals.map { successDeal ->
            SbTodaySuccessDeal(
                account = successDeal.account,
                tradingCurrency = successDeal.tradingCurrency.toCurrencyOrNull(),
                entrustBookId = successDeal.entrustBookId,
                entrustValidDate = successDeal.entrustValidDate,
                entrustOrderDate = successDeal.entrustOrderDate,
                entrustOrderTime = successDeal.entrustOrderTime,
                successDealTotalPrice = successDeal.successDealTotalPrice.toSbBigDecimalOrNull(),
                successDealVolume = successDeal.successDealVolume.toSbBigDecimalOrNull(),
                successDealTime = successDeal.successDealTime,
                marketType = successDeal.marketType,
                networkSequenceNo = successDeal.networkSequenceNo,
                subsistingType = successDeal.subsistingType,
                orderAction = successDeal.orderAction,
                entrustPrice = successDeal.entrustPrice.toSbBigDecimalOrNull(),
                buySellType = successDeal.buySellType,
                deliveryCurrency = successDeal.deliveryCurrency.toCurrencyOrNull(),
                commodityId = successDeal.commodityId,
                commodityName = successDeal.commodityName,
                dealDate = successDeal.dealDate,
                originalRealizedGainLoss = successDeal.originalRealizedGainLoss.toSbBigDecimalOrNull(),
                originalRealizedGainLossRate = successDeal.originalRealizedGainLossRate.toSbBigDecimalOrNull(),
                successDealPrice = successDeal.successDealPrice.toSbBigDecimalOrNull(),
                realDealDate = successDeal.realDealDate,
                conditionOrderTypeName = successDeal.conditionOrderTypeName,
                conditionOrder = successDeal.conditionOrder,
                originalDelegateSource = successDeal.originalDelegateSource,
                delegateSourceName = successDeal.delegateSourceName
            )
        }
    }

    /**
     * 需要的request
     *
     * @property subsistingType 成交倉別
     * @property marketType 查詢市場別
     * @property commodityId 股票ID
     */
    data class Request(
        val subsistingType: SbSubsistingType? = null,
        val marketType: SbMarketType? = null,
        val commodityId: String? = null
    )

    /**
     * 取得今日成交消息的response
     *
     * @property successDealList List<[SbTodaySuccessDeal]>
     */
    data class Response(
        val successDealList: List<SbTodaySuccessDeal>
    )
}
