package com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval

import com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval.data.RepoInventoryUploadApprovalRes

/**
 * 與庫存上傳同意有關的存取
 */
interface InventoryUploadApprovalRepository {

    /**
     * 抓取目前庫存同意上傳狀態
     */
    suspend fun getApproval(): Result<RepoInventoryUploadApprovalRes>

    /**
     * 設定為已同意上傳
     */
    suspend fun setApproved(): Result<Unit>
}
