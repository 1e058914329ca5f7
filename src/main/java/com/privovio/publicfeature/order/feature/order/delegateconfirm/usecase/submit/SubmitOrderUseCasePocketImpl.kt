/*
 * Submits a stock order by loading the current user's account and turning the order request into
 * one of three delegate requests: board lot in regular hours, board lot after market, or odd lot
 * for either period. The branch, account name, identity card and seller number are read once and
 * copied into whichever request is built. Each order field is mapped with an exhaustive when, and
 * any Unknown value, or a value the chosen request cannot take, throws through error(). The whole
 * body runs inside runCatching, so a failed user lookup, a missing account, an unmapped value or a
 * failed create call all come back as a failed Result.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateAfterMarketBoardLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateInMarketBoardLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateOddLotDelegateUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.data.SubmitOrderRequest
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit

/**
 * Each invoke makes one user lookup, then calls exactly one of the three create use cases, or none
 * if a mapping fails first.
 */
class SubmitOrderUseCasePocketImpl(
    private val getUserUseCase: TwGetPocketUserInfoUseCase,
    private val createBoardLotInMarketDelegateUseCase: TwCreateInMarketBoardLotDelegateUseCase,
    private val createBoardLotAfterMarketDelegateUseCase: TwCreateAfterMarketBoardLotDelegateUseCase,
    private val createOddLotDelegateUseCase: TwCreateOddLotDelegateUseCase
) : SubmitOrderUseCase {
    /**
     * runCatching catches every Throwable, so a coroutine cancellation during either suspend call
     * also comes back as a failed Result instead of propagating.
     */
    override suspend fun invoke(request: SubmitOrderRequest): Result<Unit> = runCatching {
        // getOrThrow rethrows a lookup failure, which runCatching then wraps, so no create call is
        // made without user info.
        val userInfo = getUserUseCase().getOrThrow()
        // A user with no current account fails here with IllegalStateException, before any request
        // is built.
        val account = userInfo.currentAccount ?: error("找不到帳號")
        // The identity card comes from the user, while branch, seller number and name come from
        // the selected account.
        val userId = userInfo.identityCard
        val branchNo = account.branchId
        val sellerNo = account.sellerNo
        val name = account.name

        // Board lots use a separate use case for each market period, while odd lots send the
        // period as a field of one request.
        when (request.transactionUnit) {
            TransactionUnit.BoardLot -> {
                when (request.marketHours) {
                    MarketHours.Regular -> {
                        // Of the two board-lot requests, only the regular-hours one carries price
                        // type, subsisting type and price.
                        val inMarketRequest = TwCreateInMarketBoardLotDelegateUseCase.Request(
                            branchId = branchNo,
                            accountName = name,
                            identityCard = userId,
                            sellerNo = sellerNo,
                            commodityId = request.commodity.id,
                            priceType = when(request.priceType) {
                                PriceType.LimitDown -> TwCreateInMarketBoardLotDelegateUseCase.Request.PriceType.LimitDown
                                PriceType.LimitPrice -> TwCreateInMarketBoardLotDelegateUseCase.Request.PriceType.Limit
                                PriceType.LimitUp -> TwCreateInMarketBoardLotDelegateUseCase.Request.PriceType.LimitUp
                                PriceType.Market -> TwCreateInMarketBoardLotDelegateUseCase.Request.PriceType.Market
                                PriceType.Unchanged -> TwCreateInMarketBoardLotDelegateUseCase.Request.PriceType.Unchanged
                                // All five known price types, including Market, are accepted for
                                // regular board lots; only Unknown fails.
                                PriceType.Unknown -> error("未知類型")
                            },
                            buySellType = when(request.tradeType) {
                                TradeType.Buy -> TwCreateInMarketBoardLotDelegateUseCase.Request.BuySellType.Buy
                                TradeType.Sell -> TwCreateInMarketBoardLotDelegateUseCase.Request.BuySellType.Sell
                                TradeType.Unknown -> error("未知類型")
                            },
                            subsistingType = when(request.delegateCondition) {
                                // The delegate condition is sent only on this path; the
                                // after-market and odd-lot requests do not read
                                // request.delegateCondition.
                                DelegateCondition.Fok -> TwCreateInMarketBoardLotDelegateUseCase.Request.SubsistingType.Fok
                                DelegateCondition.Ioc -> TwCreateInMarketBoardLotDelegateUseCase.Request.SubsistingType.Ioc
                                DelegateCondition.Rod -> TwCreateInMarketBoardLotDelegateUseCase.Request.SubsistingType.Rod
                                DelegateCondition.Unknown -> error("未知類型")
                            },
                            transactionType = when(request.transactionType) {
                                // Variants collapse into one value, e.g. AgentMarginTrade and
                                // MarginTrade both become MarginPurchase.
                                TransactionType.AgentMarginTrade,
                                TransactionType.MarginTrade -> TwCreateInMarketBoardLotDelegateUseCase.Request.TransactionType.MarginPurchase
                                TransactionType.AgentShortSale,
                                TransactionType.ShortSale -> TwCreateInMarketBoardLotDelegateUseCase.Request.TransactionType.ShortSale
                                // Both day-trade kinds become DayTrade here, unlike the
                                // after-market mapping below.
                                TransactionType.CurrentStockDayTrade,
                                TransactionType.CreditDayTrade -> TwCreateInMarketBoardLotDelegateUseCase.Request.TransactionType.DayTrade
                                TransactionType.CurrentStock -> TwCreateInMarketBoardLotDelegateUseCase.Request.TransactionType.Money
                                // All is rejected along with Unknown, so an order must name a
                                // single transaction type.
                                TransactionType.All,
                                TransactionType.Unknown -> error("未知類型")
                            },
                            price = request.price,
                            volume = request.volume.toBigDecimal()
                        )
                        // getOrThrow turns a failed create into an exception, so invoke succeeds
                        // only when the create call succeeded.
                        createBoardLotInMarketDelegateUseCase(inMarketRequest).getOrThrow()
                    }
                    MarketHours.PostMarket -> {
                        // This request has no price, price type or subsisting type, so
                        // request.price and request.priceType are not used after market.
                        val afterMarketRequest = TwCreateAfterMarketBoardLotDelegateUseCase.Request(
                            branchId = branchNo,
                            accountName = name,
                            identityCard = userId,
                            sellerNo = sellerNo,
                            commodityId = request.commodity.id,
                            buySellType = when(request.tradeType) {
                                TradeType.Buy -> TwCreateAfterMarketBoardLotDelegateUseCase.Request.BuySellType.Buy
                                TradeType.Sell -> TwCreateAfterMarketBoardLotDelegateUseCase.Request.BuySellType.Sell
                                TradeType.Unknown -> error("未知類型")
                            },
                            transactionType = when(request.transactionType) {
                                TransactionType.AgentMarginTrade,
                                TransactionType.MarginTrade,
                                TransactionType.CreditDayTrade -> TwCreateAfterMarketBoardLotDelegateUseCase.Request.TransactionType.MarginPurchase
                                TransactionType.AgentShortSale,
                                TransactionType.ShortSale -> TwCreateAfterMarketBoardLotDelegateUseCase.Request.TransactionType.ShortSale
                                TransactionType.CurrentStockDayTrade,
                                TransactionType.CurrentStock -> TwCreateAfterMarketBoardLotDelegateUseCase.Request.TransactionType.Money
                                TransactionType.All,
                                TransactionType.Unknown -> error("未知類型")
                            },
                            volume = request.volume.toBigDecimal()
                        )
                        createBoardLotAfterMarketDelegateUseCase(afterMarketRequest).getOrThrow()
                    }
                    // Unknown market hours for a board lot fail before any create call.
                    MarketHours.Unknown -> error("未知類型")
                }
            }
            TransactionUnit.OddLot -> {

                // The odd-lot request has no transaction type, so request.transactionType is not
                // read here, and All or Unknown does not fail on this path.
                val oddLotRequest = TwCreateOddLotDelegateUseCase.Request(
                    branchId = branchNo,
                    accountName = name,
                    identityCard = userId,
                    sellerNo = sellerNo,
                    commodityId = request.commodity.id,
                    marketPeriod = when(request.marketHours) {
                        // Regular maps to InMarket and PostMarket to AfterMarket; Unknown fails.
                        MarketHours.Regular -> TwCreateOddLotDelegateUseCase.Request.TradingMarketPeriod.InMarket
                        MarketHours.PostMarket -> TwCreateOddLotDelegateUseCase.Request.TradingMarketPeriod.AfterMarket
                        MarketHours.Unknown -> error("未知類型")
                    },
                    priceType = when(request.priceType) {
                        PriceType.LimitDown -> TwCreateOddLotDelegateUseCase.Request.PriceType.LimitDown
                        PriceType.LimitPrice -> TwCreateOddLotDelegateUseCase.Request.PriceType.Limit
                        PriceType.LimitUp -> TwCreateOddLotDelegateUseCase.Request.PriceType.LimitUp
                        // Market is rejected for odd lots with the same error as Unknown, while
                        // Unchanged, listed after it, is still accepted.
                        PriceType.Market,
                        PriceType.Unknown -> error("未知類型")
                        PriceType.Unchanged -> TwCreateOddLotDelegateUseCase.Request.PriceType.Unchanged
                    },
                    buySellType = when(request.tradeType) {
                        TradeType.Buy -> TwCreateOddLotDelegateUseCase.Request.BuySellType.Buy
                        TradeType.Sell -> TwCreateOddLotDelegateUseCase.Request.BuySellType.Sell
                        TradeType.Unknown -> error("未知類型")
                    },
                    price = request.price,
                    volume = request.volume.toBigDecimal()
                )
                // As on the board-lot paths, a failed odd-lot create is rethrown and returned as a
                // failed Result.
                createOddLotDelegateUseCase(oddLotRequest).getOrThrow()

            }
            // Each branch of this when ends in a create call or error(), so success means exactly
            // one delegate was created.
            TransactionUnit.Unknown -> error("未知類型")
        }
    }
}
