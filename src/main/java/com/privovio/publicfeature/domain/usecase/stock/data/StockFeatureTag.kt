/*
 * Defines the domain-side set of stock feature tags as a sealed class in which every subtype is a
 * data class holding an id, an optional name and an optional order, and converts the data-layer
 * Dtno90341311.StockFeatureTag into it. Data flows one way: a data-layer tag enters
 * toUseCaseStockFeatureTag, the when picks the branch for its runtime subtype, and that branch
 * builds the same-named domain subtype from the three copied fields. No state is shared and
 * nothing is cached, so the conversion can be called any number of times, in any order. The two
 * hierarchies must be kept in step, with each domain subtype having exactly one matching branch
 * below.
 */
package com.privovio.publicfeature.domain.usecase.stock.data

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.data.Dtno90341311

/**
 * 此模組的標籤
 */

sealed class StockFeatureTag {

    /**
     * These are declared nullable here, but each subtype below overrides id as a non-null String
     * and gives name and order a null default. Code holding a concrete subtype therefore gets a
     * non-null id, while code holding StockFeatureTag must still null-check all three. As data
     * classes, two tags are equal only when both the class and all three fields match:
     * WeeklyStrong("w", null, 1) equals WeeklyStrong("w", null, 1), but not WeeklyStrong("w",
     * null, 2) or WeeklyWeak("w", null, 1).
     */
    abstract val id: String?
    abstract val name: String?
    abstract val order: Int?

