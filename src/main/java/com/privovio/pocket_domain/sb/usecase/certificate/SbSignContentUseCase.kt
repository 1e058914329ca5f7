/*
 * Signs content under one identity card's certificate through the repository and rewraps the
 * signed text in this use case's own Response type.
 */
package com.privovio.pocket_domain.sb.usecase.certificate

import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository

class SbSignContentUseCase(
    private val certificateRepository: CertificateRepository
) {
    suspend operator fun invoke(identityCard: String, content: String): Result<Response> {
        if (identityCard.isEmpty()) {
            throw IllegalArgumentException("請輸入正確的身份證號碼")
        }
        return certificateRepository.signContent(identityCard, content)
            .map {
                // Only the returned content is kept, and a failure passes through map untouched.
                Response(content = it.content)
            }
    }

    data class Response(val content: String)

}
