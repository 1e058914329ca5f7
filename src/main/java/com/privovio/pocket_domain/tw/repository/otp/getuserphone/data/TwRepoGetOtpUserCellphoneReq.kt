/*
 * Input for the phone lookup, with the same fields as sending a code.
 */
package com.privovio.pocket_domain.tw.repository.otp.getuserphone.data

data class TwRepoGetOtpUserCellphoneReq(
    val identityCard: String,
    val birthday: String,
)
