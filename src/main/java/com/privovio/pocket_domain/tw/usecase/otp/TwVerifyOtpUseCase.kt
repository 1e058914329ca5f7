/*
 * Validates an identity card number and OTP, sends them to the OTP repository, and keeps only the
 * cellphone from a successful reply.
 */
package com.privovio.pocket_domain.tw.usecase.otp

import com.privovio.pocket_domain.tw.repository.otp.TwOtpRepository
import com.privovio.pocket_domain.tw.repository.otp.verifyotp.data.TwRepoVerifyOtpReq

/**
 * Verifies the OTP entered for an identity card number.
 */
class TwVerifyOtpUseCase(
    private val otpRepository: TwOtpRepository
) {

    data class Request(
        val identityCard: String,
        val otp: String,
    )

    data class Response(
        val cellphone: String
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        /**
         * Empty input throws IllegalArgumentException rather than returning a failed Result, so
         * the repository is never called.
         */
        require(request.identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        require(request.otp.isNotEmpty()) { "請輸入正確的驗證碼" }
        val req = TwRepoVerifyOtpReq(
            identityCard = request.identityCard,
            otp = request.otp
        )
        /**
         * A failed Result passes through map unchanged.
         */
        return otpRepository.verifyOtp(req).map {
            Response(cellphone = it.cellphone)
        }
    }
}
