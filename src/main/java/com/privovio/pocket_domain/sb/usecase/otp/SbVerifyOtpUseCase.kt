/*
 * Checks that the identity card number and OTP are non-empty, asks the repository to verify them,
 * and turns a success into a Response carrying the cellphone number.
 */
package com.privovio.pocket_domain.sb.usecase.otp

import com.privovio.pocket_domain.sb.repository.otp.SbOtpRepository
import com.privovio.pocket_domain.sb.repository.otp.verifyotp.data.SbRepoVerifyOtpReq

class SbVerifyOtpUseCase(
    private val otpRepository: SbOtpRepository
) {

    suspend operator fun invoke(
        request: Request
    ): kotlin.Result<Response> {
        // Throws IllegalArgumentException if the request has any error
        require(request.identityCard.isNotEmpty()) {
            "請輸入正確的身份證號碼"
        }
        // Runs only if the card check passed, so with both fields empty the card message is the
        // one reported.
        require(request.otp.isNotEmpty()) {
            "請輸入正確的驗證碼"
        }

        val repoRequest = SbRepoVerifyOtpReq(
            identityCard = request.identityCard,
            otp = request.otp
        )

        // map changes only a success; a failed Result from the repository comes back unchanged.
        return otpRepository.verifyOtp(repoRequest).map {
            Response(
                cellphone = it.cellphone
            )
        }
    }

    data class Request(
        val identityCard: String,
        val otp: String
    )

    data class Response(
        val cellphone: String
    )
}
