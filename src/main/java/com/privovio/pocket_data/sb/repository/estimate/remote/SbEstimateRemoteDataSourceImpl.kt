/*
 * Sends an order-check (estimate) request over the gateway connection and turns the reply into a
 * Result. getEstimateEntrust switches to the IO dispatcher and gets the connector from the
 * adapter. It builds an OrdEquityCheckPacket from the request, filling the condition-order block
 * through mapToPacketCondorder. sendRequest then suspends until the reply listener resumes it, and
 * mapToResponse converts a successful reply into SbGetEstimateEntrustRes.
 */
package com.privovio.pocket_data.sb.repository.estimate.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.estimate.remote.entrust.data.SbGetEstimateEntrustReq
import com.privovio.pocket_data.sb.repository.estimate.remote.entrust.data.SbGetEstimateEntrustRes
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendOrdEquityCheckPacket

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.withContext

import pkts.FOrdCheckResultPacket
import pkts.OrdEquityCheckPacket

/**
 * 預估下單
 *
 * @constructor Create [SbEstimateRemoteDataSourceImpl]
 */
class SbEstimateRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbEstimateRemoteDataSource {
    /**
     * runCatching covers the whole build-send-wait sequence. A server error or a timeout from
     * sendRequest is therefore returned as Result.failure instead of being thrown to the caller.
     */
    override suspend fun getEstimateEntrust(request: SbGetEstimateEntrustReq): Result<SbGetEstimateEntrustRes> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val gateway = gatewayAdapter.run {
                    getGatewayConnector()
                }
                val packet = OrdEquityCheckPacket().also {
                    // The sequence number is read from the same connector that later sends this
                    // packet.
                    it.m_seq = gateway.nextSeq
                    it.m_bcid = request.branchId
                    it.m_accn = request.account
                    it.m_mtype = request.marketType.code
                    it.m_sym = request.commodityId
                    it.m_qty = request.entrustVolume
                    it.m_price = request.entrustPrice
                    // Only one sub-block of the condition order is filled, depending on whether
                    // the order is Limit or Market.
                    it.m_order = mapToPacketCondorder(
                        conditionOrder = request.conditionOrder
                    )
                    it.m_cur = request.tradingCurrency
                    // Trading currency is passed as given, while market type and delivery currency
                    // are sent as their codes.
                    it.m_scur = request.deliveryCurrency.code
                }
                sendRequest(
                    gatewayConnector = gateway,
                    packet = packet
                )
            }
        }

    /**
     * 將條件單型別轉成封包條件單型別。
     *
     * @param conditionOrder 條件單型別。
     */
    private fun mapToPacketCondorder(
        conditionOrder: SbRemoteDataModel.ConditionOrder
    ): OrdEquityCheckPacket.Condorder {
        // m_condtype holds the type name for both order kinds. It tells the receiver which
        // sub-block to read: m_c00 for Limit, m_c03 for Market. The other sub-block keeps its
        // default value.
        val packetCondOrder = OrdEquityCheckPacket.Condorder().also {
            it.m_condtype = conditionOrder.typeName
        }
        when (conditionOrder) {
            is SbRemoteDataModel.ConditionOrder.Limit -> {
                packetCondOrder.m_c00 = OrdEquityCheckPacket.Condordlimit().also {
                    it.m_side = conditionOrder.buySellType.code
                    it.m_trdsession = conditionOrder.tradingSession.code
                    // Booleans go out as integers, so all-or-none is sent as 1 and anything else
                    // as 0. A Market order sets only the side and this flag, with no trading
                    // session.
                    it.m_isaon = if (conditionOrder.isAllOrNone) 1 else 0
                }
            }

            is SbRemoteDataModel.ConditionOrder.Market -> {
                packetCondOrder.m_c03 = OrdEquityCheckPacket.Condordmarket().also {
                    it.m_side = conditionOrder.buySellType.code
                    it.m_isaon = if (conditionOrder.isAllOrNone) 1 else 0
                }
            }
        }
        return packetCondOrder
    }

    /**
     * 發送【預估委託】請求。
     */
    private suspend fun sendRequest(
        gatewayConnector: GatewayConnector,
        packet: OrdEquityCheckPacket
    ): SbGetEstimateEntrustRes {
        // The callback registers a reply listener. The suspension ends when that listener resumes
        // the continuation or when the timeout wrapper fires. The timeout uses the error code and
        // message built from GET_ESTIMATE_ENTRUST_CODE.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(GET_ESTIMATE_ENTRUST_CODE),
            getCMoneyTimeoutExceptionString(code = GET_ESTIMATE_ENTRUST_CODE),
            callback = { continuation ->
                gatewayConnector.sb.sendOrdEquityCheckPacket(
                    packet,
                    { packet ->
                        when (packet.m_code) {
                            "0001" -> {
                                // Inside the listener, packet is the FOrdCheckResultPacket reply,
                                // which shadows the outgoing packet. Only the code "0001" is
                                // mapped to a response.
                                mapToResponse(packet).run {
                                    continuation.resume(this)
                                }
                            }

                            else -> {
                                // Any other code is passed on as a ServerException carrying the
                                // server's own code and message, so the caller sees it as
                                // Result.failure.
                                continuation.resumeWithException(
                                    PocketException.ServerException(
                                        packet.m_code,
                                        packet.m_msg
                                    )
                                )
                            }
                        }
                    },
                    true
                )
            }
        )
    }

    /**
     * 將封包回應型別轉成回應型別。
     *
     * @param packet 封包回應型別。
     */
    private fun mapToResponse(packet: FOrdCheckResultPacket): SbGetEstimateEntrustRes {
        // Each reply field maps one to one onto the response. preFlag uses the enum's valueOf, so
        // m_preflag must exactly match a PreFlag constant name, otherwise IllegalArgumentException
        // is thrown.
        return SbGetEstimateEntrustRes(
            alertMessage = packet.m_alert,
            estimatePrice = packet.m_chkamt,
            estimateFee = packet.m_chkfee,
            estimateTradingPrice = packet.m_chknetamt,
            estimateDeliveryPrice = packet.m_chksnetamt,
            preFlag = SbRemoteDataModel.Response.PreFlag.valueOf(packet.m_preflag),
            handlingFeeRate = packet.m_ratefee,
            localHandingFee = packet.m_cxfee
        )
    }

    /**
     * GET_ESTIMATE_ENTRUST_CODE is the source of both the prefixed error code and the timeout
     * message used in sendRequest.
     */
    companion object {
        /**
         * 取得預估委託錯誤代理碼
         */
        const val GET_ESTIMATE_ENTRUST_CODE = "609"
    }
}
