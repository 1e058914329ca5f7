/*
 * Cancels a stock order by turning the caller's Request into a repository delete request and
 * mapping the reply back to a Response. Inside runCatching on the compute dispatcher, invoke
 * translates each enum to its repository counterpart and derives one ApCode from market, unit and
 * trading period. It then checks the identity card and the trading-day format, calls
 * deleteDelegate, and reduces the returned state to TwDelegateState or null. Anything thrown on
 * this path, including an unsupported combination, a failed check or a repository failure, comes
 * back to the caller as a failed Result instead of an exception.
 */
package com.privovio.pocket_domain.tw.usecase.delegate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.pocket_domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.pocket_domain.tw.repository.delegate.delete.data.TwRepoDeleteDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.delete.data.TwRepoDeleteDelegateRes
import kotlinx.coroutines.withContext

/**
 * 台股刪除委託
 * 單別由市場別、交易單位與盤中/盤後決定，不支援的組合會回傳失敗。
 */
class TwDeleteDelegateUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Caller input for one cancellation. Of these fields, invoke checks only identityCard and
     * validTradingDay. Market, unit and marketPeriod are not forwarded as they are; they are
     * combined into a single ApCode.
     */
    data class Request(
        /**
         * 必填，分公司代號
         */
        val branchId: String,
        /**
         * 必填，帳號
         */
        val account: String,
        /**
         * 必填，身份證號碼，不可為空
         */
        val identityCard: String,
        /**
         * 必填，營業員編號
         */
        val sellerNo: String,
        /**
         * 必填，商品代號
         */
        val commodityId: String,
        /**
         * 必填，委託單號
         */
        val delegateId: String,
        /**
         * 必填，有效交易日。
         * 輸入值需使用yyyyMMdd 格式
         */
        val validTradingDay: String,
        /**
         * 必填，盤中/盤後
         */
        val marketPeriod: TradingMarketPeriod,
        /**
         * 必填，市場別
         */
        val market: TradingMarket,
        /**
         * 必填，交易單位
         */
        val unit: TradingMarketUnit,
        /**
         * 必填，買賣別
         */
        val buySellType: BuySellType,
        /**
         * 必填，委託條件
         */
        val subsistingType: SubsistingType,
        /**
         * 必填，交易類別
         */
        val transactionType: TransactionType,
        /**
         * 必填，委託價格類別
         */
        val priceType: PriceType
    ) {
        /**
         * 盤中/盤後
         */
        sealed class TradingMarketPeriod {
            /**
             * 盤中交易
             */
            object InMarket : TradingMarketPeriod()

            /**
             * 盤後交易
             */
            object AfterMarket : TradingMarketPeriod()
        }

        /**
         * 市場別
         */
        sealed class TradingMarket {
            /**
             * 上市
             */
            object Tse : TradingMarket()

            /**
             * 上櫃
             */
            object Otc : TradingMarket()

            /**
             * 興櫃
             */
            object Emerging : TradingMarket()
        }

        /**
         * 交易單位
         */
        sealed class TradingMarketUnit {
            /**
             * 整股
             */
            object BoardLot : TradingMarketUnit()

            /**
             * 零股
             */
            object OddLot : TradingMarketUnit()
        }

        /**
         * 買賣別
         */
        sealed class BuySellType {
            /**
             * 買
             */
            object Buy : BuySellType()

            /**
             * 賣
             */
            object Sell : BuySellType()
        }

        /**
         * Time-in-force condition of the order being cancelled, mapped one to one onto the
         * repository's SubsistingType.
         */
        sealed class SubsistingType {
            /**
             * 有效時間類別:ROD.
             * 當日有效
             */
            object Rod : SubsistingType()

            /**
             * 有效時間類別:IOC.
             * 立即成交否則取消
             */
            object Ioc : SubsistingType()

            /**
             * 有效時間類別:FOK.
             * 全部成交否則取消
             */
            object Fok : SubsistingType()
        }

        /**
         * 交易類別
         */
        sealed class TransactionType {
            /**
             * 現股當沖
             */
            object DayTrade : TransactionType()

            /**
             * 融資
             */
            object MarginPurchase : TransactionType()

            /**
             * 現股
             */
            object Money : TransactionType()

            /**
             * 融券
             */
            object ShortSale : TransactionType()
        }

        /**
         * 委託價格類別
         */
        sealed class PriceType {
            /**
             * 限價
             */
            object Limit : PriceType()

            /**
             * 平盤
             */
            object Unchanged : PriceType()

            /**
             * 跌停
             */
            object LimitDown : PriceType()

            /**
             * 漲停
             */
            object LimitUp : PriceType()

            /**
             * 市價
             */
            object Market : PriceType()
        }
    }

    /**
     * Result of a successful cancellation. delegateState is null whenever the repository reports a
     * state other than InMarket or Reserve. delegateId is taken from the repository reply, not
     * echoed from the request.
     */
    data class Response(
        /**
         * 刪單後狀態
         */
        val delegateState: TwDelegateState?,
        /**
         * 委託單號
         */
        val delegateId: String
    )

    /**
     * Returns Result<Response>. The work runs on dispatcher.compute(), so callers may invoke this
     * from the main thread, and any exception thrown in the block becomes a failed Result.
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcher.compute()) {
        runCatching {
            // These string fields are copied to locals and forwarded unchanged. No trimming or
            // emptiness check is applied to them except the checks further down.
            val branchId = request.branchId
            val account = request.account
            val identityCard = request.identityCard
            val sellerNo = request.sellerNo
            val commodityId = request.commodityId
            val delegateId = request.delegateId
            val validTradingDay = request.validTradingDay

            // MarginPurchase and ShortSale map to the repository's Agent-prefixed variants;
            // DayTrade and Money keep the same names.
            val transactionType = when (request.transactionType) {
                Request.TransactionType.DayTrade -> {
                    TwRepoDeleteDelegateReq.TransactionType.DayTrade
                }
                Request.TransactionType.MarginPurchase -> {
                    TwRepoDeleteDelegateReq.TransactionType.AgentMarginPurchase
                }
                Request.TransactionType.Money -> {
                    TwRepoDeleteDelegateReq.TransactionType.Money
                }
                Request.TransactionType.ShortSale -> {
                    TwRepoDeleteDelegateReq.TransactionType.AgentShortSale
                }
            }

            // One-to-one mapping of the time-in-force condition.
            val subsistingType = when (request.subsistingType) {
                Request.SubsistingType.Fok -> {
                    TwRepoDeleteDelegateReq.SubsistingType.Fok
                }
                Request.SubsistingType.Ioc -> {
                    TwRepoDeleteDelegateReq.SubsistingType.Ioc
                }
                Request.SubsistingType.Rod -> {
                    TwRepoDeleteDelegateReq.SubsistingType.Rod
                }
            }

            // One-to-one mapping of the price type; every case keeps its name on the repository
            // side.
            val priceType = when (request.priceType) {
                Request.PriceType.Limit -> {
                    TwRepoDeleteDelegateReq.PriceType.Limit
                }
                Request.PriceType.LimitDown -> {
                    TwRepoDeleteDelegateReq.PriceType.LimitDown
                }
                Request.PriceType.LimitUp -> {
                    TwRepoDeleteDelegateReq.PriceType.LimitUp
                }
                Request.PriceType.Market -> {
                    TwRepoDeleteDelegateReq.PriceType.Market
                }
                Request.PriceType.Unchanged -> {
                    TwRepoDeleteDelegateReq.PriceType.Unchanged
                }
            }

            // One-to-one mapping of the buy or sell side.
            val buySellType = when (request.buySellType) {
                Request.BuySellType.Buy -> {
                    TwRepoDeleteDelegateReq.BuySellType.Buy
                }
                Request.BuySellType.Sell -> {
                    TwRepoDeleteDelegateReq.BuySellType.Sell
                }
            }

            // The branches are tried in order, and the first match picks the ApCode. Tse and Otc
            // share the same four codes, chosen by unit and period. For example, Otc with OddLot
            // and AfterMarket reaches the fourth branch and yields AfterMarketOddLot.
            val apCode = when {
                (request.market == Request.TradingMarket.Tse || request.market == Request.TradingMarket.Otc) &&
                        request.unit == Request.TradingMarketUnit.BoardLot &&
                        request.marketPeriod == Request.TradingMarketPeriod.InMarket -> {
                    TwRepoDeleteDelegateReq.ApCode.InMarketBoardLot
                }
                (request.market == Request.TradingMarket.Tse || request.market == Request.TradingMarket.Otc) &&
                        request.unit == Request.TradingMarketUnit.BoardLot &&
                        request.marketPeriod == Request.TradingMarketPeriod.AfterMarket -> {
                    TwRepoDeleteDelegateReq.ApCode.AfterMarketBoardLot
                }
                (request.market == Request.TradingMarket.Tse || request.market == Request.TradingMarket.Otc) &&
                        request.unit == Request.TradingMarketUnit.OddLot &&
                        request.marketPeriod == Request.TradingMarketPeriod.InMarket -> {
                    TwRepoDeleteDelegateReq.ApCode.InMarketOddLot
                }
                (request.market == Request.TradingMarket.Tse || request.market == Request.TradingMarket.Otc) &&
                        request.unit == Request.TradingMarketUnit.OddLot &&
                        request.marketPeriod == Request.TradingMarketPeriod.AfterMarket -> {
                    TwRepoDeleteDelegateReq.ApCode.AfterMarketOddLot
                }
                // For Emerging, marketPeriod is not consulted, so Emerging with BoardLot gives
                // EmergingBoardLot whether the period is InMarket or AfterMarket.
                request.market == Request.TradingMarket.Emerging &&
                        request.unit is Request.TradingMarketUnit.BoardLot -> {
                    TwRepoDeleteDelegateReq.ApCode.EmergingBoardLot
                }
                // Same rule for odd lots on Emerging: the result is EmergingOddLot regardless of
                // marketPeriod.
                request.market == Request.TradingMarket.Emerging &&
                        request.unit == Request.TradingMarketUnit.OddLot -> {
                    TwRepoDeleteDelegateReq.ApCode.EmergingOddLot
                }
                else -> throw IllegalArgumentException("不支援的單別")
            }

            // These checks run after the ApCode is derived. A request with both an unsupported
            // combination and bad fields therefore fails with the unsupported-combination message
            // first. isNotEmpty rejects only the empty string, so an identity card of spaces
            // passes.
            require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
            // The trading day must match the yyyyMMdd pattern as judged by isDateFormatValid. A
            // failure throws IllegalArgumentException with this message, and runCatching turns it
            // into a failed Result.
            require(validTradingDay.isDateFormatValid("yyyyMMdd")) { "有效交易日格式錯誤，應使用yyyyMMdd" }

            // The repository request carries the derived apCode in place of the separate market,
            // unit and period fields.
            val requestData = TwRepoDeleteDelegateReq(
                branchId = branchId,
                account = account,
                identityCard = identityCard,
                sellerNo = sellerNo,
                commodityId = commodityId,
                delegateId = delegateId,
                validTradingDay = validTradingDay,
                apCode = apCode,
                buySellType = buySellType,
                subsistingType = subsistingType,
                transactionType = transactionType,
                priceType = priceType
            )
            // getOrThrow rethrows a repository failure inside runCatching. As a result, network or
            // server errors surface through the same failed Result as the validation errors above.
            val response = delegateRepository.deleteDelegate(requestData).getOrThrow()
            // Only two repository states are recognised; every other value, whatever it is, falls
            // to the else branch and becomes null.
            val delegateState = when (response.delegateState) {
                TwRepoDeleteDelegateRes.DelegateState.InMarket -> TwDelegateState.InMarket
                TwRepoDeleteDelegateRes.DelegateState.Reserve -> TwDelegateState.Reserve
                else -> null
            }
            // The last expression of the runCatching block, so this Response becomes the success
            // value of the returned Result.
            Response(
                delegateState = delegateState,
                delegateId = response.delegateId
            )
        }
    }
}
