/*
 * Reply to the phone lookup, holding only the cellphone as a string.
 */
package com.privovio.pocket_domain.tw.repository.otp.getuserphone.data

data class TwRepoGetOtpUserCellphoneRes(
    val cellphone:String,
)
