/*
 * Builds the current account's list of today's orders as DelegateItem values. invoke reads the
 * current account, asks the today-delegate use case for that account's orders, looks up commodity
 * details for all their ids in one batch, and then maps each raw order to a DelegateItem.
 * getTransactionState derives each order's state from its delegate state, volumes and TDCC code,
 * and getDelegateType maps the delegate state alone. Every exception thrown in invoke, except the
 * empty-result server code, is returned as a failed Result.
 */
package com.privovio.publicfeature.order.usecase.internal.delegate

import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwGetTodayDelegateUseCase
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.publicfeature.order.ext.parse
import com.privovio.publicfeature.order.ext.toMarketType
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.toDelegateCondition
import com.privovio.publicfeature.order.model.toMarketHours
import com.privovio.publicfeature.order.model.toMarketType
import com.privovio.publicfeature.order.model.toPriceType
import com.privovio.publicfeature.order.model.toTradeType
import com.privovio.publicfeature.order.model.toTransactionType
import com.privovio.publicfeature.order.model.toTransactionUnit
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import java.math.BigDecimal

/**
 * [GetDelegateItemUseCase] pocket 版本實作
 */
class GetDelegateItemUseCasePocketImpl(
    private val getCurrentAccountUseCase: TwGetPocketCurrentAccountUseCase,
    private val getDelegateUseCase: TwGetTodayDelegateUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase,
) : GetDelegateItemUseCase {

    companion object {
        /**
         * Server error code that the order query treats as an empty order list rather than as a
         * failure.
         */
        private const val CODE_EMPTY_RESULT = "900001"
        /**
         * TDCC code that getTransactionState counts as success, along with an empty code.
         */
        private const val CODE_SUCCESS = "000000"
    }

    /**
     * The work runs on the Default dispatcher, and runCatching wraps the body, so any thrown
     * exception becomes Result.failure instead of reaching the caller.
     */
    override suspend fun invoke(): Result<List<DelegateItem>> = withContext(Dispatchers.Default) {
        runCatching {
            // Only the first emission of the account flow is used; a null account throws here and
            // the Result becomes a failure.
            val account = getCurrentAccountUseCase().first()!!

            val request = TwGetTodayDelegateUseCase.Request(branchId = account.branchId, account = account.name)
            val response = getDelegateUseCase(request)
            // An empty-result server code means there are no orders today
            val originDelegateOrders = response
                .map { it.delegateOrders }
                .getOrElse {
                    // The code is compared only when the failure is a
                    // PocketException.ServerException; any other failure type falls through to the
                    // rethrow.
                    if ((it as? PocketException.ServerException)?.code == CODE_EMPTY_RESULT) {
                        emptyList()
                    } else {
                        // Rethrown so the outer runCatching turns it into the returned failure.
                        throw it
                    }
                }

            // A failed commodity lookup does not fail the list: it becomes an empty list, and
            // every order then gets MarketType.Unknown.
            val commodityProperties = withContext(Dispatchers.IO) {
                searchCommodityUseCase.exactSearch(commodityIds = originDelegateOrders.map { it.commodityId })
                    .getOrElse { emptyList() }
            }

            // Output order and size match the server's order list exactly, one DelegateItem per
            // raw order.
            originDelegateOrders.map { delegateOrder ->
                val property = commodityProperties.firstOrNull { it.id == delegateOrder.commodityId }
                DelegateItem(
                    commodity = Commodity(
                        id = delegateOrder.commodityId,
                        name = delegateOrder.commodityName,
                        marketType = property?.category?.toMarketType() ?: Commodity.MarketType.Unknown
                    ),
                    canDelete = delegateOrder.canDelete,
                    canChangeVolume = delegateOrder.canChangeVolume,
                    canChangePrice = delegateOrder.canChangePrice,
                    transactionState = getTransactionState(
                        delegateState = delegateOrder.delegateState,
                        delegateVolume = delegateOrder.originalDelegateVolume,
                        dealVolume = delegateOrder.hasDealVolume,
                        cancelVolume = delegateOrder.hasCanceledVolume,
                        codeTDCC = delegateOrder.codeTDCC
                    ),
                    marketType = delegateOrder.market.toMarketType(),
                    delegateCondition = delegateOrder.subsistingType.toDelegateCondition(),
                    delegateType = getDelegateType(delegateOrder.delegateState),
                    delegateId = delegateOrder.delegateId,
                    reserveId = delegateOrder.reserveId,
                    tradeType = delegateOrder.buySellType.toTradeType(),
                    transactionType = delegateOrder.transactionType.toTransactionType(),
                    priceType = delegateOrder.priceType.toPriceType(),
                    originalDelegateVolume = delegateOrder.originalDelegateVolume.toLong(),
                    delegatePrice = delegateOrder.delegatePrice,
                    hasDealVolume = delegateOrder.hasDealVolume.toLong(),
                    dealAveragePrice = delegateOrder.dealAveragePrice,
                    hasCanceledVolume = delegateOrder.hasCanceledVolume.toLong(),
                    tradeDate = (delegateOrder.originalOrderDate + delegateOrder.originalOrderTime).parse(
                        "yyyyMMddHHmmssSSS"
                    ),
                    delegateDate = delegateOrder.originalWorkDateDate.parse("yyyyMMdd"),
                    errorCodeTDCC = delegateOrder.codeTDCC,
                    errorMsgTDCC = delegateOrder.messageTDCC,
                    marketHours = delegateOrder.marketPeriod.toMarketHours(),
                    transactionUnit = delegateOrder.unit.toTransactionUnit()
                )
            }
        }
    }

    /**
     * Worked example for InMarket with a success code and a delegate volume of 5: cancel 5 gives
     * DeleteSuccess; deal 4 and cancel 1 sum to 5, giving AllDeal; deal 2 and cancel 1 sum to 3,
     * below 5, giving PartDeal; deal 0 gives DealNotYet.
     */
    private fun getTransactionState(
        delegateState: TwDelegateState?,
        delegateVolume: BigDecimal,
        dealVolume: BigDecimal,
        cancelVolume: BigDecimal,
        codeTDCC: String,
    ): DelegateTransactionState {
        // A non-success TDCC code outranks every volume check, so a failed order never reports a
        // deal or cancellation state.
        val isSuccess = codeTDCC.isEmpty() || codeTDCC == CODE_SUCCESS
        return when (delegateState) {
            TwDelegateState.InMarket -> {
                when {
                    isSuccess.not() -> DelegateTransactionState.DelegateFail
                    // This check comes before the deal checks, so a fully cancelled order reports
                    // DeleteSuccess.
                    isSuccess && delegateVolume == cancelVolume -> DelegateTransactionState.DeleteSuccess
                    // A nonzero deal volume is required, so an order whose volume is covered only
                    // by cancellations cannot match here.
                    isSuccess && delegateVolume == cancelVolume + dealVolume && dealVolume != BigDecimal.ZERO -> {
                        DelegateTransactionState.AllDeal
                    }
                    isSuccess && delegateVolume > cancelVolume + dealVolume && dealVolume != BigDecimal.ZERO -> {
                        DelegateTransactionState.PartDeal
                    }
                    isSuccess -> DelegateTransactionState.DealNotYet
                    else -> DelegateTransactionState.Unknown
                }
            }
            // For reserved orders the volumes matter only for a full cancellation; any other
            // successful state is ReserveSuccess.
            TwDelegateState.Reserve -> {
                when {
                    isSuccess.not() -> DelegateTransactionState.ReserveFail
                    isSuccess && delegateVolume == cancelVolume -> DelegateTransactionState.DeleteSuccess
                    isSuccess -> DelegateTransactionState.ReserveSuccess
                    else -> DelegateTransactionState.Unknown
                }
            }
            // A missing delegate state gives Unknown regardless of the code or the volumes.
            null -> DelegateTransactionState.Unknown
        }
    }

    /**
     * Maps the delegate state one to one, and a null state becomes DelegateType.Unknown.
     */
    private fun getDelegateType(
        delegateState: TwDelegateState?,
    ): DelegateType {
        return when (delegateState) {
            TwDelegateState.Reserve -> DelegateType.Reserve
            TwDelegateState.InMarket -> DelegateType.InMarket
            null -> DelegateType.Unknown
        }
    }
}
