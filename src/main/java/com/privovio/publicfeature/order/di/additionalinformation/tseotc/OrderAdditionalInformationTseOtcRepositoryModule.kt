/*
 * Registers eleven TW TSE/OTC AdditionalInformationRepository singletons in Koin, each under its
 * own named qualifier, and builds them through private factory functions. Every registration
 * resolves the same shared dependencies: the TW web-socket data source, the config helper, the
 * revisit web service and the time-event data source. The commodity and contribution-point entries
 * also resolve a TimeEventProvider and a Context. The factories differ only in what they pass as
 * allItemDataSource: a plain web data source, a real-time source layered over web, or a Room-cache
 * persistent source layered over web. The web-socket source is always the networkTimeEvent.
 */
package com.privovio.publicfeature.order.di.additionalinformation.tseotc

import android.content.Context
import com.privovio.backend2.additioninformationrevisit.di.ADDITIONAL_INFORMATION_REVISIT_TW_WEB
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPersistentDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.data_additionalinformation.repository.AdditionalInformationRepositoryImpl
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.datasource.AdditionalInformationRealTimeDataSourceImpl
import com.privovio.publicfeature.order.di.additionalinformation.TW_TIME_EV_PROVIDER_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.TW_TIME_EV_SOURCE_QUALIFIER
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.privovio.publicfeature.order.di.additionalinformation.AdditionalInformationQualifier as OrderAdditionalInformationQualifier

/**
 * Each constant wraps a distinct string in a Koin qualifier. Consumers must pass the same constant
 * to get or inject to reach the matching definition below. Two constants with equal strings would
 * collide on one key for the same bound type.
 */
val TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER = named("tw_tse_otc_commodity_repository_qualifier")
val TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER = named("tw_tse_otc_calculation_repository_qualifier")
val TW_TSE_OTC_WHOLESALER_RETAIL_REPOSITORY_QUALIFIER = named("tw_tse_otc_wholesaler_retail_repository_qualifier")
val TW_TSE_OTC_CANDLE_STICK_REPOSITORY_QUALIFIER = named("tw_tse_otc_candle_stick_repository_qualifier")
val TW_TSE_OTC_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER = named("tw_tse_otc_average_price_tick_repository_qualifier")
val TW_TSE_OTC_PRICE_STATISTICS_REPOSITORY_QUALIFIER =
    named("tw_tse_otc_price_statistics_repository_qualifier")
val TW_TSE_OTC_CHIP_K_PICK_REPOSITORY_QUALIFIER =
    named("tw_tse_otc_chip_k_pick_repository_qualifier")

val TW_TSE_OTC_TICK_REPOSITORY_QUALIFIER =
    named("tw_tse_otc_tick_repository_qualifier")
val TW_TSE_OTC_ENTRUST_REPOSITORY_QUALIFIER =
    named("tw_tse_otc_entrust_repository_qualifier")

val TW_TSE_OTC_CONTRIBUTION_POINT_REPOSITORY_QUALIFIER =
    named("tw_tse_otc_contribution_point_repository_qualifier")

/**
 * Each of the eleven constants is used by exactly one single below, so every qualifier maps to one
 * repository and no definition shares a key.
 */
val TW_TSE_OTC_I_SIGNAL_REPOSITORY_QUALIFIER =
    named("tw_tse_otc_i_signal_repository_qualifier")

/**
 * Builds a new Module on each call and only declares definitions here. The shared dependencies
 * have to be registered in the container by the time a repository is first requested, not when
 * this module is loaded.
 */
