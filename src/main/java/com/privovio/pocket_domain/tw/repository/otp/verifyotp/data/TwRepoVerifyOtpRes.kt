/*
 * Reply to a verification, holding only the cellphone the code matched.
 */
package com.privovio.pocket_domain.tw.repository.otp.verifyotp.data

data class TwRepoVerifyOtpRes(
    val cellphone: String,
)
