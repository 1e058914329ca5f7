/*
 * Fetches all currency exchange rates by sending one rate-request packet through the gateway
 * connector on the IO dispatcher. getAllCurrencyRate builds the packet and calls sendRequest,
 * which turns the callback reply into a suspending result. mapToResponse copies each returned rate
 * entry into the response model. Any thrown error, including a rejected server code, is returned
 * as a failed Result instead of propagating.
 */
package com.privovio.pocket_data.sb.repository.exchangerate.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.exchangerate.remote.getexchangerate.SbGetExchangeRateRes
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendFCurrRatePacket
import kotlinx.coroutines.withContext
import pkts.FCurrRatePacket
import pkts.FCurrRateResultPacket
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SbExchangeRateRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbExchangeRateRemoteDataSource {

    /**
     * 取得所有的幣別匯率
     */
    override suspend fun getAllCurrencyRate(): Result<SbGetExchangeRateRes> =
        withContext(dispatcherProvider.io()) {
            // The try covers the connector lookup as well as the send, so failures from either
            // step end up in Result.failure.
            return@withContext try {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()
                // Only this one page is requested: page 1, up to 1000 rows, ascending, with an
                // empty sort column.
                val pagination = FCurrRatePacket.Pagination().apply {
                    m_page = 1
                    m_rows = 1000
                    m_sort = SbRemoteDataModel.Request.Pagination.SortType.Asc.code
                    m_scol = ""
                }
                val packet = FCurrRatePacket().apply {
                    // Each call stamps the packet with the connector's next sequence number.
                    m_seq = gatewayConnector.nextSeq
                    m_page = pagination
                }
                val res = sendRequest(packet, gatewayConnector)
                Result.success(res)
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }

    /**
     * 發送請求，並且把結果轉換成Response
     */
    private suspend fun sendRequest(
        packet: FCurrRatePacket,
        gatewayConnector: GatewayConnector
    ): SbGetExchangeRateRes = suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode(GET_CURRENCY_RATE_CODE),
        getCMoneyTimeoutExceptionString(GET_CURRENCY_RATE_CODE)
    ) { continuation ->
        gatewayConnector.sb.sendFCurrRatePacket(packet, { result ->
            when (result.m_code) {
                "0001", "0111" -> {
                    continuation.resume(mapToResponse(result))
                }
                else -> {
                    continuation.resumeWithException(
                        PocketException.ServerException(
                            result.m_code,
                            result.m_msg
                        )
                    )
                }
            }
        }, true)
    }

    /**
     * 把Pkt轉換成Response
     */
    private fun mapToResponse(packet: FCurrRateResultPacket): SbGetExchangeRateRes {
        // Entries keep the packet's order, and an empty rate list yields an empty response list.
        val rates = packet.m_rates
        val currencyRates = rates.map { pkt ->
            SbRemoteDataModel.Response.CurrencyRate(
                pkt.m_cur,
                pkt.m_exrate,
                pkt.m_tcur,
                pkt.m_decdigit
            )
        }
        return SbGetExchangeRateRes(currencyRates)
    }

    companion object {
        /**
         * 取得外幣匯率
         */
        const val GET_CURRENCY_RATE_CODE = "602"
    }
}
