/*
 * Looks up one TSE/OTC delegate order by account and delegate ID through the repository and turns
 * the repository's order model into the domain TwDelegateOrder. invoke moves to the dispatcher's
 * compute context, calls the repository, unwraps its Result and builds the domain order, sending
 * each enum-typed field through a private one-to-one mapper while the other fields pass through
 * unchanged. Any exception thrown along this path ends up as a failed Result rather than being
 * thrown to the caller. When the repository finds no order, the call still succeeds and returns a
 * Response whose delegateOrder is null.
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
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.getbyid.data.TwRepoGetTseOtcDelegateByIdReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * [台股]查詢TSEOTC委託單（for 台股）
 *
 * @property delegateRepository 委託 Repository
 */
class TwGetTseOtcDelegateByIdUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param accountId 虛擬帳號
     * @param delegateId 委託 ID
     */
    data class Request(
        val accountId: Long,
        val delegateId: Long
    )

    /**
     * @property delegateOrder 委託訊息
     */
    data class Response(
        val delegateOrder: TwDelegateOrder?
    )

    /**
     * 查詢TSEOTC委託單（for 台股）
     *
     * @param request Request
     * @return 委託單訊息
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcher.compute()) {
        /**
         * runCatching catches any exception thrown inside the block, including the one getOrThrow
         * raises for a failed repository Result. Callers therefore see every error as
         * Result.failure and never as a thrown exception, so they must check the Result instead of
         * relying on try/catch.
         */
        runCatching {
            // The repository returns its own Result. getOrThrow rethrows that Result's failure so
            // the surrounding runCatching records it. On success, delegateOrder may be null; the
            // safe-call let then skips the mapping and null flows on into the Response.
            delegateRepository.getTseOtcDelegateById(
                TwRepoGetTseOtcDelegateByIdReq(
                    accountId = request.accountId,
                    delegateId = request.delegateId
                )
            ).getOrThrow().delegateOrder
                ?.let {
                    // Every enum-typed field is nullable here and is mapped only when present, so
                    // null stays null. For example, a buySellType of null stays null, while
                    // BuySellType.Sell becomes TwBuySellType.Sell. IDs, volumes, prices, amounts
                    // and times are copied across without conversion, so their units and meanings
                    // are the same as the repository's.
                    TwDelegateOrder(
                        delegateId = it.delegateId,
                        accountId = it.accountId,
                        remainDelegateVolume = it.remainDelegateVolume,
                        buySellType = it.buySellType?.let { buySellType ->
                            mapToTwBuySellType(
                                buySellType
                            )
                        },
                        commodityId = it.commodityId,
                        subsistingType = it.subsistingType?.let { subsistingType ->
                            mapToTwSubsistingType(subsistingType)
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
                        delegateBehavior = it.delegateBehavior?.let { delegateBehavior ->
                            mapToDelegateBehavior(
                                delegateBehavior
                            )
                        },
                        deliveryPayment = it.deliveryPayment,
                        shortSaleCollateral = it.shortSaleCollateral,
                        shortSellDeposit = it.shortSellDeposit,
                        delegateStatus = it.delegateStatus?.let { delegateStatus ->
                            mapToTwDelegateStatus(
                                delegateStatus
                            )
                        },
                        marketUnit = it.marketUnit?.let { marketUnit ->
                            mapToTwMarketUnit(marketUnit)
                        },
                        targetDelegateId = it.targetDelegateId,
                        delegateTime = it.delegateTime,
                        transactionType = it.transactionType?.let { transaction ->
                            mapToTwTransactionType(transaction)
                        }
                    )
                }
        }.map {
            // map runs only on the success path and wraps the order, which may be null. "Not
            // found" therefore shows up as success with a null delegateOrder, kept apart from a
            // real failure, which keeps the exception from the repository or from mapping.
            Response(it)
        }
    }

    /**
     * Each mapper is a when expression with no else branch, so it compiles only if it covers every
     * value of the repository enum. When a value is added to the repository enum, the build fails
     * until a matching domain branch is added here. Transaction types map name for name:
     * MarginPurchase, Money and ShortSale.
     */
    private fun mapToTwTransactionType(transactionType: TwRepoTseOtcDelegateOrder.TransactionType): TwTransactionType {
        return when (transactionType) {
            TwRepoTseOtcDelegateOrder.TransactionType.MarginPurchase -> {
                TwTransactionType.MarginPurchase
            }
            TwRepoTseOtcDelegateOrder.TransactionType.Money -> {
                TwTransactionType.Money
            }
            TwRepoTseOtcDelegateOrder.TransactionType.ShortSale -> {
                TwTransactionType.ShortSale
            }
        }
    }

    /**
     * The repository market unit has a single case here, BoardLot, and it maps to the domain
     * TwTradingMarketUnit.BoardLot. Any new repository unit needs a branch added to this when.
     */
    private fun mapToTwMarketUnit(marketUnit: TwRepoTseOtcDelegateOrder.MarketUnit): TwTradingMarketUnit {
        return when (marketUnit) {
            TwRepoTseOtcDelegateOrder.MarketUnit.BoardLot -> {
                TwTradingMarketUnit.BoardLot
            }
        }
    }

    /**
     * Each repository delegate status maps to the domain status with the same name, including the
     * error states such as CashNotEnough, OverBorrowLimit and SystemError. Nothing is merged or
     * renamed, so the caller sees exactly the state the repository reported. For example,
     * PartOfOKAndCancel stays PartOfOKAndCancel and is not folded into PartOfOK.
     */
    private fun mapToTwDelegateStatus(delegateStatus: TwRepoTseOtcDelegateOrder.DelegateStatus): TwDelegateStatus {
        return when (delegateStatus) {
            TwRepoTseOtcDelegateOrder.DelegateStatus.CashNotEnough -> {
                TwDelegateStatus.CashNotEnough
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.CutError -> {
                TwDelegateStatus.CutError
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.CutOK -> {
                TwDelegateStatus.CutOK
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.DealDone -> {
                TwDelegateStatus.DealDone
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.DecLess -> {
                TwDelegateStatus.DecLess
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.DecNone -> {
                TwDelegateStatus.DecNone
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.DelNoAct -> {
                TwDelegateStatus.DelNoAct
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.DelNone -> {
                TwDelegateStatus.DelNone
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteError -> {
                TwDelegateStatus.DeleteError
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteOk -> {
                TwDelegateStatus.DeleteOk
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.InventoryNotEnough -> {
                TwDelegateStatus.InventoryNotEnough
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.MultiOrd -> {
                TwDelegateStatus.MultiOrd
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrder -> {
                TwDelegateStatus.NewOrder
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancel -> {
                TwDelegateStatus.NewOrderCancel
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancelAll -> {
                TwDelegateStatus.NewOrderCancelAll
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.OrderEnd -> {
                TwDelegateStatus.OrderEnd
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.OrderOK -> {
                TwDelegateStatus.OrderOK
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.OrderPriceOver -> {
                TwDelegateStatus.OrderPriceOver
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.OrderSend -> {
                TwDelegateStatus.OrderSend
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.OverBorrowLimit -> {
                TwDelegateStatus.OverBorrowLimit
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOK -> {
                TwDelegateStatus.PartOfOK
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOKAndCancel -> {
                TwDelegateStatus.PartOfOKAndCancel
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.PreOrderError -> {
                TwDelegateStatus.PreOrderError
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantMargin -> {
                TwDelegateStatus.StockCantMargin
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantShortSelling -> {
                TwDelegateStatus.StockCantShortSelling
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.StockCeaseTrading -> {
                TwDelegateStatus.StockCeaseTrading
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.SystemError -> {
                TwDelegateStatus.SystemError
            }
            TwRepoTseOtcDelegateOrder.DelegateStatus.UnderProcessing -> {
                TwDelegateStatus.UnderProcessing
            }
        }
    }

    /**
     * Delegate behavior maps Create, Change and Delete to the domain values of the same names,
     * with no change to the behavior recorded on the order.
     */
    private fun mapToDelegateBehavior(delegateBehavior: TwRepoTseOtcDelegateOrder.DelegateBehavior): TwDelegateBehavior {
        return when (delegateBehavior) {
            TwRepoTseOtcDelegateOrder.DelegateBehavior.Change -> {
                TwDelegateBehavior.Change
            }
            TwRepoTseOtcDelegateOrder.DelegateBehavior.Create -> {
                TwDelegateBehavior.Create
            }
            TwRepoTseOtcDelegateOrder.DelegateBehavior.Delete -> {
                TwDelegateBehavior.Delete
            }
        }
    }

    /**
     * Subsisting types Fok, Ioc and Rod map straight to the matching TwSubsistingType values. No
     * default is filled in here; a missing value stays null at the call site.
     */
    private fun mapToTwSubsistingType(subsistingType: TwRepoTseOtcDelegateOrder.SubsistingType): TwSubsistingType {
        return when (subsistingType) {
            TwRepoTseOtcDelegateOrder.SubsistingType.Fok -> {
                TwSubsistingType.Fok
            }
            TwRepoTseOtcDelegateOrder.SubsistingType.Ioc -> {
                TwSubsistingType.Ioc
            }
            TwRepoTseOtcDelegateOrder.SubsistingType.Rod -> {
                TwSubsistingType.Rod
            }
        }
    }

    /**
     * Buy and Sell map to their TwBuySellType counterparts. The when covers both repository
     * values, and a null side never reaches this function because the caller checks for null
     * first.
     */
    private fun mapToTwBuySellType(buySellType: TwRepoTseOtcDelegateOrder.BuySellType): TwBuySellType {
        return when (buySellType) {
            TwRepoTseOtcDelegateOrder.BuySellType.Buy -> {
                TwBuySellType.Buy
            }
            TwRepoTseOtcDelegateOrder.BuySellType.Sell -> {
                TwBuySellType.Sell
            }
        }
    }
}
