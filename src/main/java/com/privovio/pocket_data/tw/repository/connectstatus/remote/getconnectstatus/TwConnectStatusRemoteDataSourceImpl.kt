/*
 * Fulfils the remote data source contract by forwarding every call to the gateway adapter. The
 * status flows are the adapter's own flows, returned without transformation, and reconnect
 * suspends until the adapter reports its result.
 */
package com.privovio.pocket_data.tw.repository.connectstatus.remote.getconnectstatus

import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult
import kotlinx.coroutines.flow.Flow

class TwConnectStatusRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
) : TwConnectStatusRemoteDataSource {
    override fun getUpdatedConnectStatus(): Flow<PocketConnectStatus> = gatewayAdapter.getUpdatedConnectStatus()

    override fun getUpdatedLoginStatus(): Flow<PocketLoginStatus> = gatewayAdapter.getUpdatedLoginStatus()

    override suspend fun reconnect(): TwReconnectResult = gatewayAdapter.reconnect()
}
