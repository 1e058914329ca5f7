/*
 * Looks up the cellphone number stored for an identity card and birthday. It checks the input the
 * same way as the OTP request, calls getOtpUserCellphone, and keeps only the cellphone from the
 * reply.
 */
package com.privovio.pocket_domain.sb.usecase.otp

import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.sb.repository.otp.SbOtpRepository
import com.privovio.pocket_domain.sb.repository.otp.getuserphone.data.SbRepoGetOtpUserCellphoneReq

class SbGetOtpUserCellphoneUseCase(
    private val otpRepository: SbOtpRepository
) {
    data class Request(
        val identityCard: String,
        val birthday: String
    )

    data class Response(
        val cellphone: String
    )

    suspend operator fun invoke(request: Request): Result<Response> {

        /**
         * An empty identity card or a birthday that fails the yyyyMMdd check throws
         * IllegalArgumentException before the repository is called.
         */
        if (request.identityCard.isEmpty()) {
            throw IllegalArgumentException("請輸入正確的身份證號碼")
        }

        if (!request.birthday.isDateFormatValid(
                "yyyyMMdd"
            )
        ) {
            throw IllegalArgumentException("生日格式錯誤，應使用yyyyMMdd")
        }

        val req = SbRepoGetOtpUserCellphoneReq(
            identityCard = request.identityCard,
            birthday = request.birthday
        )

        val result = otpRepository.getOtpUserCellphone(req)

        /**
         * A failure Result from the repository is returned unchanged, and only a success is
         * wrapped in Response.
         */
        return result.map {
            Response(
                cellphone = it.cellphone
            )
        }
    }
}
