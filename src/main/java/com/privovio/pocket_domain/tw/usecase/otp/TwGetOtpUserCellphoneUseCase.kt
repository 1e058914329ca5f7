/*
 * Runs the same validation and mapping as the OTP use case, but calls getOtpUserCellphone and
 * returns only the member's cellphone. Bad input throws IllegalArgumentException, while a
 * repository failure is returned as a failed Result with its exception.
 */
package com.privovio.pocket_domain.tw.usecase.otp

import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.tw.repository.otp.TwOtpRepository
import com.privovio.pocket_domain.tw.repository.otp.getuserphone.data.TwRepoGetOtpUserCellphoneReq

/**
 * 取得會員手機號碼
 */
class TwGetOtpUserCellphoneUseCase(
    private val otpRepository: TwOtpRepository
) {

    suspend operator fun invoke(request: Request): Result<Response> {
        require(request.identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        val isBirthdayInvalid = !request.birthday.isDateFormatValid(
            format = "yyyyMMdd"
        )
        // Passes only when isDateFormatValid returns true for yyyyMMdd, since not() undoes the
        // earlier negation.
        require(isBirthdayInvalid.not()) { "生日格式錯誤，應使用yyyyMMdd" }

        val repoReq = TwRepoGetOtpUserCellphoneReq(
            request.identityCard,
            request.birthday
        )

        val result = otpRepository.getOtpUserCellphone(repoReq)
        return if (result.isSuccess) {
            val repoRes = result.getOrThrow()
            Result.success(
                Response(
                    cellphone = repoRes.cellphone
                )
            )
        } else {
            // exceptionOrNull is non-null here because isSuccess was false.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    data class Request(
        val identityCard: String,      // 身份證號碼
        val birthday: String           // 出生年月日
    )

    data class Response(
        val cellphone: String
    )
}
