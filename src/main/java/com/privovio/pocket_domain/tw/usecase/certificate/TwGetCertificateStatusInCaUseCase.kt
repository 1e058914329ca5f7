/*
 * Asks the repository for a certificate's CA status for a non-empty identity card and returns just
 * the status field, leaving failures inside the Result.
 */
package com.privovio.pocket_domain.tw.usecase.certificate

import com.privovio.pocket_domain.common.model.data.PocketCertificateStatusInCa
import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository

/**
 * 取得憑證狀態
 *
 * @property certificateRepository 憑證metaData
 */
class TwGetCertificateStatusInCaUseCase(
    private val certificateRepository: CertificateRepository
) {
    /**
     * 取得憑證狀態
     *
     * @return 成功
     * @return 錯誤
     * @exception IllegalArgumentException
     */
    suspend operator fun invoke(
        identityCard: String
    ): Result<PocketCertificateStatusInCa> {
        require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        // map changes only the success value; a failed repository Result passes through unchanged.
        return certificateRepository.getCertificateStatusInCa(identityCard = identityCard)
            .map { response ->
                response.status
            }
    }
}
