/*
 * Registers Koin factory bindings that map each quotation board, realtime chart, K-line chart,
 * sub-chart, trade-state board, entrust board and profile model delegate interface to its concrete
 * model class. When a consumer resolves one of the delegate types, Koin runs the matching lambda.
 * The lambda builds a new model and fills each constructor argument with get(), which Koin
 * resolves by the parameter's declared type from whatever modules are loaded with this one. The
 * bindings share no state, and factory scope gives a new instance on every resolution. The module
 * must be passed to startKoin or loadKoin before any delegate here is requested.
 */
package com.privovio.publicfeature.feature.common.di

import com.privovio.publicfeature.feature.common.view.entrust.StockEntrustBoardModel
import com.privovio.publicfeature.feature.common.view.entrust.StockEntrustBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day.StockDayKLineAndSubChartsModel
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day.StockDayKLineAndSubChartsModelDelegate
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
import com.privovio.publicfeature.feature.common.view.quotationboard.index.IndexQuotationBoardModel
import com.privovio.publicfeature.feature.common.view.quotationboard.index.IndexQuotationBoardModelDelegate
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
import com.privovio.publicfeature.feature.common.view.stocktradestateboard.StockTradeStateBoardModel
import com.privovio.publicfeature.feature.common.view.stocktradestateboard.StockTradeStateBoardModelDelegate
import org.koin.dsl.module

/**
 * module { } only collects definitions and constructs nothing. A dependency type that no loaded
 * module defines therefore fails when the affected delegate is first resolved, not when this
 * module is loaded.
 */
val publicFeatureFeatureCommonModelModule = module {
    // Each binding is keyed by the delegate interface, so injection sites must ask for
    // StockQuotationBoardModelDelegate. This module does not register StockQuotationBoardModel
    // under its own class type. Each get() takes its type from the constructor parameter in that
    // position, so adding a parameter to a model means adding one more get() here, and that type
    // needs a definition somewhere.
    factory<StockQuotationBoardModelDelegate> {
        StockQuotationBoardModel(
            get(),
            get()
        )
    }
    // Index and strategy-style-index boards take one resolved dependency each, while the stock
    // board above takes two.
    factory<IndexQuotationBoardModelDelegate> {
        IndexQuotationBoardModel(
            get()
        )
    }
    factory<StrategyStyleIndexQuotationBoardModelDelegate> {
        StrategyStyleIndexQuotationBoardModel(
            get()
        )
    }
    // The three realtime chart models each receive three resolved dependencies. If two parameters
    // of a constructor share a type, both get() calls resolve to whatever that single definition
    // provides, by its own scope.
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
    // This model has no constructor dependencies, but because the binding is a factory, each
    // consumer still gets its own separate instance rather than a shared one.
    factory<StockKLineSwitchModelDelegate> {
        StockKLineSwitchModel()
    }
    // The day, week and month K-line chart models have the same two-argument shape. Giving each
    // its own delegate type keeps the three periods apart, so a request for one never returns
    // another.
    factory<StockDayKLineChartModelDelegate> {
        StockDayKLineChartModel(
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
    // The strategy-style-index K-line chart follows the same two-dependency pattern as the stock
    // period charts.
    factory<StrategyStyleIndexKLineChartModelDelegate> {
        StrategyStyleIndexKLineChartModel(
            get(),
            get()
        )
    }
    // The sub-chart models take a single resolved dependency, one binding per period plus the
    // strategy-style-index variant.
    factory<StockDayKLineSubChartsModelDelegate> {
        StockDayKLineSubChartsModel(get())
    }
    factory<StockWeekKLineSubChartsModelDelegate> {
        StockWeekKLineSubChartsModel(get())
    }
    factory<StockMonthKLineSubChartsModelDelegate> {
        StockMonthKLineSubChartsModel(get())
    }
    factory<StrategyStyleIndexKLineSubChartsModelDelegate> {
        StrategyStyleIndexKLineSubChartsModel(get())
    }
    // The trailing comma after the last get() is legal Kotlin and has no effect on resolution.
    factory<StockDayKLineAndSubChartsModelDelegate> {
        StockDayKLineAndSubChartsModel(
            get(),
            get(),
        )
    }
    factory<StockWeekKLineAndSubChartsModelDelegate> {
        StockWeekKLineAndSubChartsModel(
            get(),
            get()
        )
    }
    factory<StockMonthKLineAndSubChartsModelDelegate> {
        StockMonthKLineAndSubChartsModel(
            get(),
            get()
        )
    }
    // The combined K-line-and-sub-charts models each take two resolved dependencies. What those
    // are is decided by the constructor parameter types, not by this module.
    factory<StrategyStyleIndexKLineAndSubChartsModelDelegate> {
        StrategyStyleIndexKLineAndSubChartsModel(
            get(),
            get()
        )
    }
    // The trade-state board needs only one dependency.
    factory<StockTradeStateBoardModelDelegate> {
        StockTradeStateBoardModel(
            get()
        )
    }
    // The entrust board resolves three constructor dependencies, each by its parameter type.
    factory<StockEntrustBoardModelDelegate> {
        StockEntrustBoardModel(
            get(),
            get(),
            get()
        )
    }
    // The profile model's single dependency is resolved the same way. Like every binding here, it
    // is created on each injection, so the instance holds no state shared between consumers.
    factory<PersonalProfileModelDelegate> {
        PersonalProfileModel(get())
    }
}
