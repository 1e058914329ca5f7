/*
 * Request for verifyOtp: the identity card number plus the entered code.
 */
package com.privovio.pocket_domain.sb.repository.otp.verifyotp.data

data class SbRepoVerifyOtpReq(
    val identityCard: String,
    val otp: String
)
