/*
 * Registers the Koin singletons for TW TSE/OTC additional information in the order feature. Each
 * use case or repository is built from `AdditionalInformationRepository` bindings selected by
 * qualifier. Every repository wrapper shares one `DataSourceExpiredEventManageUseCase` singleton.
 * That use case holds a listener which, when a data type is reported invalid, fetches the matching
 * qualified repository from the global Koin context and runs a clear use case for that type's
 * information key. Koin creates a `single` on its first request, so the order of declarations does
 * not matter, but each lookup fails unless its type and qualifier pair is registered.
 */
package com.privovio.publicfeature.order.di.additionalinformation.tseotc

import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ClearAllUseCase
import com.privovio.domain_additionalinformation.usecase.ClearMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.ClearOtherQueryUseCase
import com.privovio.domain_additionalinformation.usecase.ClearTargetUseCase
import com.privovio.publicfeature.additionalinformation.chipskstockpicking.ChipsKStockPickingUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.OnTypeInvalidListener
import com.privovio.publicfeature.additionalinformation.stockcalculation.StockCalculationUseCase
import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import com.privovio.publicfeature.commodity.repository.StockCommodityRepositoryImpl
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCaseImpl
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChipsKStockPicking
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockCandlestick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockPriceStatistics
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockWholesalerRetail
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.instanttick.repository.InstantTickRepository
import com.privovio.publicfeature.instanttick.repository.InstantTickRepositoryWebSocketTargetImpl
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCaseImpl
import com.privovio.publicfeature.investortrade.repository.InvestorTradeHistoryRepository
import com.privovio.publicfeature.investortrade.repository.InvestorTradeHistoryRepositoryImpl
import com.privovio.publicfeature.investortrade.usecase.InvestorTradeHistoryUseCase
import com.privovio.publicfeature.investortrade.usecase.InvestorTradeHistoryUseCaseImpl
import com.privovio.publicfeature.minutetrade.repository.average.MinuteAverageRepository
import com.privovio.publicfeature.minutetrade.repository.average.MinuteAverageRepositoryImpl
import com.privovio.publicfeature.minutetrade.repository.price.MinutePriceRepository
import com.privovio.publicfeature.minutetrade.repository.price.MinutePriceRepositoryImpl
import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCaseImpl
import com.privovio.publicfeature.order.di.ORDER_GSON
import com.privovio.publicfeature.pricestatistic.repository.PriceStatisticRepository
import com.privovio.publicfeature.pricestatistic.repository.PriceStatisticRepositoryImpl
import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCaseImpl
import com.privovio.publicfeature.stockcalaulation.repository.StockCalculationRepository
import com.privovio.publicfeature.stockcalcaulation.repository.StockCalculationRepositoryImpl
import com.privovio.publicfeature.tradehistory.repository.TradeHistoryRepository
import com.privovio.publicfeature.tradehistory.repository.TradeHistoryRepositoryImpl
import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCaseImpl
import com.privovio.publicfeature.unexecutedorder.repository.UnexecutedOrderRepository
import com.privovio.publicfeature.unexecutedorder.repository.UnexecutedOrderRepositoryImpl
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCaseImpl
import com.google.gson.Gson
import kotlin.reflect.KClass
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin keys a definition by type plus qualifier, so these `named()` strings are what keep several
 * `single`s of the same type apart, and callers must pass the same constant to `get` to receive
 * the instance built below.
 */
val TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER = named("tw_tse_otc_expired_event_use_case_qualifier")
val TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER = named("tw_tse_otc_commodity_use_case_qualifier")
val TW_TSE_OTC_ENTRUST_USE_CASE_QUALIFIER = named("tw_tse_otc_entrust_use_case_qualifier")
val TW_TSE_OTC_TICK_USE_CASE_QUALIFIER = named("tw_tse_otc_tick_use_case_qualifier")
val TW_TSE_OTC_MINUTE_TRADE_USE_CASE_QUALIFIER = named("tw_tse_otc_minute_trade_use_case_qualifier")
/**
 * Koin compares the string given to `named()`, not the Kotlin property name, when it matches this
 * qualifier against the `PriceStatisticUseCase` single below.
 */
