/*
 * Fetches the signed-in account's historical successful deals for a date range and converts them
 * into domain models. `invoke` checks both dates, reads the branch and account name from the user
 * repository, builds a repository request from them plus the caller's optional filters, and then
 * maps each returned deal. Any failed check, missing account data or repository error ends up as a
 * failed `Result` instead of being thrown to the caller.
 */
package com.privovio.pocket_domain.sb.usecase.successdeal.history

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import com.privovio.pocket_domain.extension.toCurrencyOrNull
import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.sb.model.data.SbHistorySuccessDeal
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import com.privovio.pocket_domain.sb.repository.successdeal.SbSuccessDealRepository
import com.privovio.pocket_domain.sb.repository.successdeal.history.data.SbRepoGetHistorySuccessDealReq
import com.privovio.pocket_domain.sb.repository.successdeal.history.data.SbRepoGetHistorySuccessDealRes
import kotlinx.coroutines.withContext

class SbGetHistorySuccessDealUseCase(
    private val userRepository: SbPocketUserRepository,
    private val successDealRepository: SbSuccessDealRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * The work runs on the provider's `compute()` dispatcher. Because the dispatcher is a
     * constructor parameter, tests can swap it.
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcher.compute()) {
            // `runCatching` turns every `require` failure (an `IllegalArgumentException` with the
            // given message) and any rethrown repository error into `Result.failure`.
            runCatching {
                // Both dates must match `yyyyMMdd`, for example "20240131". The code does not
                // check that the start date comes before the end date.
                require(request.startDate.isDateFormatValid("yyyyMMdd")) { "開始日期的格式，應為yyyyMMdd" }
                require(request.endDate.isDateFormatValid("yyyyMMdd")) { "結束日期的格式，應為yyyyMMdd" }
                // A null account, or a null name or branch, fails the whole call before the
                // repository is contacted.
                val account = userRepository.currentAccount
                val accountName: String? = account?.accountName
                val branchId: String? = account?.branchId
                require(accountName != null && branchId != null) { "取得使用者資料錯誤" }

                val repoRequest = SbRepoGetHistorySuccessDealReq(
                    branchId = branchId,
                    account = accountName,
                    subsistingType = request.subsistingType,
                    marketType = request.marketType,
                    commodityId = request.commodityId,
                    startDate = request.startDate,
                    endDate = request.endDate
                )
                // `getOrThrow` rethrows the repository's failure, so the enclosing `runCatching`
                // returns it as this use case's failure.
                val repoResponse: SbRepoGetHistorySuccessDealRes =
                    successDealRepository.getHistorySuccessDeal(request = repoRequest).getOrThrow()

                Response(
                    successDealList = mapToItem(repoResponse.successDealList)
                )
            }
        }

    /**
     * Each repository deal becomes one `SbHistorySuccessDeal` in the same order, and an empty list
     * maps to an empty list. Currency and numeric strings go through the `OrNull` extensions,
     * while every other field is copied unchanged.
     */
    private fun mapToItem(successDealList: List<SbRepoGetHistorySuccessDealRes.SuccessDeal>): List<SbHistorySuccessDeal> {
        return successDealList.map {
            SbHistorySuccessDeal(
                account = it.account,
                tradingCurrency = it.tradingCurrency.toCurrencyOrNull(),
                entrustBookId = it.entrustBookId,
                entrustValidDate = it.entrustValidDate,
                entrustOrderDate = it.entrustOrderDate,
                entrustOrderTime = it.entrustOrderTime,
                successDealTotalPrice = it.successDealTotalPrice.toSbBigDecimalOrNull(),
                successDealVolume = it.successDealVolume.toSbBigDecimalOrNull(),
                successDealTime = it.successDealTime,
                marketType = it.marketType,
                networkSequenceNo = it.networkSequenceNo,
                subsistingType = it.subsistingType,
                orderAction = it.orderAction,
                entrustPrice = it.entrustPrice.toSbBigDecimalOrNull(),
                buySellType = it.buySellType,
                deliveryCurrency = it.deliveryCurrency.toCurrencyOrNull(),
                commodityId = it.commodityId,
                commodityName = it.commodityName,
                dealDate = it.dealDate,
                originalRealizedGainLoss = it.originalRealizedGainLoss.toSbBigDecimalOrNull(),
                originalRealizedGainLossRate = it.originalRealizedGainLossRate.toSbBigDecimalOrNull(),
                successDealPrice = it.successDealPrice.toSbBigDecimalOrNull(),
                realDealDate = it.realDealDate,
                conditionOrderTypeName = it.conditionOrderTypeName,
                conditionOrder = it.conditionOrder,
                originalDelegateSource = it.originalDelegateSource,
                delegateSourceName = it.delegateSourceName
            )
        }
    }

    /**
     * The three filters default to null and are passed to the repository as they are. The two
     * dates are required.
     */
    data class Request(
        val subsistingType: SbSubsistingType? = null,
        val marketType: SbMarketType? = null,
        val commodityId: String? = null,
        val startDate: String,
        val endDate: String
    )

    data class Response(
        val successDealList: List<SbHistorySuccessDeal>
    )
}
