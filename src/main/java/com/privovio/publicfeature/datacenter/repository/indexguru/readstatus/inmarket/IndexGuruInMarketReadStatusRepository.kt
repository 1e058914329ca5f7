/*
 * Declares suspending per-member read and write of an in-market read status, each returning its
 * outcome or failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket

import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.data.RepoIndexGuruInMarketReadStatus

interface IndexGuruInMarketReadStatusRepository {

    suspend fun getIndexGuruInMarketReadStatus(memberId: String): Result<RepoIndexGuruInMarketReadStatus>

    suspend fun updateIndexGuruInMarketReadStatus(
        memberId: String,
        status: RepoIndexGuruInMarketReadStatus
    ): Result<Unit>
}
