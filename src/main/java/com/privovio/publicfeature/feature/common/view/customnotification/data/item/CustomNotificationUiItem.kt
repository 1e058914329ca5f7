/*
 * Sealed shape shared by every notification setting row, so a when over rows can be exhaustive;
 * items holds any child rows.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.item

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

sealed interface CustomNotificationUiItem {
    val itemType: CustomNotificationItemType
    val isEnable: Boolean
    val isShowSubItem: Boolean
    val branchPushType: BranchPushType
    val items: List<CustomNotificationUiItem>
}
