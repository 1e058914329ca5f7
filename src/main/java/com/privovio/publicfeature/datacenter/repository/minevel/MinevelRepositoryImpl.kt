/*
 * Serves the identifiers, user id and event filter list used for event reporting, and keeps
 * last-report times per event key. The app id, client id and user id start from the analytic
 * shared local data and are re-read from it while still unset, so a value stored later is still
 * picked up. The filter list comes from a RemoteConfigCache, and report times live only in memory.
 */
package com.privovio.publicfeature.datacenter.repository.minevel

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModelDelegate
import com.privovio.publicfeature.datacenter.model.remoconfig.cache.RemoteConfigCache
import com.privovio.publicfeature.datacenter.model.remoconfig.key.RemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getMinevelEventList
import java.util.concurrent.ConcurrentHashMap
import kotlin.Result

/**
 * Minevel 事件上報資料庫實作
 *
 * 負責管理：
 * - 事件過濾列表（從 RemoteConfig 獲取並快取）
 * - 用戶 ID（從共享本地資料存儲讀取）
 * - 事件時間記錄（用於防止重複上報）
 *
 * @property remoteConfigManager RemoteConfig 管理器（用於獲取事件過濾列表）
 * @property eventThrottleCache 事件時間記錄快取（eventKey -> 最後上報時間戳）
 * @property analyticSharedLocalDataModel 共享本地資料模型（用於持久化用戶 ID）
 */
internal class MinevelRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val analyticSharedLocalDataModel: AnalyticSharedLocalDataModelDelegate,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MinevelRepository {

    private val eventListCache = RemoteConfigCache(
        remoteConfigManager = remoteConfigManager,
        remoteConfigKey = RemoteConfigKey.MinevelEventList,
        emptyValue = mapOf<String, String>(),
        dispatcherProvider = dispatcherProvider,
    ) {
        // Turns the event name list into a map from each name to itself, e.g. ["open", "buy"]
        // becomes {open=open, buy=buy}; a repeated name gives a single entry.
        remoteConfigManager.getMinevelEventList().associateWith { it }
    }

    private var appId: Int = analyticSharedLocalDataModel.cMoneyAppId

    private var clientId: String = analyticSharedLocalDataModel.cMoneyClientId

    override val cMoneyAppId: Int
        get() {
            // Zero counts as not yet available, so each read retries the delegate until a non-zero
            // id is cached.
            if (appId == 0) {
                appId = analyticSharedLocalDataModel.cMoneyAppId
            }
            return appId
        }

    override val cMoneyClientId: String
        get() {
            // An empty client id is re-read the same way until the delegate has one.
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
            // Updates the in-memory copy and the persisted value, so the getter's empty check
            // stops re-reading.
            field = value
            analyticSharedLocalDataModel.userId = value
        }

    /**
     * Thread-safe map of event key to last report time, lost when the process ends.
     */
    private val eventThrottleCache = ConcurrentHashMap<String, Long>()

    override fun getLastEventTime(eventKey: String): Long? {
        return eventThrottleCache[eventKey]
    }

    override fun updateEventTime(eventKey: String, currentTime: Long) {
        // Overwrites any earlier time for the key without comparing; any throttling decision is
        // left to the caller.
        eventThrottleCache[eventKey] = currentTime
    }
}
