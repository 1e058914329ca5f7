/*
 * Fetches every successful TSE/OTC deal order for one account and time range from the repository
 * and turns it into domain orders. invoke maps the Request into a repository request, calls the
 * repository on the dispatcher's compute context, converts each repository order into a
 * TwSuccessDealOrder, and wraps the list in a Response. The private mappers convert each enum-like
 * type between the use-case, repository and domain layers. Every failure, whether from the
 * repository or from mapping, is returned as a failed Result and is not thrown to the caller.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwSuccessDealOrder
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTradingMarketUnit
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.TwSuccessDealRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.data.TwRepoTseOtcSuccessDealOrder
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getall.data.TwRepoGetTseOtcAllSuccessDealReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 上市、上櫃全部成交訂單
 */
class TwGetTseOtcAllSuccessDealUseCase(
    private val successDealRepository: TwSuccessDealRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 上市、上櫃全部成交訂單
     *
     * @param request [Request]
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        // runCatching turns any Throwable raised below into Result.failure, so callers must check
        // the Result rather than catch exceptions.
        runCatching {
            // accountId, startTime and endTime pass through unchanged; only the transaction type
            // is translated. If the caller gives no type, the request asks for All.
            val req = TwRepoGetTseOtcAllSuccessDealReq(
                accountId = request.accountId,
                startTime = request.startTime,
                endTime = request.endTime,
                transactionType = mapToReqTransactionType(request.transactionType)
            )

            // getOrThrow rethrows a failed repository Result inside runCatching, so that failure
            // becomes this use case's failure.
            val repoRes = successDealRepository.getTseOtcAllSuccessDeal(req).getOrThrow()
                .successDealList
                .map {
                    // Numeric and id fields are copied as they are. The three nullable enum fields
                    // map only when they are present, so a repository order with marketUnit null
                    // yields a domain order with marketUnit null. An empty repository list yields
                    // an empty successDealList.
                    TwSuccessDealOrder(
                        accountId = it.accountId,
                        actualCost = it.actualCost,
                        debitAndCreditCost = it.debitAndCreditCost,
                        commodityAveragePrice = it.commodityAveragePrice,
                        buySellType = it.buySellType?.let { type -> mapToResTwBuySellType(type) },
                        commodityId = it.commodityId,
                        successDealPrice = it.successDealPrice,
                        successDealVolume = it.successDealVolume,
                        tradingNo = it.tradingNo,
                        handingFee = it.handingFee,
                        delegateId = it.delegateId,
                        remainVolume = it.remainVolume,
                        shortSaleFee = it.shortSaleFee,
                        successDealSerialNumber = it.successDealSerialNumber,
                        marketUnit = it.marketUnit?.let { unit -> mapToResTwMarketUnit(unit) },
                        transactionTax = it.transactionTax,
                        successDealTime = it.successDealTime,
                        transactionType = it.transactionType?.let { type -> mapToResTwTransactionType(type) }
                    )
                }

            Response(
                successDealList = repoRes
            )
        }
    }

    /**
     * The when has no else branch, so a new repository transaction type will not compile until it
     * is mapped here. The request-only All value has no counterpart in this direction.
     */
    private fun mapToResTwTransactionType(transactionType: TwRepoTseOtcSuccessDealOrder.TransactionType):TwTransactionType {
        return when(transactionType) {
            TwRepoTseOtcSuccessDealOrder.TransactionType.MarginPurchase -> TwTransactionType.MarginPurchase
            TwRepoTseOtcSuccessDealOrder.TransactionType.Money -> TwTransactionType.Money
            TwRepoTseOtcSuccessDealOrder.TransactionType.ShortSale -> TwTransactionType.ShortSale
        }
    }

    /**
     * The repository market unit has a single case, BoardLot, which maps one-to-one.
     */
    private fun mapToResTwMarketUnit(marketUnit: TwRepoTseOtcSuccessDealOrder.MarketUnit):TwTradingMarketUnit {
        return when(marketUnit) {
            TwRepoTseOtcSuccessDealOrder.MarketUnit.BoardLot -> TwTradingMarketUnit.BoardLot
        }
    }

    /**
     * Buy and Sell map directly. A null side never reaches this method because the caller guards
     * it with ?.let.
     */
    private fun mapToResTwBuySellType(buySellType: TwRepoTseOtcSuccessDealOrder.BuySellType):TwBuySellType {
        return when (buySellType) {
            TwRepoTseOtcSuccessDealOrder.BuySellType.Buy -> TwBuySellType.Buy
            TwRepoTseOtcSuccessDealOrder.BuySellType.Sell -> TwBuySellType.Sell
        }
    }

    /**
     * This is the only mapping that handles All, which asks the repository for every transaction
     * type rather than filtering by one.
     */
    private fun mapToReqTransactionType(transactionType: Request.TransactionType): TwRepoGetTseOtcAllSuccessDealReq.TransactionType {
        return when(transactionType) {
            Request.TransactionType.All -> TwRepoGetTseOtcAllSuccessDealReq.TransactionType.All
            Request.TransactionType.MarginPurchase -> TwRepoGetTseOtcAllSuccessDealReq.TransactionType.MarginPurchase
            Request.TransactionType.Money -> TwRepoGetTseOtcAllSuccessDealReq.TransactionType.Money
            Request.TransactionType.ShortSale -> TwRepoGetTseOtcAllSuccessDealReq.TransactionType.ShortSale
        }
    }

    /**
     * startTime and endTime are forwarded as raw strings; no parsing or range check happens in
     * this use case.
     */
    data class Request(
        val accountId: Long,
        val startTime: String,
        val endTime: String,
        val transactionType: TransactionType = TransactionType.All
    ) {
        /**
         * Each case is a singleton object, so when branches match on identity and carry no extra
         * data.
         */
        sealed class TransactionType {
            object All:TransactionType()
            object MarginPurchase: TransactionType()
            object Money:TransactionType()
            object ShortSale: TransactionType()
        }
    }

    /**
     * This holds the converted orders in the same order in which the repository returned them.
     */
    data class Response(
        val successDealList: List<TwSuccessDealOrder>
    )
}
