/*
 * Builds the realtime news setting from remote config and stores the set of read news keys in
 * shared preferences. Both suspend reads and the write run on the IO dispatcher. The write updates
 * preferences first and then a state flow, so flow observers see each set passed to
 * setHasReadNewsSet.
 */
package com.privovio.publicfeature.datacenter.repository.index.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getIndexRealtimeNewsSetting
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.index.news.data.RepoIndexRealtimeNewsSettingRes
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

internal class IndexRealtimeNewsRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val remoteConfigManager: RemoteConfigManager,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : IndexRealtimeNewsRepository {

    /**
     * Seeded once from preferences at construction. After that, only setHasReadNewsSet changes it,
     * so preference writes made elsewhere never reach collectors.
     */
    private val _hasReadNewsSetFlow = MutableStateFlow(insecuritySharedPreferences.hasReadIndexRealtimeNewsSet)

    override suspend fun getSetting(): Result<RepoIndexRealtimeNewsSettingRes> {
        return withContext(dispatcherProvider.io()) {
            // Any exception thrown while reading or mapping the remote config becomes a failed
            // Result instead of propagating to the caller.
            runCatching {
                val indexRealtimeNewsSetting = remoteConfigManager.getIndexRealtimeNewsSetting()
                // Missing values get defaults: a null enabled flag becomes false, a null list
                // becomes an empty list, and a null title, content or url becomes an empty string.
                // exchangeModeCode passes through unchanged, null included.
                RepoIndexRealtimeNewsSettingRes(
                    enabled = indexRealtimeNewsSetting.enabled ?: false,
                    newsList = indexRealtimeNewsSetting.newsList?.map(
                        transform = { news ->
                            RepoIndexRealtimeNewsSettingRes.News(
                                title = news.title.orEmpty(),
                                content = news.content.orEmpty(),
                                url = news.url.orEmpty(),
                                exchangeModeCode = news.exchangeModeCode,
                            )
                        }
                    ).orEmpty()
                )
            }
        }
    }

    override fun getHasReadNewsSetFlow(): Flow<Set<String>> = _hasReadNewsSetFlow

    /**
     * Reads preferences on every call instead of the flow's cached value.
     */
    override suspend fun getHasReadNewsSet(): Set<String> {
        return withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.hasReadIndexRealtimeNewsSet
        }
    }

    override suspend fun setHasReadNewsSet(newsSet: Set<String>) {
        return withContext(dispatcherProvider.io()) {
            // Storing first means collectors woken by the new flow value find it already
            // persisted.
            insecuritySharedPreferences.hasReadIndexRealtimeNewsSet = newsSet
            _hasReadNewsSetFlow.value = newsSet
        }
    }
}
