/*
 * Tells Koin how to build each use case of the additional-information domain and which data source
 * each one reads. Each entry is a factory definition, so every get or inject builds a new use
 * case. Most use cases wrap repositories chosen by qualifiers from the Tw or International groups
 * of AdditionalInformationQualifier. Many entries hand the Koin scope and the caller's parameters
 * to a named builder function. A few entries combine other use cases from this module, and three
 * MTM note entries need a commodity id from the caller. Koin resolves each dependency only when it
 * is requested, so the order of the entries does not matter. Every qualifier and type requested
 * here must still be bound in some loaded module, or the lookup throws at runtime.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalExchangeRateCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.UsaStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.IndexCompositeStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.IndexMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.SimilarStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.StockTradeStatusRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks.StrategyStyleIndexConstituentStockRepository
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetAllStrategyStyleIndexCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetConceptStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetConceptStockCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesNightCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesNightCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetIndustrialChainIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalExchangeRateCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetSporadicStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetTargetStrategyStyleIndexCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetUsStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetVirtualStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetConceptStockCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetEmergingStockCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetFuturesCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetFuturesNightCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetIndexCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetInternationalExchangeRateCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetInternationalFuturesCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetInternationalIndexCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetSporadicStockCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetStrategyStyleIndexCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.conceptstock.GetAllConceptStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.conceptstock.GetTargetConceptStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.futures.GetFuturesCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.futuresnight.GetFuturesNightCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.GetAllIndexCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.industrialchainindex.GetIndustrialChainIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalexchangerate.GetInternationalExchangeRateCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.GetInternationalFuturesCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.GetInternationalFuturesCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalindex.GetInternationalIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.sporadicstock.GetSporadicStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex.GetAllStrategyStyleIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex.GetTargetStrategyStyleIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.usstock.GetUsStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.usstock.GetUsStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.virtualfutures.GetVirtualFuturesCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.virtualstock.GetVirtualStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetEmergingStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetFuturesMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetFuturesNightMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetSporadicStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetEmergingStockCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetFuturesCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetFuturesCommodityNightMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetIndexCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetIndustrialChainIndexCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetInternationalExchangeRateCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetInternationalFuturesCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetInternationalIndexCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetSporadicStockCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetStockCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetUsaStockCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetVirtualFuturesCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetVirtualSporadicStockCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetVirtualStockCommodityMarketTimeUseCase
import com.privovio.publicfeature.domain.usecase.entrust.GetAppCommodityEntrustRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.entrust.GetEmergingStockEntrustRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.entrust.GetSporadicStockEntrustRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.entrust.GetStockEntrustRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.longterm.GetLongTermRecommendStockUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.midterm.GetMidTermRecommendStockUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.shortterm.GetShortTermRecommendStockUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.mtm.pure.GetPureUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.day.GetMTMNoteDayUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.deposit.GetMTMNoteDepositUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.info.GetMTMNoteInfoUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.month.GetMTMNoteMonthUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.net.GetMTMNoteNetUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.part.GetMTMNotePartUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.today.GetMTMNoteTodayUseCase
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.yesterday.GetMTMNoteYesterdayUseCase
import com.privovio.publicfeature.domain.usecase.indexcompositestock.GetIndexCompositeStockUseCase
import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetIndexMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.invetoryfitscore.GetInventoryFitScoreLongTermUseCase
import com.privovio.publicfeature.domain.usecase.invetoryfitscore.GetInventoryFitScoreMidLongTermUseCase
import com.privovio.publicfeature.domain.usecase.invetoryfitscore.GetInventoryFitScoreShortTermUseCase
import com.privovio.publicfeature.domain.usecase.marketorder.GetIndexMarketOrderRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetConceptStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetEmergingStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetFuturesMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetFuturesNightMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetSporadicStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.sector.GetTwSectorCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.similarstock.GetSimilarStockUseCase
import com.privovio.publicfeature.domain.usecase.stocktradestatus.GetStockTradeStatusRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.stocktradestatus.GetStockTradeStatusUseCase
import com.privovio.publicfeature.domain.usecase.strategyindexstyleconstituentstock.GetStrategyStyleIndexConstituentStocksUseCase
import com.privovio.publicfeature.domain.usecase.tickchangestatistic.GetIndexTickChangeStatisticRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tickprice.GetFuturesNightTickPriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tickprice.GetFuturesTickPriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tickprice.GetIndexTickPriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tickprice.GetInternationalFuturesTickPriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tickprice.GetInternationalIndexTickPriceRealtimeUseCase

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * 提供檔案內所有需求的 UseCase
 */
