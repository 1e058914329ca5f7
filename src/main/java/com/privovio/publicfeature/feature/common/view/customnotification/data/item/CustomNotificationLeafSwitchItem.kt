/*
 * A switch row with no children: its sub-item list is always empty and it never shows sub-items,
 * while its push type comes from the constructor.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.item

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

data class CustomNotificationLeafSwitchItem(
    override val itemType: CustomNotificationItemType,
    override val isEnable: Boolean,
    override val branchPushType: BranchPushType
) : CustomNotificationUiItem {
    override val items: List<CustomNotificationUiItem>
        get() = listOf()
    override val isShowSubItem: Boolean
        get() = false
}
