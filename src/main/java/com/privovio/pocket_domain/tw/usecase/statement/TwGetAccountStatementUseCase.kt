/*
 * Wraps one statement lookup as a suspend use case that returns a Result instead of throwing.
 * invoke checks both dates, turns the domain transaction-type filter into the repository's request
 * enum, and calls the repository on the dispatcher's compute context. It then builds the Response,
 * passing the totals through as they are and converting each statement row back into domain enums
 * with mapToItem. Any exception in this path ends up as a failed Result: a bad date, a repository
 * failure rethrown by getOrThrow, or an error while mapping.
 */
package com.privovio.pocket_domain.tw.usecase.statement

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.tw.model.data.TwBuySellType
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.pocket_domain.tw.repository.statement.TwStatementRepository
import com.privovio.pocket_domain.tw.repository.statement.getaccountstatement.data.TwRepoGetAccountStatementReq
import com.privovio.pocket_domain.tw.repository.statement.getaccountstatement.data.TwRepoGetAccountStatementRes
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * 取得對應帳號條件下對帳單紀錄
 */
class TwGetAccountStatementUseCase internal constructor(
    private val repository: TwStatementRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * startDate and endDate must pass the yyyyMMdd check in invoke, or the call fails before the
     * repository is reached; commodityId and transactionType may be null and are forwarded that
     * way.
     */
    data class Request(
        val branchId: String,
        val account: String,
        val commodityId: String? = null,
        val transactionType: TwTransactionType? = null,
        val startDate: String,
        val endDate: String
    )

    /**
     * @param totalGainLoss 已實現總盈虧
     * @param totalRor 報酬率
     * @param accountStatementList 帳戶對帳單清單
     */
    data class Response(
        val totalGainLoss: BigDecimal?,
        val totalRor: BigDecimal?,

        val totalNetAmount: BigDecimal?,
        val totalAmount: BigDecimal?,
        val totalFee: BigDecimal?,
        val totalTax: BigDecimal?,
        val accountStatementList: List<AccountStatement>,
    ) {
        /**
         * 帳戶對帳單單項
         *
         * @param transactionType 交易類別
         * @param successDealPrice 參考成交價格
         * @param successDealVolume 成交數量
         * @param successDealAmount 成交金額
         * @param buySellType 買進/賣出
         * @param fee 手續費
         * @param transactionTax 證交稅
         * @param securitiesTransactionTax 證所稅
         * @param marginPurchaseDeposit 融資款
         * @param marginPurchaseInterest 融資利息
         * @param marginPurchaseDownPayment 融資自備款
         * @param shortSellDeposit 融券保證金
         * @param shortSellInterest 融券利息
         * @param shortSellFee 融券手續費
         * @param shortSellLendingAuctionFee 借券競價服務費
         * @param supplementaryPremium 補貼權利金
         * @param netAmount 淨收金額
         * @param realizedGainLoss 現股已實現損益(=淨收-參考成交價格*成交數量)
         * @param delegateBookId 交易代號
         * @param tradeDate 成交日期
         * @param remainingShortSaleCollateral 餘券擔保品(股數)
         */
        data class AccountStatement(
            val commodityId: String,
            val commodityName: String,
            val transactionType: TwTransactionType?,

            val successDealPrice: BigDecimal?,
            val successDealVolume: BigDecimal?,
            val successDealAmount: BigDecimal?,
            val buySellType: TwBuySellType?,

            val fee: BigDecimal?,
            val transactionTax: BigDecimal?,
            val securitiesTransactionTax: BigDecimal?,
            val marginPurchaseDeposit: BigDecimal?,
            val marginPurchaseInterest: BigDecimal?,
            val marginPurchaseDownPayment: BigDecimal?,
            val shortSellDeposit: BigDecimal?,
            val shortSellInterest: BigDecimal?,
            val shortSellFee: BigDecimal?,
            val shortSellLendingAuctionFee: BigDecimal?,
            val supplementaryPremium: BigDecimal?,
            val netAmount: BigDecimal?,
            val realizedGainLoss: BigDecimal?,
            val delegateBookId: String,
            val tradeDate: String,
            val remainingShortSaleCollateral: BigDecimal?
        )
    }

    /**
     * @param request [Request]
     * @return 成功回應[Response]
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcher.compute()) {
            // Every exception thrown inside this block becomes Result.failure, so the
            // IllegalArgumentException from a date check reaches the caller as a failed Result and
            // is not thrown.
            kotlin.runCatching {
                // Both locals are used only for the format checks; the original request strings
                // are what get forwarded.
                val start = request.startDate
                val end = request.endDate
                // Arguments are evaluated in order, so the start date is checked before the end
                // date; with start "bad" and end "bad", only the start-date error is reported.
                val req = TwRepoGetAccountStatementReq(
                    branchId = request.branchId,
                    account = request.account,
                    commodityId = request.commodityId,
                    transactionType = when (request.transactionType) {
                        // Each of the five domain filters maps to the request value of the same
                        // name, while null or any other domain value becomes a null filter.
                        TwTransactionType.CreditDayTrade -> TwRepoGetAccountStatementReq.TransactionType.CreditDayTrade
                        TwTransactionType.DayTrade -> TwRepoGetAccountStatementReq.TransactionType.DayTrade
                        TwTransactionType.MarginPurchase -> TwRepoGetAccountStatementReq.TransactionType.MarginPurchase
                        TwTransactionType.Money -> TwRepoGetAccountStatementReq.TransactionType.Money
                        TwTransactionType.ShortSale -> TwRepoGetAccountStatementReq.TransactionType.ShortSale
                        else -> null
                    },
                    startDate = when {
                        // When the start date fails the yyyyMMdd check, the throw aborts building
                        // the request, so the repository is never called.
                        start.isDateFormatValid("yyyyMMdd") -> request.startDate
                        else -> throw IllegalArgumentException("開始日期格式錯誤，應使用yyyyMMdd")
                    },
                    endDate = when {
                        // Same rule as the start date, but applied to the end date; the two dates
                        // are not compared with each other.
                        end.isDateFormatValid("yyyyMMdd") -> request.endDate
                        else -> throw IllegalArgumentException("結束日期格式錯誤，應使用yyyyMMdd")
                    }
                )

                // getOrThrow rethrows the repository's failure inside runCatching, so a repository
                // error becomes this use case's failure and no Response is built.
                val res = repository.getAccountStatement(req).getOrThrow()
                // All six totals are copied unchanged and may be null; none of them is
                // recalculated from the rows.
                Response(
                    totalGainLoss = res.totalGainLoss,
                    totalRor = res.totalRor,

                    totalNetAmount = res.totalNetAmount,
                    totalAmount = res.totalAmount,
                    totalFee = res.totalFee,
                    totalTax = res.totalTax,

                    accountStatementList = mapToItem(res.accountStatementList)
                )
            }
        }

    /**
     * Converts rows one to one and keeps their order, so an empty repository list yields an empty
     * accountStatementList.
     */
    private fun mapToItem(statements: List<TwRepoGetAccountStatementRes.AccountStatement>) =
        statements.map {
            Response.AccountStatement(
                commodityId = it.commodityId,
                commodityName = it.commodityName,
                transactionType = when (it.transactionType) {
                    // The response enum is finer than the domain enum, so several response values
                    // fold into one domain value; any unlisted value becomes null.
                    TwRepoGetAccountStatementRes.TransactionType.CreditDayTrade -> TwTransactionType.CreditDayTrade
                    TwRepoGetAccountStatementRes.TransactionType.DayTrade -> TwTransactionType.DayTrade
                    TwRepoGetAccountStatementRes.TransactionType.MarginPurchase -> TwTransactionType.MarginPurchase
                    // AgentMarginPurchase and MarginPurchase both become MarginPurchase, so
                    // callers cannot tell the two apart after mapping.
                    TwRepoGetAccountStatementRes.TransactionType.AgentMarginPurchase -> TwTransactionType.MarginPurchase
                    // The response name MoneyStock maps to the domain value Money.
                    TwRepoGetAccountStatementRes.TransactionType.MoneyStock -> TwTransactionType.Money
                    TwRepoGetAccountStatementRes.TransactionType.ShortSale -> TwTransactionType.ShortSale
                    // AgentShortSale folds into ShortSale in the same way as the margin-purchase
                    // agent case.
                    TwRepoGetAccountStatementRes.TransactionType.AgentShortSale -> TwTransactionType.ShortSale
                    else -> null
                },

                successDealPrice = it.successDealPrice,
                successDealVolume = it.successDealVolume,
                successDealAmount = it.successDealAmount,
                buySellType = when (it.buySellType) {
                    // Only Buy and Sell carry over; any other response value, or a missing one,
                    // leaves buySellType null.
                    TwRepoGetAccountStatementRes.BuySellType.Buy -> TwBuySellType.Buy
                    TwRepoGetAccountStatementRes.BuySellType.Sell -> TwBuySellType.Sell
                    else -> null
                },

                fee = it.fee,
                transactionTax = it.transactionTax,
                securitiesTransactionTax = it.securitiesTransactionTax,
                marginPurchaseDeposit = it.marginPurchaseDeposit,
                marginPurchaseInterest = it.marginPurchaseInterest,
                marginPurchaseDownPayment = it.marginPurchaseDownPayment,
                shortSellDeposit = it.shortSellDeposit,
                shortSellInterest = it.shortSellInterest,
                shortSellFee = it.shortSellFee,
                shortSellLendingAuctionFee = it.shortSellLendingAuctionFee,
                supplementaryPremium = it.supplementaryPremium,
                netAmount = it.netAmount,
                realizedGainLoss = it.realizedGainLoss,
                delegateBookId = it.delegateBookId,
                tradeDate = it.tradeDate,
                remainingShortSaleCollateral = it.remainingShortSaleCollateral
            )
        }
}
