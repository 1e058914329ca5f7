/*
 * Keeps the analytics user id and serves a filter event list taken from remote config. userId is
 * backed by the shared analytic local data model, and getFilterEventList hands off to a
 * RemoteConfigCache bound to RemoteConfigKey.MetaEventList.
 */
package com.privovio.publicfeature.datacenter.repository.meta

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModelDelegate
import com.privovio.publicfeature.datacenter.model.remoconfig.cache.RemoteConfigCache
import com.privovio.publicfeature.datacenter.model.remoconfig.key.RemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getMetaEventList
import kotlin.Result

internal class MetaRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val analyticSharedLocalDataModel: AnalyticSharedLocalDataModelDelegate,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MetaRepository {

    /**
     * The loader turns the remote event list into a map where each name is both key and value, for
     * example ["a", "b"] becomes {a=a, b=b}, so duplicate names collapse into one entry.
     */
    private val eventListCache = RemoteConfigCache(
        remoteConfigManager = remoteConfigManager,
        remoteConfigKey = RemoteConfigKey.MetaEventList,
        emptyValue = emptyMap(),
        dispatcherProvider = dispatcherProvider,
    ) {
        val metaEventList = remoteConfigManager.getMetaEventList()
        metaEventList.associateWith { it }
    }

    /**
     * The field is seeded once at construction. While it stays empty, each read asks the shared
     * model again, so an id stored there later is still picked up. After it is non-empty, later
     * changes made directly in the shared model are not seen here.
     */
    override var userId: String = analyticSharedLocalDataModel.userId
        get() {
            if (field.isEmpty()) {
                field = analyticSharedLocalDataModel.userId
            }
            return field
        }
        set(value) {
            // Updating the field and the shared model together keeps the two copies equal for ids
            // set through this property.
            field = value
            analyticSharedLocalDataModel.userId = value
        }

    override suspend fun getFilterEventList(): Result<Map<String, String>> {
        return eventListCache.get()
    }
}
