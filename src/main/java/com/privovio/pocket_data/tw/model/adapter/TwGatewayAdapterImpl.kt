/*
 * Wraps a gateway connector and its certificate component, and turns the connector's callbacks
 * into state flows for connection and login status and shared flows for order and trade updates.
 * connect and disconnect rebuild or tear down the pair under initMutex, and clearConnection resets
 * both status flows whenever the pair is dropped. reconnect takes a snapshot of the current
 * connector outside the lock and passes it to TwGatewayReconnector. finalizeReconnect then checks
 * under the lock that the same connector is still in place. Callbacks from any connector other
 * than the current one are ignored, so a replaced connector can no longer change the flows.
 */
package com.privovio.pocket_data.tw.model.adapter

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.extension.mapToGatewayAppId
import com.privovio.pocket_data.tw.model.adapter.connect.TwConnectReq
import com.privovio.pocket_data.tw.model.adapter.reconnect.TwGatewayReconnector
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult.Unavailable
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.certificateauthority.CAComponent
import com.garlelio.gatewayconnector.certificateauthority.data.VenderID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import pkt.java.BasePacket
import pkts.AckPacket
import pkts.ErrorStatusPacket
import pkts.FOrderUpdatePacket
import pkts.FTradeUpdatePacket
import pkts.OrderUpdatePacket
import pkts.TradeUpdatePacket

