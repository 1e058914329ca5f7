/*
 * Request body pairing an identity card number with the entered OTP.
 */
package com.privovio.pocket_data.common.repository.otp.remote.verifyotp.data

data class VerifyOtpReq(
    val identityCard: String,
    val otp: String
)
