/*
 * Reads the inventory-upload approval from the repository on the dispatcher from compute() and
 * reduces it to a Response holding only isApproved. A failed repository Result is passed back
 * unchanged.
 */
package com.privovio.publicfeature.domain.usecase.inventory.uploadapproval

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval.InventoryUploadApprovalRepository
import kotlinx.coroutines.withContext

class GetInventoryUploadApprovalUseCase internal constructor(
    private val inventoryUploadApprovalRepository: InventoryUploadApprovalRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // mapCatching turns an exception thrown while building Response into a failed Result
            // instead of letting invoke throw.
            inventoryUploadApprovalRepository.getApproval()
                .mapCatching { Response(isApproved = it.isApproved) }
        }
    }

    data class Response(
        /**
         * 是否同意使用上傳庫存服務
         *
         * true - 同意上傳, false - 尚未同意上傳
         */
        val isApproved: Boolean
    )
}
