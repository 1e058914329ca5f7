/*
 * Immutable value holding a group's id, display name and checked flag; equality compares all
 * three.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data

data class SaveToCustomGroupViewItem(
    val groupId: String,
    val groupName: String,
    val isChecked: Boolean,
)
