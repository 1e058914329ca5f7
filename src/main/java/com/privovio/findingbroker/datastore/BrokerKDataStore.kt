/*
 * Keeps one long in a Preferences DataStore file named broker_k, and the flow emits again after
 * each setReadMonitorNotificationId edit.
 */
package com.privovio.findingbroker.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate keeps one DataStore per process for this file. Opening a second one on the same
 * file would throw, so the delegate lives at top level.
 */
private val Context.brokerKDataStore: DataStore<Preferences> by preferencesDataStore(name = "broker_k")

/**
 * The app's stored values: the id of the last monitor notification that the user has cleared
 * (0 until one is).
 */
class BrokerKDataStore(context: Context) {
    // Using applicationContext keeps the store from holding a shorter-lived Context such as an
    // Activity.
    private val dataStore = context.applicationContext.brokerKDataStore

    val readMonitorNotificationId: Flow<Long> =
        dataStore.data.map { it[READ_MONITOR_NOTIFICATION_ID] ?: 0L }

    suspend fun setReadMonitorNotificationId(id: Long) {
        dataStore.edit { it[READ_MONITOR_NOTIFICATION_ID] = id }
    }

    private companion object {
        val READ_MONITOR_NOTIFICATION_ID = longPreferencesKey("read_monitor_notification_id")
    }
}
