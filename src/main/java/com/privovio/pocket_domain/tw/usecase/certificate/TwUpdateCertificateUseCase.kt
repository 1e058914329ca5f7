/*
 * Rejects an empty identity card string, then hands the certificate update to the repository and
 * returns its Result.
 */
package com.privovio.pocket_domain.tw.usecase.certificate

import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository

class TwUpdateCertificateUseCase(private val certificateRepository: CertificateRepository) {
    operator suspend fun invoke(identityCard: String): Result<Unit> {
        if (identityCard.isEmpty()) {
            // Empty input throws here instead of returning a failed Result.
            throw IllegalArgumentException("請輸入正確的身份證號碼")
        }
        return certificateRepository.updateCertificate(identityCard)
    }
}
