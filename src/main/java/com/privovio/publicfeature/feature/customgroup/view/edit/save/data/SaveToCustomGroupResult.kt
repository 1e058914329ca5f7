package com.privovio.publicfeature.feature.customgroup.view.edit.save.data

import android.os.Parcelable
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType
import kotlinx.parcelize.Parcelize

sealed class SaveToCustomGroupResult(open val commodityIds: List<String>) :
    Parcelable {

    /**
     * No change was made to the custom group.
     */
    @Parcelize
    data class NoChange(
        override val commodityIds: List<String>
    ) : SaveToCustomGroupResult(commodityIds)

    /**
     * One or more commodities were added to a single custom group.
     *
     * @param groupName The name of the custom group.
     */
    @Parcelize
    data class AddedToSingleGroup(
        override val commodityIds: List<String>,
        val groupName: String
    ) : SaveToCustomGroupResult(commodityIds)

    /**
     * One or more commodities were added to multiple custom groups.
     */
    @Parcelize
    data class AddedToMultipleGroups(
        override val commodityIds: List<String>
    ) : SaveToCustomGroupResult(commodityIds)

    /**
     * One or more commodities were removed from a single custom group.
     *
     * @param groupName The name of the custom group.
     */
    @Parcelize
    data class RemovedFromSingleGroup(
        override val commodityIds: List<String>,
        val groupName: String
    ) : SaveToCustomGroupResult(commodityIds)

    /**
     * One or more commodities were removed from multiple custom groups.
     */
    @Parcelize
    data class RemovedFromMultipleGroups(
        override val commodityIds: List<String>
    ) : SaveToCustomGroupResult(commodityIds)

    /**
     * A mixed action was performed, including both add and remove operations.
     */
    @Parcelize
    data class Mixed(
        override val commodityIds: List<String>
    ) : SaveToCustomGroupResult(commodityIds)
}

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
