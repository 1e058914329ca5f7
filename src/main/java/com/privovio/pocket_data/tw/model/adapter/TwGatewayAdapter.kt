/*
 * Declares how callers drive the gateway link: suspend calls to connect, disconnect and reconnect,
 * accessors for the certificate and connector components, and Flows that stream connection status,
 * login status, order updates and trade notifications.
 */
package com.privovio.pocket_data.tw.model.adapter

import com.privovio.pocket_data.tw.model.adapter.connect.TwConnectReq
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.certificateauthority.CAComponent
import kotlinx.coroutines.flow.Flow
import pkts.OrderUpdatePacket
import pkts.TradeUpdatePacket

/**
 * Call connect before getCAComponent or getGatewayConnector, because both are declared to throw
 * PocketException.NotConnect; reconnect returns its outcome as a TwReconnectResult instead.
 */
interface TwGatewayAdapter {

    /**
     * 建立gateway連線
     */
    suspend fun connect(request: TwConnectReq)

    /**
     * 斷開gateway連線
     */
    suspend fun disconnect()

    /**
     * 重新連線
     */
    suspend fun reconnect(): TwReconnectResult

    /**
     * 取得憑證元件
     */
    @Throws(PocketException.NotConnect::class)
    fun getCAComponent(): CAComponent

    /**
     * 取得關閉與連接gateway相關的api
     */
    @Throws(PocketException.NotConnect::class)
    fun getGatewayConnector(): GatewayConnector

    /**
     * 監聽gateway與主機連接的狀態
     */
    fun getUpdatedConnectStatus(): Flow<PocketConnectStatus>

    /**
     * 監聽登入主機狀態
     */
    fun getUpdatedLoginStatus(): Flow<PocketLoginStatus>

    /**
     * 揭露委託更新事件
     */
    fun getUpdatedDelegate(): Flow<OrderUpdatePacket>

    /**
     * 揭露成交通知事件
     */
    fun getUpdatedSuccessDeal(): Flow<TradeUpdatePacket>

}
