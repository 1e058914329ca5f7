/*
 * Declares the remote side of connection handling: two flows that emit connection and login status
 * updates, and a suspending reconnect that returns its outcome.
 */
package com.privovio.pocket_data.tw.repository.connectstatus.remote.getconnectstatus

import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult
import kotlinx.coroutines.flow.Flow

interface TwConnectStatusRemoteDataSource {
    fun getUpdatedConnectStatus(): Flow<PocketConnectStatus>

    fun getUpdatedLoginStatus(): Flow<PocketLoginStatus>

    suspend fun reconnect(): TwReconnectResult
}
