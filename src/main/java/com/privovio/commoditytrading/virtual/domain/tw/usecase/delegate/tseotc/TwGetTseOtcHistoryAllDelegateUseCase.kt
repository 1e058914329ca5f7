/*
 * Loads one account's full order history for a time range from TwDelegateRepository and turns each
 * repository record into a domain TwDelegateOrder. invoke first converts the caller's Request into
 * the repository's request, translating the transaction-type filter with mapToRepoTransactionType.
 * It then fetches and maps the records inside runCatching on the compute dispatcher, so a
 * repository failure or any exception comes back as a failed Result instead of being thrown. Each
 * nullable coded field on a record goes through its own private mapper only when present. The
 * mappers are when expressions with no else branch, so they compile only while they cover every
 * value of the type they switch on.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwDelegateBehavior
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwDelegateOrder
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwDelegateStatus
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwSubsistingType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTradingMarketUnit
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.data.TwRepoTseOtcDelegateOrder
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gethistoryall.data.TwRepoGetTseOtcHistoryAllDelegateReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 證券委託 - 取得台股上市櫃全部歷史委託
 */
class TwGetTseOtcHistoryAllDelegateUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Input for one history query; startTime and endTime are passed to the repository exactly as
     * given, with no parsing or range check here.
     */
    data class Request(
        /**
         * 帳戶id
         */
        val accountId: Long,
        /**
         * 開始時間
         */
        val startTime: String,
        /**
         * 結束時間
         */
        val endTime: String,
        /**
         * 交易類型（預設為全部）
         */
        val transactionType: TransactionType = TransactionType.All
    ) {
        /**
         * The four singleton filters each have a branch in mapToRepoTransactionType, so a new
         * subtype here needs a matching branch there before the code compiles.
         */
        sealed class TransactionType {
            object All : TransactionType()
            object Money : TransactionType()
            object MarginPurchase : TransactionType()
            object ShortSale : TransactionType()
        }
    }

    /**
     * Records stay in the order the repository returned them, since map keeps order; an empty
     * repository list gives a Response with an empty list, not a failure.
     */
    data class Response(val delegateList: List<TwDelegateOrder>)

    /**
     * Declared as the invoke operator so callers write useCase(request); being suspend, it must be
     * called from a coroutine.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        /**
         * The repository call and the per-record mapping run on the compute dispatcher, not on the
         * caller's context, and the result is handed back to the caller's context.
         */
        return withContext(dispatcher.compute()) {
            runCatching {
                // Account id and both times are copied as they are; only the transaction-type
                // filter needs translating into the repository's own type.
                val twRepoGetTseOtcHistoryAllDelegateReq = TwRepoGetTseOtcHistoryAllDelegateReq(
                    accountId = request.accountId,
                    startTime = request.startTime,
                    endTime = request.endTime,
                    transactionType = mapToRepoTransactionType(request.transactionType)
                )
                // getOrThrow rethrows the repository's failure so the surrounding runCatching
                // returns it as this use case's failure; without it, a failed fetch could not
                // reach .delegateList.
                delegateRepository.getTseOtcHistoryAllDelegate(twRepoGetTseOtcHistoryAllDelegateReq)
                    .getOrThrow()
                    .delegateList
                    .map {
                        // Plain values are copied field by field; each coded field uses ?.let, so
                        // a null in the record stays null in the domain order and only non-null
                        // values reach a mapper.
                        TwDelegateOrder(
                            delegateId = it.delegateId,
                            accountId = it.accountId,
                            remainDelegateVolume = it.remainDelegateVolume,
                            buySellType = it.buySellType?.let { value -> mapToTwBuySellType(value) },
                            commodityId = it.commodityId,
                            subsistingType = it.subsistingType?.let { value ->
                                mapToTwSubsistingType(
                                    value
                                )
                            },
                            reduceVolume = it.reduceVolume,
                            successDealAveragePrice = it.successDealAveragePrice,
                            successDealVolume = it.successDealVolume,
                            groupId = it.groupId,
                            marginPurchaseAmount = it.marginPurchaseAmount,
                            marginPurchaseDownPayment = it.marginPurchaseDownPayment,
                            lastModifyTime = it.lastModifyTime,
                            delegatePrice = it.delegatePrice,
                            delegateVolume = it.delegateVolume,
                            delegateBehavior = it.delegateBehavior?.let { value ->
                                mapToDelegateBehavior(
                                    value
                                )
                            },
                            deliveryPayment = it.deliveryPayment,
                            shortSaleCollateral = it.shortSaleCollateral,
                            shortSellDeposit = it.shortSellDeposit,
                            delegateStatus = it.delegateStatus?.let { value ->
                                mapToTwDelegateStatus(
                                    value
                                )
                            },
                            marketUnit = it.marketUnit?.let { value -> mapToTwMarketUnit(value) },
                            targetDelegateId = it.targetDelegateId,
                            delegateTime = it.delegateTime,
                            transactionType = it.transactionType?.let { value ->
                                mapToTwTransactionType(value)
                            }
                        )
                    }.run {
                        // run passes the mapped list in as this, so the whole chain ends in the
                        // Response that runCatching wraps.
                        Response(delegateList = this)
                    }
            }
        }
    }

    /**
     * Buy maps to Buy and Sell to Sell; the result is the domain type with the same name.
     */
    private fun mapToTwBuySellType(buySellType: TwRepoTseOtcDelegateOrder.BuySellType): TwBuySellType {
        return when (buySellType) {
            TwRepoTseOtcDelegateOrder.BuySellType.Buy -> TwBuySellType.Buy
            TwRepoTseOtcDelegateOrder.BuySellType.Sell -> TwBuySellType.Sell
        }
    }

    /**
     * The three repository time-in-force codes Fok, Ioc and Rod each map to the domain value with
     * the same name.
     */
    private fun mapToTwSubsistingType(subsistingType: TwRepoTseOtcDelegateOrder.SubsistingType): TwSubsistingType {
        return when (subsistingType) {
            TwRepoTseOtcDelegateOrder.SubsistingType.Fok -> TwSubsistingType.Fok
            TwRepoTseOtcDelegateOrder.SubsistingType.Ioc -> TwSubsistingType.Ioc
            TwRepoTseOtcDelegateOrder.SubsistingType.Rod -> TwSubsistingType.Rod
        }
    }

    /**
     * Whether a history record created, changed or deleted an order maps one to one onto
     * TwDelegateBehavior.
     */
    private fun mapToDelegateBehavior(delegateBehavior: TwRepoTseOtcDelegateOrder.DelegateBehavior): TwDelegateBehavior {
        return when (delegateBehavior) {
            TwRepoTseOtcDelegateOrder.DelegateBehavior.Change -> TwDelegateBehavior.Change
            TwRepoTseOtcDelegateOrder.DelegateBehavior.Create -> TwDelegateBehavior.Create
            TwRepoTseOtcDelegateOrder.DelegateBehavior.Delete -> TwDelegateBehavior.Delete
        }
    }

    /**
     * The 28 repository statuses map to domain statuses with identical names, one branch each; a
     * status added on the repository side needs its own branch here, and the domain enum needs the
     * same value.
     */
    private fun mapToTwDelegateStatus(delegateStatus: TwRepoTseOtcDelegateOrder.DelegateStatus): TwDelegateStatus {
        return when (delegateStatus) {
            TwRepoTseOtcDelegateOrder.DelegateStatus.CashNotEnough -> TwDelegateStatus.CashNotEnough
            TwRepoTseOtcDelegateOrder.DelegateStatus.CutError -> TwDelegateStatus.CutError
            TwRepoTseOtcDelegateOrder.DelegateStatus.CutOK -> TwDelegateStatus.CutOK
            TwRepoTseOtcDelegateOrder.DelegateStatus.DealDone -> TwDelegateStatus.DealDone
            TwRepoTseOtcDelegateOrder.DelegateStatus.DecLess -> TwDelegateStatus.DecLess
            TwRepoTseOtcDelegateOrder.DelegateStatus.DecNone -> TwDelegateStatus.DecNone
            TwRepoTseOtcDelegateOrder.DelegateStatus.DelNoAct -> TwDelegateStatus.DelNoAct
            TwRepoTseOtcDelegateOrder.DelegateStatus.DelNone -> TwDelegateStatus.DelNone
            TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteError -> TwDelegateStatus.DeleteError
            TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteOk -> TwDelegateStatus.DeleteOk
            TwRepoTseOtcDelegateOrder.DelegateStatus.InventoryNotEnough -> TwDelegateStatus.InventoryNotEnough
            TwRepoTseOtcDelegateOrder.DelegateStatus.MultiOrd -> TwDelegateStatus.MultiOrd
            TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrder -> TwDelegateStatus.NewOrder
            TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancel -> TwDelegateStatus.NewOrderCancel
            TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancelAll -> TwDelegateStatus.NewOrderCancelAll
            TwRepoTseOtcDelegateOrder.DelegateStatus.OrderEnd -> TwDelegateStatus.OrderEnd
            TwRepoTseOtcDelegateOrder.DelegateStatus.OrderOK -> TwDelegateStatus.OrderOK
            TwRepoTseOtcDelegateOrder.DelegateStatus.OrderPriceOver -> TwDelegateStatus.OrderPriceOver
            TwRepoTseOtcDelegateOrder.DelegateStatus.OrderSend -> TwDelegateStatus.OrderSend
            TwRepoTseOtcDelegateOrder.DelegateStatus.OverBorrowLimit -> TwDelegateStatus.OverBorrowLimit
            TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOK -> TwDelegateStatus.PartOfOK
            TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOKAndCancel -> TwDelegateStatus.PartOfOKAndCancel
            TwRepoTseOtcDelegateOrder.DelegateStatus.PreOrderError -> TwDelegateStatus.PreOrderError
            TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantMargin -> TwDelegateStatus.StockCantMargin
            TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantShortSelling -> TwDelegateStatus.StockCantShortSelling
            TwRepoTseOtcDelegateOrder.DelegateStatus.StockCeaseTrading -> TwDelegateStatus.StockCeaseTrading
            TwRepoTseOtcDelegateOrder.DelegateStatus.SystemError -> TwDelegateStatus.SystemError
            TwRepoTseOtcDelegateOrder.DelegateStatus.UnderProcessing -> TwDelegateStatus.UnderProcessing
        }
    }

    /**
     * Only one branch exists, so every record that carries a market unit becomes BoardLot in the
     * domain order.
     */
    private fun mapToTwMarketUnit(marketUnit: TwRepoTseOtcDelegateOrder.MarketUnit): TwTradingMarketUnit {
        return when (marketUnit) {
            TwRepoTseOtcDelegateOrder.MarketUnit.BoardLot -> TwTradingMarketUnit.BoardLot
        }
    }

    /**
     * A record's transaction type has three cases and no All, because All only makes sense as a
     * query filter, not as the type of a single order.
     */
    private fun mapToTwTransactionType(transactionType: TwRepoTseOtcDelegateOrder.TransactionType): TwTransactionType {
        return when (transactionType) {
            TwRepoTseOtcDelegateOrder.TransactionType.MarginPurchase -> TwTransactionType.MarginPurchase
            TwRepoTseOtcDelegateOrder.TransactionType.Money -> TwTransactionType.Money
            TwRepoTseOtcDelegateOrder.TransactionType.ShortSale -> TwTransactionType.ShortSale
        }
    }

    /**
     * Turns the caller's filter into the repository request's filter; All is the value used when
     * the caller leaves Request.transactionType at its default.
     */
    private fun mapToRepoTransactionType(transactionType: Request.TransactionType): TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType {
        return when (transactionType) {
            Request.TransactionType.All -> TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType.All
            Request.TransactionType.MarginPurchase -> TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType.MarginPurchase
            Request.TransactionType.Money -> TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType.Money
            Request.TransactionType.ShortSale -> TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType.ShortSale
        }
    }
}
