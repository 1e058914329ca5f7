/*
 * Result of getOtpUserCellphone, holding only the phone number bound to the user.
 */
package com.privovio.pocket_domain.sb.repository.otp.getuserphone.data

data class SbRepoGetOtpUserCellphoneRes(
    val cellphone: String
)
