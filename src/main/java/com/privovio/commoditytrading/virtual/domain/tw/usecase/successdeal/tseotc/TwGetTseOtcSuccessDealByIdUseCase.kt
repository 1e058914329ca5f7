/*
 * Fetches one TseOtc success-deal order by account id and delegate id, and converts the repository
 * model into the domain TwSuccessDealOrder. invoke builds the repository request, unwraps the
 * repository Result, copies each field across, and maps the three nested repository types through
 * private extension functions. Any failure, whether a failed repository Result or an exception
 * thrown while mapping, comes back as a failed Result instead of being thrown. A missing order
 * gives a successful Response whose order is null.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwSuccessDealOrder
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTradingMarketUnit
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.TwSuccessDealRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.data.TwRepoTseOtcSuccessDealOrder
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getbyid.data.TwRepoGetTseOtcSuccessDealByIdReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 台灣證券 - 依帳號與委託編號取得上市櫃成交單。
 */
class TwGetTseOtcSuccessDealByIdUseCase(
    private val successDealRepository: TwSuccessDealRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The whole body runs in the context returned by dispatcher.compute(), which can be swapped
     * through the constructor.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        // Turns any exception thrown inside into Result.failure, so callers check the Result
        // instead of catching exceptions.
        runCatching {
            val req = TwRepoGetTseOtcSuccessDealByIdReq(accountId = request.accountId, delegateId = request.delegateId)
            // getOrThrow rethrows the repository's failure, and the enclosing runCatching turns it
            // back into this use case's failed Result.
            val res = successDealRepository.getTseOtcSuccessDealById(req).getOrThrow()
            // A null repository order skips the mapping and leaves successDeal null. Inside run,
            // the unqualified names read the repository order's fields. Null enum fields stay null
            // because of the ?. calls.
            val successDeal = res.successDealOrder?.run {
                TwSuccessDealOrder(
                    delegateId = delegateId,
                    accountId = accountId,
                    buySellType = buySellType?.mapToResTwBuySellType(),
                    commodityId = commodityId,
                    successDealVolume = successDealVolume,
                    marketUnit = marketUnit?.mapToResTwMarketUnit(),
                    transactionType = transactionType?.mapToResTwTransactionType(),
                    actualCost = actualCost,
                    debitAndCreditCost = debitAndCreditCost,
                    commodityAveragePrice = commodityAveragePrice,
                    successDealPrice = successDealPrice,
                    tradingNo = tradingNo,
                    handingFee = handingFee,
                    remainVolume = remainVolume,
                    shortSaleFee = shortSaleFee,
                    successDealSerialNumber = successDealSerialNumber,
                    transactionTax = transactionTax,
                    successDealTime = successDealTime
                )
            }
            Response(
                successDealOrder = successDeal
            )
        }
    }

    /**
     * Because this when is used as an expression, it must cover every repository case. A new
     * repository constant therefore needs a branch here, or the code will not compile.
     */
    private fun TwRepoTseOtcSuccessDealOrder.TransactionType.mapToResTwTransactionType() = when (this) {
        TwRepoTseOtcSuccessDealOrder.TransactionType.MarginPurchase -> {
            TwTransactionType.MarginPurchase
        }
        TwRepoTseOtcSuccessDealOrder.TransactionType.Money -> {
            TwTransactionType.Money
        }
        TwRepoTseOtcSuccessDealOrder.TransactionType.ShortSale -> {
            TwTransactionType.ShortSale
        }
    }

    /**
     * There is only one repository case, so every non-null market unit maps to BoardLot.
     */
    private fun TwRepoTseOtcSuccessDealOrder.MarketUnit.mapToResTwMarketUnit() = when (this) {
        TwRepoTseOtcSuccessDealOrder.MarketUnit.BoardLot -> {
            TwTradingMarketUnit.BoardLot
        }
    }

    /**
     * Buy and Sell map one-to-one.
     */
    private fun TwRepoTseOtcSuccessDealOrder.BuySellType.mapToResTwBuySellType() = when (this) {
        TwRepoTseOtcSuccessDealOrder.BuySellType.Buy -> {
            TwBuySellType.Buy
        }
        TwRepoTseOtcSuccessDealOrder.BuySellType.Sell -> {
            TwBuySellType.Sell
        }
    }

    data class Request(
        val accountId: Long,
        val delegateId: Long,
    ) {
        sealed class TransactionType {
            object All : TransactionType()
            object MarginPurchase : TransactionType()
            object Money : TransactionType()
            object ShortSale : TransactionType()
        }
    }

    /**
     * successDealOrder is null when the repository returned no order.
     */
    data class Response(
        val successDealOrder: TwSuccessDealOrder?
    )
}
