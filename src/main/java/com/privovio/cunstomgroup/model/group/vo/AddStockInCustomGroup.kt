/*
 * Immutable value pairing a success flag with one CustomGroupData; equality compares both fields.
 */
package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

data class AddStockInCustomGroup(
    val isTaskSuccess: Boolean,
    val customGroupData: CustomGroupData
)
