/*
 * Immutable value holding a success flag plus two CustomGroupData instances, fromGroup and
 * toGroup, compared field by field.
 */
package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

data class TransferStockToAnotherCustomGroup(
    val isTaskSuccess: Boolean,
    val fromGroup: CustomGroupData,
    val toGroup: CustomGroupData
)
