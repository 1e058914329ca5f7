/*
 * Translates an account-statement lookup between the domain layer and the remote data layer. The
 * domain request is rebuilt as a data-layer request and passed to the remote source. The reply is
 * copied back into the domain result type, field by field. Enum values are converted case by case,
 * and any value outside the listed cases becomes null instead of raising an error. Nothing is
 * stored between calls, so each call depends only on its request and the remote reply.
 */
package com.privovio.pocket_data.tw.repository.statement

import com.privovio.pocket_data.tw.repository.statement.remote.TwStatementRemoteDataSource
import com.privovio.pocket_data.tw.repository.statement.remote.getaccountstatement.data.TwGetAccountStatementReq
import com.privovio.pocket_data.tw.repository.statement.remote.getaccountstatement.data.TwGetAccountStatementRes
import com.privovio.pocket_domain.tw.repository.statement.TwStatementRepository
import com.privovio.pocket_domain.tw.repository.statement.getaccountstatement.data.TwRepoGetAccountStatementReq
import com.privovio.pocket_domain.tw.repository.statement.getaccountstatement.data.TwRepoGetAccountStatementRes

/**
 * Holds only the injected remote source and keeps no cache or mutable state, so concurrent calls
 * do not affect each other.
 */
internal class TwStatementRepositoryImpl(
    private val remoteDataSource: TwStatementRemoteDataSource
) : TwStatementRepository {
    /**
     * Suspends until the remote source answers. A failed Result from the remote is passed on
     * unchanged. A success is converted inside mapCatching, so any exception thrown while
     * converting also comes back as a failure rather than being thrown to the caller.
     */
    override suspend fun getAccountStatement(
        request: TwRepoGetAccountStatementReq
    ): Result<TwRepoGetAccountStatementRes> {
        // branchId, account, commodityId, startDate and endDate are copied as they are, with no
        // check or reformatting. Any validation of them is left to the remote side.
        return remoteDataSource.getAccountStatement(
            TwGetAccountStatementReq(
                branchId = request.branchId,
                account = request.account,
                commodityId = request.commodityId,
                transactionType = when (request.transactionType) {
                    // Five request types map to the data-layer types of the same name. Any other
                    // value falls to the else branch and is sent as a null transaction type, so
                    // adding a domain case without a line here silently drops the filter.
                    TwRepoGetAccountStatementReq.TransactionType.DayTrade -> TwGetAccountStatementReq.TransactionType.DayTrade
                    TwRepoGetAccountStatementReq.TransactionType.MarginPurchase -> TwGetAccountStatementReq.TransactionType.MarginPurchase
                    TwRepoGetAccountStatementReq.TransactionType.Money -> TwGetAccountStatementReq.TransactionType.Money
                    TwRepoGetAccountStatementReq.TransactionType.ShortSale -> TwGetAccountStatementReq.TransactionType.ShortSale
                    TwRepoGetAccountStatementReq.TransactionType.CreditDayTrade -> TwGetAccountStatementReq.TransactionType.CreditDayTrade
                    else -> null
                },
                startDate = request.startDate,
                endDate = request.endDate
            )
        ).mapCatching { res ->
            TwRepoGetAccountStatementRes(
                branchId = res.branchId,
                account = res.account,
                userName = res.userName,
                totalGainLoss = res.totalGainLoss,
                totalRor = res.totalRor,
                totalNetAmount = res.totalNetAmount,
                totalAmount = res.totalAmount,
                totalFee = res.totalFee,
                totalTax = res.totalTax,
                accountStatementList = res.accountStatementList.map { statement ->
                    TwRepoGetAccountStatementRes.AccountStatement(
                        commodityId = statement.commodityId,
                        commodityName = statement.commodityName,
                        transactionType = when (statement.transactionType) {
                            // Each entry of accountStatementList becomes one domain entry in the
                            // same order, and an empty list gives an empty list. Seven response
                            // types map one-to-one by name. Any other value, including a type
                            // added later on the data side, becomes null instead of failing the
                            // whole call.
                            TwGetAccountStatementRes.TransactionType.AgentMarginPurchase -> TwRepoGetAccountStatementRes.TransactionType.AgentMarginPurchase
                            TwGetAccountStatementRes.TransactionType.AgentShortSale -> TwRepoGetAccountStatementRes.TransactionType.AgentShortSale
                            TwGetAccountStatementRes.TransactionType.CreditDayTrade -> TwRepoGetAccountStatementRes.TransactionType.CreditDayTrade
                            TwGetAccountStatementRes.TransactionType.MarginPurchase -> TwRepoGetAccountStatementRes.TransactionType.MarginPurchase
                            TwGetAccountStatementRes.TransactionType.MoneyStock -> TwRepoGetAccountStatementRes.TransactionType.MoneyStock
                            TwGetAccountStatementRes.TransactionType.DayTrade -> TwRepoGetAccountStatementRes.TransactionType.DayTrade
                            TwGetAccountStatementRes.TransactionType.ShortSale -> TwRepoGetAccountStatementRes.TransactionType.ShortSale
                            else -> null
                        },
                        buySellType = when (statement.buySellType) {
                            // Only Buy and Sell are carried over. Any other buy/sell value becomes
                            // null, so callers must handle a missing side.
                            TwGetAccountStatementRes.BuySellType.Buy -> TwRepoGetAccountStatementRes.BuySellType.Buy
                            TwGetAccountStatementRes.BuySellType.Sell -> TwRepoGetAccountStatementRes.BuySellType.Sell
                            else -> null
                        },
                        successDealPrice = statement.successDealPrice,
                        successDealVolume = statement.successDealVolume,
                        successDealAmount = statement.successDealAmount,
                        fee = statement.fee,
                        transactionTax = statement.transactionTax,
                        securitiesTransactionTax = statement.securitiesTransactionTax,
                        marginPurchaseDeposit = statement.marginPurchaseDeposit,
                        marginPurchaseInterest = statement.marginPurchaseInterest,
                        marginPurchaseDownPayment = statement.marginPurchaseDownPayment,
                        shortSellDeposit = statement.shortSellDeposit,
                        shortSellInterest = statement.shortSellInterest,
                        shortSellFee = statement.shortSellFee,
                        shortSellLendingAuctionFee = statement.shortSellLendingAuctionFee,
                        supplementaryPremium = statement.supplementaryPremium,
                        netAmount = statement.netAmount,
                        realizedGainLoss = statement.realizedGainLoss,
                        delegateBookId = statement.delegateBookId,
                        remainingShortSaleCollateral = statement.remainingShortSaleCollateral,
                        tradeDate = statement.tradeDate
                    )
                }
            )
        }
    }
}
