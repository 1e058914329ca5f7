package com.privovio.backend2.activity.service.api.taskreward.common

import com.google.gson.annotations.SerializedName

/**
 * 任務資格回傳物件
 *
 * @property tasks 任務清單
 */
data class TaskRewardResponseBody(
    @SerializedName("taskList")
    val tasks: List<Task>,
    @SerializedName("taskGroup")
    val taskGroup: TaskGroup?
) {
    /**
     * 每個任務資格物件
     *
     * @property id 任務id
     * @property iconUrl 圖示url
     * @property description 任務描述
     * @property taskContent 任務內容
     * @property taskRestriction 任務限制
     * @property taskReward 任務獎勵
     * @property supportVersion 支援的版本
     */
    data class Task(
        @SerializedName("taskId")
        val id: Int,
        @SerializedName("taskIcon")
        val iconUrl: String?,
        @SerializedName("taskDescription")
        val description: String?,
        @SerializedName("taskContent")
        val taskContent: TaskContent,
        @SerializedName("taskRestriction")
        val taskRestriction: TaskRestriction,
        @SerializedName("taskReward")
        val taskReward: TaskReward,
        @SerializedName("supportVersion")
        val supportVersion: SupportVersion
    ) {
        /**
         * 任務內容
         *
         * @property type 任務內容類型
         * @property deeplink deeplink
         * @property url 網址
         * @property stockId 股票代碼
         * @property appId app id
         * @property videoId video id
         * @property watchSeconds 觀看時間(秒)
         * @property videoTitle 影片標題
         * @property videoUrl 影片url
         * @property isAuth 是否需要登入
         * @property ctaDeeplink cta deeplink
         * @property ctaImage cta 圖片
         * @property isPurchaseBottomSheetEnabled(enablePurchaseBottomSheet) 是否顯示購買資訊bottom sheet
         * @property bottomSheetPlan (bottomSheetPlan)購買資訊bottom sheet使用
         */
        data class TaskContent(
            @SerializedName("type")
            val type: TaskContentType?,
            @SerializedName("deeplink")
            val deeplink: String?,
            @SerializedName("url")
            val url: String?,
            @SerializedName("stockId")
            val stockId: String?,
            @SerializedName("appId")
            val appId: Int?,
            @SerializedName("videoId")
            val videoId: String?,
            @SerializedName("watchSeconds")
            val watchSeconds: Int?,
            @SerializedName("videoTitle")
            val videoTitle: String?,
            @SerializedName("videoUrl")
            val videoUrl: String?,
            @SerializedName("isAuth")
            val isAuth: Boolean?,
            @SerializedName("ctaDeeplink")
            val ctaDeeplink: String?,
            @SerializedName("ctaImage")
            val ctaImage: String?,
            @SerializedName("enablePurchaseBottomSheet")
            val isPurchaseBottomSheetEnabled: Boolean?,
            @SerializedName("bottomSheetPlan")
            val bottomSheetPlan: BottomSheetPlan?
        )

        /**
         * 購買資訊bottom sheet
         *
         * @property imageUrl 圖片url
         * @property displayName 標題
         * @property type 購買類型
         * @property iosProductKey ios inapp code
         * @property androidProductKey android inapp code
         * @property logType 紀錄log 的商品類型
         */
        data class BottomSheetPlan(
            @SerializedName("image")
            val imageUrl: String?,
            @SerializedName("displayName")
            val displayName: String?,
            @SerializedName("type")
            val type: String?,
            @SerializedName("iOSProductKey")
            val iosProductKey: String?,
            @SerializedName("androidProductKey")
            val androidProductKey: String?,
            @SerializedName("logType")
            val logType: String?,
        )

        /**
         * 任務限制
         *
         * @property type 限制類型
         * @property remainTimes 剩餘次數
         * @property remainSeconds 剩餘秒數
         */
        data class TaskRestriction(
            @SerializedName("type")
            val type: String,
            @SerializedName("remainCount")
            val remainTimes: Int?,
            @SerializedName("remainSeconds")
            val remainSeconds: Int?
        )

        /**
         * 任務獎勵
         *
         * @property type 獎勵類型
         * @property trialTimes 可抽次數
         */
        data class TaskReward(
            @SerializedName("type")
            val type: String,
            @SerializedName("trialCount")
            val trialTimes: Int?
        )

        /**
         * 支援的版本
         *
         * @property androidSupportVersion android支援的版本
         * @property iosSupportVersion ios支援的版本
         */
        data class SupportVersion(
            @SerializedName("android")
            val androidSupportVersion: String?,
            @SerializedName("ios")
            val iosSupportVersion: String?,
        )
    }

    data class TaskGroup(
        @SerializedName("groupId")
        val groupId: Int,
        @SerializedName("name")
        val groupName: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("backgroundImage")
        val backgroundImage: String?,
    )
}
