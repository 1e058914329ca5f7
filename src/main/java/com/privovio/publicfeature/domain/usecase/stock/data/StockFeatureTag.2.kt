package com.privovio.publicfeature.domain.usecase.stock.data

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.data.Dtno90341311

/**
 * Converts a data-layer tag into the use-case tag of the same name. The when is the expression
 * body and has no else branch, so it compiles only while every subtype of
 * Dtno90341311.StockFeatureTag has a branch. A new subtype on the data side breaks this build
 * until a matching case is added here. The return type is inferred as the common supertype of all
 * branch results. Being internal, this mapping is visible only inside its module.
 */
internal fun Dtno90341311.StockFeatureTag.toUseCaseStockFeatureTag() = when (this) {
    is Dtno90341311.StockFeatureTag.AboveWeeklyAverage -> {
        // Each branch passes id, name and order through unchanged, with no checks, defaults or
        // renumbering. Sorting by order gives the same sequence on both sides. The target type is
        // chosen by the subclass alone and never by id, so two tags with the same id but different
        // subclasses still become different use-case types.
        StockFeatureTag.AboveWeeklyAverage(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ContinuousDividend -> {
        // Every target constructor takes the same three arguments. A branch that builds the wrong
        // target, such as a Sell case producing the Buy type, still compiles. The pairing holds
        // only by matching the names on each side, so check it by eye when adding or editing a
        // branch.
        StockFeatureTag.ContinuousDividend(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.DealerPopularBuy -> {
        StockFeatureTag.DealerPopularBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.DealerPopularSell -> {
        StockFeatureTag.DealerPopularSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ExplosiveVolumeStock -> {
        StockFeatureTag.ExplosiveVolumeStock(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ForeignInvestorHighShareholding -> {
        StockFeatureTag.ForeignInvestorHighShareholding(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ForeignInvestorPopularBuy -> {
        StockFeatureTag.ForeignInvestorPopularBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.ForeignInvestorPopularSell -> {
        StockFeatureTag.ForeignInvestorPopularSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighDayTradeRatio -> {
        StockFeatureTag.HighDayTradeRatio(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighDividend -> {
        StockFeatureTag.HighDividend(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighGrossProfit -> {
        StockFeatureTag.HighGrossProfit(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighMarginPurchase -> {
        StockFeatureTag.HighMarginPurchase(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HighPriceEarningRatio -> {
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
        StockFeatureTag.HistoryPriceHigh(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.HistoryPriceLow -> {
        StockFeatureTag.HistoryPriceLow(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.InstitutionResearchReport -> {
        StockFeatureTag.InstitutionResearchReport(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.InvestmentTrustHighShareholding -> {
        StockFeatureTag.InvestmentTrustHighShareholding(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.InvestmentTrustPopularBuy -> {
        StockFeatureTag.InvestmentTrustPopularBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.InvestmentTrustPopularSell -> {
        StockFeatureTag.InvestmentTrustPopularSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.LargeCapitalStock -> {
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
        StockFeatureTag.MainForceAbnormalBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MainForceAbnormalSell -> {
        StockFeatureTag.MainForceAbnormalSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MainForcePopularBuy -> {
        StockFeatureTag.MainForcePopularBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MainForcePopularSell -> {
        StockFeatureTag.MainForcePopularSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.MonthlyStrong -> {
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
        StockFeatureTag.RetailInvestorBuy(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.RetailInvestorSell -> {
        StockFeatureTag.RetailInvestorSell(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.RevenueDrop -> {
        StockFeatureTag.RevenueDrop(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.RevenueHighGrowth -> {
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
        StockFeatureTag.StockInTheRed(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.TurnAroundStock -> {
        StockFeatureTag.TurnAroundStock(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.TurnProfitIntoLoss -> {
        StockFeatureTag.TurnProfitIntoLoss(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.UnderWeeklyAverage -> {
        StockFeatureTag.UnderWeeklyAverage(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.VolumeNewHigh -> {
        StockFeatureTag.VolumeNewHigh(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.VolumeNewLow -> {
        StockFeatureTag.VolumeNewLow(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.WeeklyStrong -> {
        StockFeatureTag.WeeklyStrong(id, name, order)
    }
    is Dtno90341311.StockFeatureTag.WeeklyWeak -> {
        StockFeatureTag.WeeklyWeak(id, name, order)
    }
}
