/*
 * Registers a Koin module that tells the container how to build the use cases behind the commodity
 * information screens. These cover K-line charts and their sub-chart indicators, chart and
 * realtime-tab settings, key prices, trade history and price statistics. Every definition is a
 * factory, so each request builds a new use case and resolves its constructor inputs at that
 * moment through get. Data flows from the numbered Dtno and FundId repositories and the settings
 * repositories into the use cases, and some use cases are built from other use cases. Nothing
 * depends on call order, but every type resolved here must have a definition loaded before one of
 * these use cases is requested.
 */
package com.privovio.publicfeature.domain.di.commodityinformation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.StockPriceStatisticsRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.StockTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.StockWholesalerRetailRepository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.Dtno10520463Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.Dtno10520524Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.Dtno12582883Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.Dtno16805499Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.Dtno17469130Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.Dtno2220555Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.Dtno38536868Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.Dtno39233580Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.Dtno47401057Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.Dtno50499172Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.Dtno50502176Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.Dtno50701815Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.Dtno50702859Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.Dtno515200Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5269734.Dtno5269734Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.Dtno528886Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.Dtno5875162Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.Dtno6074549Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482.Dtno61603482Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010.Dtno61605010Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596.Dtno64778596Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.Dtno7324047Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.Dtno8079921Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.Dtno872092Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.Dtno8730148Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.Dtno8786343Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9212358.Dtno9212358Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid10.FundId10Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid159.FundId159Repository
import com.privovio.publicfeature.datacenter.repository.stock.investorbar.StockInvestorBarModeRepository
import com.privovio.publicfeature.datacenter.repository.stock.kchartsetting.StockKChartSettingRepository
import com.privovio.publicfeature.datacenter.repository.stock.keyprice.StockKeyPriceTypeRepository
import com.privovio.publicfeature.datacenter.repository.stock.mainchartsetting.StockKChartMainTypeRepository
import com.privovio.publicfeature.datacenter.repository.stock.realtimesubtab.StockRealtimeSubTabRepository
import com.privovio.publicfeature.datacenter.repository.stock.subchartsetting.StockSubChartSettingRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.investortrade.GetStockInvestorTradeRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockCostLineUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockInventoryCostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.maintype.GetStockKChartMainTypeUseCase
import com.privovio.publicfeature.domain.usecase.kchart.maintype.UpdateStockKChartMainTypeUseCase
import com.privovio.publicfeature.domain.usecase.kchart.setting.GetStockKChartSettingUseCase
import com.privovio.publicfeature.domain.usecase.kchart.setting.UpdateStockKChartSettingUseCase
import com.privovio.publicfeature.domain.usecase.kchart.splitpricevolume.GetStockSplitPriceVolumeUseCase
import com.privovio.publicfeature.domain.usecase.keyprice.GetStockKeyPriceUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMinuteKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockOriginalKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.bias.GetKLineBiasUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.chip.GetKLineChipFoundationUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.credit.GetKLineCreditFoundationUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.holdingrate.GetKLineHoldingRateUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.kdj.GetKLineKdjUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.macd.GetKLineMacdUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.margintrade.GetKLineMarginTradeUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.minutek.GetMinuteKSubChartIndicatorUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.monthlyrevenue.GetKLineMonthlyRevenueUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.mysterybroker.GetKLineMysteryBrokerUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.retailvolume.GetRetailVolumeSumUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.rsi.GetKLineRsiUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.setting.GetStockSubChartSettingUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.setting.UpdateStockSubChartSettingUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.volume.GetKLineInvestorVolumeUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.volume.GetKLineVolumeUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.volumehighlight.GetKLineVolumeHighlightUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutek.GetMinuteKHistoryDataUseCase
import com.privovio.publicfeature.domain.usecase.pricestatistics.GetStockPriceStatisticsRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtime.investorbar.GetStockInvestorBarModeUseCase
import com.privovio.publicfeature.domain.usecase.realtime.investorbar.UpdateStockInvestorBarModeUseCase
import com.privovio.publicfeature.domain.usecase.realtime.keyprice.GetStockKeyPriceTypeUseCase
import com.privovio.publicfeature.domain.usecase.realtime.keyprice.UpdateStockKeyPriceTypeUseCase
import com.privovio.publicfeature.domain.usecase.realtime.subtab.GetStockRealtimeSubTabUseCase
import com.privovio.publicfeature.domain.usecase.realtime.subtab.UpdateStockRealtimeSubTabUseCase
import com.privovio.publicfeature.domain.usecase.tradehistory.GetStockTradeHistoryRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tradehistory.LoadMoreStockTradeHistoryUseCase
import org.koin.dsl.module

