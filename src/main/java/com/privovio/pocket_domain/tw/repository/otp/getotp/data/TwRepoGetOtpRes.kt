/*
 * Reply to sending a code; expiry and resend intervals come as strings, needing parsing.
 */
package com.privovio.pocket_domain.tw.repository.otp.getotp.data

data class TwRepoGetOtpRes(
    val cellphone: String,
    val expiredSecond: String,
    val reSendSecond: String,
)
