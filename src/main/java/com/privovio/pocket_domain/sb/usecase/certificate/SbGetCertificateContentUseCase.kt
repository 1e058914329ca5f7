/*
 * Looks up certificate content for an identity card number. It copies the repository result into
 * this use case's own Response, which holds the application id, serial number, status and validity
 * dates. The input is checked before the repository is called, so an empty number never reaches
 * it.
 */
package com.privovio.pocket_domain.sb.usecase.certificate

import com.privovio.pocket_domain.common.model.data.PocketCertificateStatus
import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository
import java.util.Date

class SbGetCertificateContentUseCase(
    private val certificateRepository: CertificateRepository,
) {
    /**
     * 出參
     *
     * @property applyId String 憑證申請代號
     * @property serialNumber String 憑證序號
     * @property status PocketCertificateStatus 憑證狀態
     * @property startDate Date 憑證有效期限起始日期
     * @property endDate Date 憑證有效期限結束日期
     * @constructor
     */
    data class Response(
        val applyId: String,
        val serialNumber: String,
        val status: PocketCertificateStatus,
        val startDate: Date,
        val endDate: Date
    )

    suspend operator fun invoke(identityCard: String): Result<Response> {
        /**
         * An empty number throws IllegalArgumentException to the caller rather than producing a
         * failed Result.
         */
        require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        /**
         * The mapping runs only on success. A repository failure is passed through unchanged, and
         * an exception thrown inside this lambda would propagate rather than be wrapped.
         */
        return certificateRepository.getCertificateContent(identityCard).map { result ->
            Response(
                applyId = result.applyId,
                serialNumber = result.serialNumber,
                status = result.status,
                startDate = result.startDate,
                endDate = result.endDate
            )
        }
    }
}
