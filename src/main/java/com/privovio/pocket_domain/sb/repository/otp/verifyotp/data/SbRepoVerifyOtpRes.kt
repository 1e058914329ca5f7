/*
 * Result of verifyOtp, which returns only a cellphone string.
 */
package com.privovio.pocket_domain.sb.repository.otp.verifyotp.data

data class SbRepoVerifyOtpRes(
    val cellphone: String
)
