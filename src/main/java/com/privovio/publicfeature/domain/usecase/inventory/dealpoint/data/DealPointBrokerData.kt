/*
 * Carries a broker id and sub-broker id pair for the use-case layer and copies it unchanged into
 * the repository's RepoDealPointBrokerData.
 */
package com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data

import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointBrokerData

data class DealPointBrokerData(
    /**
     * brokerId
     */
    val brokerId: String,

    /**
     * sub brokerId
     */
    val subBrokerId: String
) {
    companion object {
        /**
         * Internal companion extension, so callers within the module need the companion in scope.
         */
        internal fun DealPointBrokerData.toRepoBrokerData(): RepoDealPointBrokerData {
            return RepoDealPointBrokerData(
                brokerId = brokerId,
                subBrokerId = subBrokerId
            )
        }
    }
}
