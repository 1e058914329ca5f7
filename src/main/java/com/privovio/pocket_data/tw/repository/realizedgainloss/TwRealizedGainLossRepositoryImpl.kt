/*
 * Translates realized gain/loss queries between the domain layer and the remote data source. A
 * domain request is copied field by field into a remote request, and the remote call is awaited. A
 * successful response is then rebuilt as the domain response, including its nested item and detail
 * lists. Most fields pass through unchanged; only the transaction-type and buy/sell enums are
 * remapped, and values with no counterpart become null.
 */
package com.privovio.pocket_data.tw.repository.realizedgainloss

import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.TwRealizedGainLossRemoteDataSource
import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.getrealizedgainloss.data.TwGetRealizedGainLossReq
import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.getrealizedgainloss.data.TwGetRealizedGainLossRes
import com.privovio.pocket_domain.tw.repository.realizedgainloss.TwRealizedGainLossRepository
import com.privovio.pocket_domain.tw.repository.realizedgainloss.getrealizedgainloss.data.TwRepoGetRealizedGainLossReq
import com.privovio.pocket_domain.tw.repository.realizedgainloss.getrealizedgainloss.data.TwRepoGetRealizedGainLossRes

/**
 * Holds no state beyond the injected remote data source, to which each query is delegated.
 */
class TwRealizedGainLossRepositoryImpl(
    private val remoteDataSource: TwRealizedGainLossRemoteDataSource
) : TwRealizedGainLossRepository {
    /**
     * Suspends only for the remote call; branch, account, commodity and the two dates are
     * forwarded as they are, and none of them is checked or reformatted here.
     */
    override suspend fun getRealizedGainLoss(request: TwRepoGetRealizedGainLossReq): Result<TwRepoGetRealizedGainLossRes> {
        // A failed Result from the remote source is returned unchanged, while an exception thrown
        // while building the domain response is caught by mapCatching and turned into a failed
        // Result instead of escaping this call. The item list and each item's detail list keep
        // their remote order and size.
        return remoteDataSource.getRealizedGainLoss(
            request = TwGetRealizedGainLossReq(
                branchId = request.branchId,
                account = request.account,
                commodityId = request.commodityId,
                transactionType = when (request.transactionType) {
                    // Domain Money is renamed to the remote MoneyStock; any domain type not
                    // matched by these five branches reaches the remote request as null rather
                    // than failing.
                    TwRepoGetRealizedGainLossReq.TransactionType.Money ->
                        TwGetRealizedGainLossReq.TransactionType.MoneyStock

                    TwRepoGetRealizedGainLossReq.TransactionType.MarginPurchase ->
                        TwGetRealizedGainLossReq.TransactionType.MarginPurchase

                    TwRepoGetRealizedGainLossReq.TransactionType.ShortSale ->
                        TwGetRealizedGainLossReq.TransactionType.ShortSale

                    // Plain DayTrade maps to MoneyStockDayTrade, and the response mapping below
                    // reverses it, so a DayTrade query comes back labelled DayTrade.
                    TwRepoGetRealizedGainLossReq.TransactionType.DayTrade ->
                        TwGetRealizedGainLossReq.TransactionType.MoneyStockDayTrade

                    TwRepoGetRealizedGainLossReq.TransactionType.CreditDayTrade ->
                        TwGetRealizedGainLossReq.TransactionType.CreditDayTrade

                    else -> null
                },
                startDate = request.startDate,
                endDate = request.endDate
            )
        ).mapCatching { res ->
            TwRepoGetRealizedGainLossRes(
                branchId = res.branchId,
                account = res.account,
                userName = res.userName,
                realizedGainLossAmount = res.realizedGainLossAmount,
                cost = res.cost,
                billingAmount = res.billingAmount,
                ror = res.ror,
                realizedGainLossList = res.realizedGainLossList.map { realizedGainLoss ->
                    TwRepoGetRealizedGainLossRes.RealizedGainLoss(
                        commodityId = realizedGainLoss.commodityId,
                        commodityName = realizedGainLoss.commodityName,
                        transactionType = when (realizedGainLoss.transactionType) {
                            // Seven response types are matched here, two more than the request
                            // side sends; each keeps the same domain name except
                            // MoneyStockDayTrade.
                            TwGetRealizedGainLossRes.TransactionType.MoneyStock ->
                                TwRepoGetRealizedGainLossRes.TransactionType.MoneyStock

                            TwGetRealizedGainLossRes.TransactionType.MarginPurchase ->
                                TwRepoGetRealizedGainLossRes.TransactionType.MarginPurchase

                            // The Agent variants have no request-side branch above, yet they stay
                            // distinct in the result rather than being folded into MarginPurchase
                            // or ShortSale.
                            TwGetRealizedGainLossRes.TransactionType.AgentMarginPurchase ->
                                TwRepoGetRealizedGainLossRes.TransactionType.AgentMarginPurchase

                            TwGetRealizedGainLossRes.TransactionType.ShortSale ->
                                TwRepoGetRealizedGainLossRes.TransactionType.ShortSale

                            TwGetRealizedGainLossRes.TransactionType.AgentShortSale ->
                                TwRepoGetRealizedGainLossRes.TransactionType.AgentShortSale

                            TwGetRealizedGainLossRes.TransactionType.MoneyStockDayTrade ->
                                TwRepoGetRealizedGainLossRes.TransactionType.DayTrade

                            TwGetRealizedGainLossRes.TransactionType.CreditDayTrade ->
                                TwRepoGetRealizedGainLossRes.TransactionType.CreditDayTrade

                            else -> null
                        },
                        buySellType = when (realizedGainLoss.buySellType) {
                            // Any buy/sell value other than Buy or Sell becomes null in the domain
                            // item, as unmatched transaction types do, so both domain fields can
                            // hold null.
                            TwGetRealizedGainLossRes.BuySellType.Buy ->
                                TwRepoGetRealizedGainLossRes.BuySellType.Buy

                            TwGetRealizedGainLossRes.BuySellType.Sell ->
                                TwRepoGetRealizedGainLossRes.BuySellType.Sell

                            else -> null
                        },
                        successDealVolume = realizedGainLoss.successDealVolume,
                        realizedGainLoss = realizedGainLoss.realizedGainLoss,
                        cost = realizedGainLoss.cost,
                        ror = realizedGainLoss.ror,
                        billingAmount = realizedGainLoss.billingAmount,
                        details = realizedGainLoss.details.map { detail ->
                            TwRepoGetRealizedGainLossRes.RealizedGainLoss.Detail(
                                successDealVolume = detail.successDealVolume,
                                successDealDate = detail.successDealDate,
                                successDealPrice = detail.successDealPrice,
                                realizedGainLoss = detail.realizedGainLoss,
                                cost = detail.cost,
                                ror = detail.ror,
                                delegateBookId = detail.delegateBookId
                            )
                        }
                    )
                }
            )
        }
    }
}