/**
 * 商品資訊 UseCase 模塊
 */
val publicFeatureCommodityInformationUseCaseModule = module {

    /**
     * 分價張量明細(籌碼密集區)
     * DTNO: 8786343
     */
    factory<GetStockSplitPriceVolumeUseCase> {
        // The named argument binds the repository to its constructor parameter by name, so
        // reordering that constructor's parameters will not mis-wire it. Being a factory, this
        // returns a new use case on every request.
        GetStockSplitPriceVolumeUseCase(
            dtno8786343Repository = get<Dtno8786343Repository>()
        )
    }

    /**
     * 成本線
     * DTNO: 7324047, 12582883
     */
    factory<GetStockCostLineUseCase> {
        // These arguments are positional, so the first is passed as the constructor's first
        // parameter. Dtno7324047Repository and then Dtno12582883Repository must stay in the order
        // the constructor declares them.
        GetStockCostLineUseCase(
            get<Dtno7324047Repository>(),
            get<Dtno12582883Repository>()
        )
    }

    /**
     * 庫存成本
     */
    factory<GetStockInventoryCostUseCase> {
        // Built from another use case rather than a repository. get resolves
        // GetLocalBrokerInventoryStocksUseCase each time this factory runs, and Koin throws at
        // that point if no definition for that type is loaded.
        GetStockInventoryCostUseCase(
            get<GetLocalBrokerInventoryStocksUseCase>()
        )
    }

    /**
     * K線圖 - 取得K線圖設定
     */
    factory<GetStockKChartSettingUseCase> {
        // Reads the setting through StockKChartSettingRepository. The update factory right below
        // takes the same repository type, so reads and writes of this setting go through one kind
        // of data source.
        GetStockKChartSettingUseCase(
            stockKChartSettingRepository = get<StockKChartSettingRepository>()
        )
    }

    /**
     * K線圖 - 更新K線圖設定
     */
    factory<UpdateStockKChartSettingUseCase> {
        // Counterpart of the getter above. If the repository type is changed in only one of the
        // pair, reads and writes would go through different sources.
        UpdateStockKChartSettingUseCase(
            stockKChartSettingRepository = get<StockKChartSettingRepository>()
        )
    }

    /**
     * 散戶量
     * DTNO: 39233580
     */
    factory<GetRetailVolumeSumUseCase> {
        // Takes a single repository, passed by name.
        GetRetailVolumeSumUseCase(
            dtno39233580Repository = get<Dtno39233580Repository>()
        )
    }

    /**
     * K線圖 - 取得原始K線
     * - DTNO: 8730148、10520524、10520463
     */
    factory<GetStockOriginalKLineChartUseCase> {
        // Three repositories are passed positionally, in the order Dtno8730148, Dtno10520524,
        // Dtno10520463, which must match the constructor's parameter order.
        GetStockOriginalKLineChartUseCase(
            get<Dtno8730148Repository>(),
            get<Dtno10520524Repository>(),
            get<Dtno10520463Repository>()
        )
    }

    /**
     * K線圖 - 取得分鐘資料
     */
    factory<GetStockMinuteKLineChartUseCase> {
        // Composed from two use cases: the realtime minute candlestick one and the minute history
        // one. Both are resolved when this factory runs, so each new instance holds the references
        // the container returned at that moment.
        GetStockMinuteKLineChartUseCase(
            get<GetStockMinuteCandlestickChartRealtimeUseCase>(),
            get<GetMinuteKHistoryDataUseCase>()
        )
    }

    /**
     * K線圖 - 取得融資/融券資料
     * - DTNO: 9212358、47401057、50702859
     */
    factory<GetKLineCreditFoundationUseCase> {
        // Positional again: Dtno9212358, then Dtno47401057, then Dtno50702859.
        GetKLineCreditFoundationUseCase(
            get<Dtno9212358Repository>(),
            get<Dtno47401057Repository>(),
            get<Dtno50702859Repository>()
        )
    }

    /**
     * K線圖 - 取得三大法人資料
     * - DTNO: 515200、872092、8079921
     */
    factory<GetKLineInvestorVolumeUseCase> {
        // Positional: Dtno515200, then Dtno872092, then Dtno8079921. Swapping them must follow the
        // constructor's declared order.
        GetKLineInvestorVolumeUseCase(
            get<Dtno515200Repository>(),
            get<Dtno872092Repository>(),
            get<Dtno8079921Repository>()
        )
    }

    /**
     * K線圖 - 取得成交量資料
     */
    factory<GetKLineVolumeUseCase> {
        // The volume, RSI, KDJ and BIAS definitions all pass the same day, week and month K-line
        // use cases in the same order. Adding or removing a period therefore means editing all
        // four definitions. Each resolution here makes three get calls.
        GetKLineVolumeUseCase(
            get<GetStockDayKLineChartUseCase>(),
            get<GetStockWeekKLineChartUseCase>(),
            get<GetStockMonthKLineChartUseCase>()
        )
    }

    /**
     * K線圖 - 取得月營收資料
     * - DTNO: 6074549
     */
    factory<GetKLineMonthlyRevenueUseCase> {
        // Single repository passed by name.
        GetKLineMonthlyRevenueUseCase(
            dtno6074549Repository = get<Dtno6074549Repository>()
        )
    }

    /**
     * K線圖 - 取得RSI資料
     */
    factory<GetKLineRsiUseCase> {
        // Same three period inputs, in the same order, as the volume use case above.
        GetKLineRsiUseCase(
            get<GetStockDayKLineChartUseCase>(),
            get<GetStockWeekKLineChartUseCase>(),
            get<GetStockMonthKLineChartUseCase>()
        )
    }

    /**
     * K線圖 - 取得霧中部隊資料
     * - DTNO: 5269734
     * - FundId: 10
     */
    factory<GetKLineMysteryBrokerUseCase> {
        // Mixes one Dtno repository with one FundId repository. They are positional, so
        // Dtno5269734Repository comes first and FundId10Repository second.
        GetKLineMysteryBrokerUseCase(
            get<Dtno5269734Repository>(),
            get<FundId10Repository>()
        )
    }

    /**
     * K線圖 - 取得KDJ資料
     */
    factory<GetKLineKdjUseCase> {
        // Same day, week and month inputs as the volume, RSI and BIAS definitions.
        GetKLineKdjUseCase(
            get<GetStockDayKLineChartUseCase>(),
            get<GetStockWeekKLineChartUseCase>(),
            get<GetStockMonthKLineChartUseCase>()
        )
    }

    /**
     * K線圖 - 取得爆量異常資料
     * - DTNO: 38536868
     */
    factory<GetKLineVolumeHighlightUseCase> {
        // Single repository passed by name.
        GetKLineVolumeHighlightUseCase(
            dtno38536868Repository = get<Dtno38536868Repository>()
        )
    }

    /**
     * K線圖 - 取得分K副圖指標的資料
     */
    factory<GetMinuteKSubChartIndicatorUseCase> {
        // Resolving this runs the minute K-line factory defined above, so each instance gets its
        // own fresh GetStockMinuteKLineChartUseCase. That factory in turn resolves its two inputs.
        // A change to the minute K-line definition therefore also changes what this indicator is
        // built on.
        GetMinuteKSubChartIndicatorUseCase(
            get<GetStockMinuteKLineChartUseCase>()
        )
    }

    /**
     * K線圖 - 取得信用交易資料
     * - FundId: 159
     */
    factory<GetKLineMarginTradeUseCase> {
        // Single FundId repository passed by name.
        GetKLineMarginTradeUseCase(
            fundId159Repository = get<FundId159Repository>()
        )
    }

    /**
     * K線圖 - 取得MACD資料
     * - DTNO: 2220555、16805499、17469130
     */
    factory<GetKLineMacdUseCase> {
        // Positional: Dtno2220555, then Dtno16805499, then Dtno17469130.
        GetKLineMacdUseCase(
            get<Dtno2220555Repository>(),
            get<Dtno16805499Repository>(),
            get<Dtno17469130Repository>()
        )
    }

    /**
     * K線副圖 - 取得副圖設定
     */
    factory<GetStockSubChartSettingUseCase> {
        // Sub-chart settings getter. It shares StockSubChartSettingRepository with the update
        // factory right below.
        GetStockSubChartSettingUseCase(
            stockSubChartSettingRepository = get<StockSubChartSettingRepository>()
        )
    }

    /**
     * K線副圖 - 更新副圖設定
     */
    factory<UpdateStockSubChartSettingUseCase> {
        // Writes through the same repository type the getter above reads from.
        UpdateStockSubChartSettingUseCase(
            stockSubChartSettingRepository = get<StockSubChartSettingRepository>()
        )
    }

    /**
     * K線圖 - 取得主圖類型
     */
    factory<GetStockKChartMainTypeUseCase> {
        // Main chart type getter. It pairs with the update factory below on
        // StockKChartMainTypeRepository.
        GetStockKChartMainTypeUseCase(
            stockKChartMainTypeRepository = get<StockKChartMainTypeRepository>()
        )
    }

    /**
     * K線圖 - 更新主圖類型
     */
    factory<UpdateStockKChartMainTypeUseCase> {
        // Counterpart writer for the main chart type, on the same repository type.
        UpdateStockKChartMainTypeUseCase(
            stockKChartMainTypeRepository = get<StockKChartMainTypeRepository>()
        )
    }

    /**
     * 即時價 - 取得即時價子頁籤
     */
    factory<GetStockRealtimeSubTabUseCase> {
        // Realtime sub-tab getter. The matching update factory is a few definitions below and
        // takes the same StockRealtimeSubTabRepository type.
        GetStockRealtimeSubTabUseCase(
            stockRealtimeSubTabRepository = get<StockRealtimeSubTabRepository>()
        )
    }

    /**
     * 關鍵價 - 取得支撐壓力線
     */
    factory<GetStockKeyPriceTypeUseCase> {
        // Reads the chosen key price type. This is separate from the GetStockKeyPriceUseCase at
        // the end of the module, which loads the key price data itself.
        GetStockKeyPriceTypeUseCase(
            stockKeyPriceTypeRepository = get<StockKeyPriceTypeRepository>()
        )
    }

    /**
     * 即時價 - 取得內外盤 Bar
     */
    factory<GetStockInvestorBarModeUseCase> {
        // Investor bar mode getter. The update factory right below takes the same repository type.
        GetStockInvestorBarModeUseCase(
            stockInvestorBarModeRepository = get<StockInvestorBarModeRepository>()
        )
    }

    /**
     * 即時價 - 更新內外盤 Bar
     */
    factory<UpdateStockInvestorBarModeUseCase> {
        // Writer for the investor bar mode, with the same named repository argument as the getter,
        // kept on one line.
        UpdateStockInvestorBarModeUseCase(stockInvestorBarModeRepository = get<StockInvestorBarModeRepository>())
    }

    /**
     * 即時價 - 更新即時價子頁籤
     */
    factory<UpdateStockRealtimeSubTabUseCase> {
        // Writer for the realtime sub-tab, matching the getter above on
        // StockRealtimeSubTabRepository.
        UpdateStockRealtimeSubTabUseCase(
            stockRealtimeSubTabRepository = get<StockRealtimeSubTabRepository>()
        )
    }

    /**
     * 關鍵價 - 更新支撐壓力線
     */
    factory<UpdateStockKeyPriceTypeUseCase> {
        // Writer for the key price type, matching the getter above on StockKeyPriceTypeRepository.
        UpdateStockKeyPriceTypeUseCase(
            stockKeyPriceTypeRepository = get<StockKeyPriceTypeRepository>()
        )
    }

    /**
     * K線圖 - 取得股權分散表
     * DTNO: 528886、50701815
     */
    factory<GetKLineHoldingRateUseCase> {
        // Two repositories passed positionally: Dtno528886 and then Dtno50701815.
        GetKLineHoldingRateUseCase(
            get<Dtno528886Repository>(),
            get<Dtno50701815Repository>()
        )
    }

    /**
     * K線圖 - 取得乖離率(BIAS)
     */
    factory<GetKLineBiasUseCase> {
        // The fourth definition built on the day, week and month K-line use cases, in the same
        // order as the others.
        GetKLineBiasUseCase(
            get<GetStockDayKLineChartUseCase>(),
            get<GetStockWeekKLineChartUseCase>(),
            get<GetStockMonthKLineChartUseCase>()
        )
    }

    /**
     * K線圖 - 取得主力籌碼基礎資料
     * DTNO: 5875162、50499172、50502176
     */
    factory<GetKLineChipFoundationUseCase> {
        // Positional: Dtno5875162, then Dtno50499172, then Dtno50502176.
        GetKLineChipFoundationUseCase(
            get<Dtno5875162Repository>(),
            get<Dtno50499172Repository>(),
            get<Dtno50502176Repository>()
        )
    }

    /**
     * 價量統計 - 即時資料更新
     */
    factory {
        // This factory has no type parameter, so Koin binds it to the lambda's return type, the
        // concrete GetStockPriceStatisticsRealtimeUseCase, and callers must request exactly that
        // class. It is one of three definitions that take GetStockCalculationRealtimeUseCase.
        GetStockPriceStatisticsRealtimeUseCase(
            get<StockPriceStatisticsRepository>(),
            get<GetStockCalculationRealtimeUseCase>()
        )
    }

    /**
     * 成交明細 - 即時資料更新
     */
    factory {
        // Combines StockTickRepository with the calculation use case. The load-more factory below
        // uses the same tick repository type without the calculation input.
        GetStockTradeHistoryRealtimeUseCase(
            get<StockTickRepository>(),
            get<GetStockCalculationRealtimeUseCase>()
        )
    }

    /**
     * 成交明細 - 載入更多
     */
    factory {
        // Untyped like its neighbours. It passes only the tick repository, by name, so paging
        // older trade history does not involve the calculation use case.
        LoadMoreStockTradeHistoryUseCase(
            stockTickRepository = get<StockTickRepository>()
        )
    }

    /**
     * 成交明細 - 外內盤資料更新
     */
    factory {
        // The third consumer of GetStockCalculationRealtimeUseCase. The three realtime use cases
        // share one calculation instance only if that type's own definition returns a shared one,
        // because get yields whatever that definition produces.
        GetStockInvestorTradeRealtimeUseCase(
            get<StockWholesalerRetailRepository>(),
            get<GetStockCalculationRealtimeUseCase>()
        )
    }

    /**
     * 關鍵價
     * DTNO: 61605010, 61603482, 64778596
     */
    factory {
        // Bound to its concrete class because it is untyped. Its three Dtno repositories are
        // positional and must stay in the order 61605010, 61603482, 64778596 to match the
        // constructor.
        GetStockKeyPriceUseCase(
            get<Dtno61605010Repository>(),
            get<Dtno61603482Repository>(),
            get<Dtno64778596Repository>()
        )
    }
}
