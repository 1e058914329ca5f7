/*
 * Adapts the domain contract for today's successful deals onto a remote data source, translating
 * types in both directions. A domain request is rebuilt as a remote request, with each enum-like
 * field mapped case by case. The remote call's Result is then turned into a domain response by
 * converting every deal order. On the way out, unmatched request values fall back to the remote
 * All variants; on the way back, unmatched response values become null. No state is kept between
 * calls, and the remote data source is the only dependency.
 */
package com.privovio.pocket_data.tw.repository.successdeal

import com.privovio.pocket_data.tw.repository.successdeal.remote.TwSuccessDealRemoteDataSource
import com.privovio.pocket_data.tw.repository.successdeal.remote.today.data.TwGetTodaySuccessDealReq
import com.privovio.pocket_data.tw.repository.successdeal.remote.today.data.TwGetTodaySuccessDealRes
import com.privovio.pocket_domain.tw.repository.successdeal.TwSuccessDealRepository
import com.privovio.pocket_domain.tw.repository.successdeal.today.data.TwRepoGetTodaySuccessDealReq
import com.privovio.pocket_domain.tw.repository.successdeal.today.data.TwRepoGetTodaySuccessDealRes

/**
 * Holds only the injected remote data source; being internal, it is visible only within this
 * module.
 */
