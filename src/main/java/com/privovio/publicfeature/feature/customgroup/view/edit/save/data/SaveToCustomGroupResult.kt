package com.privovio.publicfeature.feature.customgroup.view.edit.save.data

import android.os.Parcelable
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