class TwGatewayAdapterImpl(
    private val context: Context,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : TwGatewayAdapter {
    /**
     * Null until connect has run and set to null again by clearConnection; the getters below throw
     * NotConnect while it is null.
     */
    private var caComponent: CAComponent? = null
    private var gatewayConnector: GatewayConnector? = null
    /**
     * Mutex is not reentrant, so helpers called inside withLock, such as clearConnection, must not
     * lock it again.
     */
    private val initMutex = Mutex()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope the reconnector shares.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher.io())
    private val reconnector = TwGatewayReconnector(scope = scope)
    /**
     * Starts at NotConnect and is driven by onStatusChange and clearConnection; as a StateFlow,
     * collectors see only the latest value.
     */
    private val connectStatusFlow = MutableStateFlow<PocketConnectStatus>(PocketConnectStatus.NotConnect)
    private val loginStatusFlow = MutableStateFlow<PocketLoginStatus>(PocketLoginStatus.None)
    /**
     * With no replay and one extra slot, tryEmit never fails and never suspends: if two updates
     * arrive before a slow collector resumes, the first is dropped, and emissions with no
     * collector are lost.
     */
    private val updatedDelegateFlow = MutableSharedFlow<OrderUpdatePacket>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = 1
    )
    private val updatedSuccessDealFlow = MutableSharedFlow<TradeUpdatePacket>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = 1
    )

    override suspend fun connect(request: TwConnectReq): Unit = withContext(dispatcher.io()) {
        // disconnect locks and unlocks, and the lock is taken again below, so a second
        // clearConnection covers any connector installed by another call in between.
        disconnect()
        initMutex.withLock {
            clearConnection()
            val appId = request.appId.mapToGatewayAppId().code
            // gatewayConnector is assigned before connect is called, so status callbacks fired by
            // connect already match the gc check in iReport.
            gatewayConnector = GatewayConnector(
                /*context = */
                context,
                /*tL = */
                request.isLogEnable,
                /*iReport = */
                iReport
            )
            gatewayConnector?.connect(
                /*url = */
                request.gatewayUrl,
                /*appid = */
                appId
            )
            // The certificate component is built only after the connector's connect call has
            // returned, so a throw there leaves caComponent null.
            caComponent = CAComponent(
                /*context = */
                context,
                /*capiurl = */
                request.certificateUrl,
                /*VenderToken = */
                VenderID.CMoney
            )
        }
    }

    override suspend fun disconnect() {
        initMutex.withLock {
            clearConnection()
        }
    }

    /**
     * Replaces the active connector for tests.
     */
    internal suspend fun setConnectorForTest(connector: GatewayConnector) {
        initMutex.withLock {
            gatewayConnector = connector
        }
    }

    /**
     * Caller must already hold [initMutex].
     */
    private fun clearConnection() {
        // The safe call skips logout when nothing is connected; the reference is dropped only
        // after logout.
        gatewayConnector?.twse?.logout()
        gatewayConnector = null
        caComponent = null
        // Flows are reset here directly, because later callbacks from the dropped connector fail
        // the gc check and cannot update them.
        loginStatusFlow.value = PocketLoginStatus.None
        connectStatusFlow.value = PocketConnectStatus.NotConnect
    }

    override suspend fun reconnect(): TwReconnectResult {
        // The lock is held only to read the reference, so a long reconnect does not block connect
        // or disconnect.
        val connector = initMutex.withLock { gatewayConnector } ?: return Unavailable(
            reason = Unavailable.Reason.NoConnection
        )
        // The reconnector receives the status flow to update it, and a callback that reconciles
        // the result under the lock.
        return reconnector.reconnect(connector, connectStatusFlow) { result ->
            finalizeReconnect(connector, result)
        }
    }

    /**
     * After a reconnect attempt completes, re-checks under [initMutex] that the
     * connection we reconnected is still the adapter's current one. If it has been
     * replaced or cleared in the meantime, the result is reported as unavailable.
     *
     * Also clears the connection if its identity is invalid.
     */
    private suspend fun finalizeReconnect(
        connector: GatewayConnector,
        result: TwReconnectResult
    ): TwReconnectResult = initMutex.withLock {
        when {
            // Reference identity: a connector that connect replaced or clearConnection dropped
            // during the attempt yields ConnectionReplaced, whatever the attempt returned.
            gatewayConnector !== connector ->
                Unavailable(reason = Unavailable.Reason.ConnectionReplaced)
            // Only for a still-current connector: an invalid identifier tears the whole connection
            // down, so the getters throw NotConnect afterwards.
            result == TwReconnectResult.IdentifierInvalid -> {
                clearConnection()
                result
            }
            else -> result
        }
    }

    override fun getUpdatedDelegate(): Flow<OrderUpdatePacket> = updatedDelegateFlow

    override fun getUpdatedSuccessDeal(): Flow<TradeUpdatePacket> = updatedSuccessDealFlow

    override fun getUpdatedConnectStatus(): Flow<PocketConnectStatus> = connectStatusFlow

    override fun getUpdatedLoginStatus(): Flow<PocketLoginStatus> = loginStatusFlow

    @Throws(PocketException.NotConnect::class)
    override fun getGatewayConnector(): GatewayConnector {
        // Reads the field without initMutex, so it returns whatever connector was last assigned.
        return gatewayConnector ?: throw PocketException.NotConnect
    }

    @Throws(PocketException.NotConnect::class)
    override fun getCAComponent(): CAComponent {
        return caComponent ?: throw PocketException.NotConnect
    }

    private val iReport = object : GatewayConnector.IReport {
        override fun receiveAck(
            gc: GatewayConnector,
            p: AckPacket
        ) {

        }

        override fun receiveError(
            gc: GatewayConnector,
            p: ErrorStatusPacket
        ) {

        }

        override fun receiveFOrderUpdate(
            gc: GatewayConnector,
            p: FOrderUpdatePacket
        ) {

        }

        override fun receiveFTradeUpdate(
            gc: GatewayConnector,
            p: FTradeUpdatePacket
        ) {

        }

        override fun receiveOrderUpdate(
            gc: GatewayConnector,
            p: OrderUpdatePacket
        ) {
            // Reads gatewayConnector without the lock; packets from a connector already replaced
            // or cleared are dropped here.
            if (gc != gatewayConnector) return
            updatedDelegateFlow.tryEmit(p)
        }

        override fun receivePackets(
            gc: GatewayConnector,
            p: BasePacket
        ) {

        }

        override fun receiveTradeUpdate(
            gc: GatewayConnector,
            p: TradeUpdatePacket
        ) {
            if (gc != gatewayConnector) return
            updatedSuccessDealFlow.tryEmit(p)
        }

        override fun onStatusChange(gc: GatewayConnector, status: GatewayConnector.Status) {
            if (gc != gatewayConnector) return
            // The when has a branch for each Status value, and each branch writes one or both
            // status flows.
            when (status) {
                GatewayConnector.Status.ConnectFail -> {
                    connectStatusFlow.value = PocketConnectStatus.ConnectFail
                }

                GatewayConnector.Status.Connected -> {
                    connectStatusFlow.value = PocketConnectStatus.Connected
                }

                GatewayConnector.Status.Disconnected -> {
                    connectStatusFlow.value = PocketConnectStatus.Disconnected
                }

                // Both logout kinds change only the login state and leave the connection state
                // unchanged.
                GatewayConnector.Status.ForceLogout,
                GatewayConnector.Status._Logout -> {
                    loginStatusFlow.value = PocketLoginStatus.Logout
                }

                // A login implies a live connection, so both flows are set.
                GatewayConnector.Status.LoggedIn -> {
                    connectStatusFlow.value = PocketConnectStatus.Connected
                    loginStatusFlow.value = PocketLoginStatus.Login
                }

                // NotConnect resets both flows to the same values clearConnection uses.
                GatewayConnector.Status.NotConnect -> {
                    connectStatusFlow.value = PocketConnectStatus.NotConnect
                    loginStatusFlow.value = PocketLoginStatus.None
                }

                GatewayConnector.Status.Reconnect -> {
                    connectStatusFlow.value = PocketConnectStatus.Reconnect
                }

                GatewayConnector.Status._Reconnecting -> {
                    connectStatusFlow.value = PocketConnectStatus.Reconnecting
                }
            }
        }
    }
}
