/*
 * Validates the identity card, then delegates installing its certificate to the repository and
 * returns that Result unchanged.
 */
package com.privovio.pocket_domain.tw.usecase.certificate

import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository

/**
 * 安裝憑證
 *
 * @property certificateRepository 憑證相關介面
 */
class TwInstallCertificateUseCase(private val certificateRepository: CertificateRepository) {

    /**
     * 安裝憑證
     *
     * @return 成功
     * @return 失敗
     * @exception IllegalArgumentException
     */
    suspend operator fun invoke(identityCard: String): Result<Unit> {
        // Empty input throws IllegalArgumentException before any repository call, not through the
        // Result.
        require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        return certificateRepository.installCertificate(identityCard = identityCard)
    }
}
