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
