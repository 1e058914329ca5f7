package com.privovio.pocket_domain.tw.repository.connectstatus

import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult
import kotlinx.coroutines.flow.Flow

/**
 * Connection and login state are separate streams, so each can be watched alone; reconnect is a
 * one-shot suspend call returning its result.
 */
interface TwConnectStatusRepository {

    /**
     * Get updated [PocketConnectStatus].
     */
    fun getUpdatedConnectStatus(): Flow<PocketConnectStatus>

    /**
     * Get updated [PocketLoginStatus].
     */
    fun getUpdatedLoginStatus(): Flow<PocketLoginStatus>

    /**
     * Try to reconnect and report the result.
     */
    suspend fun reconnect(): TwReconnectResult
}
