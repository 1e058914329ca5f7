/*
 * Defines how a member's daily read status is read once, observed as a stream and written; the
 * one-shot read and the write report failure through Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily

import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.data.RepoIndexGuruDailyReadStatus
import kotlinx.coroutines.flow.Flow

interface IndexGuruDailyReadStatusRepository {

    suspend fun getIndexGuruReadStatus(memberId: String): Result<RepoIndexGuruDailyReadStatus>

    fun subscribeIndexGuruReadStatus(memberId: String): Flow<RepoIndexGuruDailyReadStatus>

    suspend fun updateIndexGuruReadStatus(
        memberId: String,
        status: RepoIndexGuruDailyReadStatus
    ): Result<Unit>
}
