package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data

data class MemberUpperLimitUiPlan(
    /**
     * 方案圖片
     */
    val image: String,

    /**
     * 方案選擇圖片
     */
    val selectImage: String,

    /**
     * 確認按鈕標題
     */
    val confirmBtnTitle: String,

    /**
     * deeplink
     */
    val deeplink: String,

    /**
     * analytics 使用的 Log 名稱
     */
    val logType: String,

    /**
     * 訂閱項目 Key
     */
    val androidProductKey: String,

    /**
     * 試用天數
     */
    val trialDays: Int,

    /**
     * 方案天數
     */
    val planDays: Int,

    /**
     * 是否為 App 內購買方案
     */
    val isInAppPurchase: Boolean,

    /**
     * 幣別
     */
    val currency: String = "",

    /**
     * 價格
     */
    val price: String = "",
) {
    companion object {
        /** Log types of a plan: how confirming it buys (see MemberUpperLimitViewModel.confirmPurchase). */
        const val LOG_TYPE_LAUNCH = "launch"
        const val LOG_TYPE_INAPP = "inapp"
        const val LOG_TYPE_LAUNCH_WITH_RESULT = "launchWithResult"

        /**
         * Placeholder with blank strings and zero day counts; currency and price keep their empty
         * defaults, yet isInAppPurchase is true. As a data class, any plan built with these same
         * values equals EMPTY.
         */
        val EMPTY = MemberUpperLimitUiPlan(
            image = "",
            selectImage = "",
            confirmBtnTitle = "",
            deeplink = "",
            logType = "",
            androidProductKey = "",
            trialDays = 0,
            planDays = 0,
            isInAppPurchase = true
        )
    }
}
