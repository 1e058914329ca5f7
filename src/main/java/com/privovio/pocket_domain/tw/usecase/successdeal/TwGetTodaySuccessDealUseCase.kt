/*
 * Looks up today's filled deals for one Taiwan stock account. invoke moves to the compute
 * dispatcher and turns the domain request's enums into the repository request's enums. Market,
 * trading unit and session are folded into one ap code. It then calls the repository and maps each
 * returned order back into domain types. Any exception, including a failed repository Result,
 * comes back as a failed Result instead of being thrown.
 */
package com.privovio.pocket_domain.tw.usecase.successdeal

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwBuySellType
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.pocket_domain.tw.model.data.TwSubsistingType
import com.privovio.pocket_domain.tw.model.data.TwTradingMarket
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketPeriod
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketUnit
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.pocket_domain.tw.repository.successdeal.TwSuccessDealRepository
import com.privovio.pocket_domain.tw.repository.successdeal.today.data.TwRepoGetTodaySuccessDealReq
import com.privovio.pocket_domain.tw.repository.successdeal.today.data.TwRepoGetTodaySuccessDealRes
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * 台股今日成交查詢
 */
class TwGetTodaySuccessDealUseCase(
    private val successDealRepository: TwSuccessDealRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Query filters for the lookup. branchId, account and commodityId are passed to the repository
     * unchanged. Each nullable enum filter becomes a null repository field when it is null or has
     * no mapping in invoke.
     */
    data class Request(
        val branchId: String,
        val account: String,
        val delegateState: TwDelegateState? = null,
        val market: TwTradingMarket? = null,
        val marketPeriod: TwTradingMarketPeriod? = null,
        val marketUnit: TwTradingMarketUnit? = null,
        val commodityId: String? = null
    )

    /**
     * Holds the orders in the same order the repository returned them, one entry per repository
     * order.
     */
    data class Response(
        val successDealOrders: List<SuccessDealOrder>,
    ) {
        /**
         * The enum fields are nullable because any repository value without a match in mapToItem
         * becomes null. Prices, volume, amounts and strings are copied through as received.
         */
        data class SuccessDealOrder(
            val commodityId: String,
            val commodityName: String,
            val tradingMarket: TwTradingMarket?,
            val marketPeriod: TwTradingMarketPeriod?,
            val marketUnit: TwTradingMarketUnit?,
            val buySellType: TwBuySellType?,
            val price: BigDecimal,
            val volume: BigDecimal,
            val dealTime: String,
            val delegateId: String,
            val delegateState: TwDelegateState?,
            val transactionType: TwTransactionType?,
            val subsistingType: TwSubsistingType?,
            val totalAmount: BigDecimal?,
            val originalDelegateSource: String,
            val dealDate: String
        )
    }

    /**
     * Everything inside runCatching, from the enum mapping to the response mapping, runs on
     * dispatcher.compute(). A thrown exception becomes Result.failure instead of reaching the
     * caller.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            runCatching {
                // Only InMarket and Reserve have repository equivalents. Any other state, or null,
                // sends no delegate state.
                val targetState: TwRepoGetTodaySuccessDealReq.DelegateState? = when (request.delegateState) {
                    TwDelegateState.InMarket -> TwRepoGetTodaySuccessDealReq.DelegateState.InMarket
                    TwDelegateState.Reserve -> TwRepoGetTodaySuccessDealReq.DelegateState.Reserve
                    else -> null
                }
                // Handles the three markets Emerging, Otc and Tse. A null market, or any other
                // value, leaves tradingMarket null.
                val targetTradingMarket: TwRepoGetTodaySuccessDealReq.TradingMarket? = when (request.market) {
                    TwTradingMarket.Emerging -> TwRepoGetTodaySuccessDealReq.TradingMarket.Emerging
                    TwTradingMarket.Otc -> TwRepoGetTodaySuccessDealReq.TradingMarket.Otc
                    TwTradingMarket.Tse -> TwRepoGetTodaySuccessDealReq.TradingMarket.Tse
                    else -> null
                }
                // Tse and Otc need both a unit and a session to give a code. For example, Otc +
                // OddLot + AfterMarket becomes AfterMarketOddLot. Tse + BoardLot with a null
                // period matches no branch and yields null. The first matching branch wins, but
                // the branches never overlap.
                val targetApCode: TwRepoGetTodaySuccessDealReq.ApCode? = when {
                    (request.market == TwTradingMarket.Tse || request.market == TwTradingMarket.Otc)
                        && request.marketUnit == TwTradingMarketUnit.BoardLot
                        && request.marketPeriod == TwTradingMarketPeriod.InMarket ->
                        TwRepoGetTodaySuccessDealReq.ApCode.InMarketBoardLot
                    (request.market == TwTradingMarket.Tse || request.market == TwTradingMarket.Otc)
                        && request.marketUnit == TwTradingMarketUnit.BoardLot
                        && request.marketPeriod == TwTradingMarketPeriod.AfterMarket ->
                        TwRepoGetTodaySuccessDealReq.ApCode.AfterMarketBoardLot
                    (request.market == TwTradingMarket.Tse || request.market == TwTradingMarket.Otc)
                        && request.marketUnit == TwTradingMarketUnit.OddLot
                        && request.marketPeriod == TwTradingMarketPeriod.InMarket ->
                        TwRepoGetTodaySuccessDealReq.ApCode.InMarketOddLot
                    (request.market == TwTradingMarket.Tse || request.market == TwTradingMarket.Otc)
                        && request.marketUnit == TwTradingMarketUnit.OddLot
                        && request.marketPeriod == TwTradingMarketPeriod.AfterMarket ->
                        TwRepoGetTodaySuccessDealReq.ApCode.AfterMarketOddLot
                    // Emerging branches do not check marketPeriod. Emerging + BoardLot gives
                    // EmergingBoardLot whether the period is InMarket, AfterMarket or null.
                    request.market == TwTradingMarket.Emerging
                        && request.marketUnit == TwTradingMarketUnit.BoardLot ->
                        TwRepoGetTodaySuccessDealReq.ApCode.EmergingBoardLot
                    // An Emerging request with a null or unknown unit falls through to null.
                    request.market == TwTradingMarket.Emerging
                        && request.marketUnit == TwTradingMarketUnit.OddLot ->
                        TwRepoGetTodaySuccessDealReq.ApCode.EmergingOddLot
                    else -> null
                }
                // Both tradingMarket and apCode are sent, so the market is stated twice: once
                // directly and once inside the ap code.
                val req = TwRepoGetTodaySuccessDealReq(
                    branchId = request.branchId,
                    account = request.account,
                    delegateState = targetState,
                    tradingMarket = targetTradingMarket,
                    apCode = targetApCode,
                    commodityId = request.commodityId
                )
                // getOrThrow rethrows the repository's failure, and the enclosing runCatching
                // turns it back into a failed Result for the caller.
                val res = successDealRepository.getTodaySuccessDeal(req).getOrThrow()
                Response(
                    successDealOrders = mapToItem(res.successDealOrders)
                )
            }
        }
    }

    /**
     * Converts one to one with map, so the list keeps its size and order. Each field is translated
     * on its own, and unknown values become null instead of failing the whole list.
     */
    private fun mapToItem(orders: List<TwRepoGetTodaySuccessDealRes.SuccessDealOrder>): List<Response.SuccessDealOrder> {
        return orders.map {
            // The market comes from the order's own tradingMarket field, not from its ap code.
            val tradingMarket: TwTradingMarket? = when (it.tradingMarket) {
                TwRepoGetTodaySuccessDealRes.TradingMarket.Emerging -> TwTradingMarket.Emerging
                TwRepoGetTodaySuccessDealRes.TradingMarket.Otc -> TwTradingMarket.Otc
                TwRepoGetTodaySuccessDealRes.TradingMarket.Tse -> TwTradingMarket.Tse
                else -> null
            }
            // period and unit are both derived from the ap code
            val (marketPeriod, marketUnit) = when (it.apCode) {
                // Emerging codes carry no session, so they are reported as InMarket. A request
                // made with Emerging + AfterMarket therefore comes back with period InMarket.
                TwRepoGetTodaySuccessDealRes.ApCode.EmergingBoardLot ->
                    Pair<TwTradingMarketPeriod?, TwTradingMarketUnit?>(TwTradingMarketPeriod.InMarket, TwTradingMarketUnit.BoardLot)
                TwRepoGetTodaySuccessDealRes.ApCode.EmergingOddLot ->
                    Pair<TwTradingMarketPeriod?, TwTradingMarketUnit?>(TwTradingMarketPeriod.InMarket, TwTradingMarketUnit.OddLot)
                TwRepoGetTodaySuccessDealRes.ApCode.AfterMarketBoardLot ->
                    Pair<TwTradingMarketPeriod?, TwTradingMarketUnit?>(TwTradingMarketPeriod.AfterMarket, TwTradingMarketUnit.BoardLot)
                TwRepoGetTodaySuccessDealRes.ApCode.AfterMarketOddLot ->
                    Pair<TwTradingMarketPeriod?, TwTradingMarketUnit?>(TwTradingMarketPeriod.AfterMarket, TwTradingMarketUnit.OddLot)
                // This gives the same pair as EmergingBoardLot. Only tradingMarket tells the two
                // apart in the response.
                TwRepoGetTodaySuccessDealRes.ApCode.InMarketBoardLot ->
                    Pair<TwTradingMarketPeriod?, TwTradingMarketUnit?>(TwTradingMarketPeriod.InMarket, TwTradingMarketUnit.BoardLot)
                TwRepoGetTodaySuccessDealRes.ApCode.InMarketOddLot ->
                    Pair<TwTradingMarketPeriod?, TwTradingMarketUnit?>(TwTradingMarketPeriod.InMarket, TwTradingMarketUnit.OddLot)
                else -> Pair<TwTradingMarketPeriod?, TwTradingMarketUnit?>(null, null)
            }
            // As in the request mapping, only InMarket and Reserve survive. Any other state
            // becomes null.
            val delegateState: TwDelegateState? = when (it.delegateState) {
                TwRepoGetTodaySuccessDealRes.DelegateState.InMarket -> TwDelegateState.InMarket
                TwRepoGetTodaySuccessDealRes.DelegateState.Reserve -> TwDelegateState.Reserve
                else -> null
            }
            // Only Buy and Sell are translated. Anything else leaves buySellType null.
            val buySellType: TwBuySellType? = when (it.buySellType) {
                TwRepoGetTodaySuccessDealRes.BuySellType.Buy -> TwBuySellType.Buy
                TwRepoGetTodaySuccessDealRes.BuySellType.Sell -> TwBuySellType.Sell
                else -> null
            }
            // Agent and non-agent variants merge: AgentMarginPurchase and MarginPurchase both
            // become MarginPurchase, and AgentShortSale and ShortSale both become ShortSale. The
            // agent distinction cannot be recovered from the response.
            val transactionType: TwTransactionType? = when (it.transactionType) {
                TwRepoGetTodaySuccessDealRes.TransactionType.MarginPurchase,
                TwRepoGetTodaySuccessDealRes.TransactionType.AgentMarginPurchase -> TwTransactionType.MarginPurchase
                TwRepoGetTodaySuccessDealRes.TransactionType.ShortSale,
                TwRepoGetTodaySuccessDealRes.TransactionType.AgentShortSale -> TwTransactionType.ShortSale
                TwRepoGetTodaySuccessDealRes.TransactionType.DayTrade -> TwTransactionType.DayTrade
                // MoneyStock maps to the domain Money type under a different name.
                TwRepoGetTodaySuccessDealRes.TransactionType.MoneyStock -> TwTransactionType.Money
                else -> null
            }
            // Fok, Ioc and Rod map by name. Any other subsisting type becomes null.
            val subsistingType: TwSubsistingType? = when (it.subsistingType) {
                TwRepoGetTodaySuccessDealRes.SubsistingType.Fok -> TwSubsistingType.Fok
                TwRepoGetTodaySuccessDealRes.SubsistingType.Ioc -> TwSubsistingType.Ioc
                TwRepoGetTodaySuccessDealRes.SubsistingType.Rod -> TwSubsistingType.Rod
                else -> null
            }
            // Scalar fields such as price, volume, dealTime, delegateId, totalAmount and dealDate
            // are copied straight from the repository order. Only the enum-typed fields go through
            // the mappings above.
            Response.SuccessDealOrder(
                commodityId = it.commodityId,
                commodityName = it.commodityName,
                tradingMarket = tradingMarket,
                marketPeriod = marketPeriod,
                marketUnit = marketUnit,
                buySellType = buySellType,
                price = it.price,
                volume = it.volume,
                dealTime = it.dealTime,
                delegateId = it.delegateId,
                delegateState = delegateState,
                transactionType = transactionType,
                subsistingType = subsistingType,
                totalAmount = it.totalAmount,
                originalDelegateSource = it.originalDelegateSource,
                dealDate = it.dealDate
            )
        }
    }
}
