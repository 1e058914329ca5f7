/*
 * Manages a single gateway connector and certificate component, and turns the connector's
 * callbacks into state flows for connection and login status plus shared flows for order and trade
 * updates. connect() first tears down any earlier session through disconnect(), then, under
 * initMutex, builds a new connector wired to the shared iReport object, starts it and creates the
 * certificate component. Each callback checks that it came from the connector currently stored, so
 * a replaced connector cannot change the flows. disconnect() clears both components and resets
 * both statuses, after which the getters throw NotConnect until the next connect().
 */
package com.privovio.pocket_data.sb.model.gatewayadapter

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.extension.mapToGatewayAppId
import com.privovio.pocket_data.sb.model.gatewayadapter.connect.SbConnectReq
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.GatewayConnector.Status
import com.garlelio.gatewayconnector.certificateauthority.CAComponent
import com.garlelio.gatewayconnector.certificateauthority.data.VenderID
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pkt.java.BasePacket
import pkts.AckPacket
import pkts.ErrorStatusPacket
import pkts.FOrderUpdatePacket
import pkts.FTradeUpdatePacket
import pkts.OrderUpdatePacket
import pkts.TradeUpdatePacket

internal class SbGatewayAdapterImpl(
    private val context: Context,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : SbGatewayAdapter {

    /**
     * Written only by connect and disconnect under initMutex, but read without the lock by the
     * getters and by every callback's identity check.
     */
    private var gatewayConnectorOrNull: GatewayConnector? = null
    private var caComponentOrNull: CAComponent? = null

    private val initMutex = Mutex()

    // Callbacks from connectors other than the current one are ignored.
    private val iReport = object : GatewayConnector.IReport {
        override fun receiveAck(gc: GatewayConnector, p: AckPacket) {
        }

        override fun receiveError(gc: GatewayConnector, p: ErrorStatusPacket) {
        }

        // Only the F-prefixed order and trade updates are forwarded; the other handlers above and
        // below have empty bodies.
        override fun receiveFOrderUpdate(gc: GatewayConnector, p: FOrderUpdatePacket) {
            if (gc == gatewayConnectorOrNull) {
                updatedEntrustFlow.tryEmit(p)
            }
        }

        override fun receiveFTradeUpdate(gc: GatewayConnector, p: FTradeUpdatePacket) {
            if (gc == gatewayConnectorOrNull) {
                updatedSuccessDealFlow.tryEmit(p)
            }
        }

        override fun receiveOrderUpdate(gc: GatewayConnector, p: OrderUpdatePacket) {
        }

        override fun receivePackets(gc: GatewayConnector, p: BasePacket) {
        }

        override fun receiveTradeUpdate(gc: GatewayConnector, p: TradeUpdatePacket) {
        }

        // ForceLogout and _Logout change only login status and leave connection status as it was;
        // LoggedIn sets both; NotConnect resets both to their initial values.
        override fun onStatusChange(gc: GatewayConnector, status: GatewayConnector.Status) {
            if (gc == gatewayConnectorOrNull) {
                when (status) {
                    Status.ConnectFail -> {
                        connectStatusFlow.value = PocketConnectStatus.ConnectFail
                    }
                    Status.Connected -> {
                        connectStatusFlow.value = PocketConnectStatus.Connected
                    }
                    Status.Disconnected -> {
                        connectStatusFlow.value = PocketConnectStatus.Disconnected
                    }
                    Status.ForceLogout -> {
                        loginStatusFlow.value = PocketLoginStatus.Logout
                    }
                    Status.LoggedIn -> {
                        connectStatusFlow.value = PocketConnectStatus.Connected
                        loginStatusFlow.value = PocketLoginStatus.Login
                    }
                    Status.NotConnect -> {
                        connectStatusFlow.value = PocketConnectStatus.NotConnect
                        loginStatusFlow.value = PocketLoginStatus.None
                    }
                    Status.Reconnect -> {
                        connectStatusFlow.value = PocketConnectStatus.Reconnect
                    }
                    Status._Logout -> {
                        loginStatusFlow.value = PocketLoginStatus.Logout
                    }
                    Status._Reconnecting -> {
                        connectStatusFlow.value = PocketConnectStatus.Reconnecting
                    }
                }
            }
        }
    }

    /**
     * StateFlow skips a value equal to the current one, so two Connected reports in a row reach
     * collectors once.
     */
    private val connectStatusFlow = MutableStateFlow<PocketConnectStatus>(PocketConnectStatus.NotConnect)
    private val loginStatusFlow = MutableStateFlow<PocketLoginStatus>(PocketLoginStatus.None)
    /**
     * With replay 0, a packet emitted while no one collects is lost. The one-slot buffer with
     * DROP_OLDEST means tryEmit never fails: if a collector is busy while three packets arrive, it
     * receives only the third.
     */
    private val updatedEntrustFlow = MutableSharedFlow<FOrderUpdatePacket>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val updatedSuccessDealFlow = MutableSharedFlow<FTradeUpdatePacket>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override suspend fun connect(request: SbConnectReq) {
        // The whole sequence, including the teardown, runs on the provider's io dispatcher.
        return withContext(dispatcher.io()) {
            // Called before taking the lock because a kotlinx Mutex is not reentrant, so calling
            // it inside withLock would suspend forever.
            disconnect()
            initMutex.withLock {
                // A connector installed by a concurrent connect() is logged out, not orphaned.
                gatewayConnectorOrNull?.sb?.logout()
                // The request's app id is mapped to the gateway's platform code, which is passed
                // to connect below.
                val platformCode = request.appId.mapToGatewayAppId().code
                // Stored before connect is called, so status callbacks from this connector already
                // pass the identity check.
                gatewayConnectorOrNull = GatewayConnector(
                    context,
                    request.isLogEnable,
                    iReport
                )
                gatewayConnectorOrNull?.connect(request.gatewayUrl, platformCode)

                // Created after the connector, so getCAComponent keeps throwing until this step
                // has run.
                caComponentOrNull = CAComponent(context, request.certificateUrl, VenderID.CMoney)
            }
        }
    }

    override suspend fun disconnect() {
        initMutex.withLock {
            // Once the field is nulled, any later callback from the logged-out connector fails the
            // identity check and is dropped.
            gatewayConnectorOrNull?.sb?.logout()
            gatewayConnectorOrNull = null
            caComponentOrNull = null
            // Reset directly here, since a status callback from the old connector would now be
            // filtered out.
            loginStatusFlow.value = PocketLoginStatus.None
            connectStatusFlow.value = PocketConnectStatus.NotConnect
        }
    }

    /**
     * Throws before the first connect() and after any disconnect().
     */
    @Throws(PocketException.NotConnect::class)
    override fun getGatewayConnector(): GatewayConnector =
        gatewayConnectorOrNull ?: throw PocketException.NotConnect
    /**
     * Exposed as a read-only Flow, so only the adapter can set the status.
     */
    override val updatedConnectStatus: Flow<PocketConnectStatus>
        get() = connectStatusFlow
    override val updatedLoginStatus: Flow<PocketLoginStatus>
        get() = loginStatusFlow
    @Throws(PocketException.NotConnect::class)
    override fun getCAComponent(): CAComponent =
        caComponentOrNull ?: throw PocketException.NotConnect
    override val updatedEntrust: Flow<FOrderUpdatePacket>
        get() = updatedEntrustFlow
    override val updatedSuccessDeal: Flow<FTradeUpdatePacket>
        get() = updatedSuccessDealFlow
}
