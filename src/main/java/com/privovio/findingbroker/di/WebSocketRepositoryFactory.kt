/*
 * Assembles AdditionalInformationRepositoryImpl objects in three shapes, each taking the web
 * socket data source first and the time event data source last. The commodity builder puts a
 * persistent data source between them, backed by the CacheDatabase instance for the given Context,
 * with the web data source as its otherSource. Calculation and entrust go through
 * createRealTimeRepository, and the tick, candlestick, price statistics and wholesaler builders go
 * through createWebRepository. Each builder constructs a new repository on every call, and any
 * sharing comes only from the data sources the caller passes. The last two public functions wire
 * the commodity valid-time provider and an expiry handler that clears cached data by type.
 */
package com.privovio.findingbroker.di

import android.content.Context
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPersistentDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.CommodityValidTimeInvalidRepositoryProvider
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.data_additionalinformation.repository.AdditionalInformationRepositoryImpl
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ClearAllUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.OnTypeInvalidListener
import com.privovio.publicfeature.datacenter.repository.additionalinformation.datasource.AdditionalInformationRealTimeDataSourceImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.validtimeprovider.TwCommodityValidTimeInvalidRepositoryProvider
import kotlin.reflect.KClass

/**
 * Builds the app's additional-information repositories from the Taiwan data sources, in the layers
 * of the data center's own repositories: commodity data is cached in the database, calculation and
 * entrust data are kept up to date over the web socket, the rest is read from the web.
 */
object WebSocketRepositoryFactory {

    /** Commodity data, cached in the [CacheDatabase] until its valid time passes. */
    fun createStockCommodityRepository(
        additionalInformationDataSource: AdditionalInformationDataSource,
        additionalInformationWebSocketDataSource: AdditionalInformationWebSocketDataSource,
        configHelper: AdditionalInformationConfigHelper,
        context: Context,
        timeEventProvider: TimeEventProvider,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository = AdditionalInformationRepositoryImpl(
        additionalInformationWebSocketDataSource,
        AdditionalInformationPersistentDataSourceImpl(
            configHelper = configHelper,
            cacheDatabase = CacheDatabase.getInstance(context),
            timeEventProvider = timeEventProvider,
            otherSource = additionalInformationDataSource
        ),
        timeEventDataSource
    )

    /** Calculation table, kept up to date by the web socket. */
    fun createStockCalculationRepository(
        additionalInformationDataSource: AdditionalInformationDataSource,
        additionalInformationWebSocketDataSource: AdditionalInformationWebSocketDataSource,
        configHelper: AdditionalInformationConfigHelper,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository =
        createRealTimeRepository(additionalInformationDataSource, additionalInformationWebSocketDataSource, configHelper, timeEventDataSource)

    /** Entrust data, kept up to date by the web socket. */
    fun createStockEntrustRepository(
        additionalInformationDataSource: AdditionalInformationDataSource,
        additionalInformationWebSocketDataSource: AdditionalInformationWebSocketDataSource,
        configHelper: AdditionalInformationConfigHelper,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository =
        createRealTimeRepository(additionalInformationDataSource, additionalInformationWebSocketDataSource, configHelper, timeEventDataSource)

    /**
     * This is the web-only shape, so no config helper or Context is taken. The web data source
     * reaches the repository as is, with no persistent or real-time source wrapped around it.
     */
    fun createStockTickRepository(
        additionalInformationDataSource: AdditionalInformationDataSource,
        additionalInformationWebSocketDataSource: AdditionalInformationWebSocketDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository =
        createWebRepository(additionalInformationDataSource, additionalInformationWebSocketDataSource, timeEventDataSource)

    /**
     * This is built the same way as createStockTickRepository, yet each call returns its own
     * repository object. Two repositories built from the same data sources are still distinct
     * instances.
     */
    fun createCandlestickChartStockCommodityRepository(
        additionalInformationDataSource: AdditionalInformationDataSource,
        additionalInformationWebSocketDataSource: AdditionalInformationWebSocketDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository =
        createWebRepository(additionalInformationDataSource, additionalInformationWebSocketDataSource, timeEventDataSource)

    /**
     * This is also the web-only shape. Moving it to createRealTimeRepository would need a config
     * helper, which this signature does not take.
     */
    fun createTickAveragePriceStockTickRepository(
        additionalInformationDataSource: AdditionalInformationDataSource,
        additionalInformationWebSocketDataSource: AdditionalInformationWebSocketDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository =
        createWebRepository(additionalInformationDataSource, additionalInformationWebSocketDataSource, timeEventDataSource)

    /**
     * This is web-only as well. The three arguments keep the order web data source, web socket
     * data source, time event data source, matching createWebRepository's parameters.
     */
    fun createPriceStatisticsStockTickRepository(
        additionalInformationDataSource: AdditionalInformationDataSource,
        additionalInformationWebSocketDataSource: AdditionalInformationWebSocketDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository =
        createWebRepository(additionalInformationDataSource, additionalInformationWebSocketDataSource, timeEventDataSource)

    /**
     * This uses the same web-only wiring. Each of the five web-only builders calls
     * createWebRepository on its own, so changing one does not change the others.
     */
    fun createWholesalerRetailStockTickRepository(
        additionalInformationDataSource: AdditionalInformationDataSource,
        additionalInformationWebSocketDataSource: AdditionalInformationWebSocketDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository =
        createWebRepository(additionalInformationDataSource, additionalInformationWebSocketDataSource, timeEventDataSource)

    /** The time event manager asks the listed-stock commodity repository when a commodity's valid time ends. */
    fun createCommodityValidTimeInvalidRepositoryProvider(): CommodityValidTimeInvalidRepositoryProvider =
        TwCommodityValidTimeInvalidRepositoryProvider { domainScope.get(stockCommodityQualifier) }

    /** When a type's data expires, its cached data in [repository] is cleared. */
    fun createDataSourceExpiredEventManageUseCase(repository: AdditionalInformationRepository) =
        DataSourceExpiredEventManageUseCase(
            repository = repository,
            onTypeInvalidListener = object : OnTypeInvalidListener {
                // This is invoked with the class whose data expired. informationKey maps that
                // class to the key under which ClearAllUseCase clears entries in the repository
                // passed to the manager.
                override suspend fun onInvalid(kClass: KClass<*>) {
                    // A fresh ClearAllUseCase is built for each invalidation and bound to the
                    // repository the manager was given, so an expiry clears only that repository.
                    ClearAllUseCase(repository).invoke(kClass.informationKey())
                }
            }
        )

    /**
     * webSocketDataSource is used twice: as the repository's socket source, and inside
     * AdditionalInformationRealTimeDataSourceImpl, which also receives configHelper and takes
     * webDataSource as otherSource. Calculation and entrust pass identical arguments here, so they
     * differ only in which data sources the caller injects.
     */
    private fun createRealTimeRepository(
        webDataSource: AdditionalInformationDataSource,
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        configHelper: AdditionalInformationConfigHelper,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository = AdditionalInformationRepositoryImpl(
        webSocketDataSource,
        AdditionalInformationRealTimeDataSourceImpl(
            configHelper = configHelper,
            webSocketDataSource = webSocketDataSource,
            otherSource = webDataSource
        ),
        timeEventDataSource
    )

    /**
     * This is the plain shape. webDataSource goes straight into the repository's middle slot,
     * where the other shapes put a wrapping data source.
     */
    private fun createWebRepository(
        webDataSource: AdditionalInformationDataSource,
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository =
        AdditionalInformationRepositoryImpl(webSocketDataSource, webDataSource, timeEventDataSource)
}
