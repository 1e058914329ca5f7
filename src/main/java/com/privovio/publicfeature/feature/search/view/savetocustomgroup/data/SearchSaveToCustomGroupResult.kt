/*
 * Models the outcome of saving commodities to custom groups as no change, additions or removals in
 * one group or several, or a mixed case, and converts each outcome into the matching
 * CustomGroupEditToastType.
 */
package com.privovio.publicfeature.feature.search.view.savetocustomgroup.data

import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType

/**
 * 儲存至自選結果
 */
sealed class SearchSaveToCustomGroupResult {
    data object NoChange : SearchSaveToCustomGroupResult()
    /**
     * Only the single-group cases carry a group name, so the toast can name that group.
     */
    data class AddedToSingleGroup(val groupName: String) : SearchSaveToCustomGroupResult()
    data object AddedToMultipleGroups : SearchSaveToCustomGroupResult()
    data class RemovedFromSingleGroup(val groupName: String) : SearchSaveToCustomGroupResult()
    data object RemovedFromMultipleGroups : SearchSaveToCustomGroupResult()
    data object Mixed : SearchSaveToCustomGroupResult()

    companion object {

        /**
         * Maps each subclass to the toast type of the same name and passes groupName through for
         * the two single-group cases; because the when is an exhaustive expression over a sealed
         * class, a new subclass will not compile until it is mapped here.
         */
        fun SearchSaveToCustomGroupResult.toCustomGroupEditToastType(): CustomGroupEditToastType {
            return when (this) {
                is NoChange -> CustomGroupEditToastType.NoChange
                is AddedToSingleGroup -> CustomGroupEditToastType.AddedToSingleGroup(groupName)
                is AddedToMultipleGroups -> CustomGroupEditToastType.AddedToMultipleGroups
                is RemovedFromSingleGroup -> CustomGroupEditToastType.RemovedFromSingleGroup(groupName)
                is RemovedFromMultipleGroups -> CustomGroupEditToastType.RemovedFromMultipleGroups
                is Mixed -> CustomGroupEditToastType.Mixed
            }
        }
    }
}
