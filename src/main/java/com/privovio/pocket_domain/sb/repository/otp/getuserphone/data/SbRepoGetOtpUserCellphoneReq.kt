/*
 * Request for getOtpUserCellphone, carrying the same two fields as getOtp.
 */
package com.privovio.pocket_domain.sb.repository.otp.getuserphone.data

data class SbRepoGetOtpUserCellphoneReq(
    val identityCard: String,
    val birthday: String,
)
