/*
 * Registers the model layer with Koin so that view-side code can ask for a model delegate
 * interface and get a concrete model. Each entry is a `factory`, so Koin builds a new model every
 * time one is requested, and models never share state through this module. Every `get()` inside a
 * constructor call is resolved lazily, when that factory runs. It looks up whatever definition
 * matches that constructor parameter's type in the loaded Koin modules. Because of this, the order
 * of entries in this block does not matter, and a missing dependency only fails when that model is
 * first requested.
 */
package com.privovio.publicfeature.feature.common.di

import com.privovio.publicfeature.feature.common.model.kolopinion.StockKolOpinionModel
import com.privovio.publicfeature.feature.common.view.adcarousel.AdCarouselComponentModelDelegate
import com.privovio.publicfeature.feature.common.view.adcarousel.data.AdCarouselComponentModel
import com.privovio.publicfeature.feature.common.view.breakingnews.BreakingNewsModel
import com.privovio.publicfeature.feature.common.view.breakingnews.BreakingNewsModelDelegate
import com.privovio.publicfeature.feature.common.view.entrust.StockEntrustBoardModel
import com.privovio.publicfeature.feature.common.view.entrust.StockEntrustBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day.StockDayKLineAndSubChartsModel
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day.StockDayKLineAndSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.indicatorsetting.StockKLineSubChartIndicatorSettingModel
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.indicatorsetting.StockKLineSubChartIndicatorSettingModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month.StockMonthKLineAndSubChartsModel
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month.StockMonthKLineAndSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.switchview.StockKLineSwitchModel
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.switchview.StockKLineSwitchModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week.StockWeekKLineAndSubChartsModel
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week.StockWeekKLineAndSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex.StrategyStyleIndexKLineAndSubChartsModel
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex.StrategyStyleIndexKLineAndSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klinechart.stock.day.StockDayKLineChartModel
import com.privovio.publicfeature.feature.common.view.klinechart.stock.day.StockDayKLineChartModelDelegate
import com.privovio.publicfeature.feature.common.view.klinechart.stock.month.StockMonthKLineChartModel
import com.privovio.publicfeature.feature.common.view.klinechart.stock.month.StockMonthKLineChartModelDelegate
import com.privovio.publicfeature.feature.common.view.klinechart.stock.pricemonitorday.StockDayWithPriceMonitorKLineChartModel
import com.privovio.publicfeature.feature.common.view.klinechart.stock.pricemonitorday.StockDayWithPriceMonitorKLineChartModelDelegate
import com.privovio.publicfeature.feature.common.view.klinechart.stock.week.StockWeekKLineChartModel
import com.privovio.publicfeature.feature.common.view.klinechart.stock.week.StockWeekKLineChartModelDelegate
import com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex.StrategyStyleIndexKLineChartModel
import com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex.StrategyStyleIndexKLineChartModelDelegate
import com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day.StockDayKLineSubChartsModel
import com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day.StockDayKLineSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.month.StockMonthKLineSubChartsModel
import com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.month.StockMonthKLineSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.week.StockWeekKLineSubChartsModel
import com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.week.StockWeekKLineSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.klinesubcharts.strategystyleindex.StrategyStyleIndexKLineSubChartsModel
import com.privovio.publicfeature.feature.common.view.klinesubcharts.strategystyleindex.StrategyStyleIndexKLineSubChartsModelDelegate
import com.privovio.publicfeature.feature.common.view.personal.profile.PersonalProfileModel
import com.privovio.publicfeature.feature.common.view.personal.profile.PersonalProfileModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.futures.FuturesQuotationBoardModel
import com.privovio.publicfeature.feature.common.view.quotationboard.futures.FuturesQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.futuresnight.FuturesNightQuotationBoardModel
import com.privovio.publicfeature.feature.common.view.quotationboard.futuresnight.FuturesNightQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.index.IndexQuotationBoardModel
import com.privovio.publicfeature.feature.common.view.quotationboard.index.IndexQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.internationalfutures.InternationalFuturesQuotationBoardModel
import com.privovio.publicfeature.feature.common.view.quotationboard.internationalfutures.InternationalFuturesQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.internationalindex.InternationalIndexQuotationBoardModel
import com.privovio.publicfeature.feature.common.view.quotationboard.internationalindex.InternationalIndexQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.stock.StockQuotationBoardModel
import com.privovio.publicfeature.feature.common.view.quotationboard.stock.StockQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.strategystyleindex.StrategyStyleIndexQuotationBoardModel
import com.privovio.publicfeature.feature.common.view.quotationboard.strategystyleindex.StrategyStyleIndexQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.realtimechart.index.IndexRealtimeChartModel
import com.privovio.publicfeature.feature.common.view.realtimechart.index.IndexRealtimeChartModelDelegate
import com.privovio.publicfeature.feature.common.view.realtimechart.stock.StockRealtimeChartModel
import com.privovio.publicfeature.feature.common.view.realtimechart.stock.StockRealtimeChartModelDelegate
import com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex.StrategyStyleIndexRealtimeChartModel
import com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex.StrategyStyleIndexRealtimeChartModelDelegate
import com.privovio.publicfeature.feature.common.view.realtimestatistic.RealtimeStatisticModel
import com.privovio.publicfeature.feature.common.view.realtimestatistic.RealtimeStatisticModelDelegate
import com.privovio.publicfeature.feature.common.view.stockinformation.property.StockPropertyModel
import com.privovio.publicfeature.feature.common.view.stockinformation.property.StockPropertyModelDelegate
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.StockQuotationWithDetailInfoModel
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.StockQuotationWithDetailInfoModelDelegate
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.IndustrialChainStockListModel
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.IndustrialChainStockListModelDelegate
import com.privovio.publicfeature.feature.common.view.stocktradestateboard.StockTradeStateBoardModel
import com.privovio.publicfeature.feature.common.view.stocktradestateboard.StockTradeStateBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.TrendComparisonChartWithPeriodModel
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.TrendComparisonChartWithPeriodModelDelegate
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.TrendComparisonChartCommoditiesModel
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.TrendComparisonChartCommoditiesModelDelegate
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModel
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate
import org.koin.dsl.module

