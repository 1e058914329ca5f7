package com.privovio.pocket_domain.tw.usecase.certificate

import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository

/**
 * 憑證對內容進行簽名
 *
 * @property certificateRepository 憑證相關介面
 */
class TwSignContentUseCase(private val certificateRepository: CertificateRepository) {

    /**
     * 憑證簽名內容
     *
     * @property content 憑證簽名的內容
     */
    data class Response(val content: String)

    /**
     * 簽憑證
     *
     * @param identityCard 使用者身分證
     * @param content 簽名內容
     * @return 成功
     * @return 失敗
     * @exception IllegalArgumentException
     */
    suspend operator fun invoke(
        identityCard: String,
        content: String
    ): Result<Response> {
        /**
         * Only the id is checked. An empty content is passed to the repository as is.
         */
        require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        /**
         * Failures pass through map unchanged. A success is rewrapped in this use case's Response.
         */
        return certificateRepository.signContent(identityCard = identityCard, content = content)
            .map { response ->
                return@map Response(content = response.content)
            }
    }
}
