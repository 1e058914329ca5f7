/*
 * Holds the custom fields attached to a trace ID: two free strings, an optional trigger type and a
 * required web-purchase source, each drawn from a closed set of objects with fixed name strings.
 */
package com.privovio.publicfeature.domain.usecase.web.traceid.data

data class CMoneyTraceIdCustomField(
    val from: String,
    val type: String,
    val triggerType: TriggerType?,
    val webPurchaseFrom: WebPurchaseFrom
) {
    /**
     * Callers read name for the string value, and the sealed set lets a when over TriggerType be
     * exhaustive.
     */
    sealed class TriggerType(val name: String) {
        data object NewUserLimited : TriggerType("NewUserLimited")
        data object FreeTrialPage : TriggerType("FreeTrialPage")
        data object PurchasePageUpgrade : TriggerType("PurchasePageUpgrade")
        /**
         * Here name differs from the object name, so reading name gives SubscriptionPopup, not
         * TrialLimitDialog.
         */
        data object TrialLimitDialog : TriggerType("SubscriptionPopup")
    }

    /**
     * Repeats the four TriggerType object names and adds NewUserGainVip and Other; webPurchaseFrom
     * is non-null even though triggerType may be null.
     */
    sealed class WebPurchaseFrom(val name: String) {
        data object NewUserLimited : WebPurchaseFrom("新用戶限定")
        data object FreeTrialPage : WebPurchaseFrom("試用體驗彈窗")
        data object PurchasePageUpgrade : WebPurchaseFrom("更多升級頁")
        data object TrialLimitDialog : WebPurchaseFrom("觸發上限彈窗")
        data object NewUserGainVip : WebPurchaseFrom("新用戶試用體驗")
        data object Other : WebPurchaseFrom("其他")
    }
}
