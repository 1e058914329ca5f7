/*
 * Identity card and birthday sent to look up a user's cellphone.
 */
package com.privovio.pocket_data.common.repository.otp.remote.getusercellphone.data

data class GetOtpUserCellphoneReq(
    val identityCard: String,
    val birthday: String
)
