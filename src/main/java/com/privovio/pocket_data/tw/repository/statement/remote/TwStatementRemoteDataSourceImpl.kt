/*
 * Fetches an account statement from a trading gateway and turns the reply into a domain response.
 * getAccountStatement switches to the IO dispatcher, fills a request packet from the request
 * fields plus a sequence number from the connector, and passes it to
 * sendGetAccountStatementRequest. That method suspends until the gateway callback fires or the
 * timeout wrapper gives up. A success reply is converted by mapToResponse, and any other reply
 * code becomes a ServerException. Because the body runs inside runCatching, those exceptions come
 * back to the caller as a failed Result instead of being thrown.
 */
package com.privovio.pocket_data.tw.repository.statement.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.statement.remote.getaccountstatement.data.TwGetAccountStatementReq
import com.privovio.pocket_data.tw.repository.statement.remote.getaccountstatement.data.TwGetAccountStatementRes
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetAccountStatementPacket

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.withContext

import pkts.AccountStatementResultPacket
import pkts.GetAccountStatementPacket

class TwStatementRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : TwStatementRemoteDataSource {

    companion object {
        /**
         * Both the timeout error prefix and the timeout message in sendGetAccountStatementRequest
         * are built from this code.
         */
        const val GET_ACCOUNT_STATEMENT_CODE = "266"
    }

    override suspend fun getAccountStatement(request: TwGetAccountStatementReq): Result<TwGetAccountStatementRes> =
        withContext(dispatcherProvider.io()) {
            // runCatching turns exceptions from connector lookup, packet building and the
            // suspended send, including timeouts and server errors, into Result.failure.
            runCatching {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()
                val requestPacket = GetAccountStatementPacket().also {
                    // The sequence number comes from the same connector instance that later sends
                    // the packet.
                    it.m_seq = gatewayConnector.getNextSeq()
                    it.m_bcid = request.branchId
                    it.m_accn = request.account
                    // A null commodityId or transactionType leaves that packet field at whatever
                    // default GetAccountStatementPacket sets.
                    request.commodityId?.let { commodityId -> it.m_sym = commodityId }
                    request.transactionType?.let { type -> it.m_trdt = type.code }
                    it.m_timet = 0
                    it.m_start = request.startDate
                    it.m_end = request.endDate
                }
                sendGetAccountStatementRequest(gatewayConnector, requestPacket)
            }
        }

    /**
     * The annotation lists only the timeout. A ServerException for a non-success code, or an
     * exception from mapping, is also raised here and caught by the caller's runCatching.
     */
    @Throws(PocketException.TimeoutException::class)
    private suspend fun sendGetAccountStatementRequest(
        gatewayConnector: GatewayConnector,
        requestPacket: GetAccountStatementPacket
    ): TwGetAccountStatementRes = suspendCoroutineWithCMoneyTimeout(
        createPrefixErrorCode(code = GET_ACCOUNT_STATEMENT_CODE),
        getCMoneyTimeoutExceptionString(code = GET_ACCOUNT_STATEMENT_CODE)
    ) { continuation ->
        gatewayConnector.twse.sendGetAccountStatementPacket(
            requestPacket,
            { result ->
                val code = result.m_code
                // "000000" marks a successful server reply
                if (code == "000000") {
                    // Mapping runs inside runCatching, so an unknown enum name or an unparsable
                    // price resumes the coroutine with that exception instead of throwing inside
                    // the gateway callback.
                    continuation.resumeWith(runCatching { result.mapToResponse() })
                } else {
                    continuation.resumeWithException(
                        exception = PocketException.ServerException(
                            code!!,
                            result.m_msg
                        )
                    )
                }
            },
            true
        )
    }

    private fun AccountStatementResultPacket.mapToResponse(): TwGetAccountStatementRes =
        run {
            // Each entry of m_ass becomes one AccountStatement. transactionType, buySellType and
            // price use strict conversions (valueOf, toBigDecimal), so bad input there fails the
            // whole mapping. The other numeric fields use toBigDecimalOrNull, which gives null for
            // blank or unparsable text; for example, m_vol "1000" gives 1000 and "" gives null.
            m_ass.map {
                TwGetAccountStatementRes.AccountStatement(
                    commodityId = it.m_sym,
                    commodityName = it.m_symna,
                    transactionType = TwGetAccountStatementRes.TransactionType.valueOf(it.m_trdt),
                    successDealPrice = it.m_price.toBigDecimal(),
                    successDealVolume = it.m_vol.toBigDecimalOrNull(),
                    successDealAmount = it.m_amount.toBigDecimalOrNull(),
                    buySellType = TwGetAccountStatementRes.BuySellType.valueOf(it.m_side),
                    fee = it.m_fee.toBigDecimalOrNull(),
                    transactionTax = it.m_tax.toBigDecimalOrNull(),
                    securitiesTransactionTax = it.m_taxg.toBigDecimalOrNull(),
                    marginPurchaseDeposit = it.m_cramt.toBigDecimalOrNull(),
                    marginPurchaseInterest = it.m_intr.toBigDecimalOrNull(),
                    marginPurchaseDownPayment = it.m_pamt.toBigDecimalOrNull(),
                    shortSellDeposit = it.m_gtamt.toBigDecimalOrNull(),
                    shortSellInterest = it.m_gtint.toBigDecimalOrNull(),
                    shortSellFee = it.m_dbfee.toBigDecimalOrNull(),
                    shortSellLendingAuctionFee = it.m_dbbfe.toBigDecimalOrNull(),
                    supplementaryPremium = it.m_hiamt.toBigDecimalOrNull(),
                    netAmount = it.m_payn.toBigDecimalOrNull(),
                    realizedGainLoss = it.m_rlgl.toBigDecimalOrNull(),
                    delegateBookId = it.m_entid,
                    tradeDate = it.m_tdate,
                    remainingShortSaleCollateral = it.m_dnamt.toBigDecimalOrNull()
                )
            }.run {
                // Here this is the mapped list, while the unqualified m_ fields resolve to the
                // outer AccountStatementResultPacket receiver, which supplies the header and total
                // values.
                TwGetAccountStatementRes(
                    sequenceNo = m_seq,
                    branchId = m_brkid,
                    account = m_accn,
                    userName = m_cusna,
                    totalGainLoss = m_rlgl.toBigDecimalOrNull(),
                    totalRor = m_ror.toBigDecimalOrNull(),
                    totalNetAmount = m_payn.toBigDecimalOrNull(),
                    totalAmount = m_priceqty.toBigDecimalOrNull(),
                    totalFee = m_fee.toBigDecimalOrNull(),
                    totalTax = m_tax.toBigDecimalOrNull(),
                    accountStatementList = this
                )
            }
        }
}
