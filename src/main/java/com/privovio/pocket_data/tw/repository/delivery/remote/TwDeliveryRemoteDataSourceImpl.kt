/*
 * Fetches delivery details over the gateway connector and turns the callback reply into a
 * suspending call. getDeliveryDetail switches to the IO dispatcher, builds a packet from the
 * connector's next sequence number plus branch and account, and hands it to sendGetDeliveryDetail.
 * That method suspends until the gateway callback resumes it with a mapped response or a
 * ServerException. runCatching turns anything thrown along the way into a failed Result.
 */
package com.privovio.pocket_data.tw.repository.delivery.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.delivery.remote.detail.data.TwGetDeliveryDetailReq
import com.privovio.pocket_data.tw.repository.delivery.remote.detail.data.TwGetDeliveryDetailRes
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetDeliveryDetailPacket
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.withContext
import pkts.DeliveryDetailResultPacket
import pkts.GetDeliveryDetailPacket

class TwDeliveryRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwDeliveryRemoteDataSource {

    companion object {
        /**
         * Feeds both the error-code prefix and the timeout message built in sendGetDeliveryDetail,
         * so changing it changes both.
         */
        const val GET_DELIVERY_DETAIL_CODE = "264"
    }

    override suspend fun getDeliveryDetail(request: TwGetDeliveryDetailReq): Result<TwGetDeliveryDetailRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            val gatewayConnector = gatewayAdapter.getGatewayConnector()
            val packet = GetDeliveryDetailPacket().apply {
                // The reply's m_seq is copied into the response by mapToResponse.
                m_seq = gatewayConnector.nextSeq
                m_bcid = request.branchId
                m_accn = request.account
            }
            // 送出封包
            sendGetDeliveryDetail(gatewayConnector, packet)
        }
    }

    /**
     * Retrieves delivery details from the server.
     *
     * @param gatewayConnector The connector used to send the request.
     * @param packet The packet containing the details request.
     * @return The details response.
     */
    @Throws(PocketException.TimeoutException::class)
    private suspend fun sendGetDeliveryDetail(
        gatewayConnector: GatewayConnector,
        packet: GetDeliveryDetailPacket
    ): TwGetDeliveryDetailRes {
        // The callback registered inside this block is what resumes the coroutine, so the caller
        // stays suspended until the reply arrives.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(GET_DELIVERY_DETAIL_CODE),
            getCMoneyTimeoutExceptionString(GET_DELIVERY_DETAIL_CODE)
        ) { continuation ->
            gatewayConnector.twse.sendGetDeliveryDetailPacket(
                packet,
                { getDeliveryDetailResultPacket ->
                    val code = getDeliveryDetailResultPacket.m_code
                    // Both codes count as success and are mapped the same way; any other code goes
                    // to the failure branch.
                    if (code == "000000" || code == "900001") {
                        continuation.resumeWith(
                            Result.success(
                                getDeliveryDetailResultPacket.mapToResponse()
                            )
                        )
                    } else {
                        // The server's code and message ride in the ServerException, which
                        // runCatching in getDeliveryDetail turns into a failed Result.
                        continuation.resumeWithException(
                            PocketException.ServerException(
                                code!!,
                                getDeliveryDetailResultPacket.m_msg
                            )
                        )
                    }
                },
                true
            )
        }
    }

    /**
     * Maps DeliveryDetailResultPacket to TwGetDeliveryDetailRes.
     */
    private fun DeliveryDetailResultPacket.mapToResponse(): TwGetDeliveryDetailRes {
        // Rows keep the packet's order; an unparseable amount becomes null instead of failing, so
        // "1200" gives 1200 but "1,200" gives null.
        val details = this.m_details.map {
            TwGetDeliveryDetailRes.DeliveryDetail(
                it.m_tdate,
                it.m_ddate,
                it.m_amount.toBigDecimalOrNull()
            )
        }
        return TwGetDeliveryDetailRes(this.m_seq, details)
    }
}
