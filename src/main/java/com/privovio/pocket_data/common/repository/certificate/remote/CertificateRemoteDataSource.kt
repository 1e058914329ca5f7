/*
 * Wraps a certificate-authority component behind suspending calls that each return a Result. Every
 * method switches to the compute dispatcher, obtains the component from the subclass, checks that
 * the identity card is non-empty, then calls the component and unwraps its Result with getOrThrow,
 * so any thrown failure ends up inside the returned Result through runCatching. The status query
 * maps the component's CA step to a local status, and for the update-with-key step it also calls
 * getCertificateContent to attach an end date. The content query parses a pipe-separated record
 * into typed fields, while create and renew first read the CSR key length from the current state.
 */
package com.privovio.pocket_data.common.repository.certificate.remote

import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.extension.toDateWithTime
import com.privovio.pocket_data.common.repository.certificate.remote.getcertificatecontent.data.GetCertificateContentRes
import com.privovio.pocket_data.common.repository.certificate.remote.getcertificatestatusinca.data.GetCertificateStatusInCaRes
import com.privovio.pocket_domain.common.model.exception.GwException
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.certificateauthority.CAComponent
import com.garlelio.gatewayconnector.certificateauthority.data.CAStep
import kotlinx.coroutines.withContext

/**
 * Subclasses only supply the component; dispatcherProvider is used solely to pick the compute
 * dispatcher for each call.
 */
abstract class CertificateRemoteDataSource constructor(
    private val dispatcherProvider: DispatcherProvider
) {
    /**
     * Called anew inside every method, so a NotConnect thrown here becomes a failed Result rather
     * than escaping to the caller.
     */
    @Throws(PocketException.NotConnect::class)
    abstract fun getCAComponent(): CAComponent

    /**
     * 框架查詢
     */
    suspend fun getCertificateStatusInCa(identityCard: String): Result<GetCertificateStatusInCaRes> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val caComponent = getCAComponent()

                // The component is fetched before this check, so a connection failure is reported
                // even for an empty identity card.
                require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
                val caStatus = caComponent.queryState(identityCard).getOrThrow()

                val certificateStatusInCa =
                    when (caStatus.caStep) {
                        CAStep.None -> {
                            GetCertificateStatusInCaRes.CertificateStatusInCa.None
                        }
                        // Both without-key steps map to the same Install status.
                        CAStep.StartWithoutKey,
                        CAStep.UpdateWithoutKey,
                        -> {
                            GetCertificateStatusInCaRes.CertificateStatusInCa.Install
                        }
                        CAStep.StartWithKey -> {
                            GetCertificateStatusInCaRes.CertificateStatusInCa.Apply
                        }
                        CAStep.UpdateWithKey -> {
                            // A content lookup failure is discarded by getOrNull, so the status
                            // query still succeeds and Update carries a null end date.
                            val endDate = getCertificateContent(identityCard)
                                .getOrNull()
                                ?.endDate

                            GetCertificateStatusInCaRes.CertificateStatusInCa.Update(endDate)
                        }
                    }

                GetCertificateStatusInCaRes(
                    certificateStatusInCa
                )
            }
        }

    /**
     * 查詢憑證內容
     */
    suspend fun getCertificateContent(identityCard: String): Result<GetCertificateContentRes> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val caComponent = getCAComponent()

                require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
                val caCertString = caComponent.queryCertInfo(identityCard).getOrThrow()


                // A record such as "0|A1|S9|st|CN|d1|d2" splits into seven fields used by index 0
                // to 6; any extra fields are ignored.
                val iTemContainsFalseNULLObject = caCertString.split("|")

                // The lambda throws the domain exception itself, so that exception, not an
                // IllegalArgumentException, is what the Result carries.
                require(iTemContainsFalseNULLObject.size >= 7) {
                    throw GwException.CertificateException.InvalidContent
                }

                // 第一欄為回應狀態，"0" 表示成功
                val respondStatus = iTemContainsFalseNULLObject[0]
                // Any status other than "0" fails with a ServerException that carries the received
                // status text.
                require(respondStatus == "0") {
                    throw GwException.ServerException(respondStatus)
                }

                val startDate = iTemContainsFalseNULLObject[5].toDateWithTime()
                val endDate = iTemContainsFalseNULLObject[6].toDateWithTime()
                val certificateStatus =
                    GetCertificateContentRes.CertificateStatus.Companion.valueOf(iTemContainsFalseNULLObject[3])
                // An unparsable date or an unknown status code fails as InvalidContent; once past
                // this check all three values are smart-cast to non-null.
                require(startDate != null && endDate != null && certificateStatus != null) {
                    throw GwException.CertificateException.InvalidContent
                }
                val getCertificateContentRes = GetCertificateContentRes(
                    applyId = iTemContainsFalseNULLObject[1],
                    serialNumber = iTemContainsFalseNULLObject[2],
                    status = certificateStatus,
                    cn = iTemContainsFalseNULLObject[4],
                    startDate = startDate,
                    endDate = endDate,
                )
                getCertificateContentRes
            }
        }

    /**
     * 產生私鑰
     */
    suspend fun createCertificate(identityCard: String): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val caComponent = getCAComponent()
                require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
                val caStatus = caComponent.queryState(identityCard).getOrThrow()
                // The key length arrives as text, so "2048" becomes 2048, while a non-numeric
                // value fails with InvalidStatus before create is called.
                val csrKeyLength = caStatus.csrKeyLength.toIntOrNull()
                require(csrKeyLength != null) { throw GwException.CertificateException.InvalidStatus }
                caComponent.create(identityCard, csrKeyLength).getOrThrow()
            }
        }

    /**
     * 安裝憑證
     */
    suspend fun installCertificate(identityCard: String): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val caComponent = getCAComponent()
                require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }

                val caStatus = caComponent.queryState(identityCard).getOrThrow()

                // A missing uncompleted certificate is passed on as an empty string instead of
                // failing at this point.
                val signedData = caStatus.uncompletedCert ?: ""
                caComponent.install(identityCard, signedData).getOrThrow()
            }
        }

    /**
     * 更新憑證
     */
    suspend fun updateCertificate(identityCard: String): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val caComponent = getCAComponent()
                require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }

                val caStatus = caComponent.queryState(identityCard).getOrThrow()
                // Same key-length rule as createCertificate, but the component renews instead of
                // creating.
                val csrKeyLength = caStatus.csrKeyLength.toIntOrNull()
                require(csrKeyLength != null) { throw GwException.CertificateException.InvalidStatus }
                caComponent.renew(identityCard, csrKeyLength).getOrThrow()
            }
        }

    /**
     * 簽署訊息，產生數位簽章內容
     */
    suspend fun signContent(identityCard: String, content: String): Result<String> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val caComponent = getCAComponent()
                require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }

                // The content is passed to the component unchecked, and the signature text it
                // returns becomes the successful result.
                caComponent.generateSignCodeBy(identityCard, content).getOrThrow()
            }
        }
}
