/*
 * Builds the Koin wiring for the Taiwan stock additional-information feeds. Raw websocket-backed
 * AdditionalInformationRepository bindings, each keyed by its own qualifier, sit at the bottom;
 * the market-specific repositories and use cases above them resolve those bindings and wrap them.
 * Most features come in three variants: listed, odd lot (oddLotQualifier, which reads the
 * sporadic* repositories) and emerging (emerging* qualifiers). The listed use case often also
 * receives the emerging one, plus a stock-status or market use case. Every raw repository takes
 * the shared time-event data source, which wraps the TimeEventManager. Every wrapper takes the one
 * DataSourceExpiredEventManageUseCase, and each raw repository's onClose hook passes it to
 * ResetWebSocketUseCase.
 */
package com.privovio.findingbroker.di

import com.privovio.backend2.additioninformationrevisit.di.ADDITIONAL_INFORMATION_REVISIT_TW_WEB
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManagerImpl
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase
import com.privovio.findingbroker.repositoryusecase.commodity.TaiwanStockCommodityUseCaseImpl
import com.privovio.findingbroker.repositoryusecase.instanttick.TaiwanStockInstantTickUseCaseImpl
import com.privovio.findingbroker.repositoryusecase.market.GetCommodityMarketUseCase
import com.privovio.findingbroker.repositoryusecase.minutetrade.TaiwanMinuteTradeUseCaseImpl
import com.privovio.findingbroker.repositoryusecase.minutetrade.TaiwanPriceStatisticUseCaseImpl
import com.privovio.findingbroker.repositoryusecase.unexecutedorder.TaiwanUnexecutedOrderUseCaseImpl
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.emergingstockcalculation.EmergingStockCalculationUseCase
import com.privovio.publicfeature.additionalinformation.stockcalculation.StockCalculationUseCase
import com.privovio.publicfeature.commodity.repository.EmergingStockCommodityRepositoryImpl
import com.privovio.publicfeature.commodity.repository.OddLotCommodityRepositoryImpl
import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import com.privovio.publicfeature.commodity.repository.StockCommodityRepositoryImpl
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCaseImpl
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.instanttick.repository.EmergingInstantTickRepositoryWebSocketTargetImpl
import com.privovio.publicfeature.instanttick.repository.InstantTickRepositoryWebSocketTargetImpl
import com.privovio.publicfeature.instanttick.repository.OddLotInstantTickRepositoryImpl
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCaseImpl
import com.privovio.publicfeature.minutetrade.repository.average.EmergingMinuteAverageRepositoryImpl
import com.privovio.publicfeature.minutetrade.repository.average.MinuteAverageRepositoryImpl
import com.privovio.publicfeature.minutetrade.repository.average.OddLotMinuteAverageRepositoryImpl
import com.privovio.publicfeature.minutetrade.repository.price.EmergingMinutePriceRepositoryImpl
import com.privovio.publicfeature.minutetrade.repository.price.MinutePriceRepositoryImpl
import com.privovio.publicfeature.minutetrade.repository.price.OddLotMinutePriceRepositoryImpl
import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCaseImpl
import com.privovio.publicfeature.pricestatistic.repository.EmergingPriceStatisticRepositoryImpl
import com.privovio.publicfeature.pricestatistic.repository.OddLotPriceStatisticRepositoryImpl
import com.privovio.publicfeature.pricestatistic.repository.PriceStatisticRepositoryImpl
import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCaseImpl
import com.privovio.publicfeature.stockcalcaulation.repository.EmergingStockCalculationRepositoryImpl
import com.privovio.publicfeature.stockcalcaulation.repository.StockCalculationRepositoryImpl
import com.privovio.publicfeature.tradehistory.repository.OddLotTradeHistoryRepositoryImpl
import com.privovio.publicfeature.tradehistory.repository.TradeHistoryRepositoryImpl
import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCaseImpl
import com.privovio.publicfeature.unexecutedorder.repository.EmergingUnexecutedOrderRepositoryImpl
import com.privovio.publicfeature.unexecutedorder.repository.OddLotUnexecutedOrderRepositoryImpl
import com.privovio.publicfeature.unexecutedorder.repository.UnexecutedOrderRepositoryImpl
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The property has a custom getter, so every read runs the module block again and returns a new
 * Module. Koin keys each binding by type plus qualifier. That is why
 * emergingStockCommodityQualifier can name both an AdditionalInformationRepository and a
 * StockCommodityRepository without clashing.
 */
