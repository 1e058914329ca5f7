/*
 * Stores per-member flags and timestamps for the custom group stock guru feature in five maps
 * keyed by memberId, held on InsecuritySharedPreferences. Every getter and updater runs on the IO
 * dispatcher inside runCatching, so any exception comes back as a failed Result instead of being
 * thrown to the caller. Getters return the member's entry, or a default when the member has none.
 * Updaters copy the current map, set one key and assign the whole map back.
 */
package com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider; passing another changes where the
 * io() work runs.
 */
class CustomGroupStockGuruLocalStorageRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CustomGroupStockGuruLocalStorageRepository {

    override suspend fun getIsCustomGroupStockGuruFirstTimeRead(memberId: String): Result<Boolean> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val map = sharedPreferences.isCustomGroupStockGuruFirstTimeReadMap
                // A member with no entry counts as reading for the first time, so the default is
                // true until an update stores false.
                map[memberId] ?: true
            }
        }

    override suspend fun updateIsCustomGroupStockGuruFirstTimeRead(
        memberId: String,
        isFirstTimeRead: Boolean
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            val map = sharedPreferences.isCustomGroupStockGuruFirstTimeReadMap
                .toMutableMap()
            map[memberId] = isFirstTimeRead
            // Assigning the property back is the only write; without it the change stays in the
            // local copy and is lost.
            sharedPreferences.isCustomGroupStockGuruFirstTimeReadMap = map
        }
    }

    override suspend fun getCustomGroupStockGuruReadTime(memberId: String): Result<Long> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // With no recorded read time, 0L is returned, for example for a member never
                // passed to the update below.
                sharedPreferences.hasReadCustomGroupStockStockGuruTimeMap[memberId] ?: 0L
            }
        }

    override suspend fun updateCustomGroupStockGuruReadTime(
        memberId: String,
        currentTime: Long
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            val map = sharedPreferences
                .hasReadCustomGroupStockStockGuruTimeMap
                .toMutableMap()
            // An existing entry for this member is overwritten, and entries for other members are
            // carried over unchanged.
            map[memberId] = currentTime
            sharedPreferences.hasReadCustomGroupStockStockGuruTimeMap = map
        }
    }

    override suspend fun getIsShowCustomGroupStockGuruMaterialInfo(memberId: String): Result<Boolean> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // The material info shows by default (true) until an update stores false for this
                // member.
                sharedPreferences.isShowCustomGroupStockGuruMaterialInfoMap[memberId] ?: true
            }
        }

    override suspend fun updateIsShowCustomGroupStockGuruMaterialInfo(
        memberId: String,
        isShowImportantInfo: Boolean
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            val map = sharedPreferences.isShowCustomGroupStockGuruMaterialInfoMap.toMutableMap()
            map[memberId] = isShowImportantInfo
            sharedPreferences.isShowCustomGroupStockGuruMaterialInfoMap = map
        }
    }

    override suspend fun getCustomGroupStockGuruSummaryUpdateTimeInMillis(memberId: String): Result<Long> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // 0L means no summary update time has been stored for this member.
                sharedPreferences
                    .customGroupStockGuruSummariesUpdateTime[memberId]
                    ?: 0L
            }
        }

    override suspend fun updateCustomGroupStockGuruSummaryUpdateTimeInMillis(
        memberId: String,
        updateTimeInMillis: Long
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            val map = sharedPreferences.customGroupStockGuruSummariesUpdateTime.toMutableMap()
            // Same copy, set and write-back pattern as the other updaters.
            map[memberId] = updateTimeInMillis
            sharedPreferences.customGroupStockGuruSummariesUpdateTime = map
        }
    }

    override suspend fun getIsShowFocalPointGuide(memberId: String): Result<Boolean> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Missing entry means the focal point guide is shown.
            sharedPreferences.isShowCustomGroupStockGuruFocalPointGuide[memberId] ?: true
        }
    }

    override suspend fun updateIsShowFocalPointGuide(
        memberId: String,
        isShowFocalPointGuide: Boolean
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            val map = sharedPreferences.isShowCustomGroupStockGuruFocalPointGuide.toMutableMap()
            map[memberId] = isShowFocalPointGuide
            // The full map is written back, keeping every other member's flag.
            sharedPreferences.isShowCustomGroupStockGuruFocalPointGuide = map
        }
    }
}
