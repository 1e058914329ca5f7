/*
 * Supplies the filtered analytics event set and the app, client and user ids held in the shared
 * analytic local data model. The event set comes from a remote config cache whose load maps each
 * listed event name to itself, with an empty map as its empty value. Each id is read once at
 * construction and read again on access while it still holds its unset value (0 or empty), so a
 * value stored later is picked up then.
 */
package com.privovio.publicfeature.datacenter.repository.firebase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModelDelegate
import com.privovio.publicfeature.datacenter.model.remoconfig.cache.RemoteConfigCache
import com.privovio.publicfeature.datacenter.model.remoconfig.key.RemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getFirebaseEventList

/**
 * 通訊 firebase 被過濾的事件集合
 * */
class FirebaseRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val analyticSharedLocalDataModel: AnalyticSharedLocalDataModelDelegate,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : FirebaseRepository {

    private val eventListCache = RemoteConfigCache<Map<String, String>>(
        remoteConfigManager = remoteConfigManager,
        remoteConfigKey = RemoteConfigKey.FirebaseEventList,
        emptyValue = emptyMap(),
        dispatcherProvider = dispatcherProvider,
        load = {
            remoteConfigManager.getFirebaseEventList()
                .associateWith { it }
        }
    )

    private var appId: Int = analyticSharedLocalDataModel.cMoneyAppId
        get() {
            if (field == 0) {
                field = analyticSharedLocalDataModel.cMoneyAppId
            }
            return field
        }

    override val cMoneyAppId: Int
        get() = appId

    private var clientId: String = analyticSharedLocalDataModel.cMoneyClientId
        get() {
            if (field.isEmpty()) {
                field = analyticSharedLocalDataModel.cMoneyClientId
            }
            return field
        }

    override val cMoneyClientId: String
        get() = clientId

    override suspend fun getFilterEventList(): Result<Map<String, String>> = eventListCache.get()

    override var userId: String = analyticSharedLocalDataModel.userId
        get() {
            if (field.isEmpty()) {
                field = analyticSharedLocalDataModel.userId
            }
            return field
        }
        set(value) {
            // Writes go to both the backing field and the shared model, so later reads here and
            // elsewhere see the new id.
            field = value
            analyticSharedLocalDataModel.userId = value
        }

}
