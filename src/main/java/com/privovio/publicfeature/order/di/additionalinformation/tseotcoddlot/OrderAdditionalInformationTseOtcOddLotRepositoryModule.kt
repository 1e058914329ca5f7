/*
 * Registers seven Koin singletons of AdditionalInformationRepository under the named qualifiers
 * declared below, each built lazily on first resolution by a private factory in this file. Every
 * factory receives the same shared web-socket data source, config helper, revisit web service and
 * time-event data source, resolved from other modules by qualifier, and differs only in what it
 * passes as allItemDataSource. Commodity uses a persistent source over a Room cache with a web
 * source behind it, entrust and calculation use a real-time source over the web socket with a web
 * source behind it, and the other four use the web source alone.
 */
package com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot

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
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Consumers resolve a repository with get(<qualifier>) using these constants. Each string is
 * distinct, so the seven definitions of the same AdditionalInformationRepository type are told
 * apart only by name; reusing a string for another definition of that type would make the two
 * clash.
 */
val TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER: StringQualifier = named("tw_tse_otc_odd_lot_commodity_repository_qualifier")
val TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER: StringQualifier = named("tw_tse_otc_odd_lot_calculation_repository_qualifier")
val TW_TSE_OTC_ODD_LOT_CANDLE_STICK_REPOSITORY_QUALIFIER: StringQualifier = named("tw_tse_otc_odd_lot_candle_stick_repository_qualifier")
val TW_TSE_OTC_ODD_LOT_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER: StringQualifier = named("tw_tse_otc_odd_lot_average_price_tick_repository_qualifier")
val TW_TSE_OTC_ODD_LOT_PRICE_STATISTICS_REPOSITORY_QUALIFIER: StringQualifier = named("tw_tse_otc_odd_lot_price_statistics_repository_qualifier")
val TW_TSE_OTC_ODD_LOT_TICK_REPOSITORY_QUALIFIER: StringQualifier = named("tw_tse_otc_odd_lot_tick_repository_qualifier")
val TW_TSE_OTC_ODD_LOT_ENTRUST_REPOSITORY_QUALIFIER: StringQualifier = named("tw_tse_otc_odd_lot_entrust_repository_qualifier")

/**
 * Each call returns a new Module object. The qualified dependencies it resolves (web socket,
 * config helper, revisit web, time-event provider and source) are not defined here, so the modules
 * that define them must be loaded too, or resolution fails when a repository is first requested.
 */
