/*
 * Declares a suspend lookup of a broker's dated buy and sell volumes for one commodity.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid10

import com.privovio.publicfeature.datacenter.repository.fundid.fundid10.data.RepositoryBrokerVolume
import kotlin.Result

interface FundId10Repository {
    suspend fun getBrokerVolume(commodityId: String, brokerId: String): Result<List<RepositoryBrokerVolume>>
}
