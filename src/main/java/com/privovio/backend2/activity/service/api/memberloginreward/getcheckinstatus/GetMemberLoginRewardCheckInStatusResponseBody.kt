/*
 * Holds the check-in status reply: whether today is already checked in, and a count of check-in
 * days, each null when its key is absent.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus

import com.google.gson.annotations.SerializedName

data class GetMemberLoginRewardCheckInStatusResponseBody(
    @SerializedName(value = "isCheckInToday")
    val isCheckInToday: Boolean?,

    @SerializedName(value = "checkInDays")
    val checkInDays: Int?
)
