package com.privovio.publicfeature.datacenter.repository.inventory.data

/**
 * 庫存在個人資產分頁的設定
 *
 * @property isEnabled 是否顯示
 * @property title 個人資產分頁的名稱
 */
data class RepoInventoryAssetSettings(
    val isEnabled: Boolean,
    val title: String?
)
