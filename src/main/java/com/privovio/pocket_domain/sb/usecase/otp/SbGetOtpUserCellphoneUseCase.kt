package com.privovio.pocket_domain.sb.usecase.otp

import com.privovio.pocket_domain.sb.repository.otp.SbOtpRepository
import com.privovio.pocket_domain.sb.repository.otp.getuserphone.data.SbRepoGetOtpUserCellphoneReq
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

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
         * Input errors throw rather than returning Result.failure.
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
         * A repository failure is returned as is; on success only the cellphone is kept.
         */
        return result.map {
            Response(
                cellphone = it.cellphone
            )
        }
    }

    /**
     * Strict parsing: "19990231" raises ParseException and yields false instead of rolling into
     * March; characters after the eight digits are ignored.
     */
    private fun String.isDateFormatValid(
        format: String,
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = TimeZone.getTimeZone("GMT+8")
    ): Boolean {
        val formatter = SimpleDateFormat(format, locale).apply {
            isLenient = false
            this.timeZone = timeZone
        }
        return try {
            val position = ParsePosition(0)
            formatter.parse(this, position) != null && position.index == length
        } catch (e: ParseException) {
            false
        }
    }
}
