/*
 * Contract for a remote news setting delivered as a Result, plus the set of read news keys,
 * available as an observable stream and as suspend read and write.
 */
package com.privovio.publicfeature.datacenter.repository.index.news

import com.privovio.publicfeature.datacenter.repository.index.news.data.RepoIndexRealtimeNewsSettingRes
import kotlinx.coroutines.flow.Flow

interface IndexRealtimeNewsRepository {

    suspend fun getSetting(): Result<RepoIndexRealtimeNewsSettingRes>

    fun getHasReadNewsSetFlow() :Flow<Set<String>>

    suspend fun getHasReadNewsSet(): Set<String>

    suspend fun setHasReadNewsSet(newsSet: Set<String>)
}
