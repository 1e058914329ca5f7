/*
 * Fetches one identity card's certificate status in the CA from the repository, maps a success to
 * its status field and passes failures through unchanged.
 */
package com.privovio.pocket_domain.sb.usecase.certificate

import com.privovio.pocket_domain.common.model.data.PocketCertificateStatusInCa
import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository

class SbGetCertificateStatusInCaUseCase(
    private val certificateRepository: CertificateRepository
) {

    suspend operator fun invoke(identityCard: String): Result<PocketCertificateStatusInCa> {
        // Empty input throws here instead of returning a failed Result.
        if (identityCard.isEmpty()) {
            throw IllegalArgumentException("請輸入正確的身份證號碼")
        }
        return certificateRepository.getCertificateStatusInCa(identityCard = identityCard)
            .map { it.status }
    }

}
