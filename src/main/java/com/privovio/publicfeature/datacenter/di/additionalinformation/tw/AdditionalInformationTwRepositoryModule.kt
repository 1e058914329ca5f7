/*
 * Registers the Tw additional-information repositories in one Koin module and provides a helper
 * that clears the cached entries of one data class. Three base repositories are registered first.
 * Most typed repositories below take either the persistent or the realtime update cache
 * repository, usually together with the TIME_EVENT market time event repository, so data reaches
 * callers through the typed repository they resolve by qualifier or by interface. The Google sheet
 * repositories all share one GoogleSheetBaseRepository singleton, and three of them are factories
 * that need a sheet id. clearCommodityCache resolves the same qualified base repositories from the
 * global Koin context, so it works only once this module is loaded; the class it is given picks
 * the store and the clear use case.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.AdditionalInformationRepositoryFactory
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.ConceptStockCommodity
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_GSON
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.calculation.VirtualStockCalculationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.calculation.ConceptStockCalculationRepositoryImpl
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.ConceptStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.candlestickcharttick.ConceptStockCandlestickChartTickRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.commodity.ConceptStockCommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.minutecandlestickcharts.ConceptStockMinuteCandlestickChartRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.DefaultGoogleSheetBaseRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.entrust.EmergingStockEntrustRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.markettime.IndexCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.IndexCompositeStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.IndexCompositeStockRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickchangestatistic.IndexTickChangeStatisticRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickchangestatistic.IndexTickChangeStatisticRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.calculation.IndustrialChainIndexCalculationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.markettime.IndustrialChainIndexCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.commodity.IndustrialChainIndexCommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.InternationalForexRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.InternationalForexRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.longterm.InventoryFitScoreLongTermRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.longterm.InventoryFitScoreLongTermRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.midlongterm.InventoryFitScoreMidLongTermRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.midlongterm.InventoryFitScoreMidLongTermRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.shortterm.InventoryFitScoreShortTermRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.shortterm.InventoryFitScoreShortTermRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.longterm.LongTermRecommendStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.longterm.LongTermRecommendStockRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.day.MTMNoteDayRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.day.MTMNoteDayRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.deposit.MTMNoteDepositRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.deposit.MTMNoteDepositRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.info.MTMNoteInfoRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.info.MTMNoteInfoRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.month.MTMNoteMonthRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.month.MTMNoteMonthRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.net.MTMNoteNetRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.net.MTMNoteNetRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.part.MTMNotePartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.part.MTMNotePartRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.today.MTMNoteTodayRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.today.MTMNoteTodayRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.yesterday.MTMNoteYesterdayRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.yesterday.MTMNoteYesterdayRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.MarketTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.MarketTickRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.midterm.MidTermRecommendStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.midterm.MidTermRecommendStockRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.PopularUsStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.PopularUsStockRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.mtm.pure.PureRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.mtm.pure.PureRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.shortterm.ShortTermRecommendStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.shortterm.ShortTermRecommendStockRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.SimilarStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.SimilarStockRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.markettime.SporadicStockCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.entrust.SporadicStockEntrustRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.StockPriceStatisticsRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.StockPriceStatisticsRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.StockTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.StockTickRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.StockTradeStatusRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.StockTradeStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.StockWholesalerRetailRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.StockWholesalerRetailRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation.VirtualFuturesCalculationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualsporadicstockcommodity.markettime.VirtualSporadicStockCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualSporadicStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualsporadicstockcommodity.entrust.VirtualSporadicStockEntrustRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.commodity.VirtualStockCommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.entrust.VirtualStockEntrustRepositoryImpl
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ClearMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.ClearTargetUseCase
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTradeStatus
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.ConceptStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndustrialChainIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualFuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.EmergingStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesNightCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.IndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StockCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.EmergingStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesNightCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndustrialChainIndexCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.SporadicStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualFuturesCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.EmergingStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.SporadicStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualSporadicStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.StrategyStyleIndexTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.EmergingStockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityNightValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndustrialChainIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StrategyStyleIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualStockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.EmergingStockTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesNightTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesNightTickPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesTickPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.IndexTickPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.VirtualFuturesTickPrice
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * All definitions here are singles except the three MTM note factories further down. Koin builds a
 * single lazily on its first resolution and then returns that one instance, so the order of
 * definitions in this block does not limit what a definition may depend on. For example, the
 * concept stock minute chart repository resolves two definitions that are declared above it, but
 * it would work the same if they were declared below it.
 */
