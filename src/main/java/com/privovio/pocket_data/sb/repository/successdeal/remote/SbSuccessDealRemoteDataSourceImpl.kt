/*
 * Fetches an account's executed trades for today or for a date range over a gateway connection,
 * and turns the replies into response models. Each public method switches to the IO dispatcher and
 * builds a request packet stamped with the connector's next sequence number and optional filters.
 * It then suspends on a callback-based send, wrapped in suspendCoroutineWithCMoneyTimeout with an
 * error prefix and message built from a per-request code. Reply codes "0001" and "0111" resume
 * with mapped deals, while any other code resumes with a server exception. runCatching turns every
 * thrown failure into a failed Result, and both request paths share one row-to-deal mapping.
 */
package com.privovio.pocket_data.sb.repository.successdeal.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.successdeal.remote.history.SbGetHistorySuccessDealReq
import com.privovio.pocket_data.sb.repository.successdeal.remote.history.SbGetHistorySuccessDealRes
import com.privovio.pocket_data.sb.repository.successdeal.remote.today.SbGetTodaySuccessDealReq
import com.privovio.pocket_data.sb.repository.successdeal.remote.today.SbGetTodaySuccessDealRes
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetFHistoryTradesPacket
import com.garlelio.gatewayconnector.ext.sendGetFTradePacket
import kotlinx.coroutines.withContext
import pkts.FTradeResultPacket
import pkts.GetFHistoryTradesPacket
import pkts.GetFTradePacket
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Holds no state of its own beyond the adapter and dispatcher provider, and asks the adapter for a
 * connector on every call.
 */
internal class SbSuccessDealRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbSuccessDealRemoteDataSource {
    /**
     * Returns Result.failure instead of throwing when getting the connector, building the packet,
     * or the suspended send fails, including a ServerException raised by the callback.
     */
    override suspend fun getTodaySuccessDeal(
        request: SbGetTodaySuccessDealReq
    ): Result<SbGetTodaySuccessDealRes> = withContext(context = dispatcherProvider.io()) {
        runCatching {
            val gatewayConnector: GatewayConnector = gatewayAdapter.getGatewayConnector()
            val packet = GetFTradePacket().apply {
                // The sequence number comes from the same connector the packet is sent on, so it
                // is read inside the same call rather than cached.
                m_seq = gatewayConnector.getNextSeq()
                m_bcid = request.branchId
                m_accn = request.account
                m_ordcnd = request.subsistingType.code
                // When marketType is null, m_mtype is left at whatever default GetFTradePacket
                // gives it.
                request.marketType?.also {
                    m_mtype = it.code
                }
                // An empty commodityId is treated like null, so "" never sets m_sym and the
                // request is not narrowed to a symbol.
                request.commodityId?.takeIf {
                    it.isNotEmpty()
                }?.also {
                    m_sym = it
                }
            }
            sendGetSuccessDealRequest(
                gatewayConnector = gatewayConnector,
                packet = packet
            )
        }
    }