val publicFeatureDomainAdditionalInformationUseCaseModule = module {

    // Koin builds a new stock commodity realtime use case on every request; only the repository
    // behind it is found by lookup, under the Tw stock commodity qualifier. Without a binding
    // under that exact qualifier, the lookup fails when the use case is first requested, not when
    // the module loads.
    factory {
        GetStockCommodityRealtimeUseCase(
            stockCommodityRepository = get(qualifier = AdditionalInformationQualifier.Tw.STOCK_COMMODITY_REPOSITORY)
        )
    }

    // Here the lambda passes its receiver Scope (this) and the caller's ParametersHolder (it) to a
    // named function. That function can then make its own get calls and read any parameters the
    // caller supplied. The type Koin binds is the return type of that function.
    factory { GetSporadicStockCommodityRealtimeUseCaseFactory(this, it) }

    // Same forwarding of scope and parameters. The bound type is whatever
    // GetStockCommodityUseCaseDefinition returns.
    factory { GetStockCommodityUseCaseDefinition(this, it) }

    // The emerging stock commodity builder uses a lowercase function name but takes the same scope
    // and parameters pair.
    factory { getEmergingStockCommodityRealtimeUseCaseFactory(this, it) }

    // Night futures and day futures commodity realtime use cases come from forwarding functions
    // rather than being built inline.
    factory { GetFuturesNightCommodityRealtimeUseCaseFactory(this, it) }

    factory { GetFuturesCommodityRealtimeUseCaseFactory(this, it) }

    // The virtual futures and index commodity entries use Provider-named functions, wired in the
    // same way as the Factory and Definition functions above.
    factory { VirtualFuturesCommodityRealtimeUseCaseProvider(this, it) }

    factory { IndexCommodityRealtimeUseCaseProvider(this, it) }

    factory { IndexCommodityUseCaseProvider(this, it) }

    // The all-index use case is built inline from the Tw index commodity repository. It is also
    // resolved by type inside the sector commodities entry below.
    factory {
        GetAllIndexCommodityUseCase(
            indexCommodityRepository = get(qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_REPOSITORY)
        )
    }

    // This entry combines two use cases from this module instead of repositories: the
    // all-concept-stock one defined further down and the all-index one just above. Both are
    // factories, so each sector use case receives its own new instances of them.
    factory {
        // The type arguments are written out because the local vals have no declared type from
        // which get could infer them.
        val getAllConceptStockCommodityUseCase = get<GetAllConceptStockCommodityUseCase>()
        val getAllIndexCommodityUseCase = get<GetAllIndexCommodityUseCase>()
        GetTwSectorCommoditiesUseCase(
            getAllConceptStockCommodityUseCase,
            getAllIndexCommodityUseCase
        )
    }

    // The target and the all strategy style index realtime use cases both ask for the repository
    // under the same Tw qualifier. They differ only in the use-case class built on top of it.
    factory {
        GetTargetStrategyStyleIndexCommodityRealtimeUseCase(
            strategyStyleIndexCommodityRepository = get(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_COMMODITY_REPOSITORY)
        )
    }

    factory {
        GetAllStrategyStyleIndexCommodityRealtimeUseCase(
            strategyStyleIndexCommodityRepository = get(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_COMMODITY_REPOSITORY)
        )
    }

    // International commodity use cases pair a commodity repository with a settlement price
    // repository, both from the International qualifier group. Each needs its own binding to
    // resolve.
    factory {
        GetInternationalFuturesCommodityRealtimeUseCase(
            commodityRepository = get(qualifier = AdditionalInformationQualifier.International.FUTURES_COMMODITY_REPOSITORY),
            settlementPriceRepository = get(qualifier = AdditionalInformationQualifier.International.FUTURES_SETTLEMENT_PRICE_REPOSITORY)
        )
    }

    factory {
        // Built the same way for international indexes, with its own pair of commodity and
        // settlement price qualifiers.
        GetInternationalIndexCommodityRealtimeUseCase(
            commodityRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_COMMODITY_REPOSITORY),
            settlementPriceRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_SETTLEMENT_PRICE_REPOSITORY)
        )
    }

    factory {
        // This non-realtime variant uses exactly the two qualifiers of the realtime international
        // futures use case above. The two entries differ only in the class they construct.
        GetInternationalFuturesCommodityUseCase(
            commodityRepository = get(qualifier = AdditionalInformationQualifier.International.FUTURES_COMMODITY_REPOSITORY),
            settlementPriceRepository = get(qualifier = AdditionalInformationQualifier.International.FUTURES_SETTLEMENT_PRICE_REPOSITORY)
        )
    }

    factory {
        // The virtual stock commodity realtime use case reads from its own Tw qualifier, separate
        // from the regular stock commodity repository.
        GetVirtualStockCommodityRealtimeUseCase(
            virtualStockCommodityRepository = get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_COMMODITY_REPOSITORY)
        )
    }

    factory {
        // Industrial chain index commodities have their own Tw repository binding.
        GetIndustrialChainIndexCommodityRealtimeUseCase(
            industrialChainIndexCommodityRepository = get(qualifier = AdditionalInformationQualifier.Tw.INDUSTRIAL_CHAIN_INDEX_COMMODITY_REPOSITORY)
        )
    }

    factory {
        // The exchange-rate calculation realtime entry further down also resolves this use case as
        // a dependency. Changing its constructor therefore affects both entries.
        GetInternationalExchangeRateCommodityRealtimeUseCase(
            commodityRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_COMMODITY_REPOSITORY),
            settlementPriceRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_SETTLEMENT_PRICE_REPOSITORY)
        )
    }

    factory {
        // The sector commodities entry above resolves this use case by type. It shares the concept
        // stock qualifier with the target concept stock use case just below.
        GetAllConceptStockCommodityUseCase(
            conceptStockCommodityRepository = get(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_COMMODITY_REPOSITORY)
        )
    }

    factory {
        // This is a single-target counterpart of the all concept stock use case, built on the same
        // repository qualifier.
        GetTargetConceptStockCommodityUseCase(
            conceptStockCommodityRepository = get(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_COMMODITY_REPOSITORY)
        )
    }

    factory {
        // The repository is passed by position rather than by name. It uses the same US stock
        // commodity qualifier as the realtime use case just below.
        GetUsStockCommodityUseCase(
            get(qualifier = AdditionalInformationQualifier.International.US_STOCK_COMMODITY_REPOSITORY)
        )
    }

    factory {
        // The US stock calculation realtime entry further down also resolves this use case by
        // type.
        GetUsStockCommodityRealtimeUseCase(
            usStockCommodityRepository = get(qualifier = AdditionalInformationQualifier.International.US_STOCK_COMMODITY_REPOSITORY)
        )
    }

    factory {
        // Each market-time use case wraps one market-time repository chosen by qualifier. Stock,
        // emerging, virtual, sporadic and virtual sporadic stocks each have their own Tw binding.
        GetStockCommodityMarketTimeUseCase(
            stockCommodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.Tw.STOCK_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }

    factory {
        GetEmergingStockCommodityMarketTimeUseCase(
            emergingStockCommodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }

    factory {
        GetVirtualStockCommodityMarketTimeUseCase(
            virtualStockCommodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }

    factory {
        GetSporadicStockCommodityMarketTimeUseCase(
            sporadicStockCommodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }

    factory {
        // Virtual sporadic stock market time has its own qualifier and is not shared with the
        // plain sporadic or virtual stock bindings.
        GetVirtualSporadicStockCommodityMarketTimeUseCase(
            virtualSporadicStockCommodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_SPORADIC_STOCK_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }

    // Index, day and night futures, virtual futures, international futures and international index
    // market-time use cases come from forwarding functions instead of inline constructors.
    factory { GetIndexCommodityMarketTimeUseCaseFactory(this, it) }

    factory { GetFuturesCommodityMarketTimeUseCaseFactory(this, it) }

    factory { GetFuturesCommodityNightMarketTimeUseCaseFactory(this, it) }

    factory { GetVirtualFuturesCommodityMarketTimeUseCaseFactory(this, it) }

    factory { GetInternationalFuturesCommodityMarketTimeUseCaseFactory(this, it) }

    factory { GetInternationalIndexCommodityMarketTimeUseCaseFactory(this, it) }

    factory {
        // US stock market time is looked up in the International qualifier group, not the Tw
        // group.
        GetUsaStockCommodityMarketTimeUseCase(
            usaStockCommodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.International.US_STOCK_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }

    factory {
        // Industrial chain index market time uses its own Tw qualifier.
        GetIndustrialChainIndexCommodityMarketTimeUseCase(
            industrialChainIndexCommodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.Tw.INDUSTRIAL_CHAIN_INDEX_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }

    factory {
        // The exchange-rate market-time repository is passed under the generic parameter name
        // commodityMarketTimeRepository.
        GetInternationalExchangeRateCommodityMarketTimeUseCase(
            commodityMarketTimeRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }

    // Day futures, night futures and index tick price use cases are built by forwarding functions.
    // The two international ones below are built inline.
    factory { GetFuturesTickPriceRealtimeUseCaseFactory(this, it) }

    factory { GetFuturesNightTickPriceRealtimeUseCaseFactory(this, it) }

    factory { GetIndexTickPriceRealtimeUseCaseFactory(this, it) }

    factory {
        // International futures and international index tick prices each read from their own
        // International tick price qualifier.
        GetInternationalFuturesTickPriceRealtimeUseCase(
            internationalFuturesTickPriceRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_TICK_PRICE_REPOSITORY)
        )
    }

    factory {
        GetInternationalIndexTickPriceRealtimeUseCase(
            internationalIndexTickPriceRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_TICK_PRICE_REPOSITORY)
        )
    }

    // Realtime calculation use cases for stock, sporadic, emerging, index, international index,
    // international futures, day futures and night futures come from Definition functions. Each
    // function receives the scope and the caller's parameters.
    factory { GetStockCalculationRealtimeUseCaseDefinition(this, it) }

    factory { GetSporadicStockCalculationRealtimeUseCaseDefinition(this, it) }

    factory { GetEmergingStockCalculationRealtimeUseCaseDefinition(this, it) }

    factory { GetIndexCalculationRealtimeUseCaseDefinition(this, it) }

    factory { GetInternationalIndexCalculationRealtimeUseCaseDefinition(this, it) }

    factory { GetInternationalFuturesCalculationRealtimeUseCaseDefinition(this, it) }

    factory { GetFuturesCalculationRealtimeUseCaseDefinition(this, it) }

    factory { GetFuturesNightCalculationRealtimeUseCaseDefinition(this, it) }

    // The strategy style index calculation builders use lowercase function names but follow the
    // same forwarding pattern.
    factory { getTargetStrategyStyleIndexCalculationUseCaseFactory(this, it) }

    factory { getAllStrategyStyleIndexCalculationUseCaseFactory(this, it) }

    factory {
        // Virtual stock calculations read from a repository separate from the regular stock
        // calculation path.
        GetVirtualStockCalculationRealtimeUseCase(
            virtualStockCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_CALCULATION_REPOSITORY)
        )
    }

    factory {
        // Industrial chain index calculation realtime uses its own Tw calculation qualifier.
        GetIndustrialChainIndexCalculationRealtimeUseCase(
            industrialChainIndexCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.INDUSTRIAL_CHAIN_INDEX_CALCULATION_REPOSITORY)
        )
    }

    factory {
        // This entry shares the concept stock calculation qualifier with the non-realtime concept
        // stock calculation use case further down.
        GetConceptStockCalculationRealtimeUseCase(
            conceptStockCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_CALCULATION_REPOSITORY)
        )
    }

    factory {
        // This entry combines the exchange-rate commodity realtime use case defined above with two
        // International repositories: a calculation repository and a correction day K repository.
        // The use case is a factory, so each calculation use case gets its own instance.
        val internationalExchangeRateCommodityRealtimeUseCase =
            get<GetInternationalExchangeRateCommodityRealtimeUseCase>()
        // Koin identifies a definition by its class, and the generic argument is erased. So only
        // the qualifier separates this binding from other CommodityCalculationRepository bindings.
        // The type argument just tells the compiler what this val holds.
        val repository = get<CommodityCalculationRepository<InternationalExchangeRateCalculation>>(
            qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_CALCULATION_REPOSITORY
        )

        // The correction day K repository is resolved inline under its own qualifier. Its type is
        // inferred from the constructor parameter it is passed to.
        GetInternationalExchangeRateCalculationRealtimeUseCase(
            getInternationalExchangeRateCommodityRealtimeUseCase = internationalExchangeRateCommodityRealtimeUseCase,
            internationalExchangeRateCalculationRepository = repository,
            internationalExchangeRateCorrectionDayKRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_CORRECTION_DAY_K_REPOSITORY)
        )
    }

    factory {
        // This is the same three-part wiring as the exchange-rate entry, for US stocks. It uses
        // the US stock commodity realtime use case, a US stock calculation repository and a US
        // stock correction day K repository.
        val internationalUsStockCommodityRealtimeUseCase =
            get<GetUsStockCommodityRealtimeUseCase>()
        // The UsaStockCalculation type argument is not checked against the binding at lookup,
        // because generics are erased. A mismatch would show up only when the repository's results
        // are used.
        val repository = get<CommodityCalculationRepository<UsaStockCalculation>>(
            qualifier = AdditionalInformationQualifier.International.US_STOCK_CALCULATION_REPOSITORY
        )

        GetUsStockCalculationRealtimeUseCase(
            getUsStockCommodityRealtimeUseCase = internationalUsStockCommodityRealtimeUseCase,
            usStockCalculationRepository = repository,
            usStockCorrectionDayKRepository = get(qualifier = AdditionalInformationQualifier.International.US_STOCK_CORRECTION_DAY_K_REPOSITORY)
        )
    }

    // Non-realtime calculation use cases for index, day futures, night futures and stock are built
    // by lowercase forwarding functions.
    factory { getIndexCalculationUseCaseFactory(this, it) }

    factory { getFuturesCalculationUseCaseFactory(this, it) }

    factory { getFuturesNightCalculationUseCaseFactory(this, it) }

    factory { getStockCalculationUseCaseFactory(this, it) }

    factory {
        // This non-realtime entry uses the same concept stock calculation qualifier as the
        // realtime concept stock calculation entry above.
        GetConceptStockCalculationUseCase(
            conceptStockCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_CALCULATION_REPOSITORY)
        )
    }

    // Minute average price realtime use cases for stock and sporadic stock use lowercase builder
    // names. The emerging, futures and night futures ones that follow use capitalised names, and
    // all of them are wired identically.
    factory { getStockMinuteAveragePriceRealtimeUseCaseFactory(this, it) }

    factory { getSporadicStockMinuteAveragePriceRealtimeUseCaseFactory(this, it) }

    factory { GetEmergingStockMinuteAveragePriceRealtimeUseCaseFactory(this, it) }

    factory { GetFuturesMinuteAveragePriceRealtimeUseCaseFactory(this, it) }

    factory { GetFuturesNightMinuteAveragePriceRealtimeUseCaseFactory(this, it) }

    // The index and strategy style index minute average price use cases come from a different
    // package than the commodity ones above but use the same forwarding pattern.
    factory { GetIndexMinuteAveragePriceRealtimeUseCaseFactory(this, it) }

    factory { GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCaseFactory(this, it) }

    // Strategy style index constituent stocks come from a forwarding function rather than a direct
    // constructor.
    factory { GetStrategyStyleIndexConstituentStocksUseCaseFactory(this, it) }

    // Candlestick chart tick use cases for sporadic stock, emerging stock, index, strategy style
    // index and day and night futures come from forwarding functions.
    factory { GetSporadicStockCandlestickChartTickUseCaseFactory(this, it) }

    factory { GetEmergingStockCandlestickChartTickUseCaseFactory(this, it) }

    factory { GetIndexCandlestickChartTickUseCaseFactory(this, it) }

    factory { GetStrategyStyleIndexCandlestickChartTickUseCaseFactory(this, it) }

    factory { GetFuturesCandlestickChartTickUseCaseFactory(this, it) }

    factory { GetFuturesNightCandlestickChartTickUseCaseFactory(this, it) }

    factory {
        // The concept stock candlestick chart tick use case is built inline from one Tw
        // repository.
        GetConceptStockCandlestickChartTickUseCase(
            conceptStockCandlestickChartTickRepository = get(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY)
        )
    }

    factory {
        // Each international candlestick chart tick use case takes a calculation repository as
        // well as its chart tick repository, both looked up by International qualifiers.
        GetInternationalIndexCandlestickChartTickUseCase(
            internationalIndexCalculationRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_CALCULATION_REPOSITORY),
            internationalIndexCandlestickChartTickRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_CANDLESTICK_CHART_TICK_REPOSITORY)
        )
    }

    factory {
        // International futures tick charts pair the international futures calculation qualifier
        // with their own chart tick qualifier.
        GetInternationalFuturesCandlestickChartTickUseCase(
            internationalFuturesCalculationRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CALCULATION_REPOSITORY),
            internationalFuturesCandlestickChartTickRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CANDLESTICK_CHART_TICK_REPOSITORY)
        )
    }

    factory {
        // This entry asks for the exchange-rate calculation qualifier that the exchange-rate
        // calculation realtime entry above also uses. Both therefore depend on the same binding.
        GetInternationalExchangeRateCandlestickChartTickUseCase(
            internationalExchangeRateCalculationRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_CALCULATION_REPOSITORY),
            internationalExchangeRateCandlestickChartTickRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_CANDLESTICK_CHART_TICK_REPOSITORY)
        )
    }

    // Minute candlestick chart realtime use cases for stock, sporadic, emerging, index and
    // strategy style index come from forwarding functions.
    factory { GetStockMinuteCandlestickChartRealtimeUseCaseFactory(this, it) }

    factory { GetSporadicStockMinuteCandlestickChartRealtimeUseCaseFactory(this, it) }

    factory { GetEmergingStockMinuteCandlestickChartRealtimeUseCaseFactory(this, it) }

    factory { GetIndexMinuteCandlestickChartRealtimeUseCaseFactory(this, it) }

    factory { GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCaseFactory(this, it) }

    // Day and night futures minute candlestick charts are built by Provider functions.
    factory { FuturesMinuteCandlestickChartRealtimeUseCaseProvider(this, it) }

    factory { FuturesNightMinuteCandlestickChartRealtimeUseCaseProvider(this, it) }

    factory {
        // The concept stock minute candlestick chart is the only one in this group built inline.
        GetConceptStockMinuteCandlestickChartRealtimeUseCase(
            conceptStockMinuteCandlestickChartRepository = get(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY)
        )
    }

    // The stock entrust realtime use case comes from a Provider function. The app-commodity
    // entrust entry below asks for GetStockEntrustRealtimeUseCase by type with no qualifier.
    factory { StockEntrustRealtimeUseCaseProvider(this, it) }

    factory {
        // The emerging stock entrust use case wraps a single Tw entrust repository.
        GetEmergingStockEntrustRealtimeUseCase(
            emergingStockEntrustRepository = get(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_ENTRUST_REPOSITORY)
        )
    }

    factory {
        // This entry takes both the real and the virtual sporadic entrust repositories, each under
        // its own Tw qualifier.
        GetSporadicStockEntrustRealtimeUseCase(
            sporadicStockEntrustRepository = get(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_ENTRUST_REPOSITORY),
            virtualSporadicStockEntrustRepository = get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_SPORADIC_STOCK_ENTRUST_REPOSITORY)
        )
    }

    factory {
        // This entry combines three entrust use cases, each resolved only by its constructor
        // parameter type. The sporadic and emerging ones come from the factory entries just above,
        // so this use case gets new instances of them.
        GetAppCommodityEntrustRealtimeUseCase(
            getStockEntrustRealtimeUseCase = get(),
            getSporadicStockEntrustRealtimeUseCase = get(),
            getEmergingStockEntrustRealtimeUseCase = get()
        )
    }

    // Focus industry mark use cases, both regular and realtime, come from Provider functions.
    factory { FocusIndustryMarkUseCaseProvider(this, it) }

    factory { FocusIndustryMarkRealtimeUseCaseProvider(this, it) }

    // 存貨匹配分數_長期
    factory {
        // All three inventory fit score entries resolve every dependency by type alone, without
        // qualifiers. They share the GetAppCommoditiesUseCase and dtno115856839Repository
        // arguments; only the term-specific repository differs.
        GetInventoryFitScoreLongTermUseCase(
            getAppCommoditiesUseCase = get(),
            inventoryFitScoreLongTermRepository = get(),
            dtno115856839Repository = get(),
        )
    }

    // 存貨匹配分數_中長期
    factory {
        // The constructor arguments match the long-term entry except for the mid-long-term
        // repository.
        GetInventoryFitScoreMidLongTermUseCase(
            getAppCommoditiesUseCase = get(),
            inventoryFitScoreMidLongTermRepository = get(),
            dtno115856839Repository = get(),
        )
    }

    // 存貨匹配分數_短期
    factory {
        // The constructor arguments match the long-term entry except for the short-term
        // repository.
        GetInventoryFitScoreShortTermUseCase(
            getAppCommoditiesUseCase = get(),
            inventoryFitScoreShortTermRepository = get(),
            dtno115856839Repository = get(),
        )
    }

    factory {
        // The realtime and non-realtime trade status use cases below both ask for
        // StockTradeStatusRepository under the same Tw qualifier.
        val stockTradeStatusRepository = get<StockTradeStatusRepository>(
            qualifier = AdditionalInformationQualifier.Tw.STOCK_TRADE_STATUS_REPOSITORY
        )
        GetStockTradeStatusRealtimeUseCase(
            stockTradeStatusRepository = stockTradeStatusRepository
        )
    }

    factory {
        // The non-realtime trade status use case wraps that same repository binding.
        val repository = get<StockTradeStatusRepository>(
            qualifier = AdditionalInformationQualifier.Tw.STOCK_TRADE_STATUS_REPOSITORY
        )
        GetStockTradeStatusUseCase(
            stockTradeStatusRepository = repository
        )
    }

    factory {
        // Similar stocks are read from their own Tw qualifier.
        val repository = get<SimilarStockRepository>(
            qualifier = AdditionalInformationQualifier.Tw.SIMILAR_STOCK_REPOSITORY
        )
        GetSimilarStockUseCase(
            similarStockRepository = repository
        )
    }

    factory {
        // This entry combines the index composite stock repository with GetAppCommoditiesUseCase,
        // resolved without a qualifier. The inventory fit score entries resolve that same type.
        val indexCompositeStockRepository = get<IndexCompositeStockRepository>(
            qualifier = AdditionalInformationQualifier.Tw.INDEX_COMPOSITE_STOCK_REPOSITORY
        )
        val getAppCommoditiesUseCase = get<GetAppCommoditiesUseCase>()
        GetIndexCompositeStockUseCase(
            indexCompositeStockRepository = indexCompositeStockRepository,
            getAppCommoditiesUseCase = getAppCommoditiesUseCase
        )
    }

    factory {
        // The recommend-stock, pure and MTM note use cases that follow resolve their repositories
        // by type alone, with no qualifier.
        GetLongTermRecommendStockUseCase(
            longTermRecommendStockRepository = get()
        )
    }

    factory {
        GetMidTermRecommendStockUseCase(
            midTermRecommendStockRepository = get()
        )
    }

    factory {
        GetShortTermRecommendStockUseCase(
            shortTermRecommendStockRepository = get()
        )
    }

    factory {
        GetPureUseCase(
            pureRepository = get()
        )
    }

    factory {
        GetMTMNoteDayUseCase(
            mtmNoteDayRepository = get()
        )
    }

    factory {
        GetMTMNoteDepositUseCase(
            mtmNoteDepositRepository = get()
        )
    }

    // The lambda destructures the first caller parameter as commodityId. A caller must resolve
    // this type with parametersOf(id), or the destructuring fails. The same id becomes sheetId and
    // is passed on through parametersOf to the repository's definition. For example, resolving
    // with parametersOf("abc") gives a use case whose sheetId is "abc" and a repository also
    // resolved with "abc".
    factory { (commodityId: String) ->
        GetMTMNoteInfoUseCase(
            sheetId = commodityId,
            mtmNoteInfoRepository = get(
                parameters = {
                    parametersOf(commodityId)
                }
            )
        )
    }

    factory {
        // Month, net, day, deposit and yesterday notes take no caller parameter, unlike info, part
        // and today.
        GetMTMNoteMonthUseCase(
            mtmNoteMonthRepository = get()
        )
    }

    factory {
        GetMTMNoteNetUseCase(
            mtmNoteNetRepository = get()
        )
    }

    // The part note requires a commodityId parameter and forwards it in the same way as the info
    // note.
    factory { (commodityId: String) ->
        GetMTMNotePartUseCase(
            sheetId = commodityId,
            mtmNotePartRepository = get(
                parameters = {
                    parametersOf(commodityId)
                }
            )
        )
    }

    // The today note also requires a commodityId parameter and forwards it to its repository's
    // definition.
    factory { (commodityId: String) ->
        GetMTMNoteTodayUseCase(
            sheetId = commodityId,
            mtmNoteTodayRepository = get(
                parameters = {
                    parametersOf(commodityId)
                }
            )
        )
    }

    factory {
        GetMTMNoteYesterdayUseCase(
            mtmNoteYesterdayRepository = get()
        )
    }

    factory {
        // The parameter is named marketTickRepository. It is resolved without a qualifier from
        // whatever type the constructor declares for it.
        GetIndexMarketOrderRealtimeUseCase(
            marketTickRepository = get()
        )
    }

    factory {
        // The index tick change statistic realtime use case resolves its repository by type only.
        GetIndexTickChangeStatisticRealtimeUseCase(
            indexTickChangeStatisticRepository = get()
        )
    }
}
