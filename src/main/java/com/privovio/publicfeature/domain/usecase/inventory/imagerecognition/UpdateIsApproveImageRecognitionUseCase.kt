/*
 * Records whether the user approves image recognition for inventory by passing the Request flag to
 * the repository on the dispatcher provider's compute context, and returns the repository's Result
 * as is.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.InventoryImageRecognitionRepository
import kotlinx.coroutines.withContext

class UpdateIsApproveImageRecognitionUseCase(
    private val inventoryImageRecognitionRepository: InventoryImageRecognitionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * @param isApprove 是否同意使用圖片辨識
     */
    data class Request(val isApprove: Boolean)

    suspend operator fun invoke(request: Request): Result<Unit> {
        /**
         * withContext suspends the caller until the repository call finishes on the compute
         * dispatcher, then returns its Result.
         */
        return withContext(dispatcherProvider.compute()) {
            inventoryImageRecognitionRepository
                .updateIsApproveImageRecognition(request.isApprove)
        }
    }

}
