/*
 * Gson response body for a win-streak answer, giving whether it was correct and which prizes were
 * received. Each Prize exposes its type and item fields through the ActivityPrize interface.
 */
package com.privovio.backend2.activity.service.api.winstreakactivity.answerreward

import com.privovio.backend2.activity.service.api.data.ActivityPrize
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an absent key reads as null. The list is read from the JSON key
 * receivePrizes.
 */
data class WinStreakActivityAnswerAndGetRewardResponseBody(
    @SerializedName(value = "isCorrect")
    val isCorrect: Boolean?,
    @SerializedName(value = "receivePrizes")
    val receivedPrizes: List<Prize>?
) {
    /**
     * Only the four override properties implement ActivityPrize members; all may be null.
     */
    data class Prize(
        @SerializedName(value = "id")
        val id: Int?,
        @SerializedName(value = "activityId")
        val activityId: Int?,
        @SerializedName(value = "day")
        val day: Int?,
        @SerializedName(value = "name")
        val name: String?,
        @SerializedName(value = "icon")
        val icon: String?,
        @SerializedName(value = "type")
        override val type: Int?,
        @SerializedName(value = "itemId")
        override val itemId: Int?,
        @SerializedName(value = "itemValue")
        override val itemValue: Int?,
        @SerializedName(value = "itemData")
        override val itemData: String?,
        @SerializedName(value = "description")
        val description: String?,
        @SerializedName(value = "memberAuthLevel")
        val memberAuthLevel: Int?
    ) : ActivityPrize
}
