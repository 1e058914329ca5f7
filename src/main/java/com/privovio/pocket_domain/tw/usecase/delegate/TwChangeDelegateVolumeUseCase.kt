/*
 * Validates a request to change the volume of an existing Taiwan-stock delegate, converts it to
 * the repository's request type, sends it, and maps the reply back. A call runs on the compute
 * dispatcher inside runCatching, so every validation error and repository failure comes back as a
 * failed Result rather than being thrown. The order of work is fixed: pick the ApCode from market,
 * unit and period; check the identity card and date; check the volume range for the unit; build
 * the request; call the repository; then map the returned state.
 */
package com.privovio.pocket_domain.tw.usecase.delegate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.pocket_domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.pocket_domain.tw.repository.delegate.changevolume.data.TwRepoChangeDelegateVolumeReq
import com.privovio.pocket_domain.tw.repository.delegate.changevolume.data.TwRepoChangeDelegateVolumeRes
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegateVolumeUseCase.Request.BuySellType
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegateVolumeUseCase.Request.PriceType
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegateVolumeUseCase.Request.SubsistingType
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegateVolumeUseCase.Request.TradingMarket
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegateVolumeUseCase.Request.TradingMarketPeriod
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegateVolumeUseCase.Request.TradingMarketUnit
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegateVolumeUseCase.Request.TransactionType
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * The repository is the only collaborator that performs I/O. The dispatcher defaults to
 * DefaultDispatcherProvider and can be swapped for another DispatcherProvider.
 */
class TwChangeDelegateVolumeUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Each require and throw below raises an IllegalArgumentException, and runCatching turns it
     * into Result.failure, so callers inspect the Result instead of catching.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        runCatching {
            val market = request.market
            val unit = request.unit
            val period = request.marketPeriod
            // Tse and Otc share the same four branches, keyed by unit and period. For example, Otc
            // with OddLot and AfterMarket yields AfterMarketOddLot. A when on conditions is not
            // exhaustive, so the else branch is needed to compile, though every combination of the
            // shown subclasses matches an earlier branch.
            val apCode = when {
                (market == TradingMarket.Tse ||
                        market == TradingMarket.Otc) &&
                        unit == TradingMarketUnit.BoardLot &&
                        period == TradingMarketPeriod.InMarket -> TwRepoChangeDelegateVolumeReq.ApCode.InMarketBoardLot
                (market == TradingMarket.Tse ||
                        market == TradingMarket.Otc) &&
                        unit == TradingMarketUnit.BoardLot &&
                        period == TradingMarketPeriod.AfterMarket -> TwRepoChangeDelegateVolumeReq.ApCode.AfterMarketBoardLot
                (market == TradingMarket.Tse ||
                        market == TradingMarket.Otc) &&
                        unit == TradingMarketUnit.OddLot &&
                        period == TradingMarketPeriod.InMarket -> TwRepoChangeDelegateVolumeReq.ApCode.InMarketOddLot
                (market == TradingMarket.Tse ||
                        market == TradingMarket.Otc) &&
                        unit == TradingMarketUnit.OddLot &&
                        period == TradingMarketPeriod.AfterMarket -> TwRepoChangeDelegateVolumeReq.ApCode.AfterMarketOddLot
                // The period is not checked for Emerging, so Emerging with BoardLot yields
                // EmergingBoardLot for both InMarket and AfterMarket.
                market == TradingMarket.Emerging &&
                        unit == TradingMarketUnit.BoardLot -> TwRepoChangeDelegateVolumeReq.ApCode.EmergingBoardLot
                market == TradingMarket.Emerging &&
                        unit == TradingMarketUnit.OddLot -> TwRepoChangeDelegateVolumeReq.ApCode.EmergingOddLot
                else -> throw IllegalArgumentException("不支援的單別")
            }

            val volume = request.volume
            // Only emptiness is rejected, so an identity card of spaces passes this check.
            require(request.identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
            val validTradingDay = request.validTradingDay
            // The string is passed to the isDateFormatValid extension with the pattern yyyyMMdd,
            // and a false result fails with this message. The unchanged string is what reaches the
            // repository.
            require(validTradingDay.isDateFormatValid("yyyyMMdd")) { "有效交易日格式錯誤，應使用yyyyMMdd" }

            // BigDecimal ranges compare with compareTo, so 499.00 passes while 0 and 500 fail.
            // Fractional values such as 1.5 are also inside the range and pass.
            if (unit == TradingMarketUnit.BoardLot) {
                val min = 1.toBigDecimal()
                val max = 499.toBigDecimal()
                if (volume !in min..max) throw IllegalArgumentException("整股單，數量需介於1-499")
            }
            // The unit is one of two objects, so exactly one of these two range checks applies.
            // Odd-lot volumes accept 1 through 999 inclusive, and the value is forwarded
            // unchanged.
            if (unit == TradingMarketUnit.OddLot) {
                val min = 1.toBigDecimal()
                val max = 999.toBigDecimal()
                if (volume !in min..max) throw IllegalArgumentException("零股單，數量需介於1-999")
            }
            // The string fields are copied through as given, and only identityCard and
            // validTradingDay were checked above.
            val req = TwRepoChangeDelegateVolumeReq(
                branchId = request.branchId,
                account = request.account,
                identityCard = request.identityCard,
                sellerNo = request.sellerNo,
                commodityId = request.commodityId,
                delegateId = request.delegateId,
                validTradingDay = request.validTradingDay,
                apCode = apCode,
                buySellType = when (request.buySellType) {
                    // The whens on sealed types need no else, so adding a subclass to any request
                    // type stops compilation here until it is mapped.
                    BuySellType.Buy -> TwRepoChangeDelegateVolumeReq.BuySellType.Buy
                    BuySellType.Sell -> TwRepoChangeDelegateVolumeReq.BuySellType.Sell
                },
                subsistingType = when (request.subsistingType) {
                    SubsistingType.Fok -> TwRepoChangeDelegateVolumeReq.SubsistingType.Fok
                    SubsistingType.Ioc -> TwRepoChangeDelegateVolumeReq.SubsistingType.Ioc
                    SubsistingType.Rod -> TwRepoChangeDelegateVolumeReq.SubsistingType.Rod
                },
                transactionType = when (request.transactionType) {
                    TransactionType.DayTrade -> TwRepoChangeDelegateVolumeReq.TransactionType.DayTrade
                    // The names differ at this point: MarginPurchase becomes AgentMarginPurchase
                    // and ShortSale becomes AgentShortSale, while the other two map by the same
                    // name.
                    TransactionType.MarginPurchase -> TwRepoChangeDelegateVolumeReq.TransactionType.AgentMarginPurchase
                    TransactionType.Money -> TwRepoChangeDelegateVolumeReq.TransactionType.Money
                    TransactionType.ShortSale -> TwRepoChangeDelegateVolumeReq.TransactionType.AgentShortSale
                },
                priceType = when (request.priceType) {
                    PriceType.Limit -> TwRepoChangeDelegateVolumeReq.PriceType.Limit
                    PriceType.LimitDown -> TwRepoChangeDelegateVolumeReq.PriceType.LimitDown
                    PriceType.LimitUp -> TwRepoChangeDelegateVolumeReq.PriceType.LimitUp
                    PriceType.Market -> TwRepoChangeDelegateVolumeReq.PriceType.Market
                    PriceType.Unchanged -> TwRepoChangeDelegateVolumeReq.PriceType.Unchanged
                },
                volume = volume
            )
            // getOrThrow rethrows a repository failure inside runCatching, so that failure becomes
            // the failure of this use case's Result.
            val res = delegateRepository.changeDelegateVolume(req).getOrThrow()
            Response(
                res.delegateState.let {
                    // Only InMarket and Reserve are mapped; any other repository state gives a
                    // null delegateState. The delegateId comes from the repository reply, not from
                    // the request.
                    when (it) {
                        TwRepoChangeDelegateVolumeRes.DelegateState.InMarket -> TwDelegateState.InMarket
                        TwRepoChangeDelegateVolumeRes.DelegateState.Reserve -> TwDelegateState.Reserve
                        else -> null
                    }
                }, delegateId = res.delegateId
            )
        }
    }

    /**
     * The input for one volume change. The sealed types nested here are the use case's own
     * vocabulary, kept apart from the repository's types and converted inside invoke.
     */
    data class Request(
        val branchId: String,
        val account: String,
        val identityCard: String,
        val sellerNo: String,
        val commodityId: String,
        val delegateId: String,
        val validTradingDay: String,
        val marketPeriod: TradingMarketPeriod,
        val market: TradingMarket,
        val unit: TradingMarketUnit,
        val buySellType: BuySellType,
        val subsistingType: SubsistingType,
        val transactionType: TransactionType,
        val priceType: PriceType,
        val volume: BigDecimal
    ) {
        /**
         * The period is only consulted for Tse and Otc, where it chooses between the in-market and
         * after-market ApCodes.
         */
        sealed class TradingMarketPeriod {
            /**
             * 盤中
             */
            object InMarket : TradingMarketPeriod()

            /**
             * 盤後
             */
            object AfterMarket : TradingMarketPeriod()
        }

        /**
         * Tse and Otc lead to the same ApCode branches, while Emerging uses its own pair that
         * ignores the period.
         */
        sealed class TradingMarket {
            /**
             * 台股
             */
            object Tse : TradingMarket()

            /**
             * 櫃檯
             */
            object Otc : TradingMarket()

            /**
             * 興櫃
             */
            object Emerging : TradingMarket()
        }

        /**
         * The unit chooses both the ApCode family and the allowed volume range: 1–499 for BoardLot
         * and 1–999 for OddLot.
         */
        sealed class TradingMarketUnit {
            /**
             * 整股(交易單位：張)
             */
            object BoardLot : TradingMarketUnit()

            /**
             * 零股(交易單位：股)
             */
            object OddLot : TradingMarketUnit()
        }

        /**
         * Mapped one-to-one onto the repository's BuySellType.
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
         * Mapped one-to-one onto the repository's SubsistingType with the same names.
         */
        sealed class SubsistingType {
            /**
             * Fill or kill(FOK)
             */
            object Fok : SubsistingType()
            /**
             * Immediate or cancel(IOC)
             */
            object Ioc : SubsistingType()
            /**
             * Rest of day(ROD)
             */
            object Rod : SubsistingType()
        }

        /**
         * Money and DayTrade keep their names in the repository type, while ShortSale and
         * MarginPurchase map to the Agent-prefixed values.
         */
        sealed class TransactionType {
            /**
             * 普通
             */
            object Money : TransactionType()
            /**
             * 先賣後買
             */
            object DayTrade : TransactionType()
            /**
             * 融券
             */
            object ShortSale : TransactionType()
            /**
             * 融資
             */
            object MarginPurchase : TransactionType()
        }

        /**
         * Each of the five price types maps to the repository value of the same name, and no price
         * amount is carried in this request.
         */
        sealed class PriceType {
            /**
             * 市價
             */
            object Market : PriceType()
            /**
             * 限價
             */
            object Limit : PriceType()
            /**
             * 漲停價
             */
            object LimitUp : PriceType()
            /**
             * 跌停價
             */
            object LimitDown : PriceType()
            /**
             * 平盤價
             */
            object Unchanged : PriceType()
        }
    }

    /**
     * delegateState is null whenever the repository reports a state other than InMarket or
     * Reserve.
     */
    data class Response(val delegateState: TwDelegateState?, val delegateId: String)
}
