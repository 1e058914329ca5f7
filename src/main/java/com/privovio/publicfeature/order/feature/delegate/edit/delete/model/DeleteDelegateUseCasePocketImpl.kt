/*
 * Deletes an existing order for the current account. It first loads the pocket user info, then
 * converts the request's feature-level enums into the delete use case's request types, then calls
 * that use case. Everything runs on the compute dispatcher inside runCatching. A missing account,
 * a failed lookup, an unmappable enum value or a failed deletion therefore comes back as
 * Result.failure rather than a thrown exception. The private extension mappers are used only while
 * the delete request is being built.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.delete.model

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwDeleteDelegateUseCase
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import kotlinx.coroutines.withContext

/**
 * 台幣 刪除委託
 */
internal class DeleteDelegateUseCasePocketImpl(
    private val getUserInfoUseCase: TwGetPocketUserInfoUseCase,
    private val deleteUseCase: TwDeleteDelegateUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : DeleteDelegateUseCase {

    /**
     * Returns Result.success(Unit) only if both the user-info lookup and the deletion succeed. Any
     * exception thrown inside the block, including those from the mappers below, becomes the
     * failure value.
     */
    override suspend fun invoke(request: DeleteDelegateUseCase.Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a failed lookup so runCatching captures it, and the delete
                // call is then never reached.
                val result = getUserInfoUseCase.invoke().getOrThrow()
                // error throws IllegalStateException when there is no current account, so no
                // request is built.
                val currentAccount = result.currentAccount ?: error("目前帳號不存在")
                val id12 = result.identityCard
                val isinCode = currentAccount.sellerNo
                // A null tradeDate becomes an empty string through orEmpty rather than null. A
                // present date is formatted with the yyyyMMdd pattern, giving eight digits: year,
                // then month, then day.
                val originalTradeDate = request.tradeDate?.let { date ->
                    getDateFormatter("yyyyMMdd").format(date)
                }.orEmpty()

                // The mappers run while the request's arguments are evaluated, so an Unknown value
                // in any field throws before deleteUseCase is invoked. The trailing getOrThrow
                // makes a failed deletion surface as a failure as well.
                deleteUseCase.invoke(
                    request = TwDeleteDelegateUseCase.Request(
                        branchId = currentAccount.branchId,
                        account = currentAccount.name,
                        identityCard = id12,
                        sellerNo = isinCode,
                        commodityId = request.commodity.id,
                        delegateId = request.delegateId,
                        validTradingDay = originalTradeDate,
                        marketPeriod = request.marketHours.toMarketPeriod(),
                        market = request.marketType.toTradingMarket(),
                        unit = request.transactionUnit.toTradingUnit(),
                        buySellType = request.tradeType.toBuySellType(),
                        subsistingType = request.delegateCondition.toSubsistingType(),
                        transactionType = request.transactionType.toTransactionType(),
                        priceType = request.priceType.toPriceType()
                    )
                ).getOrThrow()
                // Discards the delete use case's success value so the returned Result carries
                // Unit.
                Unit
            }
        }
    }

    /**
     * Buy and Sell map one to one. Unknown throws, which fails the whole invoke through
     * runCatching.
     */
    private fun TradeType.toBuySellType(): TwDeleteDelegateUseCase.Request.BuySellType {
        return when (this) {
            TradeType.Buy -> {
                TwDeleteDelegateUseCase.Request.BuySellType.Buy
            }
            TradeType.Sell -> {
                TwDeleteDelegateUseCase.Request.BuySellType.Sell
            }
            TradeType.Unknown -> {
                error(message = "unknown type")
            }
        }
    }

    /**
     * Regular maps to InMarket and PostMarket maps to AfterMarket. Unknown throws.
     */
    private fun MarketHours.toMarketPeriod(): TwDeleteDelegateUseCase.Request.TradingMarketPeriod {
        return when (this) {
            MarketHours.Regular -> {
                TwDeleteDelegateUseCase.Request.TradingMarketPeriod.InMarket
            }
            MarketHours.PostMarket -> {
                TwDeleteDelegateUseCase.Request.TradingMarketPeriod.AfterMarket
            }
            MarketHours.Unknown -> {
                error(message = "unknown type")
            }
        }
    }

    /**
     * Emerging keeps its own target value, while Centralized maps to Tse. Unknown throws.
     */
    private fun MarketType.toTradingMarket(): TwDeleteDelegateUseCase.Request.TradingMarket {
        return when (this) {
            MarketType.Centralized -> {
                TwDeleteDelegateUseCase.Request.TradingMarket.Tse
            }
            MarketType.Emerging -> {
                TwDeleteDelegateUseCase.Request.TradingMarket.Emerging
            }
            MarketType.OverTheCounter -> {
                TwDeleteDelegateUseCase.Request.TradingMarket.Tse
            }
            MarketType.Unknown -> {
                error(message = "unknown type")
            }
        }
    }

    /**
     * Board-lot and odd-lot units map one to one. Unknown throws with a message that differs from
     * the other mappers.
     */
    private fun TransactionUnit.toTradingUnit(): TwDeleteDelegateUseCase.Request.TradingMarketUnit {
        return when (this) {
            TransactionUnit.BoardLot -> TwDeleteDelegateUseCase.Request.TradingMarketUnit.BoardLot
            TransactionUnit.OddLot -> TwDeleteDelegateUseCase.Request.TradingMarketUnit.OddLot
            TransactionUnit.Unknown -> error(message = "unknown unit")
        }
    }

    /**
     * The three order conditions map directly onto the subsisting types of the same name. Unknown
     * throws.
     */
    private fun DelegateCondition.toSubsistingType(): TwDeleteDelegateUseCase.Request.SubsistingType {
        return when (this) {
            DelegateCondition.Fok -> TwDeleteDelegateUseCase.Request.SubsistingType.Fok
            DelegateCondition.Ioc -> TwDeleteDelegateUseCase.Request.SubsistingType.Ioc
            DelegateCondition.Rod -> TwDeleteDelegateUseCase.Request.SubsistingType.Rod
            DelegateCondition.Unknown -> error(message = "unknown type")
        }
    }

    /**
     * Several source values collapse onto one target. Both day-trade kinds give DayTrade,
     * MarginTrade and AgentMarginTrade both give MarginPurchase, and ShortSale and AgentShortSale
     * both give ShortSale. All is handled like Unknown and throws, so a request carrying All fails
     * before deletion.
     */
    private fun TransactionType.toTransactionType(): TwDeleteDelegateUseCase.Request.TransactionType {
        return when (this) {
            TransactionType.CurrentStock -> {
                TwDeleteDelegateUseCase.Request.TransactionType.Money
            }
            TransactionType.CurrentStockDayTrade, TransactionType.CreditDayTrade -> {
                TwDeleteDelegateUseCase.Request.TransactionType.DayTrade
            }
            TransactionType.All -> {
                error(message = "unknown type")
            }
            TransactionType.MarginTrade -> {
                TwDeleteDelegateUseCase.Request.TransactionType.MarginPurchase
            }
            TransactionType.ShortSale -> {
                TwDeleteDelegateUseCase.Request.TransactionType.ShortSale
            }
            TransactionType.AgentMarginTrade -> {
                TwDeleteDelegateUseCase.Request.TransactionType.MarginPurchase
            }
            TransactionType.AgentShortSale -> {
                TwDeleteDelegateUseCase.Request.TransactionType.ShortSale
            }
            TransactionType.Unknown -> error(message = "unknown type")
        }
    }

    /**
     * Every price type maps to the target value of the same name, except LimitPrice, which becomes
     * Limit. Unknown throws.
     */
    private fun PriceType.toPriceType(): TwDeleteDelegateUseCase.Request.PriceType {
        return when (this) {
            PriceType.LimitDown -> TwDeleteDelegateUseCase.Request.PriceType.LimitDown
            PriceType.LimitPrice -> TwDeleteDelegateUseCase.Request.PriceType.Limit
            PriceType.LimitUp -> TwDeleteDelegateUseCase.Request.PriceType.LimitUp
            PriceType.Market -> TwDeleteDelegateUseCase.Request.PriceType.Market
            PriceType.Unchanged -> TwDeleteDelegateUseCase.Request.PriceType.Unchanged
            PriceType.Unknown -> error(message = "unknown type")
        }
    }
}