val additionalInformationModule: Module
    get() = module {
    /**
     * [TimeEventProvider] 物件
     */
    domainScoped<TimeEventProvider> {
        // There is no separate provider instance: the lookup goes through the TimeEventManager
        // binding and the result is cast. If the resolved manager does not implement
        // TimeEventProvider, the `as` cast throws ClassCastException when the provider is first
        // requested. The three commodity repositories at the bottom reach the manager through this
        // binding (timeEventProvider = get()).
        get<TimeEventManager>() as TimeEventProvider
    }

    /**
     * The market of a stock, which picks the listed or emerging source of the price statistics and
     * minute trades (nothing else binds it)
     */
    domainScoped<GetCommodityMarketUseCase> { GetCommodityMarketUseCase(get()) }

    /**
     * [TimeEventManager] 物件
     */
    domainScoped<TimeEventManager> {
        // The web data source used as targetGetter is built inline here rather than resolved, so
        // this manager gets its own instance. It and the configHelper argument both use the Tw
        // CONFIG_HELPER qualifier. cacheDatabase is unqualified, so it resolves whatever single
        // binding of its parameter type exists.
        TimeEventManagerImpl(
            targetGetter = AdditionalInformationWebDataSourceImpl(
                helper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(qualifier = ADDITIONAL_INFORMATION_REVISIT_TW_WEB)
            ),
            configHelper = get(AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            cacheDatabase = get(),
            commodityValidTimeInvalidRepositoryProvider = WebSocketRepositoryFactory.createCommodityValidTimeInvalidRepositoryProvider()
        )
    }

    /**
     * [AdditionalInformationTimeEventDataSource] 物件
     */
    domainScoped<AdditionalInformationTimeEventDataSource> {
        // Every raw repository factory call below passes timeEventDataSource = get(), so all of
        // them resolve this wrapper around the one TimeEventManager binding.
        AdditionalInformationTimeEventDataSourceImpl(timeEventManager = get<TimeEventManager>())
    }

    /**
     * Expired event managing
     */
    domainScoped<DataSourceExpiredEventManageUseCase> {
        // The unqualified get() calls for dataSourceExpiredEventManageUseCase throughout this
        // module resolve this binding. That includes the odd-lot and emerging wrappers, yet it is
        // built on the listed commodity table (stockCommodityQualifier), the same raw repository
        // that the default StockCommodityRepository wraps.
        WebSocketRepositoryFactory.createDataSourceExpiredEventManageUseCase(
            repository = get(stockCommodityQualifier)
        )
    }

    /**
     * 盤中即時報價訂閱
     */
    domainScoped<InstantTickUseCase>(webSocketTargetStockTick) {
        // The listed path is assembled inline: the stock calculation raw repository, then
        // StockCalculationUseCase (with the expired-event manager and gson), then the calculation
        // repository, then the websocket tick repository, then the use case. Its
        // commodityRepository lookup is unqualified, unlike the emerging path, which asks for
        // emergingStockCommodityQualifier. The emerging path comes from the
        // emergingWebSocketStockTick binding and is handed over together with
        // GetStockStatusUseCase.
        TaiwanStockInstantTickUseCaseImpl(
            getStockStatusUseCase = get<GetStockStatusUseCase>(),
            instantTickTaiwanStockUseCase = InstantTickUseCaseImpl(
                instantTickRepository = InstantTickRepositoryWebSocketTargetImpl(
                    stockCalculationRepository = StockCalculationRepositoryImpl(
                        stockCalculationUseCase = StockCalculationUseCase(
                            repository = get(
                                qualifier = stockCalculationQualifier
                            ),
                            expiredEventManageUseCase = get(),
                            gson = get()
                        )
                    ),
                    commodityRepository = get()
                )
            ),
            instantTickEmergingStockUseCase = get<InstantTickUseCase>(emergingWebSocketStockTick)
        )
    }

    /**
     * 盤中即時報價訂閱(興櫃)
     */
    domainScoped<InstantTickUseCase>(emergingWebSocketStockTick) {
        // Same shape as the listed inline chain, but every raw lookup uses an emerging qualifier.
        // commodityRepository uses emergingStockCommodityQualifier; the declared parameter type
        // decides whether that resolves the raw repository or the emerging
        // StockCommodityRepository binding.
        InstantTickUseCaseImpl(
            instantTickRepository = EmergingInstantTickRepositoryWebSocketTargetImpl(
                stockCalculationRepository = EmergingStockCalculationRepositoryImpl(
                    stockCalculationUseCase = EmergingStockCalculationUseCase(
                        repository = get(qualifier = emergingStockCalculationQualifier),
                        expiredEventManageUseCase = get(),
                        gson = get()
                    )
                ),
                commodityRepository = get(qualifier = emergingStockCommodityQualifier)
            )
        )
    }

    /**
     * 盤中即時零股報價訂閱(中央登錄)
     */
    domainScoped<InstantTickUseCase>(oddLotQualifier) {
        // The odd-lot tick repository comes from a create factory that takes the raw sporadic
        // calculation repository directly. There is no StockCalculationUseCase or gson layer in
        // between, unlike the listed and emerging tick chains.
        InstantTickUseCaseImpl(
            instantTickRepository = OddLotInstantTickRepositoryImpl.create(
                remoteRepository = get(qualifier = sporadicStockCalculationQualifier),
                commodityRepository = get(qualifier = sporadicStockCommodityQualifier),
                dataSourceExpiredEventManageUseCase = get()
            )
        )
    }

    /**
     * 未成交委託明細訂閱
     */
    domainScoped<UnexecutedOrderUseCase> {
        // The listed unexecuted-order chain reads the stockEntrustQualifier raw repository. The
        // emerging variant comes from the emergingQualifier binding, and both are handed to the
        // Taiwan wrapper together with GetStockStatusUseCase.
        TaiwanUnexecutedOrderUseCaseImpl(
            getStockStatusUseCase = get<GetStockStatusUseCase>(),
            taiwanUseCase = UnexecutedOrderUseCaseImpl(
                repository = UnexecutedOrderRepositoryImpl.create(
                    additionalInformationRepository = get(qualifier = stockEntrustQualifier),
                    dataSourceExpiredEventManageUseCase = get()
                )
            ),
            emergingUseCase = get<UnexecutedOrderUseCase>(emergingQualifier)
        )
    }

    /**
     * 未成交委託明細訂閱(中央登錄)
     */
    domainScoped<UnexecutedOrderUseCase>(oddLotQualifier) {
        // Odd-lot unexecuted orders read the sporadic entrust raw repository; nothing in this
        // binding involves a status check or an emerging fallback.
        UnexecutedOrderUseCaseImpl(
            repository = OddLotUnexecutedOrderRepositoryImpl.create(
                additionalInformationRepository = get(qualifier = sporadicStockEntrustQualifier),
                dataSourceExpiredEventManageUseCase = get()
            )
        )
    }

    /**
     * 未成交委託明細訂閱(興櫃)
     */
    domainScoped<UnexecutedOrderUseCase>(emergingQualifier) {
        // The listed wrapper at the unqualified binding resolves this instance through
        // emergingQualifier as its emergingUseCase.
        UnexecutedOrderUseCaseImpl(
            repository = EmergingUnexecutedOrderRepositoryImpl.create(
                additionalInformationRepository = get(qualifier = emergingStockEntrustQualifier),
                dataSourceExpiredEventManageUseCase = get()
            )
        )
    }

    /**
     * Stock commodity repository
     */
    domainScoped<StockCommodityRepository> {
        // This wraps the same stockCommodityQualifier raw repository that the expired-event
        // manager is built on. The unqualified commodityRepository lookups, such as the one in the
        // default StockCommodityUseCase, land here.
        StockCommodityRepositoryImpl(
            additionalInformationRepository = get(qualifier = stockCommodityQualifier),
            dataSourceExpiredEventManageUseCase = get()
        )
    }

    /**
     * Emerging stock commodity repository
     */
    domainScoped<StockCommodityRepository>(emergingStockCommodityQualifier) {
        // This binding shares its qualifier with the emerging raw commodity repository; they
        // differ only by type. The emerging StockCommodityUseCase constructs its own
        // EmergingStockCommodityRepositoryImpl inline rather than resolving this binding, so two
        // separate wrappers over one raw repository can exist.
        EmergingStockCommodityRepositoryImpl(
            additionalInformationRepository = get(qualifier = emergingStockCommodityQualifier),
            dataSourceExpiredEventManageUseCase = get()
        )
    }

    /**
     * 商品基本資訊
     */
    domainScoped<StockCommodityUseCase> {
        // The listed path resolves the default StockCommodityRepository binding. The emerging use
        // case comes from the emergingQualifier binding. The listed trade-history use case
        // resolves this wrapper through its unqualified stockCommodityUseCase lookup.
        TaiwanStockCommodityUseCaseImpl(
            getStockStatusUseCase = get<GetStockStatusUseCase>(),
            taiwanUseCase = StockCommodityUseCaseImpl(
                commodityRepository = get<StockCommodityRepository>()
            ),
            emergingUseCase = get<StockCommodityUseCase>(emergingQualifier)
        )
    }

    /**
     * 商品基本資訊(中央登錄)
     */
    domainScoped<StockCommodityUseCase>(oddLotQualifier) {
        // The odd-lot trade-history use case resolves this through get(oddLotQualifier). The
        // repository inside is constructed inline over the sporadic commodity raw repository.
        StockCommodityUseCaseImpl(
            commodityRepository = OddLotCommodityRepositoryImpl(
                additionalInformationRepository = get(qualifier = sporadicStockCommodityQualifier),
                dataSourceExpiredEventManageUseCase = get()
            )
        )
    }

    /**
     * 商品基本資訊(興櫃）
     */
    domainScoped<StockCommodityUseCase>(emergingQualifier) {
        // Builds a fresh EmergingStockCommodityRepositoryImpl instead of resolving the emerging
        // StockCommodityRepository binding. Both instances read the same
        // emergingStockCommodityQualifier raw repository.
        StockCommodityUseCaseImpl(
            commodityRepository = EmergingStockCommodityRepositoryImpl(
                additionalInformationRepository = get(qualifier = emergingStockCommodityQualifier),
                dataSourceExpiredEventManageUseCase = get()
            )
        )
    }

    /**
     * 上一筆成交明細訂閱
     */
    domainScoped<TradeHistoryUseCase> {
        // History combines two raw repositories, the listed calculation table and the listed tick
        // feed. The unqualified stockCommodityUseCase lookup selects the default binding, unlike
        // the odd-lot variant, which passes oddLotQualifier.
        TradeHistoryUseCaseImpl(
            tradeHistoryRepository = TradeHistoryRepositoryImpl.create(
                calculationRepository = get(qualifier = stockCalculationQualifier),
                tickRepository = get(qualifier = stockTickQualifier),
                dataSourceExpiredEventManageUseCase = get()
            ),
            stockCommodityUseCase = get()
        )
    }

    /**
     * 上一筆成交明細訂閱(中央登錄)
     */
    domainScoped<TradeHistoryUseCase>(oddLotQualifier) {
        // Every lookup here is the odd-lot counterpart of the listed chain: sporadic calculation,
        // sporadic tick, and the oddLotQualifier commodity use case.
        TradeHistoryUseCaseImpl(
            tradeHistoryRepository = OddLotTradeHistoryRepositoryImpl.create(
                calculationRepository = get(qualifier = sporadicStockCalculationQualifier),
                tickRepository = get(qualifier = sporadicStockTickQualifier),
                dataSourceExpiredEventManageUseCase = get()
            ),
            stockCommodityUseCase = get(oddLotQualifier)
        )
    }

    /**
     * 即時成交統計訂閱(自己計算)
     */
    domainScoped<PriceStatisticUseCase> {
        // Unlike the instant-tick, order and commodity wrappers, this one takes
        // GetCommodityMarketUseCase rather than GetStockStatusUseCase. The listed statistics read
        // the calculation table plus the priceStatisticsStockTickQualifier feed, not the plain
        // stock tick feed used by trade history.
        TaiwanPriceStatisticUseCaseImpl(
            getCommodityMarketUseCase = get<GetCommodityMarketUseCase>(),
            taiwanUseCase = PriceStatisticUseCaseImpl(
                priceStatisticRepository = PriceStatisticRepositoryImpl.create(
                    calculationRepository = get(qualifier = stockCalculationQualifier),
                    tickRepository = get(qualifier = priceStatisticsStockTickQualifier),
                    dataSourceExpiredEventManageUseCase = get()
                )
            ),
            emergingPriceStatisticUseCase = get<PriceStatisticUseCase>(emergingQualifier)
        )
    }

    /**
     * 即時成交統計訂閱(自己計算)(中央登錄)
     */
    domainScoped<PriceStatisticUseCase>(oddLotQualifier) {
        // Odd-lot statistics pair the sporadic calculation table with their own sporadic
        // price-statistics tick feed.
        PriceStatisticUseCaseImpl(
            priceStatisticRepository = OddLotPriceStatisticRepositoryImpl.create(
                calculationRepository = get(qualifier = sporadicStockCalculationQualifier),
                tickRepository = get(qualifier = priceStatisticsSporadicStockTickQualifier),
                dataSourceExpiredEventManageUseCase = get()
            )
        )
    }

    /**
     * 即時成交統計訂閱(自己計算)(興櫃)
     */
    domainScoped<PriceStatisticUseCase>(emergingQualifier) {
        // The listed wrapper resolves this instance through emergingQualifier as
        // emergingPriceStatisticUseCase.
        PriceStatisticUseCaseImpl(
            priceStatisticRepository = EmergingPriceStatisticRepositoryImpl.create(
                calculationRepository = get(qualifier = emergingStockCalculationQualifier),
                tickRepository = get(qualifier = priceStatisticsEmergingStockTickQualifier),
                dataSourceExpiredEventManageUseCase = get()
            )
        )
    }

    /**
     * 分價走勢訂閱
     */
    domainScoped<MinuteTradeUseCase> {
        // Two repositories feed one use case. The price series comes from the candlestick-chart
        // raw repository and the average from the tick-average raw repository, and both also take
        // the same listed calculation table. The market use case and the emerging variant are
        // handed to the Taiwan wrapper.
        TaiwanMinuteTradeUseCaseImpl(
            useCase = get<GetCommodityMarketUseCase>(),
            taiwanUseCase = MinuteTradeUseCaseImpl(
                priceRepository = MinutePriceRepositoryImpl.create(
                    calculationRepository = get(qualifier = stockCalculationQualifier),
                    priceRepository = get(qualifier = candlestickChartStockCommodityQualifier),
                    dataSourceExpiredEventManageUseCase = get()
                ),
                averageRepository = MinuteAverageRepositoryImpl.create(
                    calculationRepository = get(qualifier = stockCalculationQualifier),
                    averagePriceRepository = get(qualifier = tickAveragePriceStockTickQualifier),
                    dataSourceExpiredEventManageUseCase = get()
                )
            ),
            emergingUseCase = get<MinuteTradeUseCase>(emergingQualifier)
        )
    }

    /**
     * 分價走勢訂閱(中央登錄)
     */
    domainScoped<MinuteTradeUseCase>(oddLotQualifier) {
        // The odd-lot counterpart reads the sporadic calculation table twice (for price and for
        // average), together with the sporadic candlestick and tick-average feeds.
        MinuteTradeUseCaseImpl(
            priceRepository = OddLotMinutePriceRepositoryImpl.create(
                calculationRepository = get(qualifier = sporadicStockCalculationQualifier),
                priceRepository = get(qualifier = candlestickChartSporadicStockCommodityQualifier),
                dataSourceExpiredEventManageUseCase = get()
            ),
            averageRepository = OddLotMinuteAverageRepositoryImpl.create(
                calculationRepository = get(qualifier = sporadicStockCalculationQualifier),
                averagePriceRepository = get(qualifier = tickAveragePriceSporadicStockTickQualifier),
                dataSourceExpiredEventManageUseCase = get()
            )
        )
    }

    /**
     * 分價走勢訂閱(興櫃)
     */
    domainScoped<MinuteTradeUseCase>(emergingQualifier) {
        // The emerging counterpart reads the emerging calculation table twice, together with the
        // emerging candlestick and tick-average feeds. The listed wrapper resolves it through
        // emergingQualifier.
        MinuteTradeUseCaseImpl(
            priceRepository = EmergingMinutePriceRepositoryImpl.create(
                calculationRepository = get(qualifier = emergingStockCalculationQualifier),
                priceRepository = get(qualifier = candlestickChartEmergingStockCommodityQualifier),
                dataSourceExpiredEventManageUseCase = get()
            ),
            averageRepository = EmergingMinuteAverageRepositoryImpl.create(
                calculationRepository = get(qualifier = emergingStockCalculationQualifier),
                averagePriceRepository = get(qualifier = tickAveragePriceEmergingStockTickQualifier),
                dataSourceExpiredEventManageUseCase = get()
            )
        )
    }

    /**
     * 即時試算表(Stock Calculation table)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = stockCalculationQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockCalculationRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // onClose receives a nullable instance; `?.let` skips the reset when it is null,
                // so nothing is built just to be closed. The listed calculation table is resolved
                // by five lookups: instant tick, trade history, price statistic, minute price and
                // minute average. A reset here affects all of them.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 零股即時試算表(Odd lot Stock Calculation table)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = sporadicStockCalculationQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockCalculationRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The definition is identical to the listed calculation table; only the qualifier
                // differs, so this binding has its own instance. Five odd-lot lookups resolve it:
                // instant tick, trade history, price statistic, minute price and minute average.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 即時試算表(興櫃)(Emerging Stock Calculation table)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = emergingStockCalculationQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockCalculationRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // Four emerging lookups resolve this calculation table: instant tick (through
                // EmergingStockCalculationUseCase), price statistic, minute price and minute
                // average. It is reset like the others when a non-null instance is closed.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 商品基本資料
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = stockCommodityQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockCommodityRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                context = get(),
                timeEventProvider = get(),
                timeEventDataSource = get(),
            )
        },
        onClose = {
            it?.let {
                // The commodity factory takes context and timeEventProvider in addition to the
                // arguments the calculation tables take. The expired-event manager and the default
                // StockCommodityRepository both resolve this instance, so closing it resets the
                // source behind both.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 商品基本資料(中央登錄)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = sporadicStockCommodityQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockCommodityRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                context = get(),
                timeEventProvider = get(),
                timeEventDataSource = get(),
            )
        },
        onClose = {
            it?.let {
                // The sporadic commodity table is resolved by the odd-lot tick repository and by
                // the odd-lot commodity use case's inline repository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 商品基本資料(興櫃)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = emergingStockCommodityQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockCommodityRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                context = get(),
                timeEventProvider = get(),
                timeEventDataSource = get(),
            )
        },
        onClose = {
            it?.let {
                // Both emerging commodity wrappers (the StockCommodityRepository binding and the
                // one built inline in the emerging use case) read this instance. A reset therefore
                // reaches both.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 未成交委託明細
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = stockEntrustQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockEntrustRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // Entrust tables use the same four factory inputs as the calculation tables. This
                // listed one is resolved only by the listed unexecuted-order repository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 未成交委託明細(中央登錄)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = sporadicStockEntrustQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockEntrustRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // Resolved only by the odd-lot unexecuted-order repository through
                // sporadicStockEntrustQualifier.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 未成交委託明細(興櫃通知)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = emergingStockEntrustQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockEntrustRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // Resolved only by the emerging unexecuted-order repository through
                // emergingStockEntrustQualifier.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 成交資料
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = stockTickQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockTickRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The tick factories take no configHelper, unlike the calculation, commodity and
                // entrust factories. This listed tick feed is resolved only by the listed
                // trade-history repository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 成交資料(中央登錄)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = sporadicStockTickQualifier,
        definition = {
            WebSocketRepositoryFactory.createStockTickRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // Resolved only by the odd-lot trade-history repository through
                // sporadicStockTickQualifier.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * K線內容
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = candlestickChartStockCommodityQualifier,
        definition = {
            WebSocketRepositoryFactory.createCandlestickChartStockCommodityRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The listed minute-price repository resolves this candlestick feed as its
                // priceRepository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * K線內容(中央登錄)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = candlestickChartSporadicStockCommodityQualifier,
        definition = {
            WebSocketRepositoryFactory.createCandlestickChartStockCommodityRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The odd-lot minute-price repository resolves this candlestick feed as its
                // priceRepository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * K線內容(興櫃通知)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = candlestickChartEmergingStockCommodityQualifier,
        definition = {
            WebSocketRepositoryFactory.createCandlestickChartStockCommodityRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The emerging minute-price repository resolves this candlestick feed as its
                // priceRepository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 成交均價資訊
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = tickAveragePriceStockTickQualifier,
        definition = {
            WebSocketRepositoryFactory.createTickAveragePriceStockTickRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The listed minute-average repository resolves this feed as its
                // averagePriceRepository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 成交均價資訊(中央登錄)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = tickAveragePriceSporadicStockTickQualifier,
        definition = {
            WebSocketRepositoryFactory.createTickAveragePriceStockTickRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The odd-lot minute-average repository resolves this feed as its
                // averagePriceRepository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 成交均價資訊(興櫃通知)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = tickAveragePriceEmergingStockTickQualifier,
        definition = {
            WebSocketRepositoryFactory.createTickAveragePriceStockTickRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The emerging minute-average repository resolves this feed as its
                // averagePriceRepository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 成交統計資料
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = priceStatisticsStockTickQualifier,
        definition = {
            WebSocketRepositoryFactory.createPriceStatisticsStockTickRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // This feed is separate from stockTickQualifier even though it covers the same
                // market. The listed price-statistic repository resolves it as its tickRepository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 成交統計資料(零股)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = priceStatisticsSporadicStockTickQualifier,
        definition = {
            WebSocketRepositoryFactory.createPriceStatisticsStockTickRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The odd-lot price-statistic repository resolves this feed as its tickRepository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 成交統計資料(興櫃)
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = priceStatisticsEmergingStockTickQualifier,
        definition = {
            WebSocketRepositoryFactory.createPriceStatisticsStockTickRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // The emerging price-statistic repository resolves this feed as its
                // tickRepository.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )

    /**
     * 委託統計資料
     */
    domainScopedClosable<AdditionalInformationRepository>(
        qualifier = wholesalerRetailStockTickQualifier,
        definition = {
            WebSocketRepositoryFactory.createWholesalerRetailStockTickRepository(
                additionalInformationDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
                additionalInformationWebSocketDataSource = get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                timeEventDataSource = get()
            )
        },
        onClose = {
            it?.let {
                // A ResetWebSocketUseCase is built fresh on each close call with the closing
                // repository and invoked once.
                ResetWebSocketUseCase(additionalInformationRepository = it).invoke()
            }
        }
    )
}
