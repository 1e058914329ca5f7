/*
 * Serves analytics ids from a shared local data model and a Mixpanel event map from remote config.
 * The app id, client id and user id are read at construction and read again on each access while
 * still 0 or empty, so values set later are picked up. The current user id keys a per-user map of
 * last daily event dates in shared preferences.
 */
package com.privovio.publicfeature.datacenter.repository.mixpanel

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModelDelegate
import com.privovio.publicfeature.datacenter.model.remoconfig.cache.RemoteConfigCache
import com.privovio.publicfeature.datacenter.model.remoconfig.key.RemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getMixpanelEventList
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences

class MixpanelRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val analyticSharedLocalDataModel: AnalyticSharedLocalDataModelDelegate,
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MixpanelRepository {

    private val eventListCache = RemoteConfigCache(
        remoteConfigManager = remoteConfigManager,
        remoteConfigKey = RemoteConfigKey.MixpanelEventList,
        emptyValue = emptyMap(),
        dispatcherProvider = dispatcherProvider
    ) {
        // Maps each remote-config event name to itself; duplicate names collapse into one entry.
        remoteConfigManager.getMixpanelEventList().associateWith { it }
    }

    private var appId: Int = analyticSharedLocalDataModel.cMoneyAppId
    override fun getCMoneyAppId(): Int {
        // 0 means not yet set, so the stored value is read again until it is nonzero.
        if (appId == 0) {
            appId = analyticSharedLocalDataModel.cMoneyAppId
        }
        return appId
    }

    private var clientId: String = analyticSharedLocalDataModel.cMoneyClientId
    override fun getCMoneyClientId(): String {
        if (clientId.isEmpty()) {
            clientId = analyticSharedLocalDataModel.cMoneyClientId
        }
        return clientId
    }

    override suspend fun getFilterEventList(): Result<Map<String, String>> {
        return eventListCache.get()
    }

    override var userId: String = analyticSharedLocalDataModel.userId
        get() {
            if (field.isEmpty()) {
                field = analyticSharedLocalDataModel.userId
            }
            return field
        }
        set(value) {
            // Writes through to the shared model as well as the cached field.
            field = value
            analyticSharedLocalDataModel.userId = value
        }

    override val lastDailyEventDate: Long
        get() {
            val userId = userId
            // A user with no recorded date gets 0.
            return insecuritySharedPreferences.lastAppActiveDailyDateMap[userId] ?: 0L
        }

    override fun updateDailyEventDate(date: Long) {
        val userId = userId
        // Copies the stored map, replaces only this user's date and writes the whole map back;
        // other users' entries are kept.
        val map = insecuritySharedPreferences.lastAppActiveDailyDateMap.toMutableMap()
        map[userId] = date
        insecuritySharedPreferences.lastAppActiveDailyDateMap = map
    }
}
