/*
 * Shared contract for notification tree nodes; each shown implementation throws on members that
 * don't apply to it, so callers check the concrete type first.
 */
package com.privovio.publicfeature.domain.model.customnotification.item

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

sealed interface CustomNotificationItem {
    val items: List<CustomNotificationItem>
    val type: CustomNotificationItemType
    val branchPushType: BranchPushType

    val isVipOnly: Boolean

    fun addItem(item: CustomNotificationItem)

    fun removeItem(item: CustomNotificationItem)
}
