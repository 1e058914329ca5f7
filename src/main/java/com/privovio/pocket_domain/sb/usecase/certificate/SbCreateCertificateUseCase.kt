/*
 * Checks that an identity card number is not empty, then asks the certificate repository to create
 * a certificate and returns its Result.
 */
package com.privovio.pocket_domain.sb.usecase.certificate

import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository

class SbCreateCertificateUseCase(
    private val certificateRepository: CertificateRepository,
) {

    /**
     * 建立憑證
     *
     * @param identityCard 身分證號碼
     * @return Result<Unit>
     */
    suspend operator fun invoke(identityCard: String): Result<Unit> {
        // This check throws IllegalArgumentException from invoke rather than returning a failed
        // Result.
        require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        return certificateRepository.createCertificate(identityCard)
    }
}
