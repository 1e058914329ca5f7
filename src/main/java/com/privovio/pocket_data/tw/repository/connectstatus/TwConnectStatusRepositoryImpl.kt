/*
 * Implements the domain connect-status repository by handing each call straight to the remote data
 * source. The connection and login status flows and the reconnect result pass through unchanged,
 * with no caching, mapping or extra state held here.
 */
package com.privovio.pocket_data.tw.repository.connectstatus

import com.privovio.pocket_data.tw.repository.connectstatus.remote.getconnectstatus.TwConnectStatusRemoteDataSource
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult
import com.privovio.pocket_domain.tw.repository.connectstatus.TwConnectStatusRepository
import kotlinx.coroutines.flow.Flow

class TwConnectStatusRepositoryImpl(
    private val remoteDataSource: TwConnectStatusRemoteDataSource,
) : TwConnectStatusRepository {
    override fun getUpdatedConnectStatus(): Flow<PocketConnectStatus> = remoteDataSource.getUpdatedConnectStatus()

    override fun getUpdatedLoginStatus(): Flow<PocketLoginStatus> = remoteDataSource.getUpdatedLoginStatus()

    /**
     * Suspends until the data source's reconnect finishes, then returns its result as is.
     */
    override suspend fun reconnect(): TwReconnectResult = remoteDataSource.reconnect()
}
