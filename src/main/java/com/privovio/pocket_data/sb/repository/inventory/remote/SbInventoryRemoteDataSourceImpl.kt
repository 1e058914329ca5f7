/*
 * Fetches a real-time inventory list from the gateway on the IO dispatcher and returns it as a
 * Result. getRealtimeInventory builds a GetFInventoriesPacket from the request and hands it to
 * sendRequest. sendRequest suspends until the connector's callback answers or the timeout built
 * from GET_REALTIME_INVENTORY_CODE fires. mapToResponse then turns each inventory row of a
 * successful reply into the remote data model. Because the whole call sits inside runCatching, a
 * timeout, a server error code or a mapping failure comes back as a failed Result rather than
 * being thrown to the caller.
 */
package com.privovio.pocket_data.sb.repository.inventory.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.inventory.remote.realtime.SbGetRealtimeInventoryReq
import com.privovio.pocket_data.sb.repository.inventory.remote.realtime.SbGetRealtimeInventoryRes
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetFInventoriesPacket

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.withContext

import pkts.FInventoriesResultPacket
import pkts.GetFInventoriesPacket

class SbInventoryRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : SbInventoryRemoteDataSource {

    override suspend fun getRealtimeInventory(request: SbGetRealtimeInventoryReq): Result<SbGetRealtimeInventoryRes> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // The connector is fetched on each call, and its nextSeq supplies the packet's
                // sequence number.
                val gatewayConnector = gatewayAdapter.getGatewayConnector()
                val getFInventoriesPacket = GetFInventoriesPacket().apply {
                    m_seq = gatewayConnector.nextSeq
                    m_bcid = request.branchId
                    m_accn = request.account
                    // Market type is sent only when the request has one; a null leaves m_mtype at
                    // the packet's own default.
                    request.marketType?.let { m_mtype = it.code }
                    // A null or empty commodityId leaves m_sym unset, so the `!!` below runs only
                    // on a non-empty value.
                    if (request.commodityId.isNullOrEmpty().not()) {
                        m_sym = request.commodityId!!
                    }
                }
                sendRequest(gatewayConnector, getFInventoriesPacket)
            }
        }

    companion object {

        /**
         * This code feeds both the error-code prefix and the timeout message for this request, so
         * a timeout can be traced back to this call.
         */
        const val GET_REALTIME_INVENTORY_CODE = "663"
    }

    @Throws(PocketException.TimeoutException::class)
    private suspend fun sendRequest(
        gatewayConnector: GatewayConnector,
        request: GetFInventoriesPacket,
    ): SbGetRealtimeInventoryRes = suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode(GET_REALTIME_INVENTORY_CODE),
        getCMoneyTimeoutExceptionString(GET_REALTIME_INVENTORY_CODE)
    ) { continuation ->
        gatewayConnector.sb.sendGetFInventoriesPacket(request, { resultPacket ->
            when (resultPacket.m_code) {
                "0001", "0111" -> {
                    // Both "0001" and "0111" count as success and resume the coroutine with the
                    // mapped inventory list.
                    val resp = mapToResponse(resultPacket)
                    continuation.resume(resp)
                }

                else -> {
                    // Any other result code resumes with a ServerException that carries the
                    // gateway's code and message, which runCatching turns into a failed Result.
                    val e =
                        PocketException.ServerException(resultPacket.m_code!!, resultPacket.m_msg)
                    continuation.resumeWithException(e)
                }
            }
        }, true)
    }

    private fun mapToResponse(resultPacket: FInventoriesResultPacket): SbGetRealtimeInventoryRes {
        // Each packet inventory becomes one model Inventory, in the order received; an empty
        // m_invs yields an empty list.
        val inventories = resultPacket.m_invs.map {
            SbRemoteDataModel.Response.Inventory(
                tradingCurrency = it.m_cur,
                marketPrice = it.m_mkprice,
                marketValue = it.m_mktval,
                marketTypeName = it.m_mtname,
                marketType = SbRemoteDataModel.MarketType.valueOf(it.m_mtype),
                realtimeVolume = it.m_rqty,
                commodityId = it.m_sym,
                commodityName = it.m_sname,
                todayEntrustBuyVolume = it.m_tboqty,
                todayEntrustSellVolume = it.m_tsoqty,
                todaySuccessDealBuyVolume = it.m_tbmqty,
                todaySuccessDealSellVolume = it.m_tsmqty,
                yesterdayVolume = it.m_yqty,
                deliveryCurrency = it.m_cur,
                cost = it.m_posamt,
                gainLoss = it.m_pospl,
                gainLossRate = it.m_posrate,
                realizedGainLoss = it.m_omake,
                realizedGainLossRate = it.m_plrate
            )
        }
        // The response wraps only the mapped list; no other field of the result packet is carried
        // over.
        return SbGetRealtimeInventoryRes(inventories)
    }
}
