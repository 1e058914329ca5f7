/*
 * Wraps three PocketService calls (bank balance, Mgm data and customer fee) so that each returns a
 * Kotlin Result instead of throwing. Each method switches to the dispatcher from
 * dispatcherProvider.io() and sends a request body built from the access token and its other
 * arguments to the given url. It then checks both the HTTP status and the code field of the
 * response body. A failing status or an unexpected code becomes a PocketException.ServerException
 * carrying the body's code and message. On success the nullable data payload is copied into a
 * web-layer result type, with nulls replaced by defaults.
 */
package com.privovio.pocket_data.common.model.httpservice.web

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.httpservice.service.PocketService
import com.privovio.pocket_data.common.model.httpservice.service.api.getbankbalance.GetBankBalanceRequestBody
import com.privovio.pocket_data.common.model.httpservice.service.api.getbankbalance.GetBankBalanceResponseBody
import com.privovio.pocket_data.common.model.httpservice.service.api.getcustfee.GetCustFeeRequestBody
import com.privovio.pocket_data.common.model.httpservice.service.api.getcustfee.GetCustFeeResponseBody
import com.privovio.pocket_data.common.model.httpservice.service.api.mgm.GetMgmRequestBody
import com.privovio.pocket_data.common.model.httpservice.service.api.mgm.GetMgmResponseBody
import com.privovio.pocket_data.common.model.httpservice.web.getbankbalance.GetBankBalanceRes
import com.privovio.pocket_data.common.model.httpservice.web.getcustfee.GetCustFeeRes
import com.privovio.pocket_data.common.model.httpservice.web.mgm.GetMgmRes
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers pass one only when
 * they need a different dispatcher; the injected service and provider are the only state the
 * methods share.
 */
class PocketWebImpl constructor(
    private val service: PocketService,
    override val manager: PocketModuleManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : PocketWeb {

    override suspend fun getBankBalance(
        domain: String,
        url: String,
        accessToken: String,
        account: String,
    ): Result<GetBankBalanceRes> = withContext(dispatcherProvider.io()) {
        // runCatching wraps both the request and the parsing, so network errors, the
        // ServerException thrown below and any other exception all come back as Result.failure
        // instead of propagating to the caller.
        runCatching {
            val response = service.getBankBalance(
                url = url,
                body = GetBankBalanceRequestBody(
                    accessToken,
                    account,
                )
            )
            val body: GetBankBalanceResponseBody? = response.body()
            // Both "X024" and "0" count as a successful response code
            when {
                // A null body makes body?.code null, which matches neither accepted code, so this
                // branch throws; that is why body!! in the else branch cannot fail. For example,
                // HTTP 200 with code "X024" passes, while HTTP 200 with code "1" throws
                // ServerException("1", message).
                !response.isSuccessful || (body?.code != "X024" && body?.code != "0") -> throw PocketException.ServerException(
                    body?.code.orEmpty(),
                    body?.message.orEmpty()
                )

                else -> body!!
            }.data.let {
                // Every missing field maps to an empty string, and so does every field when data
                // itself is null, so a successful call always yields a fully populated
                // GetBankBalanceRes.
                GetBankBalanceRes(
                    bankCode = it?.bankCode.orEmpty(),
                    bankName = it?.bankName.orEmpty(),
                    bankAccount = it?.bankAccount.orEmpty(),
                    bankBalance = it?.bankBalance.orEmpty(),
                    availableBalanceTw = it?.availableBalanceTw.orEmpty(),
                    transitAmountInT1Tw = it?.transitAmountInT1Tw.orEmpty(),
                    deliveryDateInT1Tw = it?.deliveryDateInT1Tw.orEmpty(),
                    lackAmountTw = it?.lackAmountTw.orEmpty(),
                    blockAmountTw = it?.blockAmountTw.orEmpty(),
                    blockAmountSb = it?.blockAmountSb.orEmpty(),
                    transitUsd = it?.transitUsd.orEmpty(),
                    transitTwd = it?.transitTwd.orEmpty(),
                    buyingPowerUsd = it?.buyingPowerUsd.orEmpty(),
                    buyingPowerTwd = it?.buyingPowerTwd.orEmpty(),
                    blockAmountSbUsd = it?.blockAmountSbUsd.orEmpty(),
                    blockAmountSbTwd = it?.blockAmountSbTwd.orEmpty(),
                    exchangeRate = it?.exchangeRate.orEmpty(),
                )
            }
        }
    }

    override suspend fun getMgm(
        domain: String,
        url: String,
        accessToken: String
    ): Result<GetMgmRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            val response = service.getMgm(
                url = url,
                body = GetMgmRequestBody(accessToken)
            )
            val body: GetMgmResponseBody? = response.body()
            when {
                // Only code "0" is accepted here, and the error message comes from msg rather than
                // message. When data is null, the result holds empty strings and a promoteCount of
                // 0.
                !response.isSuccessful || (body?.code != "0") -> throw PocketException.ServerException(
                    body?.code.orEmpty(),
                    body?.msg.orEmpty()
                )
                else -> body!!
            }.data.let { data ->
                GetMgmRes(
                    data?.mgm.orEmpty(),
                    data?.oaLink.orEmpty(),
                    data?.promoteCount ?: 0
                )
            }
        }
    }

    override suspend fun getCustFee(
        domain: String,
        url: String,
        accessToken: String,
        sourceInfo: String,
        ticketKind: String,
    ): Result<GetCustFeeRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            val response = service.getCustFee(
                url = url,
                body = GetCustFeeRequestBody(
                    accessToken,
                    sourceInfo,
                    ticketKind,
                )
            )
            val body: GetCustFeeResponseBody? = response.body()
            when {
                // Unlike the other two methods, a missing fee rate is not defaulted. If data or
                // feeRate is null, a ServerException with code "PARSE_ERROR" is thrown after the
                // status check, and it also ends up as Result.failure.
                !response.isSuccessful || (body?.code != "0") -> throw PocketException.ServerException(
                    body?.code.orEmpty(),
                    body?.msg.orEmpty()
                )
                else -> body!!
            }.data.let { data ->
                GetCustFeeRes(
                    data?.feeRate ?: throw PocketException.ServerException(
                        "PARSE_ERROR", "Invalid fee_rate: ${data?.feeRate}"
                    )
                )
            }
        }
    }
}
