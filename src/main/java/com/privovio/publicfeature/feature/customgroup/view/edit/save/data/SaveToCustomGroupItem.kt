/*
 * Keeps a group's starting checked state beside its current one, so changes can be detected.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.save.data

data class SaveToCustomGroupItem(
    val groupId: String,
    val groupName: String,
    val commodityIds: List<String>,
    val originalIsChecked: Boolean,
    val isChecked: Boolean,
)
