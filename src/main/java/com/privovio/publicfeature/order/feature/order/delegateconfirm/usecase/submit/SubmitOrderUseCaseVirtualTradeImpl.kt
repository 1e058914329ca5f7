/*
 * Submits a stock order through the virtual-trade delegate use case and reports the outcome as an
 * OrderUpdate. invoke reads the current account and maps the request's trade type, delegate
 * condition, price type, volume and transaction type onto a delegate request. It runs that use
 * case inside runCatching, so any thrown error becomes a failed Result. Only board-lot orders in
 * regular market hours reach the delegate use case; every other combination fails. Whatever the
 * result, buildOrderUpdate turns it into a success or failure update that is sent to the
 * repository before the Result is returned.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwSubsistingType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwCreateTseOtcInMarketBoardLotDelegateUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.data.SubmitOrderRequest
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.boardLotTo
import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import com.privovio.publicfeature.order.usecase.orderupdate.OrderUpdate

import java.math.BigDecimal

import kotlinx.coroutines.flow.first

/**
 * Holds no state of its own; each invoke call works only from its request and the three injected
 * collaborators.
 */
class SubmitOrderUseCaseVirtualTradeImpl(
    private val getUserUseCase: TwGetCurrentAccountUseCase,
    private val createDelegateUseCase: TwCreateTseOtcInMarketBoardLotDelegateUseCase,
    private val orderUpdateRepository: VirtualTradeOrderUpdateRepository
) : SubmitOrderUseCase {
    override suspend fun invoke(request: SubmitOrderRequest): Result<Unit> {
        return runCatching {
            // Takes only the first account the flow emits; if the flow completes without emitting,
            // first throws and the Result becomes a failure.
            val account = getUserUseCase.invoke().first()
            when (request.transactionUnit) {
                TransactionUnit.BoardLot -> {
                    when (request.marketHours) {
                        MarketHours.Regular -> {
                            val delegateRequest =
                                TwCreateTseOtcInMarketBoardLotDelegateUseCase.Request(
                                    account.accountId,
                                    account.groupId,
                                    buySellType = when (request.tradeType) {
                                        // Any trade type other than Buy or Sell fails the whole
                                        // submission before the delegate use case is called.
                                        TradeType.Buy -> {
                                            TwBuySellType.Buy
                                        }
                                        TradeType.Sell -> {
                                            TwBuySellType.Sell
                                        }
                                        else -> error("未知類型")
                                    },
                                    commodityId = request.commodity.id,
                                    subsistingType = when (request.delegateCondition) {
                                        // Fok, Ioc and Rod map one-to-one onto TwSubsistingType;
                                        // any other condition throws.
                                        DelegateCondition.Fok -> {
                                            TwSubsistingType.Fok
                                        }
                                        DelegateCondition.Ioc -> {
                                            TwSubsistingType.Ioc
                                        }
                                        DelegateCondition.Rod -> {
                                            TwSubsistingType.Rod
                                        }
                                        else -> error("未知類型")
                                    },
                                    // Without a price the order is sent with zero, whatever the price type
                                    delegatePrice = request.price?.let { price ->
                                        when (request.priceType) {
                                            // A limit order sends the entered price unchanged, so
                                            // 25.5 is sent as 25.5.
                                            PriceType.LimitPrice -> {
                                                price
                                            }
                                            // This branch runs only when a price is present, and
                                            // the entered value is then replaced: LimitUp always
                                            // sends 99999 and LimitDown always sends -1.
                                            PriceType.LimitUp -> {
                                                BigDecimal("99999")
                                            }
                                            PriceType.LimitDown -> {
                                                BigDecimal("-1")
                                            }
                                            else -> BigDecimal.ZERO
                                        }
                                    } ?: BigDecimal.ZERO,
                                    delegateVolume = request.volume.boardLotTo(TransactionUnit.OddLot).toBigDecimal(),
                                    transactionType = when (request.transactionType) {
                                        // Cash and both day-trade kinds are sent as Money, margin
                                        // and agent margin as MarginPurchase, and short and agent
                                        // short as ShortSale; any other value throws.
                                        TransactionType.CurrentStock,
                                        TransactionType.CreditDayTrade,
                                        TransactionType.CurrentStockDayTrade -> {
                                            TwTransactionType.Money
                                        }
                                        TransactionType.MarginTrade,
                                        TransactionType.AgentMarginTrade -> {
                                            TwTransactionType.MarginPurchase
                                        }
                                        TransactionType.ShortSale,
                                        TransactionType.AgentShortSale -> {
                                            TwTransactionType.ShortSale
                                        }
                                        else -> error("未知類型")
                                    }
                                )
                            // getOrThrow rethrows a failed delegate result, so runCatching records
                            // it as this call's failure instead of treating it as success.
                            createDelegateUseCase.invoke(delegateRequest).getOrThrow()
                        }
                        else -> error("不支援的類型 ${request.marketHours}")
                    }
                }
                else -> error("不支援的類型 ${request.transactionUnit}")
            }
            // Reached only after the delegate call succeeds; the delegate's return value is
            // discarded, so the Result carries Unit.
            Unit
        }.also { result ->
            //收斂回傳一個統一格式data OrderUpdate
            val orderUpdate = buildOrderUpdate(
                request = request,
                result = result
            )
            // Runs after runCatching has finished, for success and failure alike. also returns the
            // original Result unchanged, and an exception thrown while building or notifying is
            // not wrapped into it.
            orderUpdateRepository.notify(orderUpdate)
        }
    }

    /**
     * 根據 [request] 和 [result] 來組出 [OrderUpdate]
     */
    private fun buildOrderUpdate(
        request: SubmitOrderRequest,
        result: Result<Unit>
    ): OrderUpdate {
        // A failed Result yields CreateFailure with the exception translated by the repository;
        // otherwise the result is CreateSuccess. Both report the requested price, not the sent
        // delegate price: a LimitUp order entered at 500 reports "500" although 99999 was sent,
        // and a missing price reports an empty string. Volume goes through the same
        // boardLotTo(TransactionUnit.OddLot) conversion as the delegate volume and is rendered
        // with toString.
        return result.exceptionOrNull()?.let { exception ->
            OrderUpdate.CreateFailure(
                reason = orderUpdateRepository.translateError(exception),
                commodityId = request.commodity.id,
                price = request.price?.toPlainString() ?: "",
                volume = request.volume.boardLotTo(TransactionUnit.OddLot).toString(),
                marketHours = request.marketHours,
                transactionUnit = request.transactionUnit,
                transactionType = request.transactionType,
                tradeType = request.tradeType
            )
        } ?: OrderUpdate.CreateSuccess(
            commodityId = request.commodity.id,
            price = request.price?.toPlainString() ?: "",
            volume = request.volume.boardLotTo(TransactionUnit.OddLot).toString(),
            marketHours = request.marketHours,
            transactionUnit = request.transactionUnit,
            transactionType = request.transactionType,
            tradeType = request.tradeType
        )
    }
}
