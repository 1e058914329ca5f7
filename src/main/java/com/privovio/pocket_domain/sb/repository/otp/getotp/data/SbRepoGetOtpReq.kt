/*
 * Request for getOtp: the user's identity card number and birthday.
 */
package com.privovio.pocket_domain.sb.repository.otp.getotp.data

data class SbRepoGetOtpReq(
    val identityCard: String,
    val birthday: String,
)
