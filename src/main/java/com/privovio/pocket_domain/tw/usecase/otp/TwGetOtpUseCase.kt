/*
 * Checks that the ID card is non-empty and the birthday matches yyyyMMdd, sends both to the OTP
 * repository's getOtp, and maps a successful reply to a Response with cellphone, expiry seconds
 * and resend seconds. A repository failure comes back as a failed Result with the same exception,
 * while bad input throws instead.
 */
package com.privovio.pocket_domain.tw.usecase.otp

import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.tw.repository.otp.TwOtpRepository
import com.privovio.pocket_domain.tw.repository.otp.getotp.data.TwRepoGetOtpReq

/**
 * 取得OTP
 */
class TwGetOtpUseCase(
    private val otpRepository: TwOtpRepository
) {

    suspend operator fun invoke(request: Request): Result<Response> {
        // Only emptiness is checked, so a value like " " passes; require throws
        // IllegalArgumentException rather than returning a failed Result.
        require(request.identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        val isBirthdayInvalid = !request.birthday.isDateFormatValid(
            format = "yyyyMMdd"
        )
        require(isBirthdayInvalid.not()) { "生日格式錯誤，應使用yyyyMMdd" }

        val repoReq = TwRepoGetOtpReq(
            request.identityCard,
            request.birthday
        )

        val result = otpRepository.getOtp(repoReq)
        return if (result.isSuccess) {
            val repoRes = result.getOrThrow()
            Result.success(
                Response(
                    cellphone = repoRes.cellphone,
                    expiredSecond = repoRes.expiredSecond,
                    reSendSecond = repoRes.reSendSecond
                )
            )
        } else {
            // The !! holds because isSuccess was false on this branch.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    data class Request(
        val identityCard: String,      // 身份證號碼
        val birthday: String           // 出生年月日
    )

    data class Response(
        val cellphone: String,         // 手機號碼
        val expiredSecond: String,     // 過期秒數
        val reSendSecond: String       // 重新發送秒數
    )
}