val TW_TSE_OTC_PRICE_STATISTICS_USE_CASE_QUALIFIER =
    named("tw_tse_otc_minute_trade_use_case_qualifier")
val TW_TSE_OTC_TRADE_HISTORY_USE_CASE_QUALIFIER =
    named("tw_tse_otc_trade_history_use_case_qualifier")
val TW_TSE_OTC_INVESTOR_TRADE_HISTORY_USE_CASE_QUALIFIER =
    named("tw_tse_otc_investor_trade_history_use_case_qualifier")

/**
 * Order additional information tse otc use case module
 */
fun getOrderAITwTseOtcUseCaseModule(): Module = module {

    //DataSourceExpiredEventManageUseCase
    single<DataSourceExpiredEventManageUseCase>(qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER) {
        // The expired-event use case is built around the commodity-qualified repository; the other
        // qualified repositories are reached only through its listener.
        val repository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER
        )
        // Building the use case here also builds the listener object, whose `GlobalContext.get()`
        // call runs at that moment, so Koin must already be started when this single is first
        // requested.
        createDataSourceExpiredEventManageUseCase(repository)
    }

    //StockCommodityRepository
    single<StockCommodityRepository>(qualifier = TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER) {
        // The same qualifier constant is reused for two types here: as an
        // `AdditionalInformationRepository` lookup and as the key of this
        // `StockCommodityRepository` single. Koin treats these as separate definitions.
        val repository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER
        )
        // Resolving this makes the expired-event single at the top of the module exist first, so
        // every wrapper below that fetches it receives that one shared instance.
        val dseemuc = get<DataSourceExpiredEventManageUseCase>(
            qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER
        )

        // Returned as the commodity repository singleton, which both the tick use case and the
        // commodity use case fetch below.
        StockCommodityRepositoryImpl(
            additionalInformationRepository = repository,
            dataSourceExpiredEventManageUseCase = dseemuc
        )
    }

    //StockCalculationRepository
    single<StockCalculationRepository>(qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER) {
        // Uses the calculation qualifier, which the minute, price statistic, trade history and
        // investor trade history definitions below also look up.
        val repository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER
        )
        val dseemuc = get<DataSourceExpiredEventManageUseCase>(
            qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER
        )
        // Gson is fetched with the order module's `ORDER_GSON` qualifier and handed only to the
        // inner calculation use case.
        val gson = get<Gson>(qualifier = ORDER_GSON)

        // This `StockCalculationUseCase` is not registered in Koin. It lives only inside the
        // repository returned below, so other definitions can reach it only through
        // `StockCalculationRepository`.
        val scuc = StockCalculationUseCase(
            repository = repository,
            expiredEventManageUseCase = dseemuc,
            gson = gson
        )

        StockCalculationRepositoryImpl(
            stockCalculationUseCase = scuc
        )
    }

    //ChipsKStockPickingUseCase
    single<ChipsKStockPickingUseCase>(qualifier = TW_TSE_OTC_CHIP_K_PICK_REPOSITORY_QUALIFIER) {
        // Registered under a repository qualifier although the bound type is a use case, so a
        // caller must ask for `ChipsKStockPickingUseCase` with
        // `TW_TSE_OTC_CHIP_K_PICK_REPOSITORY_QUALIFIER`.
        val repository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_CHIP_K_PICK_REPOSITORY_QUALIFIER
        )
        val dseemuc = get<DataSourceExpiredEventManageUseCase>(
            qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER
        )

        ChipsKStockPickingUseCase(
            repository = repository,
            expiredEventManageUseCase = dseemuc
        )
    }

    //StockCommodityUseCase
    single<StockCommodityUseCase>(qualifier = TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER) {
        // The commodity use case wraps the commodity repository singleton rather than building its
        // own, so both share whatever state that repository keeps.
        val repository = get<StockCommodityRepository>(
            qualifier = TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER
        )
        StockCommodityUseCaseImpl(
            commodityRepository = repository
        )
    }

    //UnexecutedOrderUseCase
    single<UnexecutedOrderUseCase>(qualifier = TW_TSE_OTC_ENTRUST_USE_CASE_QUALIFIER) {
        // Here the local named `repositoryImpl` holds the raw entrust-qualified
        // `AdditionalInformationRepository`, and `repository` below holds the wrapper built from
        // it.
        val repositoryImpl = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_ENTRUST_REPOSITORY_QUALIFIER
        )
        val dseemuc = get<DataSourceExpiredEventManageUseCase>(
            qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER
        )
        // The unexecuted order repository is built inline and not registered, so only this use
        // case holds it.
        val repository: UnexecutedOrderRepository = UnexecutedOrderRepositoryImpl(
            additionalInformationRepository = repositoryImpl,
            dataSourceExpiredEventManageUseCase = dseemuc
        )

        UnexecutedOrderUseCaseImpl(
            repository = repository
        )
    }

    //InstantTickUseCase
    single<InstantTickUseCase>(qualifier = TW_TSE_OTC_TICK_USE_CASE_QUALIFIER) {
        // Both dependencies are the qualified repository singletons above, so a first request for
        // the tick use case creates the commodity repository, the calculation repository and the
        // shared expired-event use case if they do not exist yet.
        val stockCommodityRepository = get<StockCommodityRepository>(
            qualifier = TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER
        )
        val stockCalculationRepository = get<StockCalculationRepository>(
            qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER
        )

        // The concrete `InstantTickRepositoryWebSocketTargetImpl` is chosen here behind the
        // `InstantTickRepository` type; it is not registered in Koin.
        val instantTickRepository: InstantTickRepository =
            InstantTickRepositoryWebSocketTargetImpl(
                stockCalculationRepository = stockCalculationRepository,
                commodityRepository = stockCommodityRepository
            )

        InstantTickUseCaseImpl(instantTickRepository)
    }

    //MinuteTradeUseCase
    single<MinuteTradeUseCase>(qualifier = TW_TSE_OTC_MINUTE_TRADE_USE_CASE_QUALIFIER) {
        // The minute trade use case combines two unregistered repositories: a price side built
        // from the calculation and candlestick sources, and an average side built from the
        // calculation and average-price-tick sources.
        val calculationRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER
        )
        val candleRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_CANDLE_STICK_REPOSITORY_QUALIFIER
        )

        // Price-side expired-event use case; this and `averageDseemuc` below both resolve the same
        // qualified single.
        val dseemuc = get<DataSourceExpiredEventManageUseCase>(
            qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER
        )

        val minutePriceRepository: MinutePriceRepository = MinutePriceRepositoryImpl(
            calculationRepository = calculationRepository,
            priceRepository = candleRepository,
            dataSourceExpiredEventManageUseCase = dseemuc
        )

        // The same calculation qualifier is resolved again for the average side, so the price and
        // average repositories are given the same key's binding.
        val averageCalculationRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER
        )
        // The average-price-tick repository feeds the average side's `averagePriceRepository`
        // parameter.
        val averageTickRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER
        )
        val averageDseemuc = get<DataSourceExpiredEventManageUseCase>(
            qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER
        )
        val averageRepository: MinuteAverageRepository = MinuteAverageRepositoryImpl(
            calculationRepository = averageCalculationRepository,
            averagePriceRepository = averageTickRepository,
            dataSourceExpiredEventManageUseCase = averageDseemuc
        )

        // Only the combined use case is exposed; both minute repositories stay private to it.
        val useCase: MinuteTradeUseCase = MinuteTradeUseCaseImpl(
            priceRepository = minutePriceRepository,
            averageRepository = averageRepository
        )

        useCase
    }

    //PriceStatisticUseCase
    single<PriceStatisticUseCase>(qualifier = TW_TSE_OTC_PRICE_STATISTICS_USE_CASE_QUALIFIER) {
        // The calculation source again, paired with the price statistics source for the statistic
        // repository.
        val calculationRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER
        )
        val statisticsRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_PRICE_STATISTICS_REPOSITORY_QUALIFIER
        )
        val dseemuc = get<DataSourceExpiredEventManageUseCase>(
            qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER
        )

        // The statistics-qualified source is passed as the parameter named `tickRepository`; the
        // match is by parameter name, not by the qualifier's name.
        val repository: PriceStatisticRepository = PriceStatisticRepositoryImpl(
            calculationRepository = calculationRepository,
            tickRepository = statisticsRepository,
            dataSourceExpiredEventManageUseCase = dseemuc
        )

        PriceStatisticUseCaseImpl(
            priceStatisticRepository = repository
        )
    }

    //TradeHistoryUseCase
    single<TradeHistoryUseCase>(qualifier = TW_TSE_OTC_TRADE_HISTORY_USE_CASE_QUALIFIER) {
        // Trade history reads both the calculation source and the tick-qualified source.
        val calculationRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER
        )
        val tickRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_TICK_REPOSITORY_QUALIFIER
        )
        val dseemuc = get<DataSourceExpiredEventManageUseCase>(
            qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER
        )

        val repository: TradeHistoryRepository = TradeHistoryRepositoryImpl(
            calculationRepository = calculationRepository,
            tickRepository = tickRepository,
            dataSourceExpiredEventManageUseCase = dseemuc
        )

        // This pulls in the commodity use case singleton, so the trade history use case depends on
        // the chain: commodity use case, then commodity repository, then the shared expired-event
        // use case.
        val scuc = get<StockCommodityUseCase>(
            qualifier = TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER
        )

        val useCase =
            TradeHistoryUseCaseImpl(
                tradeHistoryRepository = repository,
                stockCommodityUseCase = scuc
            )

        useCase
    }

    //InvestorTradeHistoryUseCase
    single<InvestorTradeHistoryUseCase>(qualifier = TW_TSE_OTC_INVESTOR_TRADE_HISTORY_USE_CASE_QUALIFIER) {
        // Investor trade history pairs the calculation source with the wholesaler/retail source.
        val calculationRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER
        )
        val wholesalerRetailRepository = get<AdditionalInformationRepository>(
            qualifier = TW_TSE_OTC_WHOLESALER_RETAIL_REPOSITORY_QUALIFIER
        )
        val dseemuc = get<DataSourceExpiredEventManageUseCase>(
            qualifier = TW_TSE_OTC_EXPIRED_EVENT_USE_CASE_QUALIFIER
        )

        // Raw `AdditionalInformationRepository` instances are passed to parameters named
        // `calculationUseCase` and `wholesalerRetailUseCase`, so those parameters accept the
        // repository type.
        val repository: InvestorTradeHistoryRepository = InvestorTradeHistoryRepositoryImpl(
            calculationUseCase = calculationRepository,
            wholesalerRetailUseCase = wholesalerRetailRepository,
            dataSourceExpiredEventManageUseCase = dseemuc
        )

        val useCase = InvestorTradeHistoryUseCaseImpl(repository)
        useCase
    }
}

