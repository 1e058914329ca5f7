/*
 * Serves as the remote data source by handing out the gateway adapter's connection and login
 * status flows unchanged.
 */
package com.privovio.pocket_data.sb.repository.connectstatus.remote.getconnectstatus

import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import kotlinx.coroutines.flow.Flow

internal class SbConnectStatusRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter
) : SbConnectStatusRemoteDataSource {
    /**
     * Returns whatever flow the adapter's property yields, so collectors see connection updates as
     * the adapter emits them.
     */
    override fun getUpdatedConnectStatus(): Flow<PocketConnectStatus> {
        return gatewayAdapter.updatedConnectStatus
    }

    /**
     * Login status events pass through from the adapter the same way.
     */
    override fun getUpdatedLoginStatus(): Flow<PocketLoginStatus> {
        return gatewayAdapter.updatedLoginStatus
    }
}
