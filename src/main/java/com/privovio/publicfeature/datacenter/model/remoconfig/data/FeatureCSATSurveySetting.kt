/*
 * Holds Gson-parsed CSAT survey settings: a list of survey rules and the quick-reply texts offered
 * for each star rating. Every field at every level is nullable, so callers must handle any key
 * being missing or null.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * cSAT相關設定
 */
data class FeatureCSATSurveySetting(
    /**
     * csat 設定列表
     */
    @SerializedName("CSAT_surveys")
    val csatSettings: List<CSATSetting>?,
    /**
     * csat 快速回覆評論
     */
    @SerializedName("CSAT_quickReplyTexts")
    val csatQuickReplies: CSATQuickReplies?
) {
    /**
     * Each rule pairs a trigger event with a usage count, a display cycle in days and question
     * text. No range check is made here, so zero or negative counts pass through unchanged.
     */
    data class CSATSetting(
        /**
         * 觸發事件
         */
        @SerializedName("triggerEvent")
        val triggerEvent: String?,
        /**
         * 觸發需要的使用次數
         */
        @SerializedName("usageCount")
        val usageCount: Int?,
        /**
         * 顯示周期的天數
         */
        @SerializedName("displayCycleDays")
        val displayCycleDays: Int?,
        /**
         * 問題文字
         */
        @SerializedName("questionText")
        val questionText: String?
    )

    /**
     * The JSON keys begin with a digit, as in 1Star, so SerializedName maps them onto spelled-out
     * property names.
     */
    data class CSATQuickReplies(
        /**
         * 1 星的快速回覆
         */
        @SerializedName("1Star")
        val oneStarReplies: List<String>?,
        /**
         * 2 星的快速回覆
         */
        @SerializedName("2Stars")
        val twoStarReplies: List<String>?,
        /**
         * 3 星的快速回覆
         */
        @SerializedName("3Stars")
        val threeStarReplies: List<String>?,
        /**
         * 4 星的快速回覆
         */
        @SerializedName("4Stars")
        val fourStarReplies: List<String>?,
        /**
         * 5 星的快速回覆
         */
        @SerializedName("5Stars")
        val fiveStarReplies: List<String>?
    )
}
