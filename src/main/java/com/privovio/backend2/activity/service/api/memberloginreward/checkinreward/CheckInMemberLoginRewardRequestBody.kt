/*
 * Gson body that names the activity to check in to, sent as JSON key activityId.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.checkinreward

import com.google.gson.annotations.SerializedName

data class CheckInMemberLoginRewardRequestBody(
    @SerializedName("activityId")
    val activityId: Int,
)
