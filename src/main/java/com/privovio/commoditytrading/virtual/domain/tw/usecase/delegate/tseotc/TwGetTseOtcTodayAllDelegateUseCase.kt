/*
 * Queries TwDelegateRepository.getTseOtcTodayAllDelegate for one account and converts the orders
 * it returns into domain TwDelegateOrder objects. A caller's Request is turned into a repository
 * request by mapping its transaction-type filter. The repository's orders are then rebuilt field
 * by field. Most fields are copied unchanged, while the enum-like fields go through the private
 * mapper extensions at the bottom of the class. The work runs inside withContext on the provider's
 * compute dispatcher and is wrapped in runCatching, so callers get every outcome as a Result
 * instead of a thrown exception.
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
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gettodayall.data.TwRepoGetTseOtcTodayAllDelegateReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 取得證期今日全部委託 use case
 *
 * @property delegateRepository [TwDelegateRepository]
 * @property dispatcher [DispatcherProvider]
 */
class TwGetTseOtcTodayAllDelegateUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得證期今日全部委託 use case
     *
     * @param request [Request]
     * @return [Result]
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        // Switches to the dispatcher from dispatcher.compute() for the whole fetch and mapping, so
        // the coroutine that calls invoke does not run this work; the default provider is
        // DefaultDispatcherProvider unless a test or caller injects another.
        return withContext(dispatcher.compute()) {
            // Anything thrown below, including a repository failure rethrown by getOrThrow or an
            // exception from a mapper, is caught here and returned as Result.failure; a successful
            // run yields Result.success(Response).
            kotlin.runCatching {
                // Only accountId and the mapped filter are sent; with the default Request the
                // filter is All, so the repository is asked for every transaction type.
                val req = TwRepoGetTseOtcTodayAllDelegateReq(
                    accountId = request.accountId,
                    transactionType = request.transactionType.mapToRepoTransactionType()
                )
                // Unwraps the repository's result; on failure this line throws, which skips the
                // mapping entirely and lets runCatching above turn that error into this use case's
                // failure.
                val res = delegateRepository.getTseOtcTodayAllDelegate(request = req).getOrThrow()

                // Orders keep the repository's order and count, and an empty list yields an empty
                // Response.
                Response(
                    delegateList = res.delegateList.map { repoDelegate ->
                        TwDelegateOrder(
                            delegateId = repoDelegate.delegateId,
                            accountId = repoDelegate.accountId,
                            remainDelegateVolume = repoDelegate.remainDelegateVolume,
                            buySellType = repoDelegate.buySellType.mapToTwBuySellType(),
                            commodityId = repoDelegate.commodityId,
                            subsistingType = repoDelegate.subsistingType.mapToTwSubsistingType(),
                            reduceVolume = repoDelegate.reduceVolume,
                            successDealAveragePrice = repoDelegate.successDealAveragePrice,
                            successDealVolume = repoDelegate.successDealVolume,
                            groupId = repoDelegate.groupId,
                            marginPurchaseAmount = repoDelegate.marginPurchaseAmount,
                            marginPurchaseDownPayment = repoDelegate.marginPurchaseDownPayment,
                            lastModifyTime = repoDelegate.lastModifyTime,
                            delegatePrice = repoDelegate.delegatePrice,
                            delegateVolume = repoDelegate.delegateVolume,
                            delegateBehavior = repoDelegate.delegateBehavior.mapToDelegateBehavior(),
                            deliveryPayment = repoDelegate.deliveryPayment,
                            shortSaleCollateral = repoDelegate.shortSaleCollateral,
                            shortSellDeposit = repoDelegate.shortSellDeposit,
                            delegateStatus = repoDelegate.delegateStatus.mapToTwDelegateStatus(),
                            marketUnit = repoDelegate.marketUnit.mapToTwMarketUnit(),
                            targetDelegateId = repoDelegate.targetDelegateId,
                            delegateTime = repoDelegate.delegateTime,
                            transactionType = repoDelegate.transactionType.mapToTwTransactionType()
                        )
                    }
                )
            }
        }
    }


    /**
     * Input for invoke; accountId is passed through to the repository unchanged, and
     * transactionType narrows the query, defaulting to All when omitted.
     */
    data class Request(
        val accountId: Long,
        val transactionType: TransactionType = TransactionType.All
    ) {
        /**
         * Sealed so the when in mapToRepoTransactionType stays exhaustive without an else; adding
         * a subclass here makes that mapper fail to compile until a matching repository value is
         * added.
         */
        sealed class TransactionType {
            /**
             * Requests orders of every transaction type rather than filtering to one.
             */
            object All : TransactionType()
            object MarginPurchase : TransactionType()
            object Money : TransactionType()
            object ShortSale : TransactionType()
        }
    }

    /**
     * Output wrapper holding the converted orders in the same sequence the repository returned
     * them.
     */
    data class Response(
        val delegateList: List<TwDelegateOrder>
    )


    /**
     * One-to-one translation of the caller's filter into the repository request's TransactionType;
     * the receiver is non-null, so unlike the mappers below it never produces null.
     */
    private fun Request.TransactionType.mapToRepoTransactionType():
            TwRepoGetTseOtcTodayAllDelegateReq.TransactionType {
        return when (this) {
            Request.TransactionType.All -> TwRepoGetTseOtcTodayAllDelegateReq.TransactionType.All
            Request.TransactionType.MarginPurchase -> TwRepoGetTseOtcTodayAllDelegateReq.TransactionType.MarginPurchase
            Request.TransactionType.Money -> TwRepoGetTseOtcTodayAllDelegateReq.TransactionType.Money
            Request.TransactionType.ShortSale -> TwRepoGetTseOtcTodayAllDelegateReq.TransactionType.ShortSale
        }
    }

    /**
     * Maps Buy and Sell to their TwBuySellType counterparts; a null side, or any other value the
     * repository type may carry, becomes null instead of failing, for example null maps to null
     * and Sell maps to TwBuySellType.Sell.
     */
    private fun TwRepoTseOtcDelegateOrder.BuySellType?.mapToTwBuySellType(): TwBuySellType? =
        when (this) {
            TwRepoTseOtcDelegateOrder.BuySellType.Buy -> TwBuySellType.Buy
            TwRepoTseOtcDelegateOrder.BuySellType.Sell -> TwBuySellType.Sell
            else -> null
        }

    /**
     * Only Fok, Ioc and Rod are translated; null or any unlisted repository value yields a null
     * subsistingType on the domain order.
     */
    private fun TwRepoTseOtcDelegateOrder.SubsistingType?.mapToTwSubsistingType(): TwSubsistingType? =
        when (this) {
            TwRepoTseOtcDelegateOrder.SubsistingType.Fok -> TwSubsistingType.Fok
            TwRepoTseOtcDelegateOrder.SubsistingType.Ioc -> TwSubsistingType.Ioc
            TwRepoTseOtcDelegateOrder.SubsistingType.Rod -> TwSubsistingType.Rod
            else -> null
        }

    /**
     * Translates Change, Create and Delete; everything else, including null, falls to else and
     * gives null, so a new repository behavior shows up as a missing value rather than an error.
     */
    private fun TwRepoTseOtcDelegateOrder.DelegateBehavior?.mapToDelegateBehavior(): TwDelegateBehavior? =
        when (this) {
            TwRepoTseOtcDelegateOrder.DelegateBehavior.Change -> TwDelegateBehavior.Change
            TwRepoTseOtcDelegateOrder.DelegateBehavior.Create -> TwDelegateBehavior.Create
            TwRepoTseOtcDelegateOrder.DelegateBehavior.Delete -> TwDelegateBehavior.Delete
            else -> null
        }

    /**
     * Name-for-name mapping of twenty-eight repository statuses to TwDelegateStatus; a status
     * added to the repository type without a branch here, or a null status, silently becomes null
     * on the order.
     */
    private fun TwRepoTseOtcDelegateOrder.DelegateStatus?.mapToTwDelegateStatus(): TwDelegateStatus? =
        when (this) {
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
            else -> null
        }

    /**
     * BoardLot is the only unit translated, so any other market unit the repository reports, as
     * well as null, ends up as null in TwDelegateOrder.marketUnit.
     */
    private fun TwRepoTseOtcDelegateOrder.MarketUnit?.mapToTwMarketUnit(): TwTradingMarketUnit? =
        when (this) {
            TwRepoTseOtcDelegateOrder.MarketUnit.BoardLot -> TwTradingMarketUnit.BoardLot
            else -> null
        }

    /**
     * Per-order transaction type: MarginPurchase, Money and ShortSale map across, while null and
     * any other value, such as an All value if the repository type has one, become null.
     */
    private fun TwRepoTseOtcDelegateOrder.TransactionType?.mapToTwTransactionType(): TwTransactionType? =
        when (this) {
            TwRepoTseOtcDelegateOrder.TransactionType.MarginPurchase -> TwTransactionType.MarginPurchase
            TwRepoTseOtcDelegateOrder.TransactionType.Money -> TwTransactionType.Money
            TwRepoTseOtcDelegateOrder.TransactionType.ShortSale -> TwTransactionType.ShortSale
            else -> null
        }
}
