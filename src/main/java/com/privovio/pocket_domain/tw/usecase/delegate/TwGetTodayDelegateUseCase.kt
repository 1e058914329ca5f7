/*
 * Fetches the day's orders for an account through the delegate repository and turns each
 * repository record into a domain order. invoke builds the repository request from Request,
 * unwraps the repository Result and passes the records to mapToItem. mapToItem translates every
 * repository enum into its domain counterpart, works out the cancel and change permissions, and
 * asks getDelegateProgressState for a progress label. Any exception on that path, including a
 * failed repository Result, is returned as Result.failure instead of being thrown. The class holds
 * no state between calls beyond its two constructor dependencies.
 */
package com.privovio.pocket_domain.tw.usecase.delegate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwBuySellType
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.pocket_domain.tw.model.data.TwPriceType
import com.privovio.pocket_domain.tw.model.data.TwSubsistingType
import com.privovio.pocket_domain.tw.model.data.TwTradingMarket
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketPeriod
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketUnit
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.pocket_domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.pocket_domain.tw.repository.delegate.today.data.TwRepoGetTodayDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.today.data.TwRepoGetTodayDelegateRes
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, so callers only need to supply the
 * repository; tests can inject their own provider.
 */
class TwGetTodayDelegateUseCase constructor(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Callers get a Result in both cases and never a thrown exception. On success the order list
     * keeps the repository's order and length, one DelegateOrder per record.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcher.compute()) {
        return@withContext try {
            val req = TwRepoGetTodayDelegateReq(
                branchId = request.branchId,
                account = request.account,
                commodityId = request.commodityId
            )
            // getOrThrow rethrows the repository's failure so that the catch below converts it
            // back into Result.failure, along with any error raised while mapping.
            val res: TwRepoGetTodayDelegateRes = delegateRepository.getTodayDelegate(req).getOrThrow()
            Result.success(
                value = Response(
                    delegateOrders = mapToItem(delegateOrders = res.delegateOrders)
                )
            )
        } catch (exception: Throwable) {
            Result.failure(exception = exception)
        }
    }

    /**
     * Maps each record on its own, with no lookups between records. An empty input list gives an
     * empty output list.
     */
    private fun mapToItem(
        delegateOrders: List<TwRepoGetTodayDelegateRes.DelegateOrder>
    ): List<Response.DelegateOrder> {
        return delegateOrders.map {
            // Each of these enum translations falls back to null for any value not listed. An
            // unrecognised repository value therefore becomes a null field on the order rather
            // than an error.
            val subsistingType: TwSubsistingType? = when (it.subsistingType) {
                TwRepoGetTodayDelegateRes.SubsistingType.Rod -> TwSubsistingType.Rod
                TwRepoGetTodayDelegateRes.SubsistingType.Ioc -> TwSubsistingType.Ioc
                TwRepoGetTodayDelegateRes.SubsistingType.Fok -> TwSubsistingType.Fok
                else -> null
            }
            val priceType: TwPriceType? = when (it.priceType) {
                TwRepoGetTodayDelegateRes.PriceType.Market -> TwPriceType.Market
                TwRepoGetTodayDelegateRes.PriceType.Limit -> TwPriceType.Limit
                TwRepoGetTodayDelegateRes.PriceType.LimitUp -> TwPriceType.LimitUp
                TwRepoGetTodayDelegateRes.PriceType.LimitDown -> TwPriceType.LimitDown
                TwRepoGetTodayDelegateRes.PriceType.Unchanged -> TwPriceType.Unchanged
                else -> null
            }
            val market: TwTradingMarket? = when (it.tradingMarket) {
                TwRepoGetTodayDelegateRes.TradingMarket.Tse -> TwTradingMarket.Tse
                TwRepoGetTodayDelegateRes.TradingMarket.Otc -> TwTradingMarket.Otc
                TwRepoGetTodayDelegateRes.TradingMarket.Emerging -> TwTradingMarket.Emerging
                else -> null
            }
            // apCode alone decides both session and lot unit. The emerging codes fold into the
            // same InMarket pairs as the regular codes, and the market itself comes only from
            // tradingMarket. Unknown codes give null for both parts.
            val (marketPeriod: TwTradingMarketPeriod?, unit: TwTradingMarketUnit?) = when (it.apCode) {
                TwRepoGetTodayDelegateRes.ApCode.InMarketBoardLot,
                TwRepoGetTodayDelegateRes.ApCode.EmergingBoardLot -> {
                    TwTradingMarketPeriod.InMarket to TwTradingMarketUnit.BoardLot
                }
                TwRepoGetTodayDelegateRes.ApCode.InMarketOddLot,
                TwRepoGetTodayDelegateRes.ApCode.EmergingOddLot -> {
                    TwTradingMarketPeriod.InMarket to TwTradingMarketUnit.OddLot
                }
                TwRepoGetTodayDelegateRes.ApCode.AfterMarketBoardLot -> {
                    TwTradingMarketPeriod.AfterMarket to TwTradingMarketUnit.BoardLot
                }
                TwRepoGetTodayDelegateRes.ApCode.AfterMarketOddLot -> {
                    TwTradingMarketPeriod.AfterMarket to TwTradingMarketUnit.OddLot
                }
                else -> null to null
            }
            // These are declared without values and assigned exactly once in each branch below.
            // The compiler's definite-assignment check makes sure that neither branch leaves one
            // unset.
            val canDelete: Boolean
            val canChangePrice: Boolean
            val canChangeVolume: Boolean
            // The repository's canCancel flag gates all three permissions: when it is false, every
            // permission is false whatever the order's type.
            if (it.canCancel) {
                canDelete = true
                // Price changes are only allowed for non-market ROD orders in the in-market board-lot
                // session, or in the emerging market's in-market session
                canChangePrice = subsistingType == TwSubsistingType.Rod &&
                    priceType != TwPriceType.Market &&
                    ((market == TwTradingMarket.Tse || market == TwTradingMarket.Otc) &&
                        marketPeriod == TwTradingMarketPeriod.InMarket &&
                        unit == TwTradingMarketUnit.BoardLot ||
                        market == TwTradingMarket.Emerging &&
                        marketPeriod == TwTradingMarketPeriod.InMarket &&
                        unit == TwTradingMarketUnit.BoardLot ||
                        market == TwTradingMarket.Emerging &&
                        marketPeriod == TwTradingMarketPeriod.InMarket &&
                        unit == TwTradingMarketUnit.OddLot)
                // Volume changes are allowed for any cancellable order, with no check on price
                // type, session or market.
                canChangeVolume = true
            } else {
                canDelete = false
                canChangePrice = false
                canChangeVolume = false
            }
            val state: TwDelegateState? = when (it.delegateState) {
                TwRepoGetTodayDelegateRes.DelegateState.InMarket -> {
                    TwDelegateState.InMarket
                }
                TwRepoGetTodayDelegateRes.DelegateState.Reserve -> {
                    TwDelegateState.Reserve
                }
                else -> null
            }
            // Gets the mapped state, not the raw one. An unrecognised delegateState arrives as
            // null, so it can never produce the Reserve outcomes.
            val progressState: Response.DelegateOrder.ProgressState? = getDelegateProgressState(
                delegateState = state,
                originalDelegateVolume = it.originalDelegateVolume,
                hasDealVolume = it.hasDealVolume,
                hasCanceledVolume = it.hasCanceledVolume,
                codeTDCC = it.codeTDCC
            )
            val buySellType: TwBuySellType? = when (it.buySellType) {
                TwRepoGetTodayDelegateRes.BuySellType.Buy -> TwBuySellType.Buy
                TwRepoGetTodayDelegateRes.BuySellType.Sell -> TwBuySellType.Sell
                else -> null
            }
            // The agent margin and agent short-sale variants collapse into the same domain values
            // as their non-agent forms, so the result cannot tell them apart.
            val tradingType: TwTransactionType? = when (it.transactionType) {
                TwRepoGetTodayDelegateRes.TransactionType.DayTrade -> TwTransactionType.DayTrade
                TwRepoGetTodayDelegateRes.TransactionType.MarginPurchase,
                TwRepoGetTodayDelegateRes.TransactionType.AgentMarginPurchase -> {
                    TwTransactionType.MarginPurchase
                }
                TwRepoGetTodayDelegateRes.TransactionType.ShortSale,
                TwRepoGetTodayDelegateRes.TransactionType.AgentShortSale -> {
                    TwTransactionType.ShortSale
                }
                TwRepoGetTodayDelegateRes.TransactionType.MoneyStock -> {
                    TwTransactionType.Money
                }
                else -> null
            }
            // Everything not derived above is copied across unchanged from the repository record.
            Response.DelegateOrder(
                canDelete = canDelete,
                canChangePrice = canChangePrice,
                canChangeVolume = canChangeVolume,
                progressState = progressState,
                commodityId = it.commodityId,
                commodityName = it.commodityName,
                market = market,
                marketPeriod = marketPeriod,
                unit = unit,
                originalWorkDateDate = it.originalWorkDateDate,
                originalOrderDate = it.originalOrderDate,
                originalOrderTime = it.originalOrderTime,
                delegateState = state,
                delegateId = it.delegateId,
                reserveId = it.reserveId,
                buySellType = buySellType,
                priceType = priceType,
                transactionType = tradingType,
                delegatePrice = it.delegatePrice,
                originalDelegateVolume = it.originalDelegateVolume,
                hasDealVolume = it.hasDealVolume,
                hasCanceledVolume = it.hasCanceledVolume,
                subsistingType = subsistingType,
                dealAveragePrice = it.dealAveragePrice,
                changeTime = it.changeTime,
                codeTDCC = it.codeTDCC,
                messageTDCC = it.messageTDCC,
                originalDelegateSource = it.originalDelegateSource,
                delegateSource = it.delegateSource
            )
        }
    }

    /**
     * Checks run in a fixed order, and the first match wins. For example, with original 1000, deal
     * 400 and canceled 100 for a non-Reserve order, the total 500 is not 1000 and the deal is not
     * zero, so PartDeal is returned. With deal 600 and canceled 500, no branch matches and the
     * result is null.
     */
    private fun getDelegateProgressState(
        delegateState: TwDelegateState?,
        originalDelegateVolume: BigDecimal,
        hasDealVolume: BigDecimal,
        hasCanceledVolume: BigDecimal,
        codeTDCC: String
    ): Response.DelegateOrder.ProgressState? {
        // A non-empty code other than "000000" marks a failure before any volume is considered,
        // even when the volumes would show a full deal.
        return if (codeTDCC.isNotEmpty() && codeTDCC != "000000") {
            if (delegateState == TwDelegateState.Reserve) {
                Response.DelegateOrder.ProgressState.ReserveFailure
            } else {
                Response.DelegateOrder.ProgressState.DelegateFailure
            }
        } else if (originalDelegateVolume == hasDealVolume + hasCanceledVolume) {
            if (hasDealVolume == BigDecimal("0")) {
                Response.DelegateOrder.ProgressState.DeleteSuccess
            } else {
                Response.DelegateOrder.ProgressState.AllDeal
            }
        } else if (delegateState == TwDelegateState.Reserve) {
            Response.DelegateOrder.ProgressState.ReserveSuccess
        } else if ((originalDelegateVolume > hasCanceledVolume) &&
            (hasDealVolume == BigDecimal("0"))
        ) {
            Response.DelegateOrder.ProgressState.DelegateSuccess
        } else if (originalDelegateVolume > (hasDealVolume + hasCanceledVolume)) {
            Response.DelegateOrder.ProgressState.PartDeal
        } else {
            // Reached when deal plus canceled exceeds the original volume, or when the
            // scale-sensitive zero checks fail in edge cases.
            null
        }
    }

    /**
     * commodityId defaults to null and is passed to the repository request as it is.
     */
    data class Request(
        val branchId: String,
        val account: String,
        val commodityId: String? = null
    )

    data class Response(
        val delegateOrders: List<DelegateOrder>
    ) {

        /**
         * Every field that comes from a repository enum is nullable and is null when that enum
         * value was not recognised. String and BigDecimal fields are copied without change.
         */
        data class DelegateOrder(
            val canDelete: Boolean,
            val canChangePrice: Boolean,
            val canChangeVolume: Boolean,
            val progressState: ProgressState?,
            val commodityId: String,
            val commodityName: String,
            val market: TwTradingMarket?,
            val marketPeriod: TwTradingMarketPeriod?,
            val unit: TwTradingMarketUnit?,
            val originalWorkDateDate: String,
            val originalOrderDate: String,
            val originalOrderTime: String,
            val delegateState: TwDelegateState?,
            val delegateId: String,
            val reserveId: String,
            val buySellType: TwBuySellType?,
            val priceType: TwPriceType?,
            val transactionType: TwTransactionType?,
            val delegatePrice: BigDecimal,
            val originalDelegateVolume: BigDecimal,
            val hasDealVolume: BigDecimal,
            val hasCanceledVolume: BigDecimal,
            val subsistingType: TwSubsistingType?,
            val dealAveragePrice: BigDecimal,
            val changeTime: String,
            val codeTDCC: String,
            val messageTDCC: String,
            val originalDelegateSource: String,
            val delegateSource: String
        ) {

            /**
             * getDelegateProgressState returns at most one of these per order. It returns null
             * rather than any of them when none of its conditions match.
             */
            sealed class ProgressState {

                object AllDeal : ProgressState()

                object DeleteSuccess : ProgressState()

                object DelegateSuccess : ProgressState()

                object DelegateFailure : ProgressState()

                object ReserveSuccess : ProgressState()

                object ReserveFailure : ProgressState()

                object PartDeal : ProgressState()
            }
        }
    }
}
