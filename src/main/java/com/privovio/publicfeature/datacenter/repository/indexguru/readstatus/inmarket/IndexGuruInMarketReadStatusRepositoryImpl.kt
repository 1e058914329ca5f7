/*
 * Keeps each member's in-market read status as one entry in a map exposed by an
 * InsecuritySharedPreferences property. Both methods run on the IO dispatcher inside runCatching,
 * so errors come back as Result failures. An update reads the whole map, copies it, sets one entry
 * and assigns the copy back.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.data.RepoIndexGuruInMarketReadStatus
import kotlinx.coroutines.withContext

internal class IndexGuruInMarketReadStatusRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IndexGuruInMarketReadStatusRepository {

    override suspend fun getIndexGuruInMarketReadStatus(memberId: String): Result<RepoIndexGuruInMarketReadStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val status = sharedPreferences.hasReadInMarketIndexGuruStatus[memberId]
                // A member with no stored entry reads as None rather than as a failure.
                status ?: RepoIndexGuruInMarketReadStatus.None
            }
        }
    }

    override suspend fun updateIndexGuruInMarketReadStatus(
        memberId: String,
        status: RepoIndexGuruInMarketReadStatus
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val currentStatusMap = sharedPreferences.hasReadInMarketIndexGuruStatus
                // The copy leaves the map returned by the getter untouched, and an existing entry
                // for memberId is replaced.
                val newStatusMap = currentStatusMap.toMutableMap().also {
                    it[memberId] = status
                }
                // Only this assignment stores the change, since edits to the copy alone stay
                // local.
                sharedPreferences.hasReadInMarketIndexGuruStatus = newStatusMap
            }
        }
    }
}
