/*
 * Names the two sort directions for deal points and maps each one-to-one onto the repository's
 * RepoDealPointSortedType.
 */
package com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data

import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointSortedType

sealed class DealPointSortedType {
    data object Ascending: DealPointSortedType()
    data object Descending: DealPointSortedType()

    companion object {
        internal fun DealPointSortedType.toRepoSortedType(): RepoDealPointSortedType {
            // The when covers every sealed subclass with no else branch, so adding a direction
            // fails to compile until it is mapped here.
            return when(this) {
                Ascending -> RepoDealPointSortedType.Ascending
                Descending -> RepoDealPointSortedType.Descending
            }
        }
    }
}