val publicFeatureAdditionalInformationTwRepositoryModule = module {

    // The repositories that the others read through. TIME_EVENT serves the market time events
    // straight from the network; the persistent one keeps commodities, valid times and trade
    // status on the device; the realtime update cache keeps everything that changes during the
    // day in memory, updated by the web socket.
    single<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT) {
        // The three data sources are each resolved by their own qualifier and are not defined in
        // this module, so another module loaded into the same Koin container must provide them;
        // otherwise the first resolution of this repository fails.
        AdditionalInformationRepositoryFactory.createWebDataSourceRepository(
            webSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            webDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
            timeEventDataSource = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // This uses the same TIME_EVENT qualifier as the repository above but is a separate
    // definition, because Koin keys a definition by type and qualifier together. Its type is
    // whatever MarketTimeEventNonFilterRepositoryFactory returns. A get(qualifier = TIME_EVENT)
    // call therefore gets one or the other depending only on the type the call site asks for, and
    // the two types must stay different for both bindings to coexist.
    single(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT, definition = MarketTimeEventNonFilterRepositoryFactory)
    // Among the inline definitions in this file, the market time, virtual stock, industrial chain
    // index and concept stock commodity repositories take this instance. So do trade status,
    // similar stock, index composite, the three inventory fit scores and the Google sheet base.
    // clearCommodityCache clears commodity, valid time and trade status keys from this same
    // instance.
    single(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY, definition = PersistentAdditionalInformationRepositoryDefinition)
    // Among the inline definitions in this file, the calculation, candlestick chart tick, entrust,
    // market tick, price statistics, wholesaler retail, stock tick and index tick change statistic
    // repositories read from this instance. clearCommodityCache clears tick prices, calculations,
    // tick average prices, candlestick ticks, entrusts and market ticks from it.
    single(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY, definition = AdditionalInformationRepositoryDefinition)


    // Each value passed as definition is a Koin Definition, a lambda run in the Koin scope when
    // the qualifier is first resolved. This line only binds that lambda to its qualifier, so which
    // base repository the built instance reads from is decided by the lambda, not here.
    single(qualifier = AdditionalInformationQualifier.Tw.STOCK_COMMODITY_MARKET_TIME_REPOSITORY, definition = StockCommodityMarketTimeRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_COMMODITY_MARKET_TIME_REPOSITORY, definition = EmergingStockCommodityMarketTimeRepositoryFactory)
    // The sporadic, virtual sporadic, index and industrial chain index market time repositories
    // are not in this group. They are the inline definitions further down, each built from the
    // persistent repository and the TIME_EVENT repository.
    single(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_COMMODITY_MARKET_TIME_REPOSITORY, definition = VirtualStockCommodityMarketTimeRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_COMMODITY_MARKET_TIME_REPOSITORY, definition = StrategyStyleIndexCommodityMarketTimeRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_COMMODITY_MARKET_TIME_REPOSITORY, definition = FuturesCommodityMarketTimeRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_COMMODITY_NIGHT_MARKET_TIME_REPOSITORY, definition = FuturesCommodityNightMarketTimeRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_FUTURES_COMMODITY_MARKET_TIME_REPOSITORY, definition = VirtualFuturesCommodityMarketTimeRepositoryDefinition)
    // This group holds the stock, sporadic, emerging, futures, virtual futures, futures night,
    // index and strategy style index commodity repositories. The virtual stock, industrial chain
    // index and concept stock commodity repositories are built inline below. clearCommodityCache
    // clears the StockCommodity, EmergingStockCommodity, SporadicStockCommodity, FuturesCommodity,
    // VirtualFuturesCommodity, FuturesNightCommodity and IndexCommodity keys from the persistent
    // repository.
    single(qualifier = AdditionalInformationQualifier.Tw.STOCK_COMMODITY_REPOSITORY, definition = StockCommodityRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_COMMODITY_REPOSITORY, definition = SporadicStockCommodityRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_COMMODITY_REPOSITORY, definition = EmergingStockCommodityRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_COMMODITY_REPOSITORY, definition = FuturesCommodityRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_FUTURES_COMMODITY_REPOSITORY, definition = VirtualFuturesCommodityRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_COMMODITY_REPOSITORY, definition = FuturesNightCommodityRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_REPOSITORY, definition = IndexCommodityRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_COMMODITY_REPOSITORY, definition = StrategyStyleIndexCommodityRepositoryFactory)
    // The FuturesTickPrice, VirtualFuturesTickPrice, FuturesNightTickPrice and IndexTickPrice keys
    // are cleared from the realtime update cache by clearCommodityCache. If the data behind one of
    // these qualifiers is kept in another store, that clear branch must be changed to match.
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_TICK_PRICE_REPOSITORY, definition = FutureTickPriceRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_FUTURES_TICK_PRICE_REPOSITORY, definition = VirtualFutureTickPriceRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_TICK_PRICE_REPOSITORY, definition = FutureNightTickPriceRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.INDEX_TICK_PRICE_REPOSITORY, definition = IndexTickPriceRepositoryFactory)
    // The virtual futures, virtual stock, industrial chain index and concept stock calculation
    // repositories are inline definitions below, all on the realtime update cache. Each
    // calculation class listed in clearCommodityCache is cleared from that cache with
    // ClearTargetUseCase.
    single(qualifier = AdditionalInformationQualifier.Tw.STOCK_CALCULATION_REPOSITORY, definition = StockCalculationRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_CALCULATION_REPOSITORY, definition = SporadicStockCalculationRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_CALCULATION_REPOSITORY, definition = EmergingStockCalculationRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.INDEX_CALCULATION_REPOSITORY, definition = IndexCalculationRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_CALCULATION_REPOSITORY, definition = FuturesCalculationRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_CALCULATION_REPOSITORY, definition = FuturesNightCalculationRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_CALCULATION_REPOSITORY, definition = StrategyStyleIndexCalculationRepositoryDefinition)
    // The tick average price classes for these qualifiers are cleared by clearCommodityCache with
    // ClearMultipleUseCase on the realtime update cache. They are not cleared with
    // ClearTargetUseCase.
    single(qualifier = AdditionalInformationQualifier.Tw.STOCK_TICK_AVERAGE_PRICE_REPOSITORY, definition = StockTickAveragePriceRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_TICK_AVERAGE_PRICE_REPOSITORY, definition = SporadicStockTickAveragePriceDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_TICK_AVERAGE_PRICE_REPOSITORY, definition = EmergingStockTickAveragePriceDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_TICK_AVERAGE_PRICE_REPOSITORY, definition = FuturesTickAveragePriceRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_TICK_AVERAGE_PRICE_REPOSITORY, definition = FuturesNightTickAveragePriceDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.INDEX_TICK_AVERAGE_PRICE_REPOSITORY, definition = IndexTickAveragePriceDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_TICK_AVERAGE_PRICE_REPOSITORY, definition = StrategyStyleIndexTickAveragePriceDefinition)
    // The candlestick chart tick classes are also cleared with ClearMultipleUseCase on the
    // realtime update cache. The concept stock tick repository is the inline definition further
    // down, and ConceptStockCandlestickChartTick is not among the classes clearCommodityCache
    // lists.
    single(qualifier = AdditionalInformationQualifier.Tw.STOCK_CANDLESTICK_CHART_TICK_REPOSITORY, definition = StockCandlestickChartTickDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY, definition = SporadicStockCandlestickChartTickRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY, definition = EmergingStockCandlestickChartTickRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.INDEX_CANDLESTICK_CHART_TICK_REPOSITORY, definition = IndexCandlestickChartTickRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_CANDLESTICK_CHART_TICK_REPOSITORY, definition = StrategyStyleIndexCandlestickChartTickRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_CANDLESTICK_CHART_TICK_REPOSITORY, definition = FuturesCandlestickChartTickRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_CANDLESTICK_CHART_TICK_REPOSITORY, definition = FuturesNightCandlestickChartTickRepositoryFactory)
    // The concept stock minute chart repository is defined inline further down from a candlestick
    // chart tick repository and a calculation repository. It shows that a minute chart repository
    // is built on top of other repositories in this module rather than on a base repository
    // directly.
    single(qualifier = AdditionalInformationQualifier.Tw.STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY, definition = StockMinuteCandlestickChartRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY, definition = SporadicStockMinuteCandlestickChartRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY, definition = EmergingStockMinuteCandlestickChartRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.INDEX_MINUTE_CANDLESTICK_CHART_REPOSITORY, definition = IndexMinuteCandlestickChartRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_MINUTE_CANDLESTICK_CHART_REPOSITORY, definition = StrategyStyleIndexMinuteCandlestickChartRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_MINUTE_CANDLESTICK_CHART_REPOSITORY, definition = FuturesMinuteCandlestickChartRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_MINUTE_CANDLESTICK_CHART_REPOSITORY, definition = FuturesNightMinuteCandlestickChartRepositoryDefinition)
    // No class that clearCommodityCache lists belongs to the minute average price repositories, so
    // that helper clears nothing for them.
    single(qualifier = AdditionalInformationQualifier.Tw.STOCK_MINUTE_AVERAGE_PRICE_REPOSITORY, definition = StockMinuteAveragePriceRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_MINUTE_AVERAGE_PRICE_REPOSITORY, definition = FuturesMinuteAveragePriceRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_MINUTE_AVERAGE_PRICE_REPOSITORY, definition = FuturesNightMinuteAveragePriceRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_MINUTE_AVERAGE_PRICE_REPOSITORY, definition = SporadicStockMinuteAveragePriceRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_MINUTE_AVERAGE_PRICE_REPOSITORY, definition = EmergingStockMinuteAveragePriceRepositoryDefinition)
    single(qualifier = AdditionalInformationQualifier.Tw.INDEX_MINUTE_AVERAGE_PRICE_REPOSITORY, definition = IndexMinuteAveragePriceRepositoryFactory)
    single(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_MINUTE_AVERAGE_PRICE_REPOSITORY, definition = StrategyStyleIndexMinuteAveragePriceRepositoryFactory)
    // Only the stock entrust repository is bound here. The emerging, sporadic, virtual stock and
    // virtual sporadic entrust repositories are inline below, each on the realtime update cache.
    single(qualifier = AdditionalInformationQualifier.Tw.STOCK_ENTRUST_REPOSITORY, definition = StockEntrustRepositoryFactory)

    // The explicit type argument sets the binding type, but Koin matches on the erased class, so
    // every CommodityMarketTimeRepository binding here is told apart only by its qualifier. A
    // caller must ask for this interface under this exact qualifier. Asking without the qualifier
    // finds none of these bindings.
    single<CommodityMarketTimeRepository<SporadicStockCommodityValidTime>>(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_COMMODITY_MARKET_TIME_REPOSITORY) {
        SporadicStockCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // This repository is built like the sporadic one above, from the persistent repository and the
    // TIME_EVENT repository, but it is bound under its own qualifier, so the two are separate
    // instances.
    single<CommodityMarketTimeRepository<VirtualSporadicStockCommodityValidTime>>(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_SPORADIC_STOCK_COMMODITY_MARKET_TIME_REPOSITORY) {
        VirtualSporadicStockCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // The index commodity market time repository reads from the persistent repository.
    // IndexCommodityValidTime is cleared from that same persistent instance by
    // clearCommodityCache.
    single<CommodityMarketTimeRepository<IndexCommodityValidTime>>(qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_MARKET_TIME_REPOSITORY) {
        IndexCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // This repository and the IndustrialChainIndexCommodityValidTime branch in clearCommodityCache
    // both use the persistent repository, so a clear empties the store this repository reads from.
    single<CommodityMarketTimeRepository<IndustrialChainIndexCommodityValidTime>>(qualifier = AdditionalInformationQualifier.Tw.INDUSTRIAL_CHAIN_INDEX_COMMODITY_MARKET_TIME_REPOSITORY) {
        IndustrialChainIndexCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // This repository reads from the persistent repository, and
    // clearCommodityCache(VirtualStockCommodity::class) runs ClearTargetUseCase on that same
    // singleton with the class's information key. After that call, this repository no longer finds
    // the cleared entry in the store.
    single<CommodityRepository<VirtualStockCommodity>>(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_COMMODITY_REPOSITORY) {
        VirtualStockCommodityRepository(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // IndustrialChainIndexCommodity is cleared from the persistent repository too, which matches
    // the store this definition reads from.
    single<CommodityRepository<IndustrialChainIndexCommodity>>(qualifier = AdditionalInformationQualifier.Tw.INDUSTRIAL_CHAIN_INDEX_COMMODITY_REPOSITORY) {
        IndustrialChainIndexCommodityRepository(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // The concept stock commodity repository reads from the persistent repository. It is bound
    // under its own qualifier as a CommodityRepository of ConceptStockCommodity.
    single<CommodityRepository<ConceptStockCommodity>>(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_COMMODITY_REPOSITORY) {
        ConceptStockCommodityRepository(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // This repository reads from the realtime update cache. For example,
    // clearCommodityCache(VirtualFuturesCalculation::class) computes the class's information key,
    // matches the calculation branch and runs ClearTargetUseCase on this same cache with that key.
    single<CommodityCalculationRepository<VirtualFuturesCalculation>>(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_FUTURES_CALCULATION_REPOSITORY) {
        VirtualFuturesCalculationRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // VirtualStockCalculation also matches the calculation branch of clearCommodityCache, which
    // clears it from the realtime update cache this repository reads.
    single<CommodityCalculationRepository<VirtualStockCalculation>>(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_CALCULATION_REPOSITORY) {
        VirtualStockCalculationRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // IndustrialChainIndexCalculation is listed in the calculation branch as well, so it is
    // cleared from the realtime update cache this definition reads from.
    single<CommodityCalculationRepository<IndustrialChainIndexCalculation>>(qualifier = AdditionalInformationQualifier.Tw.INDUSTRIAL_CHAIN_INDEX_CALCULATION_REPOSITORY) {
        IndustrialChainIndexCalculationRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // This singleton is also the calculationRepository of the concept stock minute chart
    // repository below. The chart therefore sees the same instance any other caller of this
    // qualifier gets.
    single<CommodityCalculationRepository<ConceptStockCalculation>>(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_CALCULATION_REPOSITORY) {
        ConceptStockCalculationRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // This singleton is the candlestickChartTickRepository of the concept stock minute chart
    // repository below. Changing its qualifier requires changing that get call too.
    single<CandlestickChartTickRepository<ConceptStockCandlestickChartTick>>(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY) {
        ConceptStockCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // EmergingStockEntrust is cleared from the realtime update cache by clearCommodityCache, the
    // same store this repository reads from.
    single<CommodityEntrustRepository<EmergingStockEntrust>>(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_ENTRUST_REPOSITORY) {
        EmergingStockEntrustRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // SporadicStockEntrust is cleared from the realtime update cache by clearCommodityCache, which
    // matches this definition.
    single<CommodityEntrustRepository<SporadicStockEntrust>>(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_ENTRUST_REPOSITORY) {
        SporadicStockEntrustRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // VirtualStockEntrust is cleared from the realtime update cache by clearCommodityCache, which
    // matches this definition.
    single<CommodityEntrustRepository<VirtualStockEntrust>>(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_ENTRUST_REPOSITORY) {
        VirtualStockEntrustRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // VirtualSporadicStockEntrust is cleared from the realtime update cache, which matches this
    // definition.
    single<CommodityEntrustRepository<VirtualSporadicStockEntrust>>(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_SPORADIC_STOCK_ENTRUST_REPOSITORY) {
        VirtualSporadicStockEntrustRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // Trade status is read from the persistent repository, and
    // clearCommodityCache(StockTradeStatus::class) runs ClearTargetUseCase on that same instance.
    single<StockTradeStatusRepository>(qualifier = AdditionalInformationQualifier.Tw.STOCK_TRADE_STATUS_REPOSITORY) {
        StockTradeStatusRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // The chart repository is built from two other concept stock singletons resolved by qualifier,
    // not from a base repository. Both must stay registered under these qualifiers with matching
    // erased interface types, or resolving this chart repository fails on its first use.
    single<MinuteCandlestickChartRepository<ConceptStockCandlestickChartTick, ConceptStockCalculation>>(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY) {
        ConceptStockMinuteCandlestickChartRepositoryImpl(
            candlestickChartTickRepository = get(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY),
            calculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_CALCULATION_REPOSITORY)
        )
    }
    // Unlike most definitions here, this one takes only the persistent repository and no
    // TIME_EVENT repository.
    single<SimilarStockRepository>(qualifier = AdditionalInformationQualifier.Tw.SIMILAR_STOCK_REPOSITORY) {
        SimilarStockRepositoryImpl(additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY))
    }
    // Index composite stocks likewise take only the persistent repository.
    single<IndexCompositeStockRepository>(qualifier = AdditionalInformationQualifier.Tw.INDEX_COMPOSITE_STOCK_REPOSITORY) {
        IndexCompositeStockRepositoryImpl(additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY))
    }

    // Resolved by type.
    single(definition = FocusIndustryMarkRepositoryFactory)
    // This binding has no qualifier, like the one above it, so its return type is its only key. A
    // second unqualified binding of that type in the same container would clash with it.
    single(definition = ConstituentStockRepositoryDefinition)
    // This is another unqualified binding, keyed only by the type the definition returns.
    single(definition = StrategyStyleIndexConstituentStockRepositoryFactory)
    // Callers get this repository by asking for MarketTickRepository with no qualifier. MarketTick
    // is cleared from the same realtime update cache by clearCommodityCache.
    single<MarketTickRepository> {
        MarketTickRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // Price statistics read from the realtime update cache and the TIME_EVENT repository.
    // clearCommodityCache has no branch for them.
    single<StockPriceStatisticsRepository> {
        StockPriceStatisticsRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // Wholesaler retail data reads from the realtime update cache and the TIME_EVENT repository,
    // and is bound by interface type only.
    single<StockWholesalerRetailRepository> {
        StockWholesalerRetailRepositoryImpl(
            additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
    // Stock ticks take only the realtime update cache, with no TIME_EVENT repository.
    single<StockTickRepository> { StockTickRepositoryImpl(additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)) }
    // The index tick change statistic repository also takes only the realtime update cache.
    single<IndexTickChangeStatisticRepository> { IndexTickChangeStatisticRepositoryImpl(additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)) }
    // All three inventory fit score repositories read from the persistent repository and are bound
    // by interface type only.
    single<InventoryFitScoreLongTermRepository> { InventoryFitScoreLongTermRepositoryImpl(additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY)) }
    single<InventoryFitScoreMidLongTermRepository> { InventoryFitScoreMidLongTermRepositoryImpl(additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY)) }
    single<InventoryFitScoreShortTermRepository> { InventoryFitScoreShortTermRepositoryImpl(additionalInformationRepository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY)) }

    // Google sheets, read through the persistent repository.
    single<GoogleSheetBaseRepository> {
        // CONFIG_HELPER and DATA_CENTER_GSON are not defined in this module, so another loaded
        // module must provide them before this singleton is first resolved.
        DefaultGoogleSheetBaseRepositoryImpl(
            configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            repository = get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY),
            gson = get(qualifier = DATA_CENTER_GSON)
        )
    }
    // This get() has no qualifier and so resolves the one unqualified GoogleSheetBaseRepository
    // above. Every sheet repository below shares that instance, and through it the persistent
    // repository.
    single<PureRepository> { PureRepositoryImpl(googleSheetBaseRepository = get()) }
    single<MTMNoteDayRepository> { MTMNoteDayRepositoryImpl(googleSheetBaseRepository = get()) }
    single<MTMNoteNetRepository> { MTMNoteNetRepositoryImpl(googleSheetBaseRepository = get()) }
    single<MTMNoteMonthRepository> { MTMNoteMonthRepositoryImpl(googleSheetBaseRepository = get()) }
    single<MTMNoteYesterdayRepository> { MTMNoteYesterdayRepositoryImpl(googleSheetBaseRepository = get()) }
    single<MTMNoteDepositRepository> { MTMNoteDepositRepositoryImpl(googleSheetBaseRepository = get()) }
    // One sheet a commodity: the sheet id comes as the definition's parameter.
    factory<MTMNoteInfoRepository> { (sheetId: String) -> MTMNoteInfoRepositoryImpl(sheetId = sheetId, googleSheetBaseRepository = get()) }
    // Each resolution builds a new instance, so callers must pass the sheet id, for example with
    // parametersOf(sheetId). If no parameter is passed, destructuring the parameters fails at
    // resolution.
    factory<MTMNotePartRepository> { (sheetId: String) -> MTMNotePartRepositoryImpl(sheetId = sheetId, googleSheetBaseRepository = get()) }
    // This works like the part repository above. Each sheet id gives a fresh instance, and only
    // the GoogleSheetBaseRepository it wraps is shared.
    factory<MTMNoteTodayRepository> { (sheetId: String) -> MTMNoteTodayRepositoryImpl(sheetId = sheetId, googleSheetBaseRepository = get()) }
    // The long, mid and short term recommend stock repositories are singles with no sheet id, each
    // wrapping the shared sheet base.
    single<LongTermRecommendStockRepository> { LongTermRecommendStockRepositoryImpl(googleSheetBaseRepository = get()) }
    single<MidTermRecommendStockRepository> { MidTermRecommendStockRepositoryImpl(googleSheetBaseRepository = get()) }
    single<ShortTermRecommendStockRepository> { ShortTermRecommendStockRepositoryImpl(googleSheetBaseRepository = get()) }
    // The popular US stock and international forex repositories also wrap the shared sheet base
    // and are bound by interface type.
    single<PopularUsStockRepository> { PopularUsStockRepositoryImpl(googleSheetBaseRepository = get()) }
    single<InternationalForexRepository> { InternationalForexRepositoryImpl(googleSheetBaseRepository = get()) }
}

/**
 * Clears the cached data of [kClass] from the repository that holds it; classes not listed are ignored.
 */
internal suspend fun clearCommodityCache(kClass: KClass<*>) {
    // GlobalContext.get() throws IllegalStateException if Koin has not been started, so this must
    // run after startKoin. Each koin.get below also fails unless this module is loaded in that
    // container.
    val koin = GlobalContext.get()
    // The key is computed once from the class before the when, and every branch passes this same
    // key to its use case. It is computed even for classes that reach else.
    val key = kClass.informationKey()
    // KClass values are compared by equality, so only the exact listed class matches and a
    // subclass falls to else. A new data class must be added to the branch whose repository holds
    // its data, or calling this helper for it clears nothing.
    when (kClass) {
        // Commodity classes live in the persistent repository, matching the inline virtual stock
        // and industrial chain index commodity definitions above.
        StockCommodity::class,
        EmergingStockCommodity::class,
        SporadicStockCommodity::class,
        FuturesCommodity::class,
        VirtualFuturesCommodity::class,
        FuturesNightCommodity::class,
        IndexCommodity::class,
        VirtualStockCommodity::class,
        IndustrialChainIndexCommodity::class-> {
            // A new use case is built on each call, but koin.get returns the persistent singleton,
            // so the clear acts on the same store that the repositories in this module were given.
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Tick prices are cleared from the realtime update cache with a single target clear.
        FuturesTickPrice::class,
        VirtualFuturesTickPrice::class,
        FuturesNightTickPrice::class,
        IndexTickPrice::class-> {
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Calculation classes are cleared from the realtime update cache. This includes
        // ConceptStockCalculation, whose repository above and the concept stock minute chart built
        // on it read that cache.
        StockCalculation::class,
        EmergingStockCalculation::class,
        SporadicStockCalculation::class,
        IndexCalculation::class,
        FuturesCalculation::class,
        VirtualFuturesCalculation::class,
        FuturesNightCalculation::class,
        StrategyStyleIndexCalculation::class,
        VirtualStockCalculation::class,
        IndustrialChainIndexCalculation::class,
        ConceptStockCalculation::class
        -> {
            // ClearTargetUseCase removes the entry for this key from the realtime update cache
            // singleton resolved here.
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Tick average prices are stored as multiple entries per key
        StockTickAveragePrice::class,
        SporadicStockTickAveragePrice::class,
        EmergingStockTickAveragePrice::class,
        FuturesTickAveragePrice::class,
        FuturesNightTickAveragePrice::class,
        IndexTickAveragePrice::class,
        StrategyStyleIndexTickAveragePrice::class
        -> {
            // This branch uses ClearMultipleUseCase instead of ClearTargetUseCase. Moving a class
            // between branches changes which use case clears its key.
            ClearMultipleUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Candlestick chart ticks are stored as multiple entries per key
        StockCandlestickChartTick::class,
        EmergingStockCandlestickChartTick::class,
        SporadicStockCandlestickChartTick::class,
        IndexCandlestickChartTick::class,
        FuturesCandlestickChartTick::class,
        FuturesNightCandlestickChartTick::class
        -> {
            // Candlestick chart ticks also go through ClearMultipleUseCase on the realtime update
            // cache.
            ClearMultipleUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Entrust classes are cleared from the realtime update cache, which is the store all four
        // inline entrust repositories above read from.
        StockEntrust::class,
        VirtualStockEntrust::class,
        EmergingStockEntrust::class,
        SporadicStockEntrust::class,
        VirtualSporadicStockEntrust::class
        -> {
            // A single target clear is used here, with the realtime update cache singleton.
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // MarketTick is cleared from the same realtime update cache that the unqualified
        // MarketTickRepository reads.
        MarketTick::class -> {
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Valid time classes are cleared from the persistent repository. Only the classes listed
        // here are cleared; any other valid time class reaches else.
        StockCommodityValidTime::class,
        EmergingStockCommodityValidTime::class,
        VirtualStockCommodityValidTime::class,
        IndexCommodityValidTime::class,
        StrategyStyleIndexCommodityValidTime::class,
        FuturesCommodityValidTime::class,
        FuturesCommodityNightValidTime::class,
        VirtualFuturesCommodityValidTime::class,
        IndustrialChainIndexCommodityValidTime::class -> {
            // This resolves the persistent singleton, the same one the inline market time
            // repositories above take.
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Trade status is cleared from the persistent repository, which matches the
        // STOCK_TRADE_STATUS_REPOSITORY definition.
        StockTradeStatus::class -> {
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }
        else -> {
            // Any unlisted class ends here without resolving a repository or clearing anything.
            // Koin must still be started, though, because GlobalContext.get and informationKey
            // have already run before the when.
            Unit
        }
    }
}
