/*
 * Serves local-notification data from two sources: notification definitions read from remote
 * config, and a set of notification ids kept in shared preferences. Each method moves its work
 * onto the io dispatcher with withContext, so callers can use it from any coroutine. Only the
 * remote-config read is wrapped in runCatching, while the preference read and write let exceptions
 * propagate.
 */
package com.privovio.publicfeature.datacenter.repository.localnotification

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.LocalNotification
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getLocalNotifications
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

class LocalNotificationRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : LocalNotificationsRepository {

    override suspend fun getLocalNotificationsRemoteConfig(): Result<List<LocalNotification>> {
        return withContext(dispatcherProvider.io()) {
            // Any exception from the config lookup comes back as Result.failure instead of being
            // thrown to the caller.
            runCatching {
                remoteConfigManager.getLocalNotifications()
            }
        }
    }

    override suspend fun getLocalNotificationsId(): Set<String> {
        return withContext(dispatcherProvider.io()) {
            sharedPreferences.localNotificationsId
        }
    }

    override suspend fun setLocalNotificationsId(localNotificationsIdSet: Set<String>) {
        withContext(dispatcherProvider.io()) {
            // This assigns the given set as a whole, so merging it with ids already stored is left
            // to the caller.
            sharedPreferences.localNotificationsId = localNotificationsIdSet
        }
    }
}