/**
 * The module that provides injection of model layer.
 */
val publicFeatureFeatureCommonModelModule = module {
    // Each definition is keyed only by the type in angle brackets, here the delegate interface.
    // Callers must therefore inject `StockQuotationBoardModelDelegate`. Asking for
    // `StockQuotationBoardModel` itself finds no definition, because no extra type is bound.
    factory<StockQuotationBoardModelDelegate> {
        // Each bare `get()` takes its type from the constructor parameter in the same position, so
        // this call resolves four dependencies one after another. If the constructor gains a
        // parameter without a default, this call stops compiling until another `get()` is added.
        // Two parameters of the same type would each be resolved separately.
        StockQuotationBoardModel(get(), get(), get(), get())
    }
    // This is the first of several quotation-board entries that each take a single dependency. The
    // type of that dependency is whatever the matching model's constructor declares, so it is
    // fixed there and not here.
    factory<IndexQuotationBoardModelDelegate> {
        IndexQuotationBoardModel(get())
    }
    factory<StrategyStyleIndexQuotationBoardModelDelegate> {
        StrategyStyleIndexQuotationBoardModel(get())
    }
    // Separate definitions are needed for each board kind because Koin keys them by delegate type.
    // Merging two boards behind one interface would need a qualifier to tell them apart.
    factory<InternationalFuturesQuotationBoardModelDelegate> {
        InternationalFuturesQuotationBoardModel(get())
    }
    factory<InternationalIndexQuotationBoardModelDelegate> {
        InternationalIndexQuotationBoardModel(get())
    }
    factory<FuturesNightQuotationBoardModelDelegate> {
        FuturesNightQuotationBoardModel(get())
    }

    // The blank line above is only spacing; this entry is registered and resolved exactly like the
    // other boards.
    factory<FuturesQuotationBoardModelDelegate> {
        FuturesQuotationBoardModel(get())
    }
    // This is the first of three real-time chart entries, each passing three resolved
    // dependencies. Because they are factories, two screens showing the same chart type each hold
    // their own model instance.
    factory<StockRealtimeChartModelDelegate> {
        StockRealtimeChartModel(
            get(),
            get(),
            get()
        )
    }
    factory<IndexRealtimeChartModelDelegate> {
        IndexRealtimeChartModel(
            get(),
            get(),
            get()
        )
    }
    factory<StrategyStyleIndexRealtimeChartModelDelegate> {
        StrategyStyleIndexRealtimeChartModel(
            get(),
            get(),
            get()
        )
    }
    // This model resolves five dependencies on every request. A failure in any one of them, such
    // as a missing definition, surfaces here when the delegate is first injected and not at app
    // start.
    factory<RealtimeStatisticModelDelegate> {
        RealtimeStatisticModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The model is constructed with no arguments, so this entry can never fail on a missing
    // dependency. It still yields a fresh instance on each injection.
    factory<StockKLineSwitchModelDelegate> {
        StockKLineSwitchModel()
    }
    // The day, week and month K-line chart models are registered as three independent factories,
    // even though their constructor shapes look alike. Each one is requested by its own delegate
    // type.
    factory<StockDayKLineChartModelDelegate> {
        StockDayKLineChartModel(
            get(),
            get()
        )
    }
    // The price-monitor day chart resolves one more dependency than the plain day chart. It is
    // registered under its own delegate, so injecting `StockDayKLineChartModelDelegate` never
    // returns this model.
    factory<StockDayWithPriceMonitorKLineChartModelDelegate> {
        StockDayWithPriceMonitorKLineChartModel(
            get(),
            get(),
            get()
        )
    }
    factory<StockWeekKLineChartModelDelegate> {
        StockWeekKLineChartModel(
            get(),
            get()
        )
    }
    factory<StockMonthKLineChartModelDelegate> {
        StockMonthKLineChartModel(
            get(),
            get()
        )
    }
    factory<StrategyStyleIndexKLineChartModelDelegate> {
        StrategyStyleIndexKLineChartModel(
            get(),
            get()
        )
    }
    // This model has no arguments, like the switch model. Any settings it holds live only in that
    // one instance and are not shared across injections.
    factory<StockKLineSubChartIndicatorSettingModelDelegate> {
        StockKLineSubChartIndicatorSettingModel()
    }
    // The day sub-charts model resolves five dependencies, while the week and month versions below
    // resolve only one each. Their constructors differ, so they are not interchangeable behind one
    // interface.
    factory<StockDayKLineSubChartsModelDelegate> {
        StockDayKLineSubChartsModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // These single-argument sub-chart factories resolve their one dependency at request time, just
    // like the others.
    factory<StockWeekKLineSubChartsModelDelegate> {
        StockWeekKLineSubChartsModel(
            get()
        )
    }
    factory<StockMonthKLineSubChartsModelDelegate> {
        StockMonthKLineSubChartsModel(
            get()
        )
    }
    factory<StrategyStyleIndexKLineSubChartsModelDelegate> {
        StrategyStyleIndexKLineSubChartsModel(
            get()
        )
    }
    // This combined day model resolves eight dependencies. If any of its parameter types is a
    // delegate defined by a factory in this module, Koin builds a separate new instance for it.
    // That instance is not the one another caller already holds.
    factory<StockDayKLineAndSubChartsModelDelegate> {
        StockDayKLineAndSubChartsModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The week and month combined models each resolve four dependencies, half as many as the day
    // version. Adding a dependency to one of them means changing only its own entry.
    factory<StockWeekKLineAndSubChartsModelDelegate> {
        StockWeekKLineAndSubChartsModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory<StockMonthKLineAndSubChartsModelDelegate> {
        StockMonthKLineAndSubChartsModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    // The strategy-style-index combined model takes two dependencies, the fewest of the combined
    // K-line-and-sub-chart models. It follows the same lazy, per-request resolution.
    factory<StrategyStyleIndexKLineAndSubChartsModelDelegate> {
        StrategyStyleIndexKLineAndSubChartsModel(
            get(),
            get()
        )
    }
    factory<StockTradeStateBoardModelDelegate> {
        StockTradeStateBoardModel(
            get()
        )
    }
    factory<StockEntrustBoardModelDelegate> {
        StockEntrustBoardModel(
            get(),
            get()
        )
    }
    // The profile model resolves one dependency when it is injected. Because it is a factory,
    // separate callers never see each other's instance.
    factory<PersonalProfileModelDelegate> {
        PersonalProfileModel(
            get()
        )
    }
    // This is the widest constructor here, with thirteen resolved arguments. The number of `get()`
    // calls must match the non-default parameters of `StockQuotationWithDetailInfoModel`, in
    // order. A resolution failure in any of them aborts creation of the whole model.
    factory<StockQuotationWithDetailInfoModelDelegate> {
        StockQuotationWithDetailInfoModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The property model resolves a single dependency at request time.
    factory<StockPropertyModelDelegate> {
        StockPropertyModel(
            get()
        )
    }
    factory<IndustrialChainStockListModelDelegate> {
        IndustrialChainStockListModel(
            get(),
            get()
        )
    }
    // The commodities and with-period trend comparison models are separate factories with two and
    // one dependencies respectively.
    factory<TrendComparisonChartCommoditiesModelDelegate> {
        TrendComparisonChartCommoditiesModel(
            get(),
            get()
        )
    }
    factory<TrendComparisonChartWithPeriodModelDelegate> {
        TrendComparisonChartWithPeriodModel(
            get()
        )
    }
    // The ad carousel model is registered under its delegate interface and resolves two
    // dependencies.
    factory<AdCarouselComponentModelDelegate> {
        AdCarouselComponentModel(
            get(),
            get()
        )
    }
    // Unlike every other entry, this one is keyed by the concrete class `StockKolOpinionModel` and
    // not by a delegate interface, so callers inject that class directly. Its constructor takes no
    // arguments.
    factory<StockKolOpinionModel> {
        StockKolOpinionModel()
    }
    // The vibing web model resolves four dependencies each time its delegate is requested.
    factory<CMoneyVibingModelDelegate> {
        CMoneyVibingModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    // The breaking-news model is the last registration. Like the rest, it yields a new instance
    // with its one dependency resolved on every injection.
    factory<BreakingNewsModelDelegate> {
        BreakingNewsModel(
            get()
        )
    }
}
