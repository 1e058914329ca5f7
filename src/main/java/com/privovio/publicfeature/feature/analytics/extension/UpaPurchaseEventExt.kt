package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 付費頁進入 (UPA), [from] 為來源頁
 */
fun AnalyticsAdapter.logUpaPurchasePageEntered(from: String) =
    logNamedEvent("UPA_PurchasePage_entered", EventParam.From(from))

/**
 * 付費頁方案點擊, [type] 為方案
 */
fun AnalyticsAdapter.logUpaPurchasePageClicked(type: String) =
    logNamedEvent("UPA_PurchasePage_clicked", EventParam.Type(type))

/**
 * 付費頁其他按鈕點擊 (關閉、回復購買)
 */
fun AnalyticsAdapter.logUpaPurchasePageOtherButtonClicked(button: String) =
    logNamedEvent("UPA_PurchasePage_other_button_clicked", EventParam.Button(button))

/**
 * 付費頁升級按鈕點擊: 方案 [type], 來源 [from], 商品 [order]
 */
fun AnalyticsAdapter.logUpaPurchasePageUpgradeButtonClicked(type: String, from: String, order: String) =
    logNamedEvent("UPA_PurchasePage_upgrade_button_clicked", EventParam.Type(type), EventParam.From(from), EventParam.Order(order))

/**
 * 付費頁升級成功
 */
fun AnalyticsAdapter.logUpaPurchasePageUpgradeSucceed(from: String, type: String, order: String) =
    logNamedEvent("UPA_PurchasePage_upgrade_succeed", EventParam.From(from), EventParam.Type(type), EventParam.Order(order))

/**
 * 訂閱方案點擊
 */
fun AnalyticsAdapter.logUpaSubscriptionClicked(from: String, type: String, order: String) =
    logNamedEvent("UPA_Subscription_clicked", EventParam.From(from), EventParam.Type(type), EventParam.Order(order))

/**
 * 訂閱成功
 */
fun AnalyticsAdapter.logUpaSubscriptionSucceed(from: String, type: String, order: String) =
    logNamedEvent("UPA_Subscription_succeed", EventParam.From(from), EventParam.Type(type), EventParam.Order(order))

/**
 * 訂閱彈窗的 A/B 分組與命中次數; 空白或 null 的不記錄
 */
private fun upaPopupParameters(testName: String, group: String, newUserRewardCount: Int?): Array<EventParam> =
    listOfNotNull(
        testName.takeIf { it.isNotBlank() }?.let { EventParam.AbTestName(it) },
        group.takeIf { it.isNotBlank() }?.let { EventParam.AbGroup(it) },
        newUserRewardCount?.let { EventParam.HitCount(it.toString()) }
    ).toTypedArray()

/**
 * 訂閱彈窗出現: 來源 [type] 或觸發動作 [action]
 */
fun AnalyticsAdapter.logUpaSubscriptionPopupDetected(
    type: String = "",
    action: String = "",
    testName: String = "",
    group: String = "",
    newUserRewardCount: Int? = null
) = logNamedEvent(
    "UPA_SubscriptionPopup_detected",
    *listOfNotNull(
        type.takeIf { it.isNotEmpty() }?.let { EventParam.Type(it) },
        action.takeIf { it.isNotEmpty() }?.let { EventParam.Action(it) }
    ).toTypedArray(),
    *upaPopupParameters(testName, group, newUserRewardCount)
)

/**
 * 訂閱彈窗方案點擊: 方案 [commodity], 來源 [type], 商品 [order]
 */
fun AnalyticsAdapter.logUpaSubscriptionPopupClicked(
    commodity: String,
    type: String,
    order: String,
    testName: String = "",
    group: String = "",
    newUserRewardCount: Int? = null
) = logNamedEvent(
    "UPA_SubscriptionPopup_clicked",
    EventParam.Commodity(commodity), EventParam.Type(type), EventParam.Order(order),
    *upaPopupParameters(testName, group, newUserRewardCount)
)

/**
 * 訂閱彈窗升級按鈕點擊
 */
fun AnalyticsAdapter.logUpaSubscriptionPopupUpgradeButtonClicked(
    commodity: String,
    type: String,
    order: String,
    testName: String = "",
    group: String = "",
    newUserRewardCount: Int? = null
) = logNamedEvent(
    "UPA_SubscriptionPopup_upgrade_button_clicked",
    EventParam.Commodity(commodity), EventParam.Type(type), EventParam.Order(order),
    *upaPopupParameters(testName, group, newUserRewardCount)
)

/**
 * 訂閱彈窗購買成功
 */
fun AnalyticsAdapter.logUpaSubscriptionPopupSucceed(
    type: String,
    from: String,
    order: String,
    testName: String = "",
    group: String = "",
    newUserRewardCount: Int? = null
) = logNamedEvent(
    "UPA_SubscriptionPopup_succeed",
    EventParam.Type(type), EventParam.From(from), EventParam.Order(order),
    *upaPopupParameters(testName, group, newUserRewardCount)
)

/**
 * 訂閱彈窗關閉
 */
fun AnalyticsAdapter.logUpaSubscriptionPopupCloseClicked() = logNamedEvent("UPA_SubscriptionPopup_close_clicked")

/**
 * 訂閱彈窗「了解更多」點擊
 */
fun AnalyticsAdapter.logUpaSubscriptionPopupMoreClicked() = logNamedEvent("UPA_SubscriptionPopup_more_clicked")