internal class TwSuccessDealRepositoryImpl(
    private val remoteDataSource: TwSuccessDealRemoteDataSource
) : TwSuccessDealRepository {
    /**
     * A failed remote call passes through unchanged as a failed Result. A successful value is
     * converted, and any exception thrown during that conversion is caught by mapCatching and
     * returned as a failure rather than thrown to the caller.
     */
    override suspend fun getTodaySuccessDeal(request: TwRepoGetTodaySuccessDealReq): Result<TwRepoGetTodaySuccessDealRes> {
        val result = remoteDataSource.getTodaySuccessDeal(
            request.run {
                // request.run lets the arguments below read branchId, account and the other fields
                // straight from the domain request; branchId, account and commodityId are copied
                // as they are.
                TwGetTodaySuccessDealReq(
                    branchId = branchId,
                    account = account,
                    delegateState = when (delegateState) {
                        // Any value other than InMarket or Reserve maps to the remote All state,
                        // so a domain value with no remote counterpart widens the query instead of
                        // failing.
                        TwRepoGetTodaySuccessDealReq.DelegateState.InMarket ->
                            TwGetTodaySuccessDealReq.DelegateState.InMarket

                        TwRepoGetTodaySuccessDealReq.DelegateState.Reserve ->
                            TwGetTodaySuccessDealReq.DelegateState.Reserve

                        else ->
                            TwGetTodaySuccessDealReq.DelegateState.All
                    },
                    tradingMarket = when (tradingMarket) {
                        // Emerging, Otc and Tse map by name; anything else, for example a domain
                        // All or a newly added variant, becomes the remote All market.
                        TwRepoGetTodaySuccessDealReq.TradingMarket.Emerging ->
                            TwGetTodaySuccessDealReq.TradingMarket.Emerging

                        TwRepoGetTodaySuccessDealReq.TradingMarket.Otc ->
                            TwGetTodaySuccessDealReq.TradingMarket.Otc

                        TwRepoGetTodaySuccessDealReq.TradingMarket.Tse ->
                            TwGetTodaySuccessDealReq.TradingMarket.Tse

                        else ->
                            TwGetTodaySuccessDealReq.TradingMarket.All
                    },
                    apCode = when (apCode) {
                        // The six lot-type codes map one to one; any other value requests All, so
                        // adding a domain ApCode without a branch here silently broadens the
                        // filter.
                        TwRepoGetTodaySuccessDealReq.ApCode.AfterMarketBoardLot ->
                            TwGetTodaySuccessDealReq.ApCode.AfterMarketBoardLot

                        TwRepoGetTodaySuccessDealReq.ApCode.AfterMarketOddLot ->
                            TwGetTodaySuccessDealReq.ApCode.AfterMarketOddLot

                        TwRepoGetTodaySuccessDealReq.ApCode.EmergingBoardLot ->
                            TwGetTodaySuccessDealReq.ApCode.EmergingBoardLot

                        TwRepoGetTodaySuccessDealReq.ApCode.EmergingOddLot ->
                            TwGetTodaySuccessDealReq.ApCode.EmergingOddLot

                        TwRepoGetTodaySuccessDealReq.ApCode.InMarketBoardLot ->
                            TwGetTodaySuccessDealReq.ApCode.InMarketBoardLot

                        TwRepoGetTodaySuccessDealReq.ApCode.InMarketOddLot ->
                            TwGetTodaySuccessDealReq.ApCode.InMarketOddLot

                        else ->
                            TwGetTodaySuccessDealReq.ApCode.All
                    },
                    commodityId = commodityId
                )
            }
        )
        // The block runs only on success. The output list keeps the size and order of
        // it.successDealOrders, one domain order per remote order.
        return result.mapCatching {
            TwRepoGetTodaySuccessDealRes(
                successDealOrders = it.successDealOrders.map {
                    // Inside this lambda `it` is the remote order, shadowing the outer response;
                    // plain fields such as commodityId, price, volume and the dates are copied
                    // without conversion.
                    TwRepoGetTodaySuccessDealRes.SuccessDealOrder(
                        commodityId = it.commodityId,
                        commodityName = it.commodityName,
                        tradingMarket = when (it.tradingMarket) {
                            // Unlike the request side, unrecognised remote values here become null
                            // rather than a catch-all. Domain consumers must therefore handle a
                            // missing market, ap code, side, state, transaction type or subsisting
                            // type.
                            TwGetTodaySuccessDealRes.TradingMarket.Tse ->
                                TwRepoGetTodaySuccessDealRes.TradingMarket.Tse

                            TwGetTodaySuccessDealRes.TradingMarket.Emerging ->
                                TwRepoGetTodaySuccessDealRes.TradingMarket.Emerging

                            TwGetTodaySuccessDealRes.TradingMarket.Otc ->
                                TwRepoGetTodaySuccessDealRes.TradingMarket.Otc

                            else -> null
                        },
                        apCode = when (it.apCode) {
                            TwGetTodaySuccessDealRes.ApCode.InMarketBoardLot ->
                                TwRepoGetTodaySuccessDealRes.ApCode.InMarketBoardLot

                            TwGetTodaySuccessDealRes.ApCode.InMarketOddLot ->
                                TwRepoGetTodaySuccessDealRes.ApCode.InMarketOddLot

                            TwGetTodaySuccessDealRes.ApCode.AfterMarketBoardLot ->
                                TwRepoGetTodaySuccessDealRes.ApCode.AfterMarketBoardLot

                            TwGetTodaySuccessDealRes.ApCode.AfterMarketOddLot ->
                                TwRepoGetTodaySuccessDealRes.ApCode.AfterMarketOddLot

                            TwGetTodaySuccessDealRes.ApCode.EmergingBoardLot ->
                                TwRepoGetTodaySuccessDealRes.ApCode.EmergingBoardLot

                            TwGetTodaySuccessDealRes.ApCode.EmergingOddLot ->
                                TwRepoGetTodaySuccessDealRes.ApCode.EmergingOddLot

                            else -> null
                        },
                        buySellType = when (it.buySellType) {
                            // Only Buy and Sell are recognised; any other remote side is reported
                            // as null.
                            TwGetTodaySuccessDealRes.BuySellType.Buy ->
                                TwRepoGetTodaySuccessDealRes.BuySellType.Buy

                            TwGetTodaySuccessDealRes.BuySellType.Sell ->
                                TwRepoGetTodaySuccessDealRes.BuySellType.Sell

                            else -> null
                        },
                        price = it.price,
                        volume = it.volume,
                        dealTime = it.dealTime,
                        delegateId = it.delegateId,
                        delegateState = when (it.delegateState) {
                            // Only InMarket and Reserve carry over; a remote value outside these
                            // two leaves the domain delegateState null.
                            TwGetTodaySuccessDealRes.DelegateState.InMarket ->
                                TwRepoGetTodaySuccessDealRes.DelegateState.InMarket

                            TwGetTodaySuccessDealRes.DelegateState.Reserve ->
                                TwRepoGetTodaySuccessDealRes.DelegateState.Reserve

                            else -> null
                        },
                        transactionType = when (it.transactionType) {
                            // Five transaction types keep the same name on both sides.
                            TwGetTodaySuccessDealRes.TransactionType.MarginPurchase ->
                                TwRepoGetTodaySuccessDealRes.TransactionType.MarginPurchase

                            TwGetTodaySuccessDealRes.TransactionType.AgentMarginPurchase ->
                                TwRepoGetTodaySuccessDealRes.TransactionType.AgentMarginPurchase

                            TwGetTodaySuccessDealRes.TransactionType.ShortSale ->
                                TwRepoGetTodaySuccessDealRes.TransactionType.ShortSale

                            TwGetTodaySuccessDealRes.TransactionType.AgentShortSale ->
                                TwRepoGetTodaySuccessDealRes.TransactionType.AgentShortSale

                            TwGetTodaySuccessDealRes.TransactionType.MoneyStock ->
                                TwRepoGetTodaySuccessDealRes.TransactionType.MoneyStock

                            // This is the only branch whose names differ: remote
                            // MoneyStockDayTrade becomes domain DayTrade, so renaming either type
                            // means updating this branch.
                            TwGetTodaySuccessDealRes.TransactionType.MoneyStockDayTrade ->
                                TwRepoGetTodaySuccessDealRes.TransactionType.DayTrade

                            else -> null
                        },
                        subsistingType = when (it.subsistingType) {
                            // Fok, Ioc and Rod pass through by name; any other remote value
                            // becomes null.
                            TwGetTodaySuccessDealRes.SubsistingType.Fok ->
                                TwRepoGetTodaySuccessDealRes.SubsistingType.Fok

                            TwGetTodaySuccessDealRes.SubsistingType.Ioc ->
                                TwRepoGetTodaySuccessDealRes.SubsistingType.Ioc

                            TwGetTodaySuccessDealRes.SubsistingType.Rod ->
                                TwRepoGetTodaySuccessDealRes.SubsistingType.Rod

                            else -> null
                        },
                        totalAmount = it.totalAmount,
                        originalDelegateSource = it.originalDelegateSource,
                        dealDate = it.dealDate
                    )
                }
            )
        }
    }
}
