@file:JvmName("SaveToCustomGroupResultKt")

package com.privovio.publicfeature.feature.customgroup.view.edit.save.data

import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType

/**
 * Converts a SaveToCustomGroupResult to a CustomGroupEditToastType.
 *
 * This extension function maps the result of a save operation to a corresponding toast type.
 *
 * @receiver The SaveToCustomGroupResult to convert.
 * @return The CustomGroupEditToastType corresponding to the save result.
 */
fun SaveToCustomGroupResult.toCustomGroupEditToastType(): CustomGroupEditToastType {
    // Used as an expression with no else branch, so a new result case will not compile until it is
    // mapped here. commodityIds is not carried into the toast type.
    return when (this) {
        is SaveToCustomGroupResult.NoChange -> {
            CustomGroupEditToastType.NoChange
        }

        is SaveToCustomGroupResult.AddedToSingleGroup -> {
            // Only the single-group cases have a groupName to pass on.
            CustomGroupEditToastType.AddedToSingleGroup(groupName)
        }

        is SaveToCustomGroupResult.AddedToMultipleGroups -> {
            CustomGroupEditToastType.AddedToMultipleGroups
        }

        is SaveToCustomGroupResult.RemovedFromSingleGroup -> {
            CustomGroupEditToastType.RemovedFromSingleGroup(groupName)
        }

        is SaveToCustomGroupResult.RemovedFromMultipleGroups -> {
            CustomGroupEditToastType.RemovedFromMultipleGroups
        }

        is SaveToCustomGroupResult.Mixed -> {
            CustomGroupEditToastType.Mixed
        }
    }
}
