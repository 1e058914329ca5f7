/*
 * Implements AppRating storage by reading page settings from remote config and keeping page-enter
 * counts and the rating state in shared preferences, with each call switched to the IO dispatcher.
 * Page-enter counts live in one collection that maps a page type's key to its list of timestamped
 * entries. Recording reads that whole collection, edits one page's list and writes a new copy
 * back. Recording holds a mutex across that read-modify-write so that concurrent recordings on
 * this instance do not overwrite each other's writes.
 */
package com.privovio.publicfeature.datacenter.repository.apprating

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.apprating.data.AppRatingState
import com.privovio.publicfeature.datacenter.model.apprating.data.PageEnterCountEntry
import com.privovio.publicfeature.datacenter.model.apprating.data.PageEnterCountsCollection
import com.privovio.publicfeature.datacenter.model.apprating.data.PageType
import com.privovio.publicfeature.datacenter.model.remoconfig.data.AppRatingSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAppRatingPageSetting
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class AppRatingRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AppRatingRepository {

    /**
     * Serializes the read-modify-write in recordPageEnterInternal. Without it, two recordings that
     * read the same snapshot would each write back a map missing the other's entry.
     */
    private val pageEnterCountsMutex = Mutex()

    override suspend fun getPageSetting(pageType: PageType): Result<AppRatingSetting> {
        return withContext(dispatcherProvider.io()) {
            // Any exception from the remote config lookup is returned as a failed Result instead
            // of being thrown to the caller.
            runCatching {
                remoteConfigManager.getAppRatingPageSetting(pageType)
            }
        }
    }

    override suspend fun recordPageEnter(pageType: PageType, dateTimestamp: Long, count: Int) {
        recordPageEnterInternal(pageType.key, dateTimestamp, count)
    }

    override suspend fun getPageEnterCounts(pageType: PageType): List<PageEnterCountEntry> {
        return getPageEnterCountsInternal(pageType.key)
    }

    override suspend fun clearPageEnterCounts(pageType: PageType) {
        clearPageEnterCountsInternal(pageType.key)
    }

    private suspend fun recordPageEnterInternal(pageTypeKey: String, dateTimestamp: Long, count: Int) {
        withContext(dispatcherProvider.io()) { pageEnterCountsMutex.withLock {
            val collection = sharedPreferences.pageEnterCountsCollection
            val pageEnterCounts = collection.pageEnterCounts
            val newEntry = PageEnterCountEntry(timestamp = dateTimestamp, count = count)

            // 取得指定頁面的計數列表
            val pageRecords = pageEnterCounts[pageTypeKey]?.toMutableList() ?: mutableListOf()

            // 檢查是否已存在相同時間戳記錄,如果存在則更新
            val existingIndex = pageRecords.indexOfFirst { it.timestamp == dateTimestamp }
            // Each timestamp has at most one entry. Recording count 3 for timestamp T when an
            // entry (T, 1) exists replaces it with (T, 3) rather than adding a second entry, so
            // counts are stored as given and never summed.
            if (existingIndex >= 0) {
                pageRecords[existingIndex] = newEntry
            } else {
                pageRecords.add(newEntry)
            }

            // 更新集合
            val updatedPageEnterCounts = pageEnterCounts.toMutableMap()
            // Only this page's list is replaced; lists for other page keys in the map stay as they
            // were.
            updatedPageEnterCounts[pageTypeKey] = pageRecords
            // The copy keeps the collection's other fields as they were and swaps in only the
            // updated map.
            sharedPreferences.pageEnterCountsCollection = collection.copy(
                pageEnterCounts = updatedPageEnterCounts
            )
        } }
    }

    private suspend fun getPageEnterCountsInternal(pageTypeKey: String): List<PageEnterCountEntry> {
        return withContext(dispatcherProvider.io()) {
            val collection = sharedPreferences.pageEnterCountsCollection
            // A page with no recorded entries yields an empty list rather than null.
            collection.pageEnterCounts[pageTypeKey] ?: emptyList()
        }
    }

    private suspend fun clearPageEnterCountsInternal(pageTypeKey: String) {
        withContext(dispatcherProvider.io()) {
            val collection = sharedPreferences.pageEnterCountsCollection
            val updatedPageEnterCounts = collection.pageEnterCounts.toMutableMap()
            // Removing a key that is not present leaves the map unchanged, so clearing a page that
            // was never recorded just writes back the same contents.
            updatedPageEnterCounts.remove(pageTypeKey)

            sharedPreferences.pageEnterCountsCollection = collection.copy(
                pageEnterCounts = updatedPageEnterCounts
            )
        }
    }

    override suspend fun getAppRatingState(): AppRatingState {
        return withContext(dispatcherProvider.io()) {
            sharedPreferences.appRatingState
        }
    }

    override suspend fun updateAppRatingState(state: AppRatingState) {
        withContext(dispatcherProvider.io()) {
            sharedPreferences.appRatingState = state
        }
    }

    override suspend fun clearAllRatingData() {
        withContext(dispatcherProvider.io()) {
            // Both stores are reset to their default-constructed values, so later reads return
            // those defaults.
            sharedPreferences.appRatingState = AppRatingState();
            sharedPreferences.pageEnterCountsCollection = PageEnterCountsCollection()
        }
    }
}
