/*
 * Gson reads the prize history JSON into a list under the key "history". Each entry is a
 * HistoryPrize. Its type, itemId, itemValue and itemData override ActivityPrize members, so an
 * entry can be passed anywhere an ActivityPrize is expected.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory

import com.privovio.backend2.activity.service.api.data.ActivityPrize
import com.google.gson.annotations.SerializedName

/**
 * The list is declared nullable with no default, so callers must handle null as well as an empty
 * list.
 */
data class GetMemberLoginRewardPrizeListHistoryResponseBody(
    /**
     * 歷史獎品列表
     */
    @SerializedName("history")
    val historyPrizeList: List<HistoryPrize>?
) {
    /**
     * Every field is nullable, so a key missing from the JSON leaves its field null. The JSON keys
     * are lower camel case, unlike the capitalized request keys, and recordSn is read from "sn".
     */
    data class HistoryPrize(
        /**
         * 獎品紀錄唯一識別碼
         */
        @SerializedName(value = "sn")
        val recordSn: Int?,
        /**
         * 獎品 id
         */
        @SerializedName(value = "prizeId")
        val prizeId: Int?,
        /**
         * 給獎時間
         */
        @SerializedName(value = "createTime")
        val createTime: Long?,
        /**
         * 獎品名稱
         */
        @SerializedName(value = "name")
        val name: String?,
        /**
         * 獎品圖示
         */
        @SerializedName(value = "icon")
        val icon: String?,
        /**
         * 禮品類型
         */
        @SerializedName(value = "type")
        override val type: Int?,
        /**
         * 禮品 id
         */
        @SerializedName(value = "itemId")
        override val itemId: Int?,
        /**
         * 禮品數值
         */
        @SerializedName("itemValue")
        override val itemValue: Int?,
        /**
         * 禮品補充資料
         */
        @SerializedName("itemData")
        override val itemData: String?,
        /**
         * 獎品說明
         */
        @SerializedName("description")
        val description: String?,
        /**
         * 身分權限
         */
        @SerializedName(value = "memberAuthLevel")
        val memberAuthLevel: Int?
    ) : ActivityPrize
}
