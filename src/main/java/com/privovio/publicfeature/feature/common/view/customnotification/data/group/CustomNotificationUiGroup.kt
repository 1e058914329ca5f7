/*
 * Pairs one UI group type with the list of notification items shown under it.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.group

import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationUiItem

data class CustomNotificationUiGroup(
    val groupType: CustomNotificationGroupUiType,
    val notificationItems: List<CustomNotificationUiItem>
)
