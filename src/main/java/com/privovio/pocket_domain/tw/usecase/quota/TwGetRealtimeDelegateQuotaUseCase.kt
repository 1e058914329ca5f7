/*
 * Maps a use-case request into a repository request, calls
 * TwQuotaRepository.getRealtimeDelegateQuota inside the dispatcher's compute context, and maps the
 * returned quota fields into this use case's own Response. Any exception is caught by runCatching
 * and returned as a failed Result. This includes a failed repository Result, which getOrThrow
 * rethrows. Callers work only with the nested Request and Response types, not the repository's
 * data classes.
 */
package com.privovio.pocket_domain.tw.usecase.quota

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.repository.qouta.TwQuotaRepository
import com.privovio.pocket_domain.tw.repository.qouta.getrealtimedelegatequota.data.TwRepoGetRealtimeDelegateQuotaReq
import com.privovio.pocket_domain.tw.repository.qouta.getrealtimedelegatequota.data.TwRepoGetRealtimeDelegateQuotaRes
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * The dispatcher parameter defaults to DefaultDispatcherProvider, so only the repository has to be
 * supplied.
 */
class TwGetRealtimeDelegateQuotaUseCase(
    private val repository: TwQuotaRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            runCatching {
                TwRepoGetRealtimeDelegateQuotaReq(
                    branchId = request.branchId,
                    account = request.account,
                    quotaType = when (request.quotaType) {
                        // This when covers every subtype of the sealed QuotaType, so a new subtype
                        // stops compiling until a branch is added here.
                        Request.QuotaType.AfterMarketFixedPrice -> TwRepoGetRealtimeDelegateQuotaReq.QuotaType.AfterMarketFixedPrice
                        Request.QuotaType.Normal -> TwRepoGetRealtimeDelegateQuotaReq.QuotaType.Normal
                    }
                ).let { req ->
                    repository.getRealtimeDelegateQuota(request = req).getOrThrow()
                }.let { res ->
                    Response(
                        realtimeQuota = res.realtimeQuota?.let { realtimeDelegateQuota ->
                            Response.RealtimeDelegateQuota(
                                queryDate = realtimeDelegateQuota.queryDate,
                                queryTime = realtimeDelegateQuota.queryTime,
                                electronicTransactionQuota = realtimeDelegateQuota.electronicTransactionQuota,
                                marginPurchaseQuota = realtimeDelegateQuota.marginPurchaseQuota,
                                shortSaleQuota = realtimeDelegateQuota.shortSaleQuota,
                                remainElectronicTransactionQuota = realtimeDelegateQuota.remainElectronicTransactionQuota,
                                remainMarginPurchaseQuota = realtimeDelegateQuota.remainMarginPurchaseQuota,
                                remainShortSaleQuota = realtimeDelegateQuota.remainShortSaleQuota
                            )
                        }
                    )
                }
            }
        }
    }

    data class Request(
        val branchId: String,
        val account: String,
        val quotaType: QuotaType
    ) {
        sealed class QuotaType {
            object AfterMarketFixedPrice : QuotaType()
            object Normal : QuotaType()
        }
    }

    data class Response(
        val realtimeQuota: RealtimeDelegateQuota?
    ) {
        /**
         * Fields are copied one to one. The quota amounts stay nullable, with no defaulting to
         * zero, while queryDate and queryTime are required.
         */
        data class RealtimeDelegateQuota(
            val queryDate: String,
            val queryTime: String,
            val electronicTransactionQuota: BigDecimal?,
            val marginPurchaseQuota: BigDecimal?,
            val shortSaleQuota: BigDecimal?,
            val remainElectronicTransactionQuota: BigDecimal?,
            val remainMarginPurchaseQuota: BigDecimal?,
            val remainShortSaleQuota: BigDecimal?
        )
    }
}
