/*
 * Gson maps this response body for a list of login-reward prizes, building one PrizeInfo for each
 * element under the "prizeList" key. Each entry has the same fields as the single-prize detail,
 * without description or memberAuthLevel. Through ActivityPrize, each entry exposes type, itemId,
 * itemValue and itemData to code that handles prizes in general.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.getprizelist

import com.privovio.backend2.activity.service.api.data.ActivityPrize
import com.google.gson.annotations.SerializedName

/**
 * prizeList is null when the key is missing or null in the JSON, which callers must handle
 * separately from an empty list.
 */
data class GetMemberLoginRewardPrizeListResponseBody(@SerializedName("prizeList")
                                                      val prizeList: List<PrizeInfo>?) {
    /**
     * Every field is nullable, so an entry with missing keys still parses, and callers must check
     * values such as day or id for null before using them.
     */
    data class PrizeInfo(

        /**
         * 主建
         */
        @SerializedName("id")
        val id: Int?,

        /**
         * 活動編號
         */
        @SerializedName("activityId")
        val activityId: Int?,

        /**
         * 第幾天
         */
        @SerializedName("day")
        val day: Int?,

        /**
         * 名稱
         */
        @SerializedName("name")
        val name: String?,

        /**
         * 獎勵圖示
         */
        @SerializedName("icon")
        val icon: String?,

        /**
         * 獎勵屬性
         *
         * @see PrizeType
         */
        @SerializedName("type")
        override val type: Int?,

        /**
         * 道具ID範例寶箱ID、TO座ID、翡翠保護罩...等
         */
        @SerializedName("itemId")
        override val itemId: Int?,

        /**
         * 道具數量
         */
        @SerializedName("itemValue")
        override val itemValue: Int?,

        /**
         * 道具說明
         */
        @SerializedName("itemData")
        override val itemData: String?
    ) : ActivityPrize

}
