/*
 * Describes the JSON reply for a login-reward activity's details. Gson fills the outer body, a
 * nested activity record and a list of prize records, matching each property to the key named in
 * its SerializedName annotation.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.getactivityinfo

import com.privovio.backend2.activity.service.api.data.ActivityType
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null. The JSON
 * key "prizes" is read into prizeList.
 */
data class GetMemberLoginRewardActivityInfoResponseBody(
    @SerializedName(value = "activityInfo")
    val activityInfo: ActivityInfo?,

    @SerializedName(value = "prizes")
    val prizeList: List<PrizeInfo>?
) {
    /**
     * Kept as a separate type so the activity's fields, including its string-to-string extraInfo
     * map, stay grouped under the activityInfo key.
     */
    data class ActivityInfo(
        @SerializedName(value = "id")
        val id: Int?,

        @SerializedName(value = "activityType")
        val activityType: ActivityType?,

        @SerializedName(value = "name")
        val name: String?,

        @SerializedName(value = "startDate")
        val startDate: Long?,

        @SerializedName(value = "endDate")
        val endDate: Long?,

        @SerializedName(value = "extraInfo")
        val extraInfo: Map<String, String>?
    )

    /**
     * Each element of the prizes array becomes one PrizeInfo, and any key absent from that element
     * is left null.
     */
    data class PrizeInfo(
        @SerializedName(value = "recordSn")
        val recordSn: Long?,

        @SerializedName(value = "id")
        val id: Int?,

        @SerializedName(value = "day")
        val day: Int?,

        @SerializedName(value = "name")
        val name: String?,

        @SerializedName(value = "icon")
        val icon: String?,

        @SerializedName(value = "memberAuthLevel")
        val memberAuthLevel: Int?
    )
}
