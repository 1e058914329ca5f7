/*
 * Validates the identity card, then delegates certificate creation to the repository and returns
 * its Result unchanged.
 */
package com.privovio.pocket_domain.tw.usecase.certificate

import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository

/**
 * 建立憑證
 *
 * @property certificateRepository 憑證相關介面
 */
class TwCreateCertificateUseCase(private val certificateRepository: CertificateRepository) {

    /**
     * 建立憑證
     *
     * @return 成功
     * @return 錯誤
     * @exception IllegalArgumentException
     */
    suspend operator fun invoke(identityCard: String): Result<Unit> {
        // Empty input throws IllegalArgumentException instead of a failed Result; whitespace-only
        // text still passes.
        require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        return certificateRepository.createCertificate(identityCard = identityCard)
    }
}
