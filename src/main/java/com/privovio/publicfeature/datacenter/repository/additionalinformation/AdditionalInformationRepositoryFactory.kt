/*
 * Builds AdditionalInformationRepository instances by layering data sources in front of a network
 * data source. Every public function returns an AdditionalInformationRepositoryImpl that takes the
 * WebSocket source as networkTimeEvent and the time-event source unchanged; only allItemDataSource
 * differs between them. That source is a chain in which each private helper wraps the source it is
 * given as otherSource, and the supplied webDataSource always sits at the innermost end. For
 * example, the memory-and-persistent variant nests memory around persistent around web, so the
 * memory layer is outermost. The functions keep no state, so each call returns a new repository
 * with new layers.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMemoryDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPersistentDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.data_additionalinformation.repository.AdditionalInformationRepositoryImpl
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.datasource.AdditionalInformationRealTimeDataSourceImpl

/**
 * Stateless singleton in which callers choose a variant by which function they call. Only the two
 * persistent variants need a CacheDatabase and a TimeEventProvider. Because every call constructs
 * fresh data source objects, two repositories built here never share a memory or persistent layer,
 * even when they are given the same webDataSource.
 */
object AdditionalInformationRepositoryFactory {

    /**
     * 純網路資料
     */
    fun createWebDataSourceRepository(
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        webDataSource: AdditionalInformationDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository = AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = webDataSource,
        timeEventDataSource = timeEventDataSource
    )

    /**
     *  Memory Cache全部資料
     */
    fun createMemoryRepository(
        configHelper: AdditionalInformationConfigHelper,
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        webDataSource: AdditionalInformationDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository = AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = createMemoryDataSource(
            configHelper = configHelper,
            webSocketDataSource = webSocketDataSource,
            otherSource = webDataSource
        ),
        timeEventDataSource = timeEventDataSource
    )

    /**
     * Persistent Cache全部資料
     */
    fun createPersistentRepository(
        configHelper: AdditionalInformationConfigHelper,
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        webDataSource: AdditionalInformationDataSource,
        cacheDatabase: CacheDatabase ,
        timeEventProvider: TimeEventProvider,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository = AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = createPersistentDataSource(
            configHelper = configHelper,
            otherSource = webDataSource,
            cacheDatabase = cacheDatabase,
            timeEventProvider = timeEventProvider
        ),
        timeEventDataSource = timeEventDataSource
    )

    /**
     *  Memory Cache + Persistent Cache全部資料
     */
    fun createMemoryAndPersistentRepository(
        configHelper: AdditionalInformationConfigHelper,
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        webDataSource: AdditionalInformationDataSource,
        cacheDatabase: CacheDatabase,
        timeEventProvider: TimeEventProvider,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository = AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = createMemoryDataSource(
            configHelper = configHelper,
            webSocketDataSource = webSocketDataSource,
            otherSource = createPersistentDataSource(
                configHelper = configHelper,
                otherSource = webDataSource,
                cacheDatabase = cacheDatabase,
                timeEventProvider = timeEventProvider
            )
        ),
        timeEventDataSource = timeEventDataSource
    )

    /**
     * 即時更新全部資料 (存至Memory Cache)
     */
    fun createRealtimeUpdateCacheRepository(
        configHelper: AdditionalInformationConfigHelper,
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        webDataSource: AdditionalInformationDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource
    ): AdditionalInformationRepository = AdditionalInformationRepositoryImpl(
        networkTimeEvent = webSocketDataSource,
        allItemDataSource = createRealtimeUpdateCacheDataSource(
            configHelper = configHelper,
            otherSource = webDataSource,
            webSocketDataSource = webSocketDataSource
        ),
        timeEventDataSource = timeEventDataSource
    )

    /**
     * Wraps otherSource in an AdditionalInformationMemoryDataSourceImpl configured by
     * configHelper. otherSource is webDataSource in the memory variant and the persistent layer in
     * the memory-and-persistent variant. In the second case the memory layer ends up two steps
     * away from the network source.
     */
    private fun createMemoryDataSource(
        configHelper: AdditionalInformationConfigHelper,
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        otherSource: AdditionalInformationDataSource
    ): AdditionalInformationDataSource = AdditionalInformationMemoryDataSourceImpl(
        configHelper = configHelper,
        otherSource = otherSource
    )

    /**
     * Wraps otherSource in an AdditionalInformationPersistentDataSourceImpl backed by the given
     * CacheDatabase, and also hands it the TimeEventProvider. Both callers pass webDataSource as
     * otherSource, so this layer always sits directly on the network source. In the combined
     * variant its result is then wrapped in turn by the memory layer.
     */
    private fun createPersistentDataSource(
        configHelper: AdditionalInformationConfigHelper,
        otherSource: AdditionalInformationDataSource,
        cacheDatabase: CacheDatabase,
        timeEventProvider: TimeEventProvider
    ): AdditionalInformationDataSource = AdditionalInformationPersistentDataSourceImpl(
        configHelper = configHelper, cacheDatabase = cacheDatabase, timeEventProvider = timeEventProvider,
        otherSource = otherSource
    )

    /**
     * Builds the realtime variant's layer from configHelper, the WebSocket source and otherSource,
     * which is webDataSource. The same WebSocket instance goes both into this layer and into the
     * repository's networkTimeEvent, so the two share one instance instead of each getting its
     * own.
     */
    private fun createRealtimeUpdateCacheDataSource(
        configHelper: AdditionalInformationConfigHelper,
        otherSource: AdditionalInformationDataSource,
        webSocketDataSource: AdditionalInformationWebSocketDataSource
    ): AdditionalInformationDataSource = AdditionalInformationRealTimeDataSourceImpl(
        configHelper = configHelper,
        webSocketDataSource = webSocketDataSource,
        otherSource = otherSource
    )
}
