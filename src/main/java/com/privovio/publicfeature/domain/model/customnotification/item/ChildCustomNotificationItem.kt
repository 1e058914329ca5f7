/*
 * A leaf in the notification settings tree: it holds one setting type and its push choice, and
 * rejects every child operation by throwing UnsupportedOperationException.
 */
package com.privovio.publicfeature.domain.model.customnotification.item

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

data class ChildCustomNotificationItem(
    override val type: CustomNotificationItemType,
    val defaultBranchPushType: BranchPushType
) : CustomNotificationItem {

    override val branchPushType: BranchPushType
        get() = defaultBranchPushType

    /**
     * Reading items throws instead of returning an empty list, so code that walks the tree must
     * check for this leaf type before descending.
     */
    override val items: List<CustomNotificationItem>
        get() = throw UnsupportedOperationException("Leaf nodes do not have children.")

    override val isVipOnly: Boolean
        get() = false

    override fun addItem(item: CustomNotificationItem) {
        throw UnsupportedOperationException("Leaf nodes cannot add components.")
    }

    override fun removeItem(item: CustomNotificationItem) {
        throw UnsupportedOperationException("Leaf nodes cannot remove components.")
    }
}
