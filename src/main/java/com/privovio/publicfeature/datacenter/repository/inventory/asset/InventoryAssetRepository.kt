package com.privovio.publicfeature.datacenter.repository.inventory.asset

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryAssetSettings

/**
 * 庫存資產值設定相關 API
 */
interface InventoryAssetRepository {
    /**
     * 取得庫存資產設定
     */
    suspend fun getSettings(): Result<RepoInventoryAssetSettings>
}
