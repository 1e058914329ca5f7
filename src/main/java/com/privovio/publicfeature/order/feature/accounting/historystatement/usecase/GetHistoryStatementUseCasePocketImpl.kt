/*
 * Fetches the current user's account statement for a date range and turns it into the app's
 * history statement model. The current account is resolved first. Its branch and name, the mapped
 * transaction type and both date bounds, formatted as yyyyMMdd, then go to the statement use case.
 * Amounts in the totals and in each statement are converted with toLong, and missing values become
 * zero, while rates and prices default to BigDecimal.ZERO. Any failure along the way is returned
 * as a failed Result instead of being thrown to the caller.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement.usecase

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.statement.TwGetAccountStatementUseCase
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.model.toTradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.toTransactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Calendar

/**
 * Holds only the two injected use cases and keeps no state between calls, so one instance can
 * serve repeated requests.
 */
class GetHistoryStatementUseCasePocketImpl(
    private val getAccountStatementUseCase: TwGetAccountStatementUseCase,
    private val getUserUseCase: TwGetPocketUserInfoUseCase,
) : GetHistoryStatementUseCase {

    /**
     * Only the calendar day of each bound, as rendered by the yyyyMMdd formatter, reaches the
     * request, so the time of day in startTime and endTime has no effect.
     */
    override suspend fun invoke(
        transactionType: TransactionType,
        startTime: Calendar,
        endTime: Calendar,
    ): Result<GetHistoryStatementResponse> {
        // The request and the mapping of the whole statement list run on the Default dispatcher,
        // not on the caller's thread.
        return withContext(Dispatchers.Default) {
            // Catches exceptions from both getOrThrow calls, the non-null assertion and the
            // conversions, and returns them as Result.failure.
            runCatching {
                // A failed user lookup is rethrown as is. A null currentAccount makes the
                // assertion throw inside mapCatching, and getOrThrow then rethrows that error.
                val account = getUserUseCase()
                    .mapCatching { it.currentAccount!! }
                    .getOrThrow()
                // The same formatter writes the request dates and parses each statement's
                // tradeDate, so both sides expect eight digits: year, then month, then day.
                val format = getDateFormatter("yyyyMMdd")
                // A failed statement response is rethrown here and caught by the outer
                // runCatching. On success, each null total becomes zero, so a statement with no
                // totals still yields a response.
                getAccountStatementUseCase.invoke(
                    TwGetAccountStatementUseCase.Request(
                        branchId = account.branchId,
                        account = account.name,
                        commodityId = null,
                        transactionType = transactionType.toTransactionType(),
                        startDate = format.format(startTime.timeInMillis),
                        endDate = format.format(endTime.timeInMillis)
                    )
                )
                    .getOrThrow()
                    .let { response ->
                        GetHistoryStatementResponse(
                            totalGainLoss = response.totalGainLoss?.toLong() ?: 0,
                            totalRor = response.totalRor ?: BigDecimal.ZERO,
                            totalNetAmount = response.totalNetAmount?.toLong() ?: 0,
                            totalPrice = response.totalAmount?.toLong() ?: 0,
                            totalFee = response.totalFee?.toLong() ?: 0,
                            totalTax = response.totalTax?.toLong() ?: 0,
                            historyStatementList = response.accountStatementList
                                // Statements whose trade date cannot be parsed are skipped
                                .mapNotNull { statement ->
                                    runCatching {
                                        // If parse returns null or throws, getOrNull yields null
                                        // and mapNotNull drops that statement. Otherwise the
                                        // parsed milliseconds are passed to getTaipeiTime to build
                                        // the statement's date.
                                        format.parse(statement.tradeDate)?.time?.let { getTaipeiTime(it) }
                                    }.getOrNull()?.let { tradeDate ->
                                        HistoryStatement(
                                            date = tradeDate,
                                            commodityId = statement.commodityId,
                                            commodityName = statement.commodityName,
                                            transactionType = statement.transactionType.toTransactionType(),
                                            tradeType = statement.buySellType.toTradeType(),
                                            averagePrice = statement.successDealPrice ?: BigDecimal.ZERO,
                                            volume = statement.successDealVolume?.toLong() ?: 0,
                                            netAmount = statement.netAmount?.toLong() ?: 0,
                                            consignmentId = statement.delegateBookId,
                                            fee = statement.fee?.toLong() ?: 0,
                                            transactionTax = statement.transactionTax?.toLong() ?: 0,
                                            securitiesTransactionTax = statement.securitiesTransactionTax?.toLong()
                                                ?: 0,
                                            marginTradeDeposit = statement.marginPurchaseDeposit?.toLong()
                                                ?: 0,
                                            marginInterest = statement.marginPurchaseInterest?.toLong()
                                                ?: 0,
                                            marginTradePurchase = statement.marginPurchaseDownPayment?.toLong()
                                                ?: 0,
                                            shortSellDeposit = statement.shortSellDeposit?.toLong()
                                                ?: 0,
                                            shortSellPurchase = statement.shortSellInterest?.toLong()
                                                ?: 0,
                                            shortSellFee = statement.shortSellFee?.toLong()
                                                ?: 0,
                                            shortSellLendingAuctionFee = statement.shortSellLendingAuctionFee?.toLong()
                                                ?: 0,
                                            supplementaryPremium = statement.supplementaryPremium?.toLong()
                                                ?: 0,
                                        )
                                    }
                                }
                        )
                    }
            }
        }
    }
}
