/*
 * Records the user's approval of inventory uploads and, the first time only, turns on stock
 * announcement and stock revenue push settings, running on the compute dispatcher. Any failure is
 * returned as a failed Result, not thrown.
 */
package com.privovio.publicfeature.domain.usecase.inventory.uploadapproval

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval.InventoryUploadApprovalRepository
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 同意庫存上傳功能
 */
class ApproveInventoryUploadUseCase(
    private val inventoryUploadApprovalRepository: InventoryUploadApprovalRepository,
    private val updateBranchPushSettingUseCase: UpdateBranchPushSettingUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // getOrThrow turns a failed repository Result into an exception, which runCatching
                // converts into the Result that invoke returns.
                val approval = inventoryUploadApprovalRepository.getApproval().getOrThrow()
                /**
                 * 先檢查是否有同意 => 沒有才做
                 * 如果其變數已經設定為true了，代表已經有開推播 不需要自己再開一次
                 */
                if (approval.isApproved.not()) {
                    // Approval is saved before the push settings change, so if saving fails, no
                    // push setting is touched.
                    inventoryUploadApprovalRepository.setApproved().getOrThrow()
                    // If either push update throws, the approval is already stored, and the error
                    // still ends up in the returned Result.
                    openInventoryNotification()
                }
            }
        }
    }

    /**
     * 開啟庫存推播:
     * 同時開啟股票公告與股票營收推播
     */
    private suspend fun openInventoryNotification() {
        val inventoryNotificationTypes = listOf(BranchPushType.StockAnnouncement, BranchPushType.StockRevenue)
        coroutineScope {
            // Both push types are updated concurrently, and awaitAll waits until both finish.
            inventoryNotificationTypes.map { branchPushType ->
                val updateBranchPushSettingDeferred = async {
                    updateBranchPushSettingUseCase(
                        UpdateBranchPushSettingUseCase.Request(
                            branchPushType = branchPushType,
                            isNeedPush = true
                        )
                    )
                }
                updateBranchPushSettingDeferred
            }.awaitAll()
        }
    }
}
