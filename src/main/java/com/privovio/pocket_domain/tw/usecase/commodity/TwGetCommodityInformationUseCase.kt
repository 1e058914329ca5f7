/*
 * Fetches the information for one TW commodity through TwCommodityRepository and reshapes it into
 * this use case's own Response model. A caller builds a Request holding a commodity id and invokes
 * the use case. invoke wraps the id in a repository request, unwraps the repository's Result and
 * hands any returned record to mapToItem. mapToItem turns each repository enumeration into the
 * matching Response sealed object, giving null for values it does not list, and copies every other
 * field across unchanged. Every outcome, a repository failure included, reaches the caller as a
 * Kotlin Result rather than a thrown exception.
 */
package com.privovio.pocket_domain.tw.usecase.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwTradingMarket
import com.privovio.pocket_domain.tw.repository.commodity.TwCommodityRepository
import com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data.TwRepoGetCommodityInformationReq
import com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data.TwRepoGetCommodityInformationRes
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * 取得股票資訊 use case
 *
 * @property commodityRepository 股票相關 repository
 */
class TwGetCommodityInformationUseCase(
    private val commodityRepository: TwCommodityRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Input to invoke; commodityId goes unchanged into TwRepoGetCommodityInformationReq, with no
     * trimming or validation here.
     */
    data class Request(
        /**
         * 標的代號
         */
        val commodityId: String
    )

    /**
     * Output of a successful invoke. commodityInformation is null whenever the repository succeeds
     * but returns no record, so null here means "nothing found", while errors travel as
     * Result.failure instead.
     */
    data class Response(
        /**
         * 商品資訊
         */
        val commodityInformation: CommodityInformation?
    ) {
        /**
         * 商品資訊
         */
        data class CommodityInformation(
            /**
             * 標的代號
             */
            val commodityId: String,
            /**
             * 標的名稱
             */
            val commodityName: String,
            /**
             * 交易市場
             */
            val market: TwTradingMarket?,
            /**
             * 市場交易單位
             */
            val marketUnitVolume: BigDecimal,
            /**
             * 參考價
             */
            val referencePrice: BigDecimal,
            /**
             * 即時價格
             */
            val realtimePrice: BigDecimal,
            /**
             * 製表漲停價
             */
            val limitUp: BigDecimal,
            /**
             * 製表跌停價
             */
            val limitDown: BigDecimal,
            /**
             * 是否可當沖
             */
            val dayTradeFlag: DayTradeFlag?,
            /**
             * 現在的融資券商
             */
            val marginCompany: MarginCompany?,
            /**
             * 是否可當資買
             */
            val creditDayTradeFlag: String,
            val crbstop: String,
            val crsstop: String,
            /**
             * 停資恢復融資買進的開始日期
             */
            val stopMarginPurchaseStartDate: String,
            /**
             * 停資恢復融資買進的結束日期
             */
            val stopMarginPurchaseEndDate: String,
            /**
             * 融資總額度
             */
            val totalMarginPurchaseQuota: BigDecimal?,
            /**
             * 融資設定來源（自訂或交易所）
             */
            val marginPurchaseFlag: MarginPurchaseFlag?,
            /**
             * 融資成數
             */
            val marginPurchasePercentage: BigDecimal,
            val dbbstop: String,
            val dbsstop: String,
            /**
             * 停券恢復融券賣出的開始日期
             */
            val stopShortSaleStartDate: String,
            /**
             * 停券恢復融券賣出的結束日期
             */
            val stopShortSaleEndDate: String,
            /**
             * 融券總額度
             */
            val totalShortSaleQuota: BigDecimal?,
            /**
             * 融券設定來源（自訂或交易所）
             */
            val shortSaleFlag: ShortSaleFlag?,
            /**
             * 融券成數
             */
            val shortSalePercentage: BigDecimal,
            /**
             * 融券是否受開盤價限制
             */
            val shortSalePriceLimitFlag: ShortSalePriceLimitFlag?,
            /**
             * 警示狀態
             */
            val warningFlag: WarningFlag?,
            /**
             * 股票當日單量額度
             */
            val singleVolume: BigDecimal?,
            /**
             * 股票當日總量額度
             */
            val accumulateVolume: BigDecimal?,
            /**
             * 前受款成數
             */
            val advanceReceiptPercentage: BigDecimal,
            /**
             * 商品全名
             */
            val commodityFullName: String,
            /**
             * 尚餘可融資次數
             */
            val remainMarginPurchaseCount: BigDecimal?,
            /**
             * 尚餘可融券次數
             */
            val remainShortSaleCount: BigDecimal?,
            /**
             * 當沖總量
             */
            val totalDayTradeSellOrShortSaleQuota: BigDecimal?,
            /**
             * 當沖尚餘量
             */
            val remainDayTradeSellOrShortSaleQuota: BigDecimal?
        )

        /**
         * 是否可當沖
         */
        sealed class DayTradeFlag {
            /**
             * 雙向當沖
             */
            object Bidirectional : DayTradeFlag()

            /**
             * 先買當沖
             */
            object CanBuyBeforeSell : DayTradeFlag()

            /**
             * 不可
             */
            object Cannot : DayTradeFlag()
        }

        /**
         * 現在的融資券商
         */
        sealed class MarginCompany {
            /**
             * Each object is produced only from the repository MarginCompany value of the same
             * name in mapToItem; a repository value outside these three leaves marginCompany null.
             */
            object Pocket : MarginCompany()

            object HuanHua : MarginCompany()

            object YuanTa : MarginCompany()
        }

        /**
         * Set by mapToItem from the repository MarginPurchaseFlag of the same name, telling custom
         * from exchange margin purchase settings; an unlisted value gives null.
         */
        sealed class MarginPurchaseFlag {
            object Custom : MarginPurchaseFlag()
            object Exchange : MarginPurchaseFlag()
        }

        /**
         * Same one-to-one mapping as MarginPurchaseFlag, but for short sale settings; an unmatched
         * repository value yields a null shortSaleFlag.
         */
        sealed class ShortSaleFlag {
            object Custom : ShortSaleFlag()
            object Exchange : ShortSaleFlag()
        }

        /**
         * Mirrors the repository ShortSalePriceLimitFlag one to one; per the field comment it
         * records whether short sales are bound by the opening price.
         */
        sealed class ShortSalePriceLimitFlag {
            object LimitMarketOpenPriceFlag : ShortSalePriceLimitFlag()
            object NoLimitMarketOpenPriceFlag : ShortSalePriceLimitFlag()
        }

        /**
         * Five states copied by name from the repository WarningFlag; the field holds one value,
         * so a record carries at most one of these states.
         */
        sealed class WarningFlag {
            object WarningStock : WarningFlag()
            object MarginTradeBuyPause : WarningFlag()
            object ShortSalePause : WarningFlag()
            object CashRepayment : WarningFlag()
            object FullCashDeliveryStock : WarningFlag()
        }
    }

    /**
     * Runs the whole call in the context returned by dispatcher.compute(), so it must be called
     * from a coroutine. It returns success with a Response, or failure with whatever the
     * repository call or the mapping threw.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            try {
                // The request carries only the id. An empty or unknown id is sent as is, and what
                // comes back is up to the repository.
                val req = TwRepoGetCommodityInformationReq(commodityId = request.commodityId)
                // getOrThrow turns a failed repository Result into an exception, which the catch
                // below packs into Result.failure, so the caller receives the repository's
                // original throwable.
                val repoResponse = commodityRepository.getCommodityInformation(req).getOrThrow()
                val commodityInformation = repoResponse.commodityInformation
                Result.success(
                    Response(
                        commodityInformation = commodityInformation?.run {
                            // The run receiver goes unused; the smart-cast local is passed to
                            // mapToItem instead. When the record is null, run is skipped and the
                            // Response field becomes null.
                            mapToItem(commodityInformation)
                        }
                    )
                )
            } catch (error: Throwable) {
                // Catching Throwable means errors from the repository, from getOrThrow and from
                // mapToItem all come back as a failed Result instead of escaping invoke.
                Result.failure(error)
            }
        }
    }

    /**
     * A pure conversion with no side effects. Six enumeration fields become nullable Response
     * types; every other field is passed through unchanged.
     */
    private fun mapToItem(info: TwRepoGetCommodityInformationRes.CommodityInformation): Response.CommodityInformation {
        // Example: a record whose tradingMarket is Otc yields TwTradingMarket.Otc. A value not
        // listed falls to else and market becomes null, so the record is still returned instead of
        // the call failing.
        val market = when (info.tradingMarket) {
            TwRepoGetCommodityInformationRes.TradingMarket.Tse -> TwTradingMarket.Tse
            TwRepoGetCommodityInformationRes.TradingMarket.Otc -> TwTradingMarket.Otc
            TwRepoGetCommodityInformationRes.TradingMarket.Emerging -> TwTradingMarket.Emerging
            else -> null
        }
        // Three named values map one to one and anything else gives null, so consumers must read a
        // null dayTradeFlag as unknown, not as Cannot.
        val dayTradeFlag = when (info.dayTradeFlag) {
            TwRepoGetCommodityInformationRes.DayTradeFlag.Bidirectional -> Response.DayTradeFlag.Bidirectional
            TwRepoGetCommodityInformationRes.DayTradeFlag.CanBuyBeforeSell -> Response.DayTradeFlag.CanBuyBeforeSell
            TwRepoGetCommodityInformationRes.DayTradeFlag.Cannot -> Response.DayTradeFlag.Cannot
            else -> null
        }
        // The mapping goes by matching name only; a repository value outside the three listed
        // objects gives a null marginCompany.
        val marginCompany = when (info.marginCompany) {
            TwRepoGetCommodityInformationRes.MarginCompany.Pocket -> Response.MarginCompany.Pocket
            TwRepoGetCommodityInformationRes.MarginCompany.HuanHua -> Response.MarginCompany.HuanHua
            TwRepoGetCommodityInformationRes.MarginCompany.YuanTa -> Response.MarginCompany.YuanTa
            else -> null
        }
        // Custom and Exchange map to their Response counterparts; any other value leaves
        // marginPurchaseFlag null.
        val marginPurchaseFlag = when (info.marginPurchaseFlag) {
            TwRepoGetCommodityInformationRes.MarginPurchaseFlag.Custom -> Response.MarginPurchaseFlag.Custom
            TwRepoGetCommodityInformationRes.MarginPurchaseFlag.Exchange -> Response.MarginPurchaseFlag.Exchange
            else -> null
        }
        // Mirrors the margin purchase flag mapping above; keep the two in step when either
        // repository type gains a value.
        val shortSaleFlag = when (info.shortSaleFlag) {
            TwRepoGetCommodityInformationRes.ShortSaleFlag.Custom -> Response.ShortSaleFlag.Custom
            TwRepoGetCommodityInformationRes.ShortSaleFlag.Exchange -> Response.ShortSaleFlag.Exchange
            else -> null
        }
        // Two cases only; any other repository value makes shortSalePriceLimitFlag null, which
        // says nothing about whether the opening price limit applies.
        val shortSalePriceLimitFlag = when (info.shortSalePriceLimitFlag) {
            TwRepoGetCommodityInformationRes.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag -> Response.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag
            TwRepoGetCommodityInformationRes.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag -> Response.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag
            else -> null
        }
        // Example: ShortSalePause maps to Response.WarningFlag.ShortSalePause. Any value not among
        // the five listed gives a null warningFlag.
        val warningFlag = when (info.warningFlag) {
            TwRepoGetCommodityInformationRes.WarningFlag.WarningStock -> Response.WarningFlag.WarningStock
            TwRepoGetCommodityInformationRes.WarningFlag.MarginTradeBuyPause -> Response.WarningFlag.MarginTradeBuyPause
            TwRepoGetCommodityInformationRes.WarningFlag.ShortSalePause -> Response.WarningFlag.ShortSalePause
            TwRepoGetCommodityInformationRes.WarningFlag.CashRepayment -> Response.WarningFlag.CashRepayment
            TwRepoGetCommodityInformationRes.WarningFlag.FullCashDeliveryStock -> Response.WarningFlag.FullCashDeliveryStock
            else -> null
        }

        // Named arguments pair each field with its namesake. crbstop, crsstop, dbbstop and dbsstop
        // pass through as strings untouched, and the date fields stay unparsed strings. Quota,
        // volume and count fields are copied as is, so a null from the repository stays null.
        return Response.CommodityInformation(
            commodityId = info.commodityId,
            commodityName = info.commodityName,
            market = market,
            marketUnitVolume = info.marketUnitVolume,
            referencePrice = info.referencePrice,
            realtimePrice = info.realtimePrice,
            limitUp = info.limitUp,
            limitDown = info.limitDown,
            dayTradeFlag = dayTradeFlag,
            marginCompany = marginCompany,
            creditDayTradeFlag = info.creditDayTradeFlag,
            crbstop = info.crbstop,
            crsstop = info.crsstop,
            stopMarginPurchaseStartDate = info.stopMarginPurchaseStartDate,
            stopMarginPurchaseEndDate = info.stopMarginPurchaseEndDate,
            totalMarginPurchaseQuota = info.totalMarginPurchaseQuota,
            marginPurchaseFlag = marginPurchaseFlag,
            marginPurchasePercentage = info.marginPurchasePercentage,
            dbbstop = info.dbbstop,
            dbsstop = info.dbsstop,
            stopShortSaleStartDate = info.stopShortSaleStartDate,
            stopShortSaleEndDate = info.stopShortSaleEndDate,
            totalShortSaleQuota = info.totalShortSaleQuota,
            shortSaleFlag = shortSaleFlag,
            shortSalePercentage = info.shortSalePercentage,
            shortSalePriceLimitFlag = shortSalePriceLimitFlag,
            warningFlag = warningFlag,
            singleVolume = info.singleVolume,
            accumulateVolume = info.accumulateVolume,
            advanceReceiptPercentage = info.advanceReceiptPercentage,
            commodityFullName = info.commodityFullName,
            remainMarginPurchaseCount = info.remainMarginPurchaseCount,
            remainShortSaleCount = info.remainShortSaleCount,
            totalDayTradeSellOrShortSaleQuota = info.totalDayTradeSellOrShortSaleQuota,
            remainDayTradeSellOrShortSaleQuota = info.remainDayTradeSellOrShortSaleQuota
        )
    }
}