fun getOrderAITwTseOtcRepositoryModule(): Module {
    return module {

        // Koin's single runs this lambda once, on the first request for this qualifier, and reuses
        // the result afterwards. All the get calls inside run at that moment, so a missing
        // dependency definition surfaces on first use rather than at startup.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_CHIP_K_PICK_REPOSITORY_QUALIFIER) {
            // The web-socket key comes from the datacenter AdditionalInformationQualifier, while
            // the config-helper key comes from the order package's class imported as
            // OrderAdditionalInformationQualifier. Both classes share a simple name, so check
            // which import a key belongs to before editing it.
            createChipsKStockPickingRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }

        // Resolves to the web-only composition, where the web data source supplies all items.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_WHOLESALER_RETAIL_REPOSITORY_QUALIFIER) {
            createWholesalerRetailStockTickRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }

        // This is one of two registrations that also resolve a TimeEventProvider and an
        // unqualified Context. Both are needed for the Room-backed persistent path, so a Context
        // definition must exist in the container.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER) {
            createCommodityRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventProvider = get(TW_TIME_EV_PROVIDER_QUALIFIER),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER),
                context = get()
            )
        }

        // Resolves to the real-time composition, in which the web-socket source also feeds the
        // item data source.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_ENTRUST_REPOSITORY_QUALIFIER) {
            createEntrustRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }

        // Resolves to the same real-time composition as the entrust repository but as a separate
        // singleton instance.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER) {
            createCalculationRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }

        // Resolves to the web-only composition.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_CANDLE_STICK_REPOSITORY_QUALIFIER) {
            createCandlestickChartStockCommodityRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }

        // Resolves to the web-only composition, identical in structure to the candlestick one.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER) {
            createTickAveragePriceStockTickRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }

        // Resolves to the web-only composition.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_PRICE_STATISTICS_REPOSITORY_QUALIFIER) {
            createPriceStatisticsStockTickRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }

        // Resolves to the web-only composition. For example, the first get with
        // TW_TSE_OTC_TICK_REPOSITORY_QUALIFIER runs createStockTickRepository, and later requests
        // return that same object.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_TICK_REPOSITORY_QUALIFIER) {
            createStockTickRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }

        // Like the commodity entry, this needs Context and TimeEventProvider for the persistent
        // cache path. Here Context is passed first, matching the factory's parameter order.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_CONTRIBUTION_POINT_REPOSITORY_QUALIFIER) {
            createChipKContributionPointRepository(
                context = get(),
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventProvider = get(TW_TIME_EV_PROVIDER_QUALIFIER),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }

        // Resolves to the real-time composition, which is built inline in its factory.
        single<AdditionalInformationRepository>(qualifier = TW_TSE_OTC_I_SIGNAL_REPOSITORY_QUALIFIER) {
            createISignalRepository(
                webSocketDataSource = get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
                configHelper = get(OrderAdditionalInformationQualifier.Tw.CONFIG_HELPER),
                additionalInformationRevisitWeb = get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                timeEventDataSource = get(TW_TIME_EV_SOURCE_QUALIFIER)
            )
        }
    }
}

/**
 * Composes a three-level stack. A web data source is wrapped by a persistent data source backed by
 * CacheDatabase, and that persistent source becomes the repository's item source. The web-socket
 * source supplies network time events.
 */
private fun createCommodityRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventProvider: TimeEventProvider,
    timeEventDataSource: AdditionalInformationTimeEventDataSource,
    context: Context
): AdditionalInformationRepository {
    // Each factory constructs its own web data source instance, so repositories never share one
    // even though they share the config helper and revisit web service.
    val webDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb
    )
    // The database handle comes from CacheDatabase.getInstance using the Context resolved by Koin
    // for this registration.
    val defaultDatabase = CacheDatabase.getInstance(context)
    // The persistent source receives the web data source as its otherSource, together with the
    // same config helper and the time-event provider.
    val persistentDataSource = AdditionalInformationPersistentDataSourceImpl(
        configHelper = configHelper,
        cacheDatabase = defaultDatabase,
        timeEventProvider = timeEventProvider,
        otherSource = webDataSource
    )
    // Only the outermost persistent source is handed to the repository; the web data source is
    // reachable only through it.
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = persistentDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Builds a real-time item source that holds both the web-socket source and a fresh web data source
 * as otherSource.
 */