fun getOrderAITwTseOtcOddLotRepositoryModule() = module {

    // Two classes named AdditionalInformationQualifier are in use: the imported datacenter one
    // supplies WEB_SOCKET_DATA_SOURCE, and the order-package one is written out in full for
    // CONFIG_HELPER. The final unqualified get() is inferred as Context from the factory's
    // parameter type. This is the only definition that also needs the time-event provider.
    single<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER) {
        createCommodityRepository(
            get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            get(com.privovio.publicfeature.order.di.additionalinformation.AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
            get(TW_TIME_EV_PROVIDER_QUALIFIER),
            get(TW_TIME_EV_SOURCE_QUALIFIER),
            get()
        )
    }

    // Entrust and calculation are wired identically. Because they are separate singletons, each
    // gets its own real-time and web data source objects rather than sharing one.
    single<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_ENTRUST_REPOSITORY_QUALIFIER) {
        createEntrustRepository(
            get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            get(com.privovio.publicfeature.order.di.additionalinformation.AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
            get(TW_TIME_EV_SOURCE_QUALIFIER)
        )
    }

    single<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER) {
        createCalculationRepository(
            get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            get(com.privovio.publicfeature.order.di.additionalinformation.AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
            get(TW_TIME_EV_SOURCE_QUALIFIER)
        )
    }

    // Candlestick, average-price tick, price statistics and tick all build a plain web data
    // source. They remain separate singletons, so each holds its own instance.
    single<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_CANDLE_STICK_REPOSITORY_QUALIFIER) {
        createCandlestickChartStockCommodityRepository(
            get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            get(com.privovio.publicfeature.order.di.additionalinformation.AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
            get(TW_TIME_EV_SOURCE_QUALIFIER)
        )
    }

    single<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER) {
        createTickAveragePriceStockTickRepository(
            get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            get(com.privovio.publicfeature.order.di.additionalinformation.AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
            get(TW_TIME_EV_SOURCE_QUALIFIER)
        )
    }

    single<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_PRICE_STATISTICS_REPOSITORY_QUALIFIER) {
        createPriceStatisticsStockTickRepository(
            get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            get(com.privovio.publicfeature.order.di.additionalinformation.AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
            get(TW_TIME_EV_SOURCE_QUALIFIER)
        )
    }

    single<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_TICK_REPOSITORY_QUALIFIER) {
        createStockTickRepository(
            get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            get(com.privovio.publicfeature.order.di.additionalinformation.AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            get(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
            get(TW_TIME_EV_SOURCE_QUALIFIER)
        )
    }
}

/**
 * Builds the only repository whose item data passes through a local cache. The Context argument is
 * used solely to obtain the CacheDatabase, and the time-event provider is handed to the persistent
 * source rather than to the repository.
 */
private fun createCommodityRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventProvider: TimeEventProvider,
    timeEventDataSource: AdditionalInformationTimeEventDataSource,
    context: Context
): AdditionalInformationRepository {
    // The web data source is nested as otherSource, so the persistent source has a network path
    // behind the Room cache. Config helper is passed to both layers, keeping them configured the
    // same way.
    val persistentDataSource = AdditionalInformationPersistentDataSourceImpl(
        configHelper = configHelper,
        cacheDatabase = CacheDatabase.getInstance(context),
        timeEventProvider = timeEventProvider,
        otherSource = AdditionalInformationWebDataSourceImpl(
            helper = configHelper,
            additionalInformationRevisitWeb = additionalInformationRevisitWeb,
        )
    )

    // networkTimeEvent and timeEventDataSource are separate inputs. The web socket fills
    // networkTimeEvent here while also being available to other repositories, and the persistent
    // source becomes the allItemDataSource.
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = persistentDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Builds an entrust repository whose item data comes from the real-time source. Its body is the
 * same as createCalculationRepository, so a change to one that should apply to both must be made
 * in both.
 */
private fun createEntrustRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    // The same web-socket object is given both to this real-time source and, below, as
    // networkTimeEvent. One connection therefore feeds both paths, with a web data source nested
    // as otherSource.
    val realTimeDataSource = AdditionalInformationRealTimeDataSourceImpl(
        configHelper = configHelper,
        webSocketDataSource = webSocketDataSource,
        otherSource = AdditionalInformationWebDataSourceImpl(
            helper = configHelper,
            additionalInformationRevisitWeb = additionalInformationRevisitWeb,
        )
    )

    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = realTimeDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Same construction as createEntrustRepository, producing a distinct instance under the
 * calculation qualifier.
 */
private fun createCalculationRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    // The real-time source layers the shared web socket over a freshly created web data source,
    // matching the entrust wiring.
    val realTimeDataSource = AdditionalInformationRealTimeDataSourceImpl(
        configHelper = configHelper,
        webSocketDataSource = webSocketDataSource,
        otherSource = AdditionalInformationWebDataSourceImpl(
            helper = configHelper,
            additionalInformationRevisitWeb = additionalInformationRevisitWeb,
        )
    )

    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = realTimeDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Builds a repository backed only by a REST-style web data source, with no cache and no real-time
 * layer for item data. The web socket is still passed, but only as networkTimeEvent.
 */
private fun createCandlestickChartStockCommodityRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    // A new web data source is created on every call, so this repository's instance is not shared
    // with the other factories even though the config helper and revisit web service are.
    val restfulDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb,
    )

    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = restfulDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Same construction as createCandlestickChartStockCommodityRepository; only the qualifier it is
 * registered under distinguishes the resulting repository.
 */
private fun createTickAveragePriceStockTickRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    // Item data for this repository comes solely from this web source; time events still come from
    // the shared web socket and time-event data source.
    val restfulDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb,
    )

    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = restfulDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Same web-only construction as the other tick factories, registered under the price-statistics
 * qualifier.
 */
private fun createPriceStatisticsStockTickRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    // A separate web data source instance, built from the shared config helper and revisit web
    // service.
    val restfulDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb,
    )

    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = restfulDataSource,
        timeEventDataSource = timeEventDataSource
    )
}

/**
 * Same web-only construction again, registered under the plain tick qualifier. Any change to the
 * web-only wiring has to be repeated in all four of these factories.
 */
private fun createStockTickRepository(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    configHelper: AdditionalInformationConfigHelper,
    additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeEventDataSource: AdditionalInformationTimeEventDataSource
): AdditionalInformationRepository {
    // A separate web data source instance per repository, like the other web-only factories.
    val restfulDataSource = AdditionalInformationWebDataSourceImpl(
        helper = configHelper,
        additionalInformationRevisitWeb = additionalInformationRevisitWeb,
    )

    // Passes the web socket, the web source and the time-event source in the same roles as every
    // other factory here, so only allItemDataSource varies across the seven repositories.
    return AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = restfulDataSource,
        timeEventDataSource = timeEventDataSource
    )
}
