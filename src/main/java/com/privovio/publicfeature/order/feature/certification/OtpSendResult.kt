/*
 * Parses the OTP response's string durations into Long seconds, falling back to 300 and 60 when
 * unparsable.
 */
package com.privovio.publicfeature.order.feature.certification

import com.privovio.pocket_domain.tw.usecase.otp.TwGetOtpUseCase

/**
 * OTP Response 轉換:string to long type
 */
internal class OtpSendResult(response: TwGetOtpUseCase.Response) {
    val expiredTimeSecond: Long = response.expiredSecond.toLongOrNull() ?: 300L

    val reSendSecond: Long = response.reSendSecond.toLongOrNull() ?: 60L
}
