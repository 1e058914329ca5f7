/*
 * A branch node of the notification settings tree that keeps its children in an internal list,
 * exposed live through items and changed by addItem and removeItem; it has no push type of its
 * own.
 */
package com.privovio.publicfeature.domain.model.customnotification.item

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

data class ParentCustomNotificationItem(
    override val type: CustomNotificationItemType,
    override val isVipOnly: Boolean = false,
    /**
     * 已不顯示的項目；項目仍建立並留在清單中
     */
    @Deprecated("The item is no longer shown")
    val isGone: Boolean = false
) : CustomNotificationItem {

    /**
     * Not a constructor property, so data-class equals, hashCode and copy ignore children, and
     * copy() yields a parent with an empty list.
     */
    private val notificationItems: MutableList<CustomNotificationItem> = mutableListOf()

    override val branchPushType: BranchPushType
        get() = throw UnsupportedOperationException("parent nodes do not have branchPushType.")

    override val items: List<CustomNotificationItem>
        get() = notificationItems

    override fun addItem(item: CustomNotificationItem) {
        notificationItems.add(item)
    }

    override fun removeItem(item: CustomNotificationItem) {
        // Removes the first child equal to item, so an equal but distinct data-class instance also
        // matches; a missing item is ignored.
        notificationItems.remove(item)
    }
}
