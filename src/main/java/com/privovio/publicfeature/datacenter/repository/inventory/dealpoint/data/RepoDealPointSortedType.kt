/*
 * Names an ascending or descending sort order and converts it to the backend DealPointSortedType.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data

import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.DealPointSortedType

sealed class RepoDealPointSortedType private constructor() {
    /**
     * 升冪
     */
    data object Ascending : RepoDealPointSortedType()

    /**
     * 降冪
     */
    data object Descending : RepoDealPointSortedType()

    companion object{
        /**
         * The when covers every sealed subclass, so adding an order without a branch fails to
         * compile.
         */
        internal fun RepoDealPointSortedType.toSortedType(): DealPointSortedType{
            return when(this){
                Ascending -> DealPointSortedType.Ascending
                Descending -> DealPointSortedType.Descending
            }
        }
    }
}
