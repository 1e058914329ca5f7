/*
 * Implements the AppsFlyer repository from two sources. The event list comes from remote config
 * through a cache whose loader maps each event key to itself. The ids come from the shared
 * analytic data model and are kept in local fields. Those fields are read again from the model
 * while they still hold 0 or an empty string.
 */
package com.privovio.publicfeature.datacenter.repository.appsflyer

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModelDelegate
import com.privovio.publicfeature.datacenter.model.remoconfig.cache.RemoteConfigCache
import com.privovio.publicfeature.datacenter.model.remoconfig.key.RemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAppsFlyerEventList

/**
 * AppsFlyerRepository 實作
 *
 * @property remoteConfigManager 參照 RemoteConfig 來判斷事件池開關
 * @property analyticSharedLocalDataModel 透過 DataModel 來進行 localData 存取
 * @property dispatcherProvider Coroutine
 */
internal class AppsFlyerRepositoryImpl(
	private val remoteConfigManager: RemoteConfigManager,
	private val analyticSharedLocalDataModel: AnalyticSharedLocalDataModelDelegate,
	private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AppsFlyerRepository {

	/**
	 * 暫存與更新 EventList
	 */
	private val eventListCache: RemoteConfigCache<Map<String, String>> = RemoteConfigCache(
		remoteConfigManager = remoteConfigManager,
		remoteConfigKey = RemoteConfigKey.AppsFlyerEventList,
		emptyValue = emptyMap(),
		dispatcherProvider = dispatcherProvider,
		load = {
			remoteConfigManager.getAppsFlyerEventList()
				.associate { eventKey ->
					eventKey to eventKey
				}
		}
	)

	/**
	 * Read once at construction, but a 0 here is not final because the getter below tries again.
	 */
	private var appId: Int = analyticSharedLocalDataModel.cMoneyAppId
	override val cMoneyAppId: Int
		get() {
			// 賦值 AppId value
			if (appId == 0) {
				// Retried on each access while the stored value is 0. For example, 0 at
				// construction and 123 later gives 123, which is then kept.
				appId = analyticSharedLocalDataModel.cMoneyAppId
			}
			return appId
		}

	/**
	 * Uses the same refill rule as appId, with an empty string in place of 0.
	 */
	private var clientId: String = analyticSharedLocalDataModel.cMoneyClientId
	override val cMoneyClientId: String
		get() {
			// 賦值 clientId value
			if (clientId.isEmpty()) {
				clientId = analyticSharedLocalDataModel.cMoneyClientId
			}
			return clientId
		}

	override var userId: String = analyticSharedLocalDataModel.userId
		set(value) {
			// Writes both the field and the data model so that the two stay in step.
			field = value
			analyticSharedLocalDataModel.userId = value
		}
		get() {
			// An empty field is read again from the data model, which picks up a user id stored
			// there after construction.
			if (field.isEmpty()) {
				field = analyticSharedLocalDataModel.userId
			}
			return field
		}

	override suspend fun getFilterEventList(): Result<Map<String, String>> = eventListCache.get()
}