    /**
     * Bridges the callback-style send into a suspend call. The continuation is resumed once, from
     * the callback, with either mapped deals or an exception. The code 608 feeds both the error
     * prefix and the message passed to the wrapper.
     */
    private suspend fun sendGetSuccessDealRequest(
        gatewayConnector: GatewayConnector,
        packet: GetFTradePacket
    ): SbGetTodaySuccessDealRes = suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode(GET_TODAY_SUCCESS_DEAL_CODE),
        getCMoneyTimeoutExceptionString(GET_TODAY_SUCCESS_DEAL_CODE)
    ) { continuation ->
        gatewayConnector.sb.sendGetFTradePacket(
            packet = packet,
            callback = { resultPacket ->
                // "0001" and "0111" both count as a successful response
                when (resultPacket.m_code) {
                    "0001",
                    "0111",
                    -> {
                        // Maps every row in m_trades, so an accepted reply with no trades gives an
                        // empty list.
                        val response = resultPacket.mapToTodayResponse()
                        continuation.resume(response)
                    }

                    else -> {
                        // Carries the gateway's own code and message through unchanged, so the
                        // caller sees, for example, code "0002" together with its text.
                        continuation.resumeWithException(
                            PocketException.ServerException(
                                resultPacket.m_code,
                                resultPacket.m_msg
                            )
                        )
                    }
                }
            },
            encrypt = true
        )
    }

    /**
     * Wraps the shared trade mapping in the today-specific response type.
     */
    private fun FTradeResultPacket.mapToTodayResponse() = SbGetTodaySuccessDealRes(
        successDealList = mapToSuccessDealItems(
            tradeItemList = m_trades
        )
    )

    /**
     * Follows the same build, send and runCatching steps as getTodaySuccessDeal, with a date range
     * added.
     */
    override suspend fun getHistorySuccessDeal(
        request: SbGetHistorySuccessDealReq
    ): Result<SbGetHistorySuccessDealRes> = withContext(context = dispatcherProvider.io()) {
        runCatching {
            val gatewayConnector: GatewayConnector = gatewayAdapter.getGatewayConnector()
            val packet = GetFHistoryTradesPacket().apply {
                m_seq = gatewayConnector.getNextSeq()
                m_bcid = request.branchId
                m_accn = request.account
                m_ordcnd = request.subsistingType.code
                request.marketType?.also {
                    m_mtype = it.code
                }
                request.commodityId?.takeIf {
                    it.isNotEmpty()
                }?.also {
                    m_sym = it
                }
                // startDate and endDate are copied as given; no format or ordering check is done
                // here.
                m_start = request.startDate
                m_end = request.endDate
            }
            sendGetHistorySuccessDealRequest(
                gatewayConnector = gatewayConnector,
                packet = packet
            )
        }
    }

    /**
     * Matches sendGetSuccessDealRequest, except that it sends a history packet and uses code 668
     * for the error prefix and message.
     */
    private suspend fun sendGetHistorySuccessDealRequest(gatewayConnector: GatewayConnector, packet: GetFHistoryTradesPacket) = suspendCoroutineWithCMoneyTimeout<SbGetHistorySuccessDealRes>(
        createPrefixErrorCode(GET_HISTORY_SUCCESS_DEAL_CODE),
        getCMoneyTimeoutExceptionString(GET_HISTORY_SUCCESS_DEAL_CODE)
    ) { continuation ->
        gatewayConnector.sb.sendGetFHistoryTradesPacket(
            packet = packet,
            callback = { resultPacket ->
                when(resultPacket.m_code) {
                    "0001",
                    "0111",
                    -> {
                        val response = resultPacket.mapToHistoryResponse()
                        continuation.resume(response)
                    }
                    else -> {
                        continuation.resumeWithException(
                            PocketException.ServerException(
                                resultPacket.m_code,
                                resultPacket.m_msg
                            )
                        )
                    }
                }
            },
            encrypt = true
        )
    }

    /**
     * Reuses the same row mapping as today's deals, so the two responses hold identical item
     * shapes.
     */
    private fun FTradeResultPacket.mapToHistoryResponse() = SbGetHistorySuccessDealRes(
        successDealList = mapToSuccessDealItems(
            tradeItemList = m_trades
        )
    )

    /**
     * Maps row by row in order, keeping the gateway's ordering and any duplicates.
     */
    private fun mapToSuccessDealItems(tradeItemList: FTradeResultPacket.Trades) : List<SbRemoteDataModel.Response.SuccessDeal> = tradeItemList.map {
        // Most fields are copied as raw strings. Market type, subsisting type, order action, side
        // and condition go through SbRemoteDataModel's converters. The gain/loss rate has every
        // "%" removed, so "12.5%" becomes "12.5".
        SbRemoteDataModel.Response.SuccessDeal(
            account = it.m_accn,
            tradingCurrency = it.m_cur,
            entrustBookId = it.m_dseq,
            entrustValidDate = it.m_edate,
            entrustOrderDate = it.m_idate,
            entrustOrderTime = it.m_itime,
            successDealTotalPrice = it.m_mamt,
            successDealVolume = it.m_mqty,
            successDealTime = it.m_mtime,
            marketType = SbRemoteDataModel.MarketType.valueOf(it.m_mtype),
            networkSequenceNo = it.m_netseq,
            subsistingType = SbRemoteDataModel.Response.SubsistingType.valueOf(
                it.m_ordcnd
            ),
            orderAction = SbRemoteDataModel.Response.OrderAction.valueOf(it.m_otype),
            entrustPrice = it.m_price,
            buySellType = SbRemoteDataModel.BuySellType.valueOf(it.m_side),
            deliveryCurrency = it.m_scur,
            commodityId = it.m_sym,
            commodityName = it.m_sname,
            dealDate = it.m_tdate,
            originalRealizedGainLoss = it.m_omake,
            originalRealizedGainLossRate = it.m_plrate.replace("%", ""),
            successDealPrice = it.m_mprice,
            realDealDate = it.m_upddate,
            conditionOrderTypeName = it.m_condtype,
            conditionOrder = SbRemoteDataModel.ConditionOrder.mapRemoteTradeToConditionOrder(it.m_condition),
            originalDelegateSource = it.m_osyscode,
            delegateSourceName = it.m_syscodenm
        )
    }
    /**
     * These codes only feed createPrefixErrorCode and getCMoneyTimeoutExceptionString, keeping
     * today and history errors apart.
     */
    companion object {
        const val GET_TODAY_SUCCESS_DEAL_CODE = "608"
        const val GET_HISTORY_SUCCESS_DEAL_CODE = "668"
    }
}
