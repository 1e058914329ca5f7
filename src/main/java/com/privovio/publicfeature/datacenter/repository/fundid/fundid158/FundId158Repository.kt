/*
 * Declares a suspending fetch of major-volume rows for a commodity, returned as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid158

import com.privovio.publicfeature.datacenter.repository.fundid.fundid158.data.RepositoryMajorVolumeAndDiff

interface FundId158Repository {
    suspend fun getMajorVolume(commodityId: String): Result<List<RepositoryMajorVolumeAndDiff>>
}
