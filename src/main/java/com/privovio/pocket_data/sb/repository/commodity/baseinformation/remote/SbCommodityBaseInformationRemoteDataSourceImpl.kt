/*
 * Fetches the base information of one commodity through a gateway connection. The public method
 * runs on the IO dispatcher, fills a GetFStockPacket from the request and hands it to the private
 * sender. The sender suspends until the encrypted request's callback resumes it or the timeout
 * fires, then the result packet is mapped into the response. Any exception along this path,
 * whether from connector lookup, timeout, server code or mapping, reaches the caller as a failed
 * Result.
 */
package com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.data.SbGetCommodityBaseInformationReq
import com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.data.SbGetCommodityBaseInformationRes
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetFStockPacket
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import kotlin.coroutines.resumeWithException
import pkts.FStockResultPacket
import pkts.GetFStockPacket

internal class SbCommodityBaseInformationRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : SbCommodityBaseInformationRemoteDataSource {

    override suspend fun getCommodityBaseInformation(request: SbGetCommodityBaseInformationReq): Result<SbGetCommodityBaseInformationRes> {
        return withContext(dispatcherProvider.io()) {
            // Exceptions thrown by the sender, including ServerException and the timeout error,
            // are caught here and become Result.failure rather than propagating.
            kotlin.runCatching {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()

                // The packet carries the market type code and commodity id from the request, plus
                // a sequence number taken from the connector.
                val packet = GetFStockPacket()
                packet.m_seq = gatewayConnector.nextSeq
                packet.m_mtype = request.marketType.code
                packet.m_sym = request.commodityId

                sendQueryProductRequest(
                    gatewayConnector = gatewayConnector,
                    packet = packet
                )
            }
        }
    }

    private suspend fun sendQueryProductRequest(
        gatewayConnector: GatewayConnector,
        packet: GetFStockPacket
    ): SbGetCommodityBaseInformationRes {
        // The coroutine stays suspended until the callback resumes it; if that takes too long, the
        // wrapper fails with a timeout error whose texts are built from CODE.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(code = CODE),
            getCMoneyTimeoutExceptionString(code = CODE)
        ) { continuation: CancellableContinuation<SbGetCommodityBaseInformationRes> ->
            gatewayConnector.sb.sendGetFStockPacket(
                packet = packet,
                callBack = { result: FStockResultPacket ->
                    val resultCode = result.m_code

                    // 回傳碼 0001 代表成功
                    if (resultCode == "0001") {
                        // Mapping is wrapped so that an exception thrown here, such as an enum
                        // valueOf on an unknown name, resumes the continuation as a failure
                        // instead of escaping from inside the callback.
                        val res = runCatching { result.mapToResponse() }
                        continuation.resumeWith(res)
                    } else {
                        // Any result code other than "0001" is turned into a ServerException
                        // carrying that code and the packet's message.
                        val exception = PocketException.ServerException(
                            resultCode,
                            result.m_msg
                        )
                        continuation.resumeWithException(exception)
                    }
                },
                encrypt = true
            )
        }
    }

    /**
     * Every field is read from m_sinfo. marketType and professionalInvestorFlag use enum valueOf,
     * so their strings must match constant names exactly or an IllegalArgumentException is thrown.
     */
    private fun FStockResultPacket.mapToResponse(): SbGetCommodityBaseInformationRes {
        return SbGetCommodityBaseInformationRes(
            commodity = SbGetCommodityBaseInformationRes.Commodity(
                exchangeCode = m_sinfo.m_xch,
                englishName = m_sinfo.m_ename,
                chineseName = m_sinfo.m_lname,
                marketType = SbRemoteDataModel.MarketType.valueOf(m_sinfo.m_mtype),
                referencePrice = m_sinfo.m_pprice,
                tradingUnit = m_sinfo.m_share,
                simpleChineseName = m_sinfo.m_sname,
                commodityId = m_sinfo.m_sym,
                simpleEnglishName = m_sinfo.m_xname,
                professionalInvestorFlag = SbRemoteDataModel.Response.ProfessionalInvestorFlag.valueOf(
                    m_sinfo.m_invflg
                )
            )
        )
    }

    companion object {
        /**
         * Shared code passed to both the error-code prefix and the timeout message builders.
         */
        const val CODE = "671"
    }
}