/**
 * Builds the expired-event use case from the given repository and a listener that maps each
 * invalidated data class to the right qualified repository and clear operation.
 */
private fun createDataSourceExpiredEventManageUseCase(repository: AdditionalInformationRepository): DataSourceExpiredEventManageUseCase {
    // The listener does not take repositories when it is built. Each `onInvalid` call looks its
    // repository up, so building the use case never forces the other qualified repositories to be
    // created.
    val onTypeInvalidListener = object : OnTypeInvalidListener {
        //讓下面每次執行時，才由Koin GlobalContext取得依賴的物件
        private val koin: Koin = GlobalContext.get()

        // Dispatches on class identity. A class not listed below matches no branch, and the call
        // returns without clearing anything.
        override suspend fun onInvalid(kClass: KClass<*>) {
            when (kClass) {
                // Commodity data is cleared with `ClearAllUseCase` on the commodity-qualified
                // repository.
                StockCommodity::class -> {
                    val repo = koin.get<AdditionalInformationRepository>(
                        qualifier = TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER
                    )
                    val clearAllUserCase = ClearAllUseCase(repo)
                    // `informationKey()` is the extension imported from the domain module; each
                    // branch passes the invalidated class's key, so only that type's entries are
                    // targeted.
                    clearAllUserCase.invoke(kClass.informationKey())
                }

                // For example, invalidating `StockCalculation::class` resolves the
                // calculation-qualified repository and runs `ClearTargetUseCase` with
                // `StockCalculation::class.informationKey()`.
                StockCalculation::class -> {
                    val repo = koin.get<AdditionalInformationRepository>(
                        qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER
                    )
                    val clearTargetUseCase = ClearTargetUseCase(repo)
                    clearTargetUseCase.invoke(kClass.informationKey())
                }

                // Wholesaler/retail, candlestick, average-price tick and price statistics data all
                // use `ClearMultipleUseCase`, each on its own qualified repository.
                StockWholesalerRetail::class -> {
                    val repo = koin.get<AdditionalInformationRepository>(
                        qualifier = TW_TSE_OTC_WHOLESALER_RETAIL_REPOSITORY_QUALIFIER
                    )
                    val clearMultipleUseCase = ClearMultipleUseCase(repo)
                    clearMultipleUseCase.invoke(kClass.informationKey())
                }

                StockCandlestick::class -> {
                    val repo = koin.get<AdditionalInformationRepository>(
                        qualifier = TW_TSE_OTC_CANDLE_STICK_REPOSITORY_QUALIFIER
                    )
                    val clearMultipleUseCase = ClearMultipleUseCase(repo)
                    clearMultipleUseCase.invoke(kClass.informationKey())
                }

                StockTickAveragePrice::class -> {
                    val repo = koin.get<AdditionalInformationRepository>(
                        qualifier = TW_TSE_OTC_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER
                    )
                    val clearMultipleUseCase = ClearMultipleUseCase(repo)
                    clearMultipleUseCase.invoke(kClass.informationKey())
                }

                StockPriceStatistics::class -> {
                    val repo = koin.get<AdditionalInformationRepository>(
                        qualifier = TW_TSE_OTC_PRICE_STATISTICS_REPOSITORY_QUALIFIER
                    )
                    val clearMultipleUseCase = ClearMultipleUseCase(repo)
                    clearMultipleUseCase.invoke(kClass.informationKey())
                }

                // Chip K picking is cleared with `ClearAllUseCase`, the same operation as
                // commodity data, even though the local is named `clearMultipleUseCase`.
                ChipsKStockPicking::class -> {
                    val repo = koin.get<AdditionalInformationRepository>(
                        qualifier = TW_TSE_OTC_CHIP_K_PICK_REPOSITORY_QUALIFIER
                    )
                    val clearMultipleUseCase = ClearAllUseCase(repo)
                    clearMultipleUseCase.invoke(kClass.informationKey())
                }

                // Tick data is the only type that uses `ClearOtherQueryUseCase`.
                StockTick::class -> {
                    val repo = koin.get<AdditionalInformationRepository>(
                        qualifier = TW_TSE_OTC_TICK_REPOSITORY_QUALIFIER
                    )
                    val clearMultipleUseCase = ClearOtherQueryUseCase(repo)
                    clearMultipleUseCase.invoke(kClass.informationKey())
                }

                // Entrust data uses `ClearTargetUseCase`, the same operation as calculation data,
                // on the entrust-qualified repository.
                StockEntrust::class -> {
                    val repo = koin.get<AdditionalInformationRepository>(
                        qualifier = TW_TSE_OTC_ENTRUST_REPOSITORY_QUALIFIER
                    )
                    val clearTargetUseCase = ClearTargetUseCase(repo)
                    clearTargetUseCase.invoke(kClass.informationKey())
                }
            }
        }
    }

    // The listener is handed to the use case, which decides when `onInvalid` fires; this function
    // only defines what each firing clears.
    return DataSourceExpiredEventManageUseCase(
        repository = repository,
        onTypeInvalidListener = onTypeInvalidListener
    )
}
