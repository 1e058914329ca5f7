/*
 * Result of the cellphone lookup, carrying the one cellphone string returned.
 */
package com.privovio.pocket_data.common.repository.otp.remote.getusercellphone.data

data class GetOtpUserCellphoneRes(
    /** 手機號碼 */
    val cellphone: String
)
