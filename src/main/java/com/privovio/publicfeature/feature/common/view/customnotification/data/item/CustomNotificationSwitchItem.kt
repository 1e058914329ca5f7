package com.privovio.publicfeature.feature.common.view.customnotification.data.item

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

/**
 * 具有子項目的, 類型說明
 *
 * 有分爲 自選股、庫存、全體市場
 *
 * @param itemType 項目類型
 * @param isEnable 項目是否啓用
 * @param isShowSubItem 是否要顯示子項目
 * @param subItems 子項目
 * @param isVipOnly 需要 Vip 才可開
 */
data class CustomNotificationSwitchItem(
    override val itemType: CustomNotificationItemType,
    override val isEnable: Boolean,
    override val isShowSubItem: Boolean,
    val subItems: List<CustomNotificationUiItem>,
    val isVipOnly: Boolean = false,
) : CustomNotificationUiItem {

    /**
     * A parent row has no push type of its own, so this is always Unknown.
     */
    override val branchPushType: BranchPushType
        get() = BranchPushType.Unknown

    /**
     * Exposes subItems unchanged through the shared items property.
     */
    override val items: List<CustomNotificationUiItem>
        get() = subItems
}
