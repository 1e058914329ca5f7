/*
 * Keeps per-member reading state for the stock guru feature in an InsecuritySharedPreferences
 * store, with one map property per kind of value, keyed by memberId. Each getter reads its map on
 * the IO dispatcher and falls back to a fixed default when the member has no entry. Each updater
 * copies the current map, puts one member's value and assigns the whole map back, so other
 * members' entries are carried along. All work runs inside runCatching, so failures reach callers
 * as a failed Result instead of a thrown exception.
 */
package com.privovio.publicfeature.datacenter.repository.inventorystockguru.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruFirstTimeReadInfo
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruHoldingsSuggestionsStatus
import kotlinx.coroutines.withContext

/**
 * [InventoryStockGuruLocalStorageRepository]
 */
internal class InventoryStockGuruLocalStorageRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryStockGuruLocalStorageRepository {
    /**
     * Returns the stored first-time read info for memberId, or
     * RepoInventoryStockGuruFirstTimeReadInfo.DEFAULT when the map has no key for it.
     */
    override suspend fun getInventoryStockGuruFirstTimeReadInfo(
        memberId: String,
    ): Result<RepoInventoryStockGuruFirstTimeReadInfo> {
        // Preference access runs on the dispatcher from dispatcherProvider.io(), and the
        // constructor lets a different DispatcherProvider be passed in.
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val firstTimeReadInfo: RepoInventoryStockGuruFirstTimeReadInfo? =
                    sharedPreferences
                        .inventoryStockGuruFirstTimeReadInfoMap.get(memberId)
                firstTimeReadInfo ?: RepoInventoryStockGuruFirstTimeReadInfo.DEFAULT
            }
        }
    }

    /**
     * Replaces any earlier value for memberId, so calling it twice for the same member keeps only
     * the last value.
     */
    override suspend fun updateInventoryStockGuruFirstTimeReadInfo(
        memberId: String,
        firstTimeReadInfo: RepoInventoryStockGuruFirstTimeReadInfo,
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // toMutableMap gives a mutable copy, so the map held by the preferences property
                // is not changed in place; the change is stored only through the setter below.
                val info = sharedPreferences
                    .inventoryStockGuruFirstTimeReadInfoMap
                    .toMutableMap().apply {
                        put(memberId, firstTimeReadInfo)
                    }
                // Assigning the property writes back the full map, including every other member's
                // entries.
                sharedPreferences
                    .inventoryStockGuruFirstTimeReadInfoMap = info
            }
        }
    }

    override suspend fun getInventoryStockGuruReadTime(memberId: String): Result<Long> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val readTime: Long? =
                    sharedPreferences
                        .hasReadInventoryStockStockGuruTimeMap[memberId]
                // A member with no entry reads as time 0. For example, with the map {"a" to 5},
                // memberId "b" gives success(0), and after updateInventoryStockGuruReadTime("b",
                // 7) the map is {"a" to 5, "b" to 7}.
                readTime ?: 0
            }
        }
    }

    override suspend fun updateInventoryStockGuruReadTime(
        memberId: String,
        currentTime: Long,
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val info = sharedPreferences
                    .hasReadInventoryStockStockGuruTimeMap
                    .toMutableMap().apply {
                        put(memberId, currentTime)
                    }
                sharedPreferences
                    .hasReadInventoryStockStockGuruTimeMap = info
            }
        }
    }

    override suspend fun getIsShowInventoryStockGuruImportantInfo(memberId: String): Result<Boolean> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val isShowImportantInfo: Boolean? =
                    sharedPreferences
                        .isShowInventoryStockGuruImportantInfoMap[memberId]
                // A missing entry defaults to true, so the important info counts as shown until an
                // update stores false for this member.
                isShowImportantInfo ?: true
            }
        }
    }

    override suspend fun updateIsShowInventoryStockGuruImportantInfo(
        memberId: String,
        isShowImportantInfo: Boolean,
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val info = sharedPreferences
                    .isShowInventoryStockGuruImportantInfoMap.toMutableMap()
                    .apply {
                        put(memberId, isShowImportantInfo)
                    }
                sharedPreferences
                    .isShowInventoryStockGuruImportantInfoMap = info
            }
        }
    }

    /**
     * A missing entry gives RepoInventoryStockGuruHoldingsSuggestionsStatus.DEFAULT, the same
     * fallback pattern as the first-time read info.
     */
    override suspend fun getHoldingsSuggestionsStatus(
        memberId: String,
    ): Result<RepoInventoryStockGuruHoldingsSuggestionsStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val status: RepoInventoryStockGuruHoldingsSuggestionsStatus? =
                    sharedPreferences.inventoryStockGuruHoldingsSuggestionStatusMap[memberId]
                status ?: RepoInventoryStockGuruHoldingsSuggestionsStatus.DEFAULT
            }
        }
    }

    override suspend fun updateHoldingsSuggestionsStatus(
        memberId: String,
        statusData: RepoInventoryStockGuruHoldingsSuggestionsStatus,
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // Same copy, put and write-back as the other updaters; the explicit type ties the
                // copied map to the status data type.
                val status: MutableMap<String, RepoInventoryStockGuruHoldingsSuggestionsStatus> =
                    sharedPreferences.inventoryStockGuruHoldingsSuggestionStatusMap.toMutableMap()
                        .apply {
                            put(memberId, statusData)
                        }
                sharedPreferences
                    .inventoryStockGuruHoldingsSuggestionStatusMap = status
            }
        }
    }
}
