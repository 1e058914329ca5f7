/*
 * Input for verification: identity card paired with the code the user entered.
 */
package com.privovio.pocket_domain.tw.repository.otp.verifyotp.data

data class TwRepoVerifyOtpReq(
    val identityCard: String,
    val otp: String,
)
