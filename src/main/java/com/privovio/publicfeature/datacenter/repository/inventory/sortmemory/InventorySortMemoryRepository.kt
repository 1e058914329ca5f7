/*
 * Declares suspending storage for one inventory sort setting per member and page type, read with
 * getSortMemory and written with updateSortMemory under the same memberId and pageType pair.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.sortmemory

import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.RepoInventoryPageType
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.RepoInventorySortMemory

/**
 * Both methods report failure through Result rather than throwing, and a successful read may still
 * hold null, which callers must handle apart from a failed read.
 */
interface InventorySortMemoryRepository {

    //將指定的memberId的某類型持股分頁排序回傳
    suspend fun getSortMemory(
        memberId: String,
        pageType: RepoInventoryPageType
    ): Result<RepoInventorySortMemory?>

    //更新指定的memberId的某類型持股分頁的排序
    suspend fun updateSortMemory(
        memberId: String,
        pageType: RepoInventoryPageType,
        sortMemory: RepoInventorySortMemory
    ): Result<Unit>
}
