/*
 * Remembers each member's sort choice (column header and direction) per inventory page type, kept
 * in shared preferences as a map from member id to a map from page key to stored keys. Reads turn
 * the stored keys back into enum values. Writes copy the whole map, replace one entry and assign
 * the result back while holding a mutex. Both calls run on the IO dispatcher and report failures
 * through Result.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.sortmemory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.model.sort.data.RepoSortDirection
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.InventorySortMemory
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.RepoInventoryHeaderType
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.RepoInventoryPageType
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.RepoInventorySortMemory
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [庫存樹]排序記憶 Repository Impl
 */
internal class InventorySortMemoryRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventorySortMemoryRepository {

    /**
     * Serializes the copy-modify-assign in updateSortMemory so concurrent updates don't both start
     * from the same old map and lose one edit; reads do not take it.
     */
    private val mutex = Mutex()

    override suspend fun getSortMemory(
        memberId: String,
        pageType: RepoInventoryPageType
    ): Result<RepoInventorySortMemory?> {
        return withContext(dispatcherProvider.io()) {
            // Exceptions from preference access become a failed Result instead of being thrown.
            runCatching {
                // Yields null when the member has no entry, the page key is missing, or the stored
                // keys no longer match a known type.
                sharedPreferences.inventorySortMemoryMap[memberId]
                    ?.get(pageType.key)
                    ?.toInventorySortMemoryOrNull()
            }
        }
    }

    override suspend fun updateSortMemory(
        memberId: String,
        pageType: RepoInventoryPageType,
        sortMemory: RepoInventorySortMemory
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    val newMemoryMap = sharedPreferences.inventorySortMemoryMap.toMutableMap()
                    // Keeps the member's entries for other pages; only this page's key is
                    // overwritten.
                    val pageTypeKeyMap = newMemoryMap[memberId]?.toMutableMap() ?: mutableMapOf()
                    pageTypeKeyMap[pageType.key] = sortMemory.toRepoInventorySortMemory()
                    newMemoryMap[memberId] = pageTypeKeyMap
                    sharedPreferences.inventorySortMemoryMap = newMemoryMap
                }
            }
        }
    }

    /**
     * Stores only the enum keys, which toInventorySortMemoryOrNull resolves back into enum values.
     */
    private fun RepoInventorySortMemory.toRepoInventorySortMemory(): InventorySortMemory {
        return InventorySortMemory(
            headerKey = this.headerType.key,
            directionKey = this.direction.key
        )
    }

    /**
     * Returns null if either key has no matching enum value, so a bad entry reads as "no memory"
     * rather than an error.
     */
    private fun InventorySortMemory.toInventorySortMemoryOrNull(): RepoInventorySortMemory? {
        val headerType = RepoInventoryHeaderType.fromKey(this.headerKey) ?: return null
        val direction = RepoSortDirection.fromKey(this.directionKey) ?: return null
        return RepoInventorySortMemory(headerType, direction)
    }
}
