/*
 * Fetches an account's realtime quota over a gateway connection and turns the callback-style reply
 * into a suspend call returning Result. The public method switches to the IO dispatcher and builds
 * a request packet stamped with the connector's next sequence number. It then waits in
 * sendGetRealtimeDelegateQuota until the reply callback resumes the coroutine. mapToResponse
 * converts a full reply's string amounts into BigDecimal values. An exception thrown along the
 * way, or a failure the continuation is resumed with, comes back as a failed Result instead of
 * propagating.
 */
package com.privovio.pocket_data.tw.repository.quota.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.quota.remote.getrealtimedelegatequota.data.TwGetRealtimeDelegateQuotaReq
import com.privovio.pocket_data.tw.repository.quota.remote.getrealtimedelegatequota.data.TwGetRealtimeDelegateQuotaRes
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetAccRealtimeQuotaPacket
import kotlinx.coroutines.withContext
import pkts.AccRealtimeQuotaResultPacket
import pkts.GetAccRealtimeQuotaPacket

/**
 * dispatcherProvider defaults to the shared provider, and a caller can pass its own to control
 * where the gateway work runs.
 */
class TwQuotaRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwQuotaRemoteDataSource {

    override suspend fun getRealtimeDelegateQuota(
        request: TwGetRealtimeDelegateQuotaReq
    ): Result<TwGetRealtimeDelegateQuotaRes> {
        return withContext(dispatcherProvider.io()) {
            // runCatching also wraps the connector lookup and packet setup, so a throwing
            // getGatewayConnector produces a failed Result as well.
            kotlin.runCatching {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()
                val packet = GetAccRealtimeQuotaPacket().apply {
                    // The sequence number is taken from the same connector that later sends the
                    // packet.
                    m_seq = gatewayConnector.nextSeq
                    m_bcid = request.branchId
                    m_accn = request.account
                    // The quota type travels as its code value, which is the form the packet field
                    // holds.
                    m_qrt = request.quotaType.code
                }
                sendGetRealtimeDelegateQuota(
                    gatewayConnector = gatewayConnector,
                    packet = packet
                )
            }
        }
    }

    /**
     * Suspends until the send extension calls onResult, and each response-code branch resumes the
     * continuation exactly once. encrypt = true is passed to the send call. The error-code prefix
     * and timeout message are both built from "221", the same value as
     * GET_ACC_REALTIME_QUOTA_CODE.
     */
    private suspend fun sendGetRealtimeDelegateQuota(
        gatewayConnector: GatewayConnector,
        packet: GetAccRealtimeQuotaPacket
    ): TwGetRealtimeDelegateQuotaRes = suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode("221"),
        getCMoneyTimeoutExceptionString("221")
    ) { continuation ->
        gatewayConnector.twse.sendGetAccRealtimeQuotaPacket(
            packet = packet,
            onResult = { response ->
                when(response.m_code){
                    "000000" -> {
                        // "000000" is the only code whose reply is mapped with quota data.
                        val res = mapToResponse(response)
                        continuation.resumeWith(Result.success(res))
                    }
                    // this code answers successfully, but without quota data
                    "900001" -> {
                        val res = TwGetRealtimeDelegateQuotaRes(
                            sequenceNo = response.m_seq,
                            realtimeQuota = null
                        )
                        continuation.resumeWith(Result.success(res))
                    }
                    else -> {
                        // Any other code fails with a ServerException that carries the server's
                        // own code and message, so callers can branch on or display them.
                        val throwable = PocketException.ServerException(
                            response.m_code,
                            response.m_msg
                        )
                        continuation.resumeWith(Result.failure(throwable))
                    }
                }
            },
            encrypt = true
        )
    }

    /**
     * Each amount goes through toBigDecimalOrNull, so a value that does not parse becomes null
     * instead of throwing. For example, "1500000" gives 1500000 and "abc" gives null. Date and
     * time strings are copied unchanged.
     */
    private fun mapToResponse(result: AccRealtimeQuotaResultPacket): TwGetRealtimeDelegateQuotaRes{
        return TwGetRealtimeDelegateQuotaRes(
            sequenceNo = result.m_seq,
            realtimeQuota = TwGetRealtimeDelegateQuotaRes.RealtimeDelegateQuota(
                queryDate = result.m_rqd.m_qdate,
                queryTime = result.m_rqd.m_qtime,
                electronicTransactionQuota = result.m_rqd.m_qta.toBigDecimalOrNull(),
                marginPurchaseQuota = result.m_rqd.m_ccramt.toBigDecimalOrNull(),
                shortSaleQuota = result.m_rqd.m_cdbamt.toBigDecimalOrNull(),
                remainElectronicTransactionQuota = result.m_rqd.m_avlqta.toBigDecimalOrNull(),
                remainMarginPurchaseQuota = result.m_rqd.m_avlccramt.toBigDecimalOrNull(),
                remainShortSaleQuota = result.m_rqd.m_avlcdbamt.toBigDecimalOrNull()
            )
        )
    }

    companion object {
        const val GET_ACC_REALTIME_QUOTA_CODE = "221"
    }

}
