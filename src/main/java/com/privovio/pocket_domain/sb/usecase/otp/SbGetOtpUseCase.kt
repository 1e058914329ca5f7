package com.privovio.pocket_domain.sb.usecase.otp

import com.privovio.pocket_domain.sb.repository.otp.SbOtpRepository
import com.privovio.pocket_domain.sb.repository.otp.getotp.data.SbRepoGetOtpReq
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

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
         * Invalid input throws instead of returning Result.failure; only repository failures
         * arrive inside the returned Result.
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

        val req = SbRepoGetOtpReq(
            identityCard = request.identityCard,
            birthday = request.birthday
        )

        val result = otpRepository.getOtp(req)

        /**
         * Only success is mapped; a repository failure passes through unchanged.
         */
        return result.map {
            Response(
                cellphone = it.cellphone,
                expiredSecond = it.expiredSecond,
                reSendSecond = it.reSendSecond
            )
        }
    }

    /**
     * Non-lenient parsing rejects impossible dates: "19990231" fails instead of rolling over into
     * March. Characters after the eight digits are not checked, since parse stops once the pattern
     * is matched.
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
