/*
 * Builds the tag strings that Compose UI tests use to find parts of the market notification
 * screen. Fixed parts get constants. Sub-tabs, cards and time-group headers get functions that add
 * a suffix to the shared "market_notification_" prefix, so the screen and the tests derive the
 * same string from the same value. A card tag holds the notification id as is: id "42" gives
 * "market_notification_card_42", and two cards with equal ids share a tag.
 */
package com.privovio.publicfeature.feature.notification.view.market.testtag

import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationTimeGroup

/**
 * 市場通知測試標籤定義。
 *
 * 僅用於 Compose UI 測試定位，不影響功能邏輯與使用者可見內容。
 *
 * 設計說明：
 * - 以函式包裝動態值（子分頁、id），避免呼叫端硬編字串、單一來源維護格式。
 * - 靜態標籤以常數提供，減少重複。
 */
object MarketNotificationTestTag {

    /** 螢幕根容器 */
    const val SCREEN = "market_notification_screen"

    /** 子分頁列（TabRow） */
    const val SUB_TAB_ROW = "market_notification_sub_tab_row"

    /** 每個子分頁的標籤 */
    fun subTab(subTab: MarketNotificationSubTab) = "market_notification_sub_tab_${subTab.testTagSuffix}"

    /** 內容列表 */
    const val CONTENT_LIST = "market_notification_content_list"

    /** 下拉刷新容器 */
    const val PULL_REFRESH = "market_notification_pull_refresh"

    /** 單張卡片；以通知 id 產生 */
    fun card(notificationId: String) = "market_notification_card_$notificationId"

    /** 時間分組 Header */
    fun timeGroupHeader(group: NotificationTimeGroup): String = when (group) {
        // The when has no else branch, so it must cover every NotificationTimeGroup case; a new
        // case will not compile here until it gets a tag.
        NotificationTimeGroup.Today -> "market_notification_time_group_today"
        NotificationTimeGroup.Previous -> "market_notification_time_group_previous"
    }

    /** 初始載入狀態 */
    const val INITIAL_LOADING_VIEW = "market_notification_initial_loading_view"

    /** 初始錯誤狀態 */
    const val ERROR_VIEW = "market_notification_error_view"

    /** 空狀態行動按鈕 */
    const val EMPTY_CTA_BUTTON = "market_notification_empty_cta_button"

    /** 空狀態 */
    const val EMPTY_VIEW = "market_notification_empty_view"

    /** 載入更多 Footer */
    const val LOADING_FOOTER = "market_notification_loading_footer"

    /** 載入更多錯誤 Footer */
    const val LOAD_MORE_ERROR_FOOTER = "market_notification_load_more_error_footer"

    /** 載入更多重試按鈕 */
    const val LOAD_MORE_RETRY_BUTTON = "market_notification_load_more_retry_button"
}
