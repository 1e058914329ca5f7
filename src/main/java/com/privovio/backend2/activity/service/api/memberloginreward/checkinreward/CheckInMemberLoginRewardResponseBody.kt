/*
 * Gson model of the check-in reply: flags for success and today's check-in, the day count, and the
 * prizes received, each read from its JSON key.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.checkinreward

import com.privovio.backend2.activity.service.api.data.ActivityPrize
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key that is missing from the JSON leaves null; receivedPrizeList
 * is read from the key receivePrizes, not from its own name.
 */
data class CheckInMemberLoginRewardResponseBody(
    @SerializedName("isSuccess")
    val isSuccess: Boolean?,
    @SerializedName("isCheckInToday")
    val isCheckInToday: Boolean?,

    @SerializedName("checkInDays")
    val checkInDays: Int?,

    @SerializedName("receivePrizes")
    val receivedPrizeList: List<Prize>?,
) {
    /**
     * Prize fills in ActivityPrize through the overridden type, itemId, itemValue and itemData, so
     * it can be passed wherever that type is expected.
     */
    data class Prize(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("activityId")
        val activityId: Int?,
        @SerializedName("day")
        val day: Int?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("type")
        override val type: Int?,
        @SerializedName("itemId")
        override val itemId: Int?,
        @SerializedName("itemValue")
        override val itemValue: Int?,
        @SerializedName("itemData")
        override val itemData: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("memberAuthLevel")
        val memberAuthLevel: Int?
    ) : ActivityPrize
}