private fun createEntrustRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    val webDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb
    )
    // The same webSocketDataSource object is passed twice, as networkTimeEvent and inside the
    // real-time source, so both see one connection object.
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = AdditionalInformationRealTimeDataSourceImpl(
            configHelper = configHelper,
            webSocketDataSource = webSocketDataSource,
            otherSource = webDataSource
        ),
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Has the same structure as createEntrustRepository; changing one composition does not affect the
 * other.
 */
private fun createCalculationRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    val webDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb
    )

    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = AdditionalInformationRealTimeDataSourceImpl(
            configHelper = configHelper,
            webSocketDataSource = webSocketDataSource,
            otherSource = webDataSource
        ),
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Builds the web-only composition, where the repository reads all items from a single web data
 * source.
 */
private fun createCandlestickChartStockCommodityRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    // Despite its variable name, this holds an AdditionalInformationWebDataSourceImpl built from
    // the revisit web service and config helper.
    val signalRDataSource = AdditionalInformationWebDataSourceImpl(
        additionalInformationRevisitWeb = additionalInformationRevisitWeb,
        helper = configHelper
    )
    // The web-socket source is used here only for network time events, because allItemDataSource
    // is the web source alone.
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = signalRDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Has the same web-only structure as createCandlestickChartStockCommodityRepository.
 */
private fun createTickAveragePriceStockTickRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    val signalRDataSource = AdditionalInformationWebDataSourceImpl(
        additionalInformationRevisitWeb = additionalInformationRevisitWeb,
        helper = configHelper
    )
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = signalRDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Is the web-only composition, with its arguments named in a different order from the candlestick
 * factory.
 */
private fun createPriceStatisticsStockTickRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    val webDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb
    )
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = webDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Is the web-only composition used for the plain tick qualifier.
 */
private fun createStockTickRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    val webDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb
    )
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = webDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Is the real-time composition, with the intermediate sources held in named locals rather than
 * built inline.
 */
private fun createChipsKStockPickingRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    val webDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb
    )
    // The real-time source takes the web data source as otherSource; the repository then receives
    // this real-time source as its item source.
    val realtimeDataSource = AdditionalInformationRealTimeDataSourceImpl(
        configHelper = configHelper,
        webSocketDataSource = webSocketDataSource,
        otherSource = webDataSource
    )
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = realtimeDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Is the web-only composition used for the wholesaler-retail qualifier.
 */
private fun createWholesalerRetailStockTickRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    val webDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb
    )
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = webDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Builds the same persistent-over-web stack as createCommodityRepository. Context is the first
 * parameter here but third in that function.
 */
private fun createChipKContributionPointRepository(
    context: Context,
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventProvider: TimeEventProvider,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    val webDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb
    )
    // Calls CacheDatabase.getInstance with the Context resolved for this registration, just as the
    // commodity factory does.
    val defaultDatabase = CacheDatabase.getInstance(context)
    val persistentDataSource = AdditionalInformationPersistentDataSourceImpl(
        configHelper = configHelper,
        cacheDatabase = defaultDatabase,
        timeEventProvider = timeEventProvider,
        otherSource = webDataSource
    )

    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = persistentDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Is the real-time composition with every data source constructed inline, so no intermediate
 * source is kept outside the repository.
 */
private fun createISignalRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    // The nested AdditionalInformationWebDataSourceImpl is created fresh for this repository and
    // is passed only as the real-time source's otherSource.
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = AdditionalInformationRealTimeDataSourceImpl(
            configHelper = configHelper,
            webSocketDataSource = webSocketDataSource,
            otherSource = AdditionalInformationWebDataSourceImpl(
                additionalInformationRevisitWeb = additionalInformationRevisitWeb,
                helper = configHelper
            )
        ),
        timeEventDataSource = timeEventDataSource
    )
}
