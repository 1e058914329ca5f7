package com.privovio.pocket_data.common.repository.otp.remote.getotp.data

/**
 * Answer to an OTP request: where it went, and the seconds until it expires and until it can be sent again.
 */
data class GetOtpRes(
    val cellphone: String,
    val expiredSecond: String,
    val reSendSecond: String
)
