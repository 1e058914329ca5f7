/*
 * Asks the OTP repository for a one-time password. The identity card and birthday are checked,
 * copied into an SbRepoGetOtpReq, and sent to getOtp, and a successful reply is copied field by
 * field into Response.
 */
package com.privovio.pocket_domain.sb.usecase.otp

import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.sb.repository.otp.SbOtpRepository
import com.privovio.pocket_domain.sb.repository.otp.getotp.data.SbRepoGetOtpReq

class SbGetOtpUseCase(
    private val otpRepository: SbOtpRepository
) {
    data class Request(
        val identityCard: String,
        val birthday: String
    )

    data class Response(
        val cellphone: String,
        val expiredSecond: String,
        val reSendSecond: String
    )

    suspend operator fun invoke(request: Request): Result<Response> {

        /**
         * Invalid input throws instead of returning a failure Result, so callers must catch
         * IllegalArgumentException as well as inspect the Result.
         */
        if (request.identityCard.isEmpty()) {
            throw IllegalArgumentException("請輸入正確的身份證號碼")
        }

        /**
         * The birthday has to pass isDateFormatValid with the pattern yyyyMMdd.
         */
        if (!request.birthday.isDateFormatValid(
                "yyyyMMdd"
            )
        ) {
            throw IllegalArgumentException("生日格式錯誤，應使用yyyyMMdd")
        }

        val req = SbRepoGetOtpReq(
            identityCard = request.identityCard,
            birthday = request.birthday
        )

        val result = otpRepository.getOtp(req)

        /**
         * map changes only a success value, and a repository failure passes through unchanged.
         */
        return result.map {
            Response(
                cellphone = it.cellphone,
                expiredSecond = it.expiredSecond,
                reSendSecond = it.reSendSecond
            )
        }
    }
}
