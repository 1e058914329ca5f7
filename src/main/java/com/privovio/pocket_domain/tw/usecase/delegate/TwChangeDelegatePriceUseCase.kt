/*
 * Changes the price of an existing Taiwan stock order by turning a use-case Request into a
 * repository request and the repository reply into a Response. invoke runs on the provider's
 * compute dispatcher. It maps market, unit and trading period to one ApCode, and maps the buy/sell
 * and transaction types. It always sends a Rod subsisting type and a Limit price type, and
 * validates the identity card, trading day and price. Anything thrown along the way, including a
 * repository failure, comes back as Result.failure.
 */
package com.privovio.pocket_domain.tw.usecase.delegate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.pocket_domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.pocket_domain.tw.repository.delegate.changeprice.data.TwRepoChangeDelegatePriceReq
import com.privovio.pocket_domain.tw.repository.delegate.changeprice.data.TwRepoChangeDelegatePriceRes
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * 修改一筆委託價格
 *
 * @param delegateRepository 交易那邊 delegate repo
 * @param dispatcher 預設用[DefaultDispatcherProvider]
 */
class TwChangeDelegatePriceUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Input for one price change; invoke checks three rules here: identityCard must be non-empty,
     * validTradingDay must parse as yyyyMMdd and price must be above zero.
     */
    data class Request(
        /**
         * 分公司
         */
        val branchId: String,

        /**
         * 帳號
         */
        val account: String,

        /**
         * 身份證號碼
         */
        val identityCard: String,

        /**
         * 券商帳號
         */
        val sellerNo: String,

        /**
         * 商品 id (stockCode)
         */
        val commodityId: String,

        /**
         * 委託單號
         */
        val delegateId: String,

        /**
         * 新的有效交易日yyyyMMdd
         */
        val validTradingDay: String,

        /**
         * 交易的盤
         */
        val marketPeriod: TradingMarketPeriod,

        /**
         * 交易市場
         */
        val market: TradingMarket,

        /**
         * 交易單位
         */
        val unit: TradingMarketUnit,

        /**
         * 買入賣出
         */
        val buySellType: BuySellType,

        /**
         * 交易種類
         */
        val transactionType: TransactionType,

        /**
         * 修改價格，需大於0
         */
        val price: BigDecimal,
    ) {
        /**
         * Together with market and unit, this picks the ApCode; it only matters for Tse and Otc,
         * because Emerging ignores it.
         */
        sealed class TradingMarketPeriod {
            object InMarket : TradingMarketPeriod()
            object AfterMarket : TradingMarketPeriod()
        }

        /**
         * Board lot or odd lot; every ApCode branch depends on this value.
         */
        sealed class TradingMarketUnit {
            object BoardLot : TradingMarketUnit()
            object OddLot : TradingMarketUnit()
        }

        /**
         * 交易市場
         */
        sealed class TradingMarket {
            // 台灣證券交易所
            object Tse : TradingMarket()

            // 櫃買
            object Otc : TradingMarket()

            // 興櫃
            object Emerging : TradingMarket()
        }

        /**
         * Maps one-to-one onto the repository's buy/sell type.
         */
        sealed class BuySellType {
            object Buy : BuySellType()

            object Sell : BuySellType()
        }

        /**
         * Two of these map to differently named repository types, ShortSale and MarginPurchase,
         * which become agent variants.
         */
        sealed class TransactionType {
            object DayTrade : TransactionType()

            object ShortSale : TransactionType()

            // 融資買進
            object MarginPurchase : TransactionType()

            // 現金
            object Money : TransactionType()
        }

        sealed class PriceType {
            object Limit : PriceType()
            object LimitDown : PriceType()
            object LimitUp : PriceType()
            object Market : PriceType()
            object Unchanged : PriceType()
        }

        sealed class SubsistingType {
            object Fok : SubsistingType()
            object Ioc : SubsistingType()
            object Rod : SubsistingType()
        }
    }

    /**
     * delegateState is null whenever the repository reports a state other than InMarket or
     * Reserve.
     */
    data class Response(
        /**
         * 委託單狀態
         * [TwDelegateState.InMarket] 或 [TwDelegateState.Reserve]
         */
        val delegateState: TwDelegateState?,

        /**
         * 回應的委託單號碼
         */
        val delegateId: String
    )

    /**
     * Errors raised inside the block are returned as Result.failure, so callers inspect the Result
     * rather than catching.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        /**
         * The whole mapping and repository call run on dispatcher.compute(), which by default
         * comes from DefaultDispatcherProvider.
         */
        return withContext(dispatcher.compute()) {
            try {
                // Named arguments are evaluated in the order written, so the ApCode choice and
                // type mappings happen before the validation inside the price block. An
                // unsupported combination therefore fails before any field check.
                val repoReq = TwRepoChangeDelegatePriceReq(
                    branchId = request.branchId,
                    account = request.account,
                    identityCard = request.identityCard,
                    sellerNo = request.sellerNo,
                    commodityId = request.commodityId,
                    delegateId = request.delegateId,
                    validTradingDay = request.validTradingDay,
                    apCode = run {
                        // Tse and Otc share four codes chosen by unit times period, while Emerging
                        // picks by unit only. For example, Otc + OddLot + AfterMarket gives
                        // AfterMarketOddLot, and Emerging + OddLot + AfterMarket gives
                        // EmergingOddLot.
                        if ((request.market == Request.TradingMarket.Tse || request.market == Request.TradingMarket.Otc) &&
                            request.unit == Request.TradingMarketUnit.BoardLot &&
                            request.marketPeriod == Request.TradingMarketPeriod.InMarket) {
                            // 上市櫃盤中整股
                            TwRepoChangeDelegatePriceReq.ApCode.InMarketBoardLot
                        } else if ((request.market == Request.TradingMarket.Tse || request.market == Request.TradingMarket.Otc) &&
                            request.unit == Request.TradingMarketUnit.BoardLot &&
                            request.marketPeriod == Request.TradingMarketPeriod.AfterMarket
                        ) {
                            // 上市櫃盤後整股
                            TwRepoChangeDelegatePriceReq.ApCode.AfterMarketBoardLot
                        } else if ((request.market == Request.TradingMarket.Tse || request.market == Request.TradingMarket.Otc) &&
                            request.unit == Request.TradingMarketUnit.OddLot && request.marketPeriod == Request.TradingMarketPeriod.InMarket
                        ) {
                            // 上市櫃盤中零股
                            TwRepoChangeDelegatePriceReq.ApCode.InMarketOddLot
                        } else if ((request.market == Request.TradingMarket.Tse || request.market == Request.TradingMarket.Otc) &&
                            request.unit == Request.TradingMarketUnit.OddLot && request.marketPeriod == Request.TradingMarketPeriod.AfterMarket
                        ) {
                            // 上市櫃盤後零股
                            TwRepoChangeDelegatePriceReq.ApCode.AfterMarketOddLot
                        } else if (request.market == Request.TradingMarket.Emerging && request.unit == Request.TradingMarketUnit.BoardLot) {
                            // 興櫃整股
                            TwRepoChangeDelegatePriceReq.ApCode.EmergingBoardLot
                        } else if (request.market == Request.TradingMarket.Emerging && request.unit == Request.TradingMarketUnit.OddLot) {
                            // 興櫃零股
                            TwRepoChangeDelegatePriceReq.ApCode.EmergingOddLot
                        } else {
                            // With the subclasses shown, every combination matches one branch
                            // above, so this else only completes the if-expression. If it is
                            // reached, the exception is caught below and returned as a failure.
                            throw IllegalArgumentException("不支援的單別")
                        }
                    },
                    buySellType = when (request.buySellType) {
                        // when over a sealed class needs no else; adding a subclass makes this
                        // mapping fail to compile until it is handled.
                        Request.BuySellType.Buy -> TwRepoChangeDelegatePriceReq.BuySellType.Buy
                        Request.BuySellType.Sell -> TwRepoChangeDelegatePriceReq.BuySellType.Sell
                    },
                    subsistingType = TwRepoChangeDelegatePriceReq.SubsistingType.Rod,
                    transactionType = when (request.transactionType) {
                        Request.TransactionType.DayTrade -> TwRepoChangeDelegatePriceReq.TransactionType.DayTrade
                        // ShortSale maps to AgentShortSale and MarginPurchase to
                        // AgentMarginPurchase, while DayTrade and Money keep their names.
                        Request.TransactionType.ShortSale -> TwRepoChangeDelegatePriceReq.TransactionType.AgentShortSale
                        Request.TransactionType.MarginPurchase -> TwRepoChangeDelegatePriceReq.TransactionType.AgentMarginPurchase
                        Request.TransactionType.Money -> TwRepoChangeDelegatePriceReq.TransactionType.Money
                    },
                    priceType = TwRepoChangeDelegatePriceReq.PriceType.Limit,
                    price = run {
                        // Only emptiness is checked, so a string of spaces passes. A failed
                        // require throws IllegalArgumentException with this message, which becomes
                        // Result.failure.
                        require(request.identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
                        // The format check uses the extension with pattern yyyyMMdd; a value such
                        // as 2024-01-05 fails and 20240105 passes.
                        require(
                            request.validTradingDay.isDateFormatValid(
                                "yyyyMMdd"
                            )
                        ) { "有效交易日格式錯誤，應使用yyyyMMdd" }
                        // BigDecimal comparison ignores scale, so 0, 0.00 and any negative price
                        // are all rejected, while 0.01 passes.
                        require(request.price > BigDecimal("0")) { "輸入價格需大於0" }
                        request.price
                    }
                )
                // getOrThrow rethrows the repository's own failure into the catch below, so the
                // caller receives that original exception unchanged.
                val repoRes = delegateRepository.changeDelegatePrice(
                    request = repoReq
                ).getOrThrow()
                // Only the state and the returned order id are carried over from the repository
                // result.
                val res = Response(
                    delegateState = when (repoRes.delegateState) {
                        // InMarket and Reserve are translated to the domain TwDelegateState; every
                        // other repository state becomes null.
                        TwRepoChangeDelegatePriceRes.DelegateState.InMarket -> TwDelegateState.InMarket
                        TwRepoChangeDelegatePriceRes.DelegateState.Reserve -> TwDelegateState.Reserve
                        else -> null
                    },
                    delegateId = repoRes.delegateId
                )
                // Reached only when validation and the repository call both succeed.
                Result.success(res)
            } catch (error: Throwable) {
                // Catches Throwable, so exceptions from validation, mapping and the repository all
                // end up here.
                Result.failure(error)
            }
        }
    }
}
