package com.privovio.publicfeature.feature.common.view.customnotification.data

import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem

/**
 * ui被點擊後的行為
 */
sealed class CustomNotificationUiAction {
    /**
     * 開啟dialog
     */
    data object OpenInformationDialog : CustomNotificationUiAction()

    /**
     * 關閉dialog
     */
    data object CloseInformationDialog : CustomNotificationUiAction()

    /**
     * 跳出設定手機推播dialog
     */
    data object OpenNotificationAuthorityDialog : CustomNotificationUiAction()

    /**
     * 關閉設定手機推播dialog
     */
    data object CloseNotificationAuthorityDialog : CustomNotificationUiAction()

    /**
     * 父開關被點擊
     */
    data class ChangeNormalSwitchItem(
        val item: CustomNotificationSwitchItem
    ) : CustomNotificationUiAction()

    /**
     * 葉開關被點擊
     */
    data class ChangeLeafSwitchItem(
        val item: CustomNotificationLeafSwitchItem
    ) : CustomNotificationUiAction()

    /**
     * Vip only 被點擊
     */
    data class ClickVipOnlyItem(
        val item: CustomNotificationSwitchItem
    ) : CustomNotificationUiAction()

    /**
     * 確認推播授權
     */
    data object ClickNotificationPermissionConfirm : CustomNotificationUiAction()

    /**
     * 重要事件標籤被點擊
     */
    data class ClickImportantEventTag(
        val eventItem: CustomNotificationUiEventItem
    ) : CustomNotificationUiAction()
}
