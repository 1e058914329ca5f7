/*
 * Fetches realized gain and loss for an account over a date range and converts between domain and
 * repository types in both directions. invoke maps the request's transaction type to the
 * repository's enum, checks that both dates use yyyyMMdd, calls the repository, then rebuilds the
 * reply, with each group and its detail rows built by mapToItem. All of this runs on the
 * dispatcher's compute context inside runCatching. Bad dates and repository failures therefore
 * come back as a failed Result instead of being thrown.
 */
package com.privovio.pocket_domain.tw.usecase.realizedgainloss

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.tw.model.data.TwBuySellType
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.pocket_domain.tw.repository.realizedgainloss.TwRealizedGainLossRepository
import com.privovio.pocket_domain.tw.repository.realizedgainloss.getrealizedgainloss.data.TwRepoGetRealizedGainLossReq
import com.privovio.pocket_domain.tw.repository.realizedgainloss.getrealizedgainloss.data.TwRepoGetRealizedGainLossRes
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * The dispatcher defaults to DefaultDispatcherProvider, so callers need to supply only the
 * repository.
 */
class TwGetRealizedGainLossUseCase(
    private val repository: TwRealizedGainLossRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The Result is a success only if both dates pass validation and the repository call succeeds;
     * any exception along the way becomes the failure.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            runCatching {
                // A null transaction type in the request, or any value not listed here, becomes
                // null in the repository request.
                val transactionType = when (request.transactionType) {
                    TwTransactionType.MarginPurchase -> TwRepoGetRealizedGainLossReq.TransactionType.MarginPurchase
                    TwTransactionType.CreditDayTrade -> TwRepoGetRealizedGainLossReq.TransactionType.CreditDayTrade
                    TwTransactionType.DayTrade -> TwRepoGetRealizedGainLossReq.TransactionType.DayTrade
                    TwTransactionType.ShortSale -> TwRepoGetRealizedGainLossReq.TransactionType.ShortSale
                    TwTransactionType.Money -> TwRepoGetRealizedGainLossReq.TransactionType.Money
                    else -> null
                }
                // require throws IllegalArgumentException with the Chinese message when the check
                // fails; runCatching turns it into a failed Result before the repository is
                // called. For example, a dashed form such as yyyy-MM-dd is rejected.
                require(request.startDate.isDateFormatValid("yyyyMMdd")) {
                    "開始日期格式錯誤，應使用yyyyMMdd"
                }
                require(request.endDate.isDateFormatValid("yyyyMMdd")) {
                    "結束日期格式錯誤，應使用yyyyMMdd"
                }
                // commodityId is passed through as is, including null.
                val repoRequest = TwRepoGetRealizedGainLossReq(
                    branchId = request.branchId,
                    account = request.account,
                    commodityId = request.commodityId,
                    transactionType = transactionType,
                    startDate = request.startDate,
                    endDate = request.endDate
                )
                // getOrThrow rethrows the repository's failure inside runCatching, so that
                // exception becomes this use case's failure. The top-level totals are copied
                // without change.
                repository.getRealizedGainLoss(repoRequest).getOrThrow().let { repoResponse ->
                    Response(
                        branchId = repoResponse.branchId,
                        account = repoResponse.account,
                        userName = repoResponse.userName,
                        realizedGainLossAmount = repoResponse.realizedGainLossAmount,
                        cost = repoResponse.cost,
                        billingAmount = repoResponse.billingAmount,
                        ror = repoResponse.ror,
                        realizedGainLossList = mapToItem(repoResponse.realizedGainLossList)
                    )
                }
            }
        }
    }

    /**
     * Produces one domain group per repository group and one Detail per repository detail, in the
     * same order. An empty list gives an empty list.
     */
    private fun mapToItem(list: List<TwRepoGetRealizedGainLossRes.RealizedGainLoss>) =
        list.map { categoryList ->
            val details = categoryList.details.map { detail ->
                Response.RealizedGainLoss.Detail(
                    successDealVolume = detail.successDealVolume,
                    successDealDate = detail.successDealDate,
                    successDealPrice = detail.successDealPrice,
                    realizedGainLoss = detail.realizedGainLoss,
                    cost = detail.cost,
                    ror = detail.ror,
                    delegateBookId = detail.delegateBookId
                )
            }
            Response.RealizedGainLoss(
                commodityId = categoryList.commodityId,
                commodityName = categoryList.commodityName,
                transactionType = when (categoryList.transactionType) {
                    // The agent variant folds into the same domain type, so after mapping a
                    // MarginPurchase group and an AgentMarginPurchase group look alike.
                    TwRepoGetRealizedGainLossRes.TransactionType.MarginPurchase,
                    TwRepoGetRealizedGainLossRes.TransactionType.AgentMarginPurchase -> TwTransactionType.MarginPurchase

                    // ShortSale and AgentShortSale likewise both map to ShortSale.
                    TwRepoGetRealizedGainLossRes.TransactionType.ShortSale,
                    TwRepoGetRealizedGainLossRes.TransactionType.AgentShortSale -> TwTransactionType.ShortSale

                    TwRepoGetRealizedGainLossRes.TransactionType.CreditDayTrade -> TwTransactionType.CreditDayTrade
                    TwRepoGetRealizedGainLossRes.TransactionType.DayTrade -> TwTransactionType.DayTrade
                    // On the way in, Money is sent as the repository's Money. On the way back,
                    // only MoneyStock maps to Money.
                    TwRepoGetRealizedGainLossRes.TransactionType.MoneyStock -> TwTransactionType.Money

                    else -> null
                },
                buySellType = when (categoryList.buySellType) {
                    // Any buy/sell value not listed here gives a null buySellType.
                    TwRepoGetRealizedGainLossRes.BuySellType.Buy -> TwBuySellType.Buy
                    TwRepoGetRealizedGainLossRes.BuySellType.Sell -> TwBuySellType.Sell

                    else -> null
                },
                successDealVolume = categoryList.successDealVolume,
                realizedGainLoss = categoryList.realizedGainLoss,
                cost = categoryList.cost,
                ror = categoryList.ror,
                billingAmount = categoryList.billingAmount,
                details = details
            )
        }

    /**
     * branchId, account and both dates are required. commodityId and transactionType may be left
     * null. Dates are strings, and invoke checks them against yyyyMMdd.
     */
    data class Request(
        val branchId: String,
        val account: String,
        val commodityId: String? = null,
        val transactionType: TwTransactionType? = null,
        val startDate: String,
        val endDate: String,
    )

    /**
     * The totals are nullable BigDecimals taken directly from the repository response, with no
     * computation in this class.
     */
    data class Response(
        val branchId: String,
        val account: String,
        val userName: String,
        val realizedGainLossAmount: BigDecimal?,
        val cost: BigDecimal?,
        val billingAmount: BigDecimal?,
        val ror: BigDecimal?,
        val realizedGainLossList: List<RealizedGainLoss>
    ) {
        /**
         * Built from a single repository group by mapToItem. transactionType and buySellType are
         * null when the repository value has no domain match.
         */
        data class RealizedGainLoss(
            val commodityId: String,
            val commodityName: String,
            val transactionType: TwTransactionType?,
            val buySellType: TwBuySellType?,
            val successDealVolume: BigDecimal?,
            val realizedGainLoss: BigDecimal?,
            val cost: BigDecimal?,
            val ror: BigDecimal?,
            val billingAmount: BigDecimal?,
            val details: List<Detail>
        ) {
            /**
             * One row per executed deal within its group, with fields copied one-to-one from the
             * repository detail.
             */
            data class Detail(
                val successDealVolume: BigDecimal?,
                val successDealDate: String,
                val successDealPrice: BigDecimal?,
                val realizedGainLoss: BigDecimal?,
                val cost: BigDecimal?,
                val ror: BigDecimal?,
                val delegateBookId: String
            )
        }
    }
}
