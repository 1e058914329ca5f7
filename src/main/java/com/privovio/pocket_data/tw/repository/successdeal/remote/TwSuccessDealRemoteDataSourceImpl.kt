/*
 * Fetches today's deal reports by building a GetTradePacket from the request, sending it on the
 * gateway connector's twse channel and suspending until the callback answers or the timeout fires.
 * The work runs on the IO dispatcher, and any thrown error is wrapped in a Result. Replies with an
 * accepted code are mapped field by field into TwGetTodaySuccessDealRes, and other codes become a
 * ServerException.
 */
package com.privovio.pocket_data.tw.repository.successdeal.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.successdeal.remote.today.data.TwGetTodaySuccessDealReq
import com.privovio.pocket_data.tw.repository.successdeal.remote.today.data.TwGetTodaySuccessDealRes
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetTradePacket
import java.math.BigDecimal
import kotlinx.coroutines.withContext
import pkts.GetTradePacket
import pkts.TradeResultPacket

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, and passing another one moves the IO
 * work to a different dispatcher.
 */
class TwSuccessDealRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwSuccessDealRemoteDataSource {

    override suspend fun getTodaySuccessDeal(request: TwGetTodaySuccessDealReq): Result<TwGetTodaySuccessDealRes> =
        withContext(dispatcherProvider.io()) {
            // runCatching turns connector lookup failures, timeouts and the ServerException from
            // the callback into Result.failure instead of propagating them.
            runCatching {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()
                val getTradePacket = GetTradePacket().apply {
                    // The sequence number comes from the same connector that sends the packet, and
                    // mapToResponse copies the reply's m_seq into sequenceNo.
                    m_seq = gatewayConnector.getNextSeq()
                    m_bcid = request.branchId
                    m_accn = request.account
                    // Request types are sent as their code properties.
                    m_entsta = request.delegateState.code
                    m_mkt = request.tradingMarket.code
                    m_apcode = request.apCode.code
                    // commodityId is optional, and when it is null, m_sym keeps the default that
                    // GetTradePacket gives it.
                    request.commodityId?.let {
                        m_sym = it
                    }
                }
                // Suspends until the gateway replies, and the timeout's error code and message are
                // derived from GET_TRADE_CODE.
                sendGetTodaySuccessDealRequest(
                    gatewayConnector = gatewayConnector,
                    packet = getTradePacket
                )
            }
        }

    /**
     * 送 gateway 查詢當日成交回報
     */
    private suspend fun sendGetTodaySuccessDealRequest(
        gatewayConnector: GatewayConnector,
        packet: GetTradePacket
    ): TwGetTodaySuccessDealRes = suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode(GET_TRADE_CODE),
        getCMoneyTimeoutExceptionString(GET_TRADE_CODE)
    ) { continuation ->
        gatewayConnector.twse.sendGetTradePacket(
            packet = packet,
            callback = { result ->

                val code = result.m_code
                val msg = result.m_msg
                if (code == "000000" || code == "900001") {
                    //有沒有成功
                    continuation.resumeWith(
                        Result.success(
                            result.mapToResponse()
                        )
                    )
                } else {
                    // Any code other than the two accepted ones resumes with a ServerException
                    // carrying the server's code and message, which getTodaySuccessDeal returns as
                    // a failure.
                    continuation.resumeWith(
                        Result.failure(
                            PocketException.ServerException(
                                code,
                                msg
                            )
                        )
                    )
                }
            },
            encrypt = true
        )
    }

    /**
     * Maps each entry of m_trades to one SuccessDealOrder in the same order, so an empty m_trades
     * yields an empty list.
     */
    private fun TradeResultPacket.mapToResponse(): TwGetTodaySuccessDealRes {
        val successDealOrderList = m_trades.map {
            // price goes through toString before BigDecimal, so the value is parsed from its
            // printed text, and totalAmount becomes null when m_amt isn't a parseable number.
            TwGetTodaySuccessDealRes.SuccessDealOrder(
                commodityId = it.m_sym,
                commodityName = it.m_symna,
                tradingMarket = TwGetTodaySuccessDealRes.TradingMarket.valueOf(it.m_mkt),
                buySellType = TwGetTodaySuccessDealRes.BuySellType.valueOf(it.m_side),
                price = BigDecimal(it.m_price.toString()),
                volume = BigDecimal.valueOf(it.m_vol),
                dealTime = it.m_dealt,
                delegateId = it.m_entid,
                apCode = TwGetTodaySuccessDealRes.ApCode.valueOf(it.m_apcode),
                delegateState = TwGetTodaySuccessDealRes.DelegateState.valueOf(it.m_entsta),
                transactionType = TwGetTodaySuccessDealRes.TransactionType.valueOf(it.m_trdt),
                subsistingType = TwGetTodaySuccessDealRes.SubsistingType.valueOf(it.m_entcond),
                totalAmount = it.m_amt.toBigDecimalOrNull(),
                originalDelegateSource = it.m_osyscode,
                dealDate = it.m_deald
            )
        }
        return TwGetTodaySuccessDealRes(
            sequenceNo = m_seq,
            successDealOrders = successDealOrderList
        )
    }

    /**
     * GET_TRADE_CODE is only used to build the timeout error code and message.
     */
    companion object {
        /**
         * 取得當日成交回報 API 代號
         */
        const val GET_TRADE_CODE = "208"
    }
}