    /**
     * 周均線以下
     */
    data class UnderWeeklyAverage(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 一週強勢
     */
    data class WeeklyStrong(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 一週弱勢
     */
    data class WeeklyWeak(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 一月強勢
     */
    data class MonthlyStrong(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 一月弱勢
     */
    data class MonthlyWeak(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 股價創歷史新高
     */
    data class HistoryPriceHigh(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     *  股價創歷史新低
     */
    data class HistoryPriceLow(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 股價創新高
     */
    data class PriceNewHigh(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 股價創新低
     */
    data class PriceNewLow(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 成交量創新高
     */
    data class VolumeNewHigh(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 成交量創新低
     */
    data class VolumeNewLow(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()


    /**
     * 營收創新高
     */
    data class RevenueNewHigh(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 營收創新低
     */
    data class RevenueNewLow(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 高毛利
     */
    data class HighGrossProfit(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 收益成長
     */
    data class ProfitGrowth(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 收益衰退
     */
    data class ProfitDecline(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 每年都賺錢
     */
    data class ProfitEveryYear(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 轉機股
     */
    data class TurnAroundStock(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 由盈轉虧
     */
    data class TurnProfitIntoLoss(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 小型股
     */
    data class SmallCapitalStock(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 大型股
     */
    data class LargeCapitalStock(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()


    /**
     * 暴量股
     */
    data class ExplosiveVolumeStock(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 營收暴跌
     */
    data class RevenueDrop(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 營收高成長
     */
    data class RevenueHighGrowth(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 高本益比
     */
    data class HighPriceEarningRatio(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 低本益比
     */
    data class LowPriceEarningRatio(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 投信法人高度持股
     */
    data class InvestmentTrustHighShareholding(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 外資法人高度持股
     */
    data class ForeignInvestorHighShareholding(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 高券資比
     */
    data class HighShortSellMarginPurchaseRatio(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 高融資
     */
    data class HighMarginPurchase(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 高融券
     */
    data class HighShortSell(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 高現金股利
     */
    data class HighDividend(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 連續發放現金股利
     */
    data class ContinuousDividend(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 高殖利率
     */
    data class HighYield(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 高當沖比率
     */
    data class HighDayTradeRatio(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 法人研究報告
     */
    data class InstitutionResearchReport(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 股票熱門
     */
    data class PopularStock(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 熱門當沖
     */
    data class PopularDayTrade(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 熱門融券
     */
    data class PopularShortSale(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 熱門融資
     */
    data class PopularMarginPurchase(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 主力熱門賣出
     */
    data class MainForcePopularSell(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 主力熱門買入
     */
    data class MainForcePopularBuy(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 投信熱門賣出
     */
    data class InvestmentTrustPopularSell(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 投信熱門買入
     */
    data class InvestmentTrustPopularBuy(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 散戶熱門賣出
     */
    data class RetailInvestorSell(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 散戶熱門買入
     */
    data class RetailInvestorBuy(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()


    /**
     * 大戶熱門賣出
     */
    data class LargeInvestorSell(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()


    /**
     * 大戶熱門買入
     */
    data class LargeInvestorBuy(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 外資熱門賣出
     */
    data class ForeignInvestorPopularSell(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 外資熱門買入
     */
    data class ForeignInvestorPopularBuy(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 自營商熱門賣出
     */
    data class DealerPopularSell(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 自營商熱門買入
     */
    data class DealerPopularBuy(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 主力異常賣出
     */
    data class MainForceAbnormalSell(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 主力異常買進
     */
    data class MainForceAbnormalBuy(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 虧損股
     */
    data class StockInTheRed(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

    /**
     * 周均線以上
     */
    data class AboveWeeklyAverage(
        override val id: String,
        override val name: String? = null,
        override val order: Int? = null,
    ) : StockFeatureTag()

}

/**
 * Maps one data-layer tag to its domain counterpart by runtime subtype. The when is the expression
 * body, so its result is the return value, and that value's type is inferred as the domain
 * StockFeatureTag. A when expression with no else compiles only if its is-branches cover every
 * subtype of a sealed subject, so adding a tag to the data-layer hierarchy breaks compilation here
 * until a branch and a matching domain subtype are added. Because it is internal, it can be
 * reached only from the same module.
 */
internal fun Dtno90341311.StockFeatureTag.toUseCaseStockFeatureTag() = when (this) {
    is Dtno90341311.StockFeatureTag.AboveWeeklyAverage -> {
        // Fields are copied by position as (id, name, order), with no defaults applied and no
        // conversion: a source AboveWeeklyAverage with id "t1", name null and order 2 becomes
        // AboveWeeklyAverage("t1", null, 2), and the null stays null.
        StockFeatureTag.AboveWeeklyAverage(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ContinuousDividend -> {
        // Branches run in alphabetical order of class name, not in the declaration order of the
        // domain class above, so look up a tag's branch by its name rather than its position.
        StockFeatureTag.ContinuousDividend(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.DealerPopularBuy -> {
        // Buy and sell tags are separate subtypes on both sides, and each branch must target the
        // subtype with the same direction; pointing a branch at the opposite one still compiles
        // and silently flips the tag.
        StockFeatureTag.DealerPopularBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.DealerPopularSell -> {
        StockFeatureTag.DealerPopularSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ExplosiveVolumeStock -> {
        // Each call constructs a fresh instance, so repeated conversions of the same source give
        // results that are equal under data class equality but are not the same reference.
        StockFeatureTag.ExplosiveVolumeStock(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ForeignInvestorHighShareholding -> {
        // Both id and name are strings, so if a domain subtype ever declared name before id, these
        // positional arguments would still compile and swap the two values. Because order is Int?,
        // putting it in the wrong position fails to compile instead.
        StockFeatureTag.ForeignInvestorHighShareholding(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ForeignInvestorPopularBuy -> {
        StockFeatureTag.ForeignInvestorPopularBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ForeignInvestorPopularSell -> {
        StockFeatureTag.ForeignInvestorPopularSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighDayTradeRatio -> {
        // The domain id parameter is a non-null String, so the source id passed here must be
        // usable as a non-null String.
        StockFeatureTag.HighDayTradeRatio(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighDividend -> {
        StockFeatureTag.HighDividend(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighGrossProfit -> {
        // Only the class changes across the boundary; the three values are read from the source
        // and handed over, and the source object is left untouched.
        StockFeatureTag.HighGrossProfit(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighMarginPurchase -> {
        StockFeatureTag.HighMarginPurchase(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighPriceEarningRatio -> {
        // The order value passes through unchanged: the mapper neither sorts nor renumbers, so two
        // tags that arrive with the same order keep it, and a null order stays null.
        StockFeatureTag.HighPriceEarningRatio(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighShortSell -> {
        StockFeatureTag.HighShortSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighShortSellMarginPurchaseRatio -> {
        StockFeatureTag.HighShortSellMarginPurchaseRatio(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighYield -> {
        StockFeatureTag.HighYield(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HistoryPriceHigh -> {
        // HistoryPriceHigh and PriceNewHigh are distinct subtypes on both sides and are mapped
        // separately; merging their branches would make the two tags indistinguishable after
        // conversion.
        StockFeatureTag.HistoryPriceHigh(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HistoryPriceLow -> {
        StockFeatureTag.HistoryPriceLow(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.InstitutionResearchReport -> {
        StockFeatureTag.InstitutionResearchReport(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.InvestmentTrustHighShareholding -> {
        // InvestmentTrustHighShareholding and ForeignInvestorHighShareholding each keep their own
        // class, so a consumer can tell them apart without reading the name field.
        StockFeatureTag.InvestmentTrustHighShareholding(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.InvestmentTrustPopularBuy -> {
        StockFeatureTag.InvestmentTrustPopularBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.InvestmentTrustPopularSell -> {
        StockFeatureTag.InvestmentTrustPopularSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.LargeCapitalStock -> {
        // Nothing here filters or validates: a tag with an empty name, or with any order value
        // including a negative one, is carried over exactly as received.
        StockFeatureTag.LargeCapitalStock(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.LargeInvestorBuy -> {
        StockFeatureTag.LargeInvestorBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.LargeInvestorSell -> {
        StockFeatureTag.LargeInvestorSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.LowPriceEarningRatio -> {
        StockFeatureTag.LowPriceEarningRatio(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MainForceAbnormalBuy -> {
        // MainForceAbnormalBuy and MainForcePopularBuy are different subtypes, and each branch
        // keeps its own, so callers can match on the exact domain class after conversion.
        StockFeatureTag.MainForceAbnormalBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MainForceAbnormalSell -> {
        StockFeatureTag.MainForceAbnormalSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MainForcePopularBuy -> {
        StockFeatureTag.MainForcePopularBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MainForcePopularSell -> {
        // A missing or wrong branch cannot fall back to a generic tag, because the domain base
        // class is sealed and has no catch-all subtype to return.
        StockFeatureTag.MainForcePopularSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MonthlyStrong -> {
        // Because the declared result is the sealed base, a caller that needs MonthlyStrong
        // specifically has to check with is, or with a when over the domain subtypes; the concrete
        // class does not appear in the signature.
        StockFeatureTag.MonthlyStrong(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MonthlyWeak -> {
        StockFeatureTag.MonthlyWeak(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.PopularDayTrade -> {
        StockFeatureTag.PopularDayTrade(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.PopularMarginPurchase -> {
        StockFeatureTag.PopularMarginPurchase(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.PopularShortSale -> {
        StockFeatureTag.PopularShortSale(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.PopularStock -> {
        // Adding a tag requires three edits kept in step: a data-layer subtype, a domain data
        // class with the same three constructor parameters in the same order, and a branch here
        // that calls that class.
        StockFeatureTag.PopularStock(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.PriceNewHigh -> {
        StockFeatureTag.PriceNewHigh(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.PriceNewLow -> {
        StockFeatureTag.PriceNewLow(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ProfitDecline -> {
        StockFeatureTag.ProfitDecline(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ProfitEveryYear -> {
        StockFeatureTag.ProfitEveryYear(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ProfitGrowth -> {
        StockFeatureTag.ProfitGrowth(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.RetailInvestorBuy -> {
        // The RetailInvestor and LargeInvestor pairs lack the Popular that appears in the names of
        // the MainForce, InvestmentTrust, ForeignInvestor and Dealer pairs, so a search on Popular
        // alone misses them.
        StockFeatureTag.RetailInvestorBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.RetailInvestorSell -> {
        StockFeatureTag.RetailInvestorSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.RevenueDrop -> {
        StockFeatureTag.RevenueDrop(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.RevenueHighGrowth -> {
        // RevenueHighGrowth, RevenueNewHigh and RevenueDrop are three distinct classes, so a tag
        // produced by one of these branches never equals a tag from another.
        StockFeatureTag.RevenueHighGrowth(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.RevenueNewHigh -> {
        StockFeatureTag.RevenueNewHigh(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.RevenueNewLow -> {
        StockFeatureTag.RevenueNewLow(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.SmallCapitalStock -> {
        StockFeatureTag.SmallCapitalStock(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.StockInTheRed -> {
        // No branch returns null or a fallback, and every constructor call here yields an object,
        // so the converted tag is never null.
        StockFeatureTag.StockInTheRed(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.TurnAroundStock -> {
        StockFeatureTag.TurnAroundStock(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.TurnProfitIntoLoss -> {
        StockFeatureTag.TurnProfitIntoLoss(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.UnderWeeklyAverage -> {
        // UnderWeeklyAverage and AboveWeeklyAverage are separate subtypes with separate branches;
        // the source subtype alone decides which of the two is produced.
        StockFeatureTag.UnderWeeklyAverage(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.VolumeNewHigh -> {
        StockFeatureTag.VolumeNewHigh(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.VolumeNewLow -> {
        // Each High/Low pair here (price, history price, volume, revenue) needs both of its
        // branches pointing at the matching class, or the direction of the tag is reversed.
        StockFeatureTag.VolumeNewLow(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.WeeklyStrong -> {
        StockFeatureTag.WeeklyStrong(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.WeeklyWeak -> {
        // WeeklyWeak closes the list. The branch taken depends only on the input's runtime type,
        // never on its id, name or order values.
        StockFeatureTag.WeeklyWeak(id, name, order)
    }
}
