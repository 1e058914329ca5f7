/*
 * Response to OTP verification, carrying back a single cellphone string.
 */
package com.privovio.pocket_data.common.repository.otp.remote.verifyotp.data

data class VerifyOtpRes(
    val cellphone: String
)
