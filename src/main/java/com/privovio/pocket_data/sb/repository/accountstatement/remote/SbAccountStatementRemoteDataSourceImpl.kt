/*
 * Fetches an account statement over a gateway connection and turns the reply into an
 * SbGetAccountStatementRes wrapped in a Result. getAccountStatement switches to the IO dispatcher,
 * builds a GetFAccountStatementPacket from the request with a fresh sequence number, and hands it
 * to sendRequest. sendRequest suspends until the gateway callback answers. On a success code it
 * resumes with the mapped response, and on any other code it resumes with a ServerException.
 * mapToResponse copies packet fields one to one and turns the string codes into enums.
 */
package com.privovio.pocket_data.sb.repository.accountstatement.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.accountstatement.remote.getaccountstatement.data.SbGetAccountStatementReq
import com.privovio.pocket_data.sb.repository.accountstatement.remote.getaccountstatement.data.SbGetAccountStatementRes
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetFAccountStatementPacket
import kotlinx.coroutines.withContext
import pkts.FAccountStatementResultPacket
import pkts.GetFAccountStatementPacket
import kotlin.coroutines.resumeWithException

/**
 * The dispatcherProvider defaults to DefaultDispatcherProvider, and a different provider can be
 * passed to run the gateway work on another dispatcher.
 */
class SbAccountStatementRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbAccountStatementRemoteDataSource {

    override suspend fun getAccountStatement(request: SbGetAccountStatementReq): Result<SbGetAccountStatementRes> {
        return withContext(dispatcherProvider.io()) {
            // Any exception lands here as Result.failure rather than propagating, whether it comes
            // from getting the connector, from sending, from a server error code or from enum
            // mapping.
            runCatching {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()
                val req = GetFAccountStatementPacket().apply {
                    // The sequence number is taken from the same connector the packet is later
                    // sent on.
                    m_seq = gatewayConnector.getNextSeq()
                    m_bcid = request.branchId
                    m_accn = request.account
                    m_prod = request.commodityType.code
                    m_start = request.startDate
                    m_end = request.endDate
                    // A null or empty commodityId leaves m_sym unassigned.
                    request.commodityId?.let { if (it.isNotEmpty()) m_sym = it }
                    // Likewise, a null marketType leaves m_mtype unassigned.
                    request.marketType?.let { m_mtype = it.code }
                }
                sendRequest(gatewayConnector, req)
            }
        }
    }

    private suspend fun sendRequest(
        gatewayConnector: GatewayConnector,
        packet: GetFAccountStatementPacket
    ): SbGetAccountStatementRes {
        // Both the error-code prefix and the timeout message are derived from
        // GET_ACCOUNT_STATEMENT_CODE, so failures raised here carry that code.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(GET_ACCOUNT_STATEMENT_CODE),
            getCMoneyTimeoutExceptionString(GET_ACCOUNT_STATEMENT_CODE)
        ) {
            // The packet is sent with encrypt = true, and each callback branch resumes the
            // continuation once, either with a value or with an exception.
            gatewayConnector.sb.sendGetFAccountStatementPacket(packet = packet, callback = { accountStatement ->
                val code = accountStatement.m_code
                // "0001" and "0111" are the server's success codes
                if (code == "0001" || code == "0111") {
                    // Wrapping the mapping in runCatching means that a valueOf failure on an
                    // unknown code resumes the coroutine as a failure instead of throwing inside
                    // the callback.
                    it.resumeWith(runCatching { accountStatement.mapToResponse() })
                } else {
                    // Any other code, for example "0002", fails with the server's own code and
                    // message.
                    it.resumeWithException(
                        PocketException.ServerException(code, accountStatement.m_msg)
                    )
                }
            }, encrypt = true)
        }
    }

    /**
     * Enum valueOf throws IllegalArgumentException when m_prod, m_side or m_mtype does not exactly
     * match a constant name, and that failure surfaces through the runCatching around this call.
     */
    private fun FAccountStatementResultPacket.mapToResponse(): SbGetAccountStatementRes {
        return SbGetAccountStatementRes(
            account = m_accn,
            totalTax = m_sumtax,
            totalFee = m_sumfee,
            totalAmount = m_sumamt,
            commodityType = SbRemoteDataModel.CommodityType.valueOf(m_prod),
            accountStatements = m_ass.map {
                // Each entry of m_ass becomes one AccountStatement in the same order, so an empty
                // m_ass yields an empty accountStatements list.
                SbRemoteDataModel.Response.AccountStatement(
                    buySellType = SbRemoteDataModel.BuySellType.valueOf(it.m_side),
                    handlingFee = it.m_cfee,
                    tradingCurrency = it.m_cur,
                    totalTransactionTax = it.m_cxfee,
                    deliveryDate = it.m_ddate,
                    entrustBookId = it.m_dseq,
                    exchangeRate = it.m_exrate,
                    successDealTotalPrice = it.m_mamt,
                    successDealVolume = it.m_mqty,
                    marketType = SbRemoteDataModel.MarketType.valueOf(it.m_mtype),
                    totalNetPayment = it.m_netamt,
                    networkSequenceNo = it.m_netseq,
                    orderDate = it.m_odrdate,
                    successDealPrice = it.m_price,
                    deliveryCurrency = it.m_cur,
                    commodityId = it.m_sym,
                    commodityName = it.m_sname,
                    dealDate = it.m_tdate,
                    originalRealizedGainLoss = it.m_omake,
                    conditionOrderTypeName = it.m_condtype,
                    originalDelegateSource = it.m_osyscode,
                    delegateSourceName = it.m_syscodenm
                )
            }
        )
    }

    companion object {
        /**
         * This code feeds both the error-code prefix and the timeout message in sendRequest.
         */
        const val GET_ACCOUNT_STATEMENT_CODE = "669"
    }
}
