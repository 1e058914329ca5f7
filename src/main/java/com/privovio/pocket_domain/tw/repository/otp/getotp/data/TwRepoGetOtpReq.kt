/*
 * Input for sending a code: identity card and birthday, both raw strings.
 */
package com.privovio.pocket_domain.tw.repository.otp.getotp.data

data class TwRepoGetOtpReq(
    val identityCard: String,
    val birthday: String,
)
