/*
 * Keeps a most-recent-first commodity search history in the searchingCommodities property of
 * InsecuritySharedPreferences. Every operation switches to the IO dispatcher and runs under one
 * shared Mutex. Its exceptions come back as a failed Result through runCatching rather than being
 * thrown.
 */
package com.privovio.publicfeature.datacenter.model.search

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommodity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 本地搜尋歷史 實作
 *
 * @param insecuritySharedPreferences 本地搜尋歷史
 * @param dispatcherProvider 提供 coroutineContext 有 default、main、io
 */
class DefaultSearchCommodityLocalDataSourceImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SearchCommodityLocalDataSource {

    /**
     * Shared by all four methods so that the read-then-write steps in update and delete cannot
     * interleave within this instance and lose entries.
     */
    private val mutex = Mutex()

    /**
     * The cap is applied only when updateSearchHistory writes the list; the other methods never
     * trim it.
     */
    companion object {
        /**
         * 搜尋歷史筆數上限
         */
        private const val MAX_SEARCH_HISTORY_SIZE = 20
    }

    override suspend fun getSearchHistory(): Result<List<RepoSearchCommodity>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    insecuritySharedPreferences.searchingCommodities
                }
            }
        }
    }

    override suspend fun updateSearchHistory(commodity: RepoSearchCommodity): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // Example: stored [A, B, C] and new B gives [A, C] after the filter, so [B, A, C]
                // is saved. With 20 other entries, take(19) drops the oldest and the saved list
                // holds 20.
                mutex.withLock {
                    //同一個商品重複搜尋則先移除，保留上限扣掉新增的一筆
                    val otherHistory = insecuritySharedPreferences.searchingCommodities
                        .filter { data -> data.commodityId != commodity.commodityId }
                        .take(MAX_SEARCH_HISTORY_SIZE - 1)
                    //新增到第一個
                    insecuritySharedPreferences.searchingCommodities = listOf(commodity) + otherHistory
                }
            }
        }
    }

    override suspend fun clearSearchHistory(): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    // Writes an empty list instead of removing the stored value, so later reads
                    // see an empty history.
                    insecuritySharedPreferences.searchingCommodities = emptyList()
                }
            }
        }
    }

    override suspend fun deleteSearchHistoryByCommodityIds(commodityIds: Set<String>): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // Ids that are not stored are ignored. An empty set still rewrites the list
                // unchanged.
                mutex.withLock {
                    val data = insecuritySharedPreferences.searchingCommodities
                    insecuritySharedPreferences.searchingCommodities = data
                        .filter { it.commodityId !in commodityIds }
                }
            }
        }
    }
}
