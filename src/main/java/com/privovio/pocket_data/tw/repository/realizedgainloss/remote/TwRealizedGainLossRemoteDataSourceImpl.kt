/*
 * Fetches realized gain and loss records for an account through a gateway connection and turns the
 * reply into a response model. getRealizedGainLoss builds the request packet on the IO dispatcher.
 * sendGetRealizedGainLossRequest then suspends until the gateway callback resumes it or the
 * timeout wrapper fails it. mapToResponse converts the reply's string fields into decimals and
 * enum values. Errors raised while building, sending, awaiting or mapping come back to the caller
 * as a failed Result rather than a thrown exception.
 */
package com.privovio.pocket_data.tw.repository.realizedgainloss.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.getrealizedgainloss.data.TwGetRealizedGainLossReq
import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.getrealizedgainloss.data.TwGetRealizedGainLossRes
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetRealizedGainLossPacket
import kotlinx.coroutines.withContext
import pkts.GetRealizedGainLossPacket
import pkts.RealizedGainLossResultPacket

internal class TwRealizedGainLossRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : TwRealizedGainLossRemoteDataSource {
    companion object {
        /**
         * Suffix used for both the error-code prefix and the timeout message, so that failures
         * from this request can be told apart from other gateway calls.
         */
        const val GET_REALIZED_GAIN_LOSS_CODE = "262"
    }

    override suspend fun getRealizedGainLoss(request: TwGetRealizedGainLossReq): Result<TwGetRealizedGainLossRes> {
        return withContext(dispatcherProvider.io()) {
            // Wraps the connector lookup, packet building and the wait for the reply, so a server
            // error or timeout thrown by the suspend call also becomes Result.failure.
            runCatching {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()
                val commodityId = request.commodityId
                val transactionType = request.transactionType
                val packet = GetRealizedGainLossPacket().apply {
                    // Each call takes a fresh sequence number from the connector, so every request
                    // packet carries its own value.
                    m_seq = gatewayConnector.getNextSeq()
                    m_bcid = request.branchId
                    m_accn = request.account
                    // The symbol and transaction type are only assigned when the request supplies
                    // them, so a null leaves the packet's own default in place.
                    commodityId?.let {
                        m_sym = it
                    }
                    transactionType?.let {
                        m_trdt = it.code
                    }
                    m_timet = 0
                    m_start = request.startDate
                    m_end = request.endDate
                }
                sendGetRealizedGainLossRequest(gatewayConnector, packet)
            }
        }

    }

    private suspend fun sendGetRealizedGainLossRequest(
        gatewayConnector: GatewayConnector,
        packet: GetRealizedGainLossPacket
    ): TwGetRealizedGainLossRes {
        // The timeout wrapper is given both the prefix code and the message built from
        // GET_REALIZED_GAIN_LOSS_CODE, and it fails the call if the callback never resumes the
        // continuation.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(GET_REALIZED_GAIN_LOSS_CODE),
            getCMoneyTimeoutExceptionString(GET_REALIZED_GAIN_LOSS_CODE)
        ) { continuation ->
            gatewayConnector.twse.sendGetRealizedGainLossPacket(packet, { result ->
                if (result.m_code == "000000") {
                    // Mapping runs inside runCatching, so a mapping error such as an unrecognised
                    // enum name resumes the caller with a failure instead of throwing inside the
                    // callback.
                    val getRealizedGainLossRes = runCatching { result.mapToResponse() }
                    continuation.resumeWith(getRealizedGainLossRes)
                } else {
                    // Any code other than the success code passes the server's own code and
                    // message to the caller.
                    val exception = PocketException.ServerException(
                        result.m_code,
                        result.m_msg
                    )
                    continuation.resumeWith(Result.failure(exception))
                }
            }, true)
        }

    }

    /**
     * Numeric strings go through toBigDecimalOrNull, so "12.5" becomes 12.5 while a blank or
     * malformed value becomes null. The transaction type and buy/sell side use valueOf, which
     * throws for any unknown name, and that error is caught at the call site.
     */
    private fun RealizedGainLossResultPacket.mapToResponse(): TwGetRealizedGainLossRes {
        val realizedGainLossList = m_rgls.map { realizedgainloss ->
            val details = realizedgainloss.m_rglds.map { realizedgainlossdetail ->
                TwGetRealizedGainLossRes.RealizedGainLoss.Detail(
                    successDealVolume = realizedgainlossdetail.m_vol.toBigDecimalOrNull(),
                    successDealDate = realizedgainlossdetail.m_dealt,
                    successDealPrice = realizedgainlossdetail.m_price.toBigDecimalOrNull(),
                    realizedGainLoss = realizedgainlossdetail.m_rlgl.toBigDecimalOrNull(),
                    cost = realizedgainlossdetail.m_cost.toBigDecimalOrNull(),
                    ror = realizedgainlossdetail.m_ror.toBigDecimalOrNull(),
                    delegateBookId = realizedgainlossdetail.m_entid
                )
            }
            // Each record pairs its own totals with the detail rows mapped just above it.
            TwGetRealizedGainLossRes.RealizedGainLoss(
                commodityId = realizedgainloss.m_sym,
                commodityName = realizedgainloss.m_symna,
                transactionType = TwGetRealizedGainLossRes.TransactionType.valueOf(
                    realizedgainloss.m_trdt
                ),
                buySellType = TwGetRealizedGainLossRes.BuySellType.valueOf(realizedgainloss.m_side),
                successDealVolume = realizedgainloss.m_vol.toBigDecimalOrNull(),
                realizedGainLoss = realizedgainloss.m_rlgl.toBigDecimalOrNull(),
                cost = realizedgainloss.m_cost.toBigDecimalOrNull(),
                ror = realizedgainloss.m_ror.toBigDecimalOrNull(),
                billingAmount = realizedgainloss.m_recv.toBigDecimalOrNull(),
                details = details,
            )
        }

        // Account-level fields are read from the result packet itself, alongside the list of
        // per-record entries.
        return TwGetRealizedGainLossRes(
            sequenceNo = m_seq,
            branchId = m_brkid,
            account = m_accn,
            userName = m_cusna,
            realizedGainLossAmount = m_rlglsum.toBigDecimalOrNull(),
            cost = m_cost.toBigDecimalOrNull(),
            billingAmount = m_recv.toBigDecimalOrNull(),
            ror = m_ror.toBigDecimalOrNull(),
            realizedGainLossList = realizedGainLossList,
        )
    }
}
