/*
 * Supplies the event token map from remote config through a RemoteConfigCache. The cache is
 * created once per instance under the AdjustEventList key, and each call goes to it.
 */
package com.privovio.publicfeature.datacenter.repository.adjust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.cache.RemoteConfigCache
import com.privovio.publicfeature.datacenter.model.remoconfig.key.RemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAdjustEventTokenMap

class AdjustRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdjustRepository {

    /**
     * An empty map is given as the cache's emptyValue, and the lambda reads the actual map with
     * getAdjustEventTokenMap.
     */
    private val tokenMapCache = RemoteConfigCache(
        remoteConfigManager = remoteConfigManager,
        remoteConfigKey = RemoteConfigKey.AdjustEventList,
        emptyValue = mapOf(),
        dispatcherProvider = dispatcherProvider
    ) {
        remoteConfigManager.getAdjustEventTokenMap()
    }

    /**
     * Returns the cache's Result as it is, with no extra handling here.
     */
    override suspend fun getEventTokenMap(): Result<Map<String, String>> = tokenMapCache.get()
}
