package com.privovio.pocket_data.common.repository.otp.remote.getotp.data

/**
 * Request for an OTP: the identity card and the birthday (yyyyMMdd) it is sent for.
 */
data class GetOtpReq(
    val identityCard: String,
    val birthday: String
)
