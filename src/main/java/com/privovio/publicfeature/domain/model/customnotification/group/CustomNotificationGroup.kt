/*
 * Pairs a notification group type with the items listed under it.
 */
package com.privovio.publicfeature.domain.model.customnotification.group

import com.privovio.publicfeature.domain.model.customnotification.item.CustomNotificationItem

data class CustomNotificationGroup(
    val groupType: CustomNotificationGroupType,
    val customNotificationItems: List<CustomNotificationItem>
)
