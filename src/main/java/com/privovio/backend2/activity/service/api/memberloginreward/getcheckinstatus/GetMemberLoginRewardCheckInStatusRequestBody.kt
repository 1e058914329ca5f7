/*
 * Carries the id of the activity whose check-in status is requested, sent under the key
 * activityId.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus

import com.google.gson.annotations.SerializedName

data class GetMemberLoginRewardCheckInStatusRequestBody(

    @SerializedName(value = "activityId")
    val activityId: Int
)
