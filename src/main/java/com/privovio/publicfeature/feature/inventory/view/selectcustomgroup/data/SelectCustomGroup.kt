/*
 * Holds one custom group's id, display name, commodity ids and selection flag.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.data

data class SelectCustomGroup(
    val customGroupId: String,
    val customGroupName: String,
    val commodityIds: List<String>,
    val isSelected: Boolean
)
