/*
 * Decides whether an order may be placed by combining three inputs: the monitor's connection
 * resolution, the login use case's ID number and a certificate-status lookup. The work runs on the
 * compute dispatcher. The connection is resolved first, and the ID number and certificate service
 * are consulted only when it is Active. Exceptions from any of these steps are captured into the
 * returned Result rather than thrown.
 */
package com.privovio.publicfeature.order.usecase.login

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketCertificateStatusInCa
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateStatusInCaUseCase
import com.privovio.publicfeature.order.model.pocket.tw.PocketConnectionResolution
import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 出單前檢查：是否已登入 Pocket，若登入則檢查憑證狀態
 */
class CheckPocketTradeReadinessUseCase(
    private val loginUseCase: LoginUseCase,
    private val getCertificateStatusUseCase: TwGetCertificateStatusInCaUseCase,
    private val pocketMonitorModel: PocketMonitorModel,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * @return [Response.tradeReadiness]：
     * - [TradeReadiness.Ready] 已登入且可出單
     * - [TradeReadiness.CertificateNotReady] 已登入但憑證狀態非 None
     * - [TradeReadiness.NotLoggedIn] 需重新登入、連線不可達，或身分證字號為空
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Failures from the monitor, the ID read or the certificate lookup all become a failed
        // Result, which then passes through rethrowIfCancelled before being returned.
        runCatching {
            // The when is used as a value and has no else branch, so the compiler requires it to
            // cover every resolution; adding a new resolution value forces a mapping here.
            when (pocketMonitorModel.resolveConnection()) {
                // Both non-active outcomes map to NotLoggedIn without reading the ID number or
                // calling the certificate service.
                PocketConnectionResolution.LoginRequired,
                PocketConnectionResolution.Unreachable,
                -> {
                    Response(tradeReadiness = TradeReadiness.NotLoggedIn)
                }
                PocketConnectionResolution.Active -> {
                    val idNumber = loginUseCase.idNumber
                    // A blank ID (empty or whitespace only) is treated as not logged in, and the
                    // certificate service is never called with it.
                    if (idNumber.isBlank()) {
                        Response(tradeReadiness = TradeReadiness.NotLoggedIn)
                    } else {
                        // getOrThrow turns a failed lookup into an exception caught by the
                        // surrounding runCatching, so the caller gets a failed Result rather than
                        // CertificateNotReady.
                        val status = getCertificateStatusUseCase(idNumber).getOrThrow()
                        Response(
                            tradeReadiness = if (status == PocketCertificateStatusInCa.None) {
                                TradeReadiness.Ready
                            } else {
                                TradeReadiness.CertificateNotReady
                            },
                        )
                    }
                }
            }
        }.rethrowIfCancelled()
    }

    /**
     * Holds the readiness decision; a failed invocation produces no Response at all.
     */
    data class Response(
        val tradeReadiness: TradeReadiness,
    )

    /**
     * Sealed, so when expressions over these three outcomes can be exhaustive without an else
     * branch.
     */
    sealed class TradeReadiness {
        /** 連線可用，且憑證狀態為 None，可進入交易 */
        data object Ready : TradeReadiness()

        /** 已登入但憑證狀態不可用（非 None） */
        data object CertificateNotReady : TradeReadiness()

        /**
         * 未連線可交易：需重新登入、連線不可達，或身分證字號為空。
         */
        data object NotLoggedIn : TradeReadiness()
    }
}
