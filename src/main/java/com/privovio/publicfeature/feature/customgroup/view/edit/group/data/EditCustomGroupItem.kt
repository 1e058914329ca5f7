/*
 * Holds one group's id, name and check state, unchecked by default.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.data

data class EditCustomGroupItem(
    val groupId: String,
    val groupName: String,
    val isChecked: Boolean = false
)
