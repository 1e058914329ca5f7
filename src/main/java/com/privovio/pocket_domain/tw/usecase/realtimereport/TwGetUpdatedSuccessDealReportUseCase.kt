/*
 * Converts each real-time deal report emitted by the repository into a domain-level Response.
 * Every upstream item yields exactly one Response, with no filtering. Repository enums for market,
 * trading session and lot unit, buy/sell side, transaction type and order duration are translated
 * into domain enums. Identifiers, price, volume, deal time, total amount and order source are
 * copied across unchanged. Any source enum value without a listed case becomes null instead of
 * raising an error, so each translated field in Response is nullable and no state is carried from
 * one item to the next.
 */
package com.privovio.pocket_domain.tw.usecase.realtimereport

import com.privovio.pocket_domain.tw.model.data.TwBuySellType
import com.privovio.pocket_domain.tw.model.data.TwSubsistingType
import com.privovio.pocket_domain.tw.model.data.TwTradingMarket
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketPeriod
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketUnit
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.pocket_domain.tw.repository.realtimereport.TwRealtimeReportRepository
import com.privovio.pocket_domain.tw.repository.realtimereport.successdeal.data.TwRepoRealtimeSuccessDealRes.ApCode
import com.privovio.pocket_domain.tw.repository.realtimereport.successdeal.data.TwRepoRealtimeSuccessDealRes.BuySellType
import com.privovio.pocket_domain.tw.repository.realtimereport.successdeal.data.TwRepoRealtimeSuccessDealRes.SubsistingType
import com.privovio.pocket_domain.tw.repository.realtimereport.successdeal.data.TwRepoRealtimeSuccessDealRes.TradingMarket
import com.privovio.pocket_domain.tw.repository.realtimereport.successdeal.data.TwRepoRealtimeSuccessDealRes.TransactionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.math.BigDecimal

/**
 * 接收 real-time my success deal reports
 */
class TwGetUpdatedSuccessDealReportUseCase(
    private val repository: TwRealtimeReportRepository
) {
    /**
     * The String and BigDecimal fields are copied straight from the repository record. A typed
     * enum field is null whenever its source value falls outside the cases handled in invoke.
     */
    data class Response(
        /**
         * 券商代码
         */
        val branchId: String,

        /**
         * 账号
         */
        val account: String,

        /**
         * 委托单号
         */
        val delegateId: String,

        /**
         * 商品id
         */
        val commodityId: String,

        /**
         * 商品名称
         */
        val commodityName: String,

        /**
         * 市場
         */
        val tradingMarket: TwTradingMarket?,

        /**
         * 交易市場的時段
         */
        val marketPeriod: TwTradingMarketPeriod?,

        /**
         * 交易市場的交易單位
         */
        val marketUnit: TwTradingMarketUnit?,

        /**
         * 买卖别
         */
        val buySellType: TwBuySellType?,

        /**
         * 价格
         */
        val price: BigDecimal?,

        /**
         * 数量
         */
        val volume: BigDecimal?,

        /**
         * 成交时间
         */
        val dealTime: String,

        /**
         * 总金额
         */
        val totalAmount: BigDecimal?,

        /**
         * 交易種類列舉
         */
        val transactionType: TwTransactionType?,

        /**
         * 委托存续形态
         */
        val subsistingType: TwSubsistingType?,

        /**
         * 下單來源
         */
        val originalDelegateSource: String,
    )

    /**
     * Builds a new Flow with map over the repository stream, so no conversion runs until a caller
     * collects it. Each collected element is converted on its own, with no dependence on the items
     * before it.
     */
    operator fun invoke(): Flow<Response> {
        return repository.updatedSuccessDeal
            .map {
                // Only Tse, Emerging and Otc are recognised. Any other tradingMarket value leaves
                // the market as null.
                val market = when (it.tradingMarket) {
                    TradingMarket.Tse -> TwTradingMarket.Tse
                    TradingMarket.Emerging -> TwTradingMarket.Emerging
                    TradingMarket.Otc -> TwTradingMarket.Otc
                    else -> null
                }

                // A single ApCode encodes both the session and the lot unit, so it is split into a
                // pair and destructured here. For example, AfterMarketOddLot gives AfterMarket and
                // OddLot. An unknown code yields null for both, so the two fields are either both
                // set or both null.
                val (marketPeriod, marketUnit) = when (it.apCode) {
                    ApCode.InMarketBoardLot -> TwTradingMarketPeriod.InMarket to TwTradingMarketUnit.BoardLot
                    ApCode.InMarketOddLot -> TwTradingMarketPeriod.InMarket to TwTradingMarketUnit.OddLot
                    ApCode.AfterMarketBoardLot -> TwTradingMarketPeriod.AfterMarket to TwTradingMarketUnit.BoardLot
                    ApCode.AfterMarketOddLot -> TwTradingMarketPeriod.AfterMarket to TwTradingMarketUnit.OddLot
                    // The Emerging codes map to the InMarket period, the same as regular in-market
                    // codes. Whether a deal is emerging is therefore shown only by tradingMarket.
                    ApCode.EmergingBoardLot -> TwTradingMarketPeriod.InMarket to TwTradingMarketUnit.BoardLot
                    ApCode.EmergingOddLot -> TwTradingMarketPeriod.InMarket to TwTradingMarketUnit.OddLot
                    else -> null to null
                }

                // Only Buy and Sell map; every other side value gives null.
                val buySellType = when (it.buySellType) {
                    BuySellType.Buy -> TwBuySellType.Buy
                    BuySellType.Sell -> TwBuySellType.Sell
                    else -> null
                }

                // Agent variants fold into the same domain value as their plain counterparts. For
                // example, AgentMarginPurchase and MarginPurchase both become MarginPurchase, so
                // Response cannot tell the two apart.
                val tradingType: TwTransactionType? = when (it.transactionType) {
                    TransactionType.MarginPurchase,
                    TransactionType.AgentMarginPurchase -> TwTransactionType.MarginPurchase

                    TransactionType.DayTrade -> TwTransactionType.DayTrade
                    // The repository's MoneyStock case corresponds to the domain's Money value.
                    TransactionType.MoneyStock -> TwTransactionType.Money
                    TransactionType.ShortSale,
                    TransactionType.AgentShortSale -> TwTransactionType.ShortSale

                    else -> null
                }

                // Fok, Ioc and Rod map one-to-one by name. Any other duration type gives null.
                val subsistingType: TwSubsistingType? = when (it.subsistingType) {
                    SubsistingType.Fok -> TwSubsistingType.Fok
                    SubsistingType.Ioc -> TwSubsistingType.Ioc
                    SubsistingType.Rod -> TwSubsistingType.Rod
                    else -> null
                }
                // price, volume and totalAmount are passed through as received. totalAmount is not
                // recomputed from price times volume, so it may disagree with them if the source
                // does.
                Response(
                    branchId = it.branchId,
                    account = it.account,
                    delegateId = it.delegateId,
                    commodityId = it.commodityId,
                    commodityName = it.commodityName,
                    tradingMarket = market,
                    marketPeriod = marketPeriod,
                    marketUnit = marketUnit,
                    buySellType = buySellType,
                    price = it.price,
                    volume = it.volume,
                    dealTime = it.dealTime,
                    totalAmount = it.totalAmount,
                    transactionType = tradingType,
                    subsistingType = subsistingType,
                    originalDelegateSource = it.originalDelegateSource,
                )
            }
    }
}
