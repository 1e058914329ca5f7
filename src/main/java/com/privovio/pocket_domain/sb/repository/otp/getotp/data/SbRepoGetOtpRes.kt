/*
 * Result of getOtp, with both second counts held as strings.
 */
package com.privovio.pocket_domain.sb.repository.otp.getotp.data

data class SbRepoGetOtpRes(
    val cellphone: String,
    val expiredSecond: String,
    val reSendSecond: String
)
