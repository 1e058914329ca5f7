/*
 * Contract for reading notification definitions from remote config and for persisting notification
 * ids, with the remote read reporting failure through Result.
 */
package com.privovio.publicfeature.datacenter.repository.localnotification

import com.privovio.publicfeature.datacenter.model.remoconfig.data.LocalNotification

interface LocalNotificationsRepository {

    suspend fun getLocalNotificationsRemoteConfig(): Result<List<LocalNotification>>

    suspend fun getLocalNotificationsId(): Set<String>

    suspend fun setLocalNotificationsId(localNotificationsIdSet: Set<String>)
}
