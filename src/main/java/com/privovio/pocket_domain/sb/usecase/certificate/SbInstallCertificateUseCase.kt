/*
 * Installs a certificate for one identity card number through the repository and returns the
 * repository's Result unchanged.
 */
package com.privovio.pocket_domain.sb.usecase.certificate

import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository

class SbInstallCertificateUseCase(
    private val certificateRepository: CertificateRepository
) {
    suspend operator fun invoke(identityCard: String): Result<Unit> {
        // Only empty input is rejected, by throwing; whitespace-only input passes.
        if (identityCard.isEmpty()) {
            throw IllegalArgumentException("請輸入正確的身份證號碼")
        }
        return certificateRepository.installCertificate(identityCard)
    }
}
