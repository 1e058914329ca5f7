/*
 * Holds the result of a commodity lookup as an immutable value: one optional CommodityInformation
 * record, plus sealed classes whose singleton objects name closed sets of market, margin,
 * day-trade, short-sale and warning states. A null in any of those typed fields leaves that state
 * unset, and no mapping or validation happens in this code.
 */
package com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data

import java.math.BigDecimal

/**
 * commodityInformation is nullable, so callers must handle a response that carries no record at
 * all.
 */
data class TwRepoGetCommodityInformationRes(
    val commodityInformation: CommodityInformation?
) {
    /**
     * Each subtype is an object, so a `when` over these sealed types can cover every case without
     * an else branch, and identity comparison matches equality.
     */
    sealed class TradingMarket {
        object Tse : TradingMarket() // 上市
        object Otc : TradingMarket() // 上櫃
        object Emerging : TradingMarket() // 興櫃
    }

    sealed class MarginCompany {
        object Pocket : MarginCompany()
        object YuanTa : MarginCompany()
        object HuanHua : MarginCompany()
    }

    sealed class DayTradeFlag {
        object Bidirectional : DayTradeFlag()
        object CanBuyBeforeSell : DayTradeFlag()
        object Cannot : DayTradeFlag()
    }

    sealed class MarginPurchaseFlag {
        object Exchange : MarginPurchaseFlag()
        object Custom : MarginPurchaseFlag()
    }

    sealed class ShortSaleFlag {
        object Exchange : ShortSaleFlag()
        object Custom : ShortSaleFlag()
    }

    sealed class ShortSalePriceLimitFlag {
        object LimitMarketOpenPriceFlag : ShortSalePriceLimitFlag() // 有平盤以下限制
        object NoLimitMarketOpenPriceFlag : ShortSalePriceLimitFlag() // 無平盤以下限制
    }

    /**
     * Only one warning can be held per record, because warningFlag is a single nullable value, not
     * a collection.
     */
    sealed class WarningFlag {
        object MarginTradeBuyPause : WarningFlag() // 暫停融資買進註記
        object CashRepayment : WarningFlag() // 現款買賣註記
        object WarningStock : WarningFlag() // 注意股票註記
        object ShortSalePause : WarningFlag() // 暫停融券賣出註記
        object FullCashDeliveryStock : WarningFlag() // 全額交割股票註記
    }

    /**
     * Data class equality compares the BigDecimal fields with equals, which also checks scale, so
     * two records with limitUp of 10.0 and 10.00 are not equal.
     */
    data class CommodityInformation(
        val commodityId: String,
        val commodityName: String,
        val tradingMarket: TradingMarket?,
        val marketUnitVolume: BigDecimal,
        val referencePrice: BigDecimal,
        val realtimePrice: BigDecimal,
        val limitUp: BigDecimal,
        val limitDown: BigDecimal,
        val dayTradeFlag: DayTradeFlag?,
        val marginCompany: MarginCompany?,
        val creditDayTradeFlag: String,
        val crbstop: String,
        val crsstop: String,
        val stopMarginPurchaseStartDate: String,
        val stopMarginPurchaseEndDate: String,
        val totalMarginPurchaseQuota: BigDecimal?,
        val marginPurchaseFlag: MarginPurchaseFlag?,
        val marginPurchasePercentage: BigDecimal,
        val dbbstop: String,
        val dbsstop: String,
        val stopShortSaleStartDate: String,
        val stopShortSaleEndDate: String,
        val totalShortSaleQuota: BigDecimal?,
        val shortSaleFlag: ShortSaleFlag?,
        val shortSalePercentage: BigDecimal,
        val shortSalePriceLimitFlag: ShortSalePriceLimitFlag?,
        val warningFlag: WarningFlag?,
        val singleVolume: BigDecimal?,
        val accumulateVolume: BigDecimal?,
        val advanceReceiptPercentage: BigDecimal,
        val commodityFullName: String,
        val remainMarginPurchaseCount: BigDecimal?,
        val remainShortSaleCount: BigDecimal?,
        val totalDayTradeSellOrShortSaleQuota: BigDecimal?,
        val remainDayTradeSellOrShortSaleQuota: BigDecimal?
    )
}
