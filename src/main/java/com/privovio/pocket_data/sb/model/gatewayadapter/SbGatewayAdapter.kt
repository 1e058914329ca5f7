/*
 * Declares what the data layer uses to reach the SB gateway: connect to it and disconnect from it,
 * get the certificate and trading components, and observe connect status, login status, order
 * updates and trade updates as flows. Per their contracts, both component getters throw
 * PocketException.NotConnect until SB is started or connected, so connect should finish before
 * either is called.
 */
package com.privovio.pocket_data.sb.model.gatewayadapter

import com.privovio.pocket_data.sb.model.gatewayadapter.connect.SbConnectReq
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.certificateauthority.CAComponent
import kotlinx.coroutines.flow.Flow
import pkts.FOrderUpdatePacket
import pkts.FTradeUpdatePacket

interface SbGatewayAdapter {
    /**
     * 取得 CA component 來認證
     *
     * @throws PocketException.NotConnect 尚未啟動 SB
     */
    @Throws(PocketException.NotConnect::class)
    fun getCAComponent(): CAComponent

    /**
     * 取得 Gateway Connector 來操作 trade api
     *
     * @throws PocketException.NotConnect 尚未連線
     */
    @Throws(PocketException.NotConnect::class)
    fun getGatewayConnector(): GatewayConnector

    val updatedConnectStatus: Flow<PocketConnectStatus>

    val updatedLoginStatus: Flow<PocketLoginStatus>

    val updatedEntrust: Flow<FOrderUpdatePacket>

    val updatedSuccessDeal: Flow<FTradeUpdatePacket>

    suspend fun connect(request: SbConnectReq)

    suspend fun disconnect()
}
