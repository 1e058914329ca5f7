/*
 * Asks the repository whether the image-recognition consent statement has been approved, switching
 * to the compute dispatcher, and wraps the answer in Response.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.InventoryImageRecognitionRepository
import kotlinx.coroutines.withContext

// region [交易現況 - OCR 辨識] -

/**
 *  [交易現況 - OCR 辨識] -  是否有同意聲明書
 */
class GetIsApproveImageRecognitionUseCase(
    private val inventoryImageRecognitionRepository: InventoryImageRecognitionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val isApprove: Boolean
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // mapCatching passes a repository failure through unchanged and turns the boolean into
            // Response; an exception thrown while wrapping also becomes a failed Result.
            inventoryImageRecognitionRepository
                .getIsApproveImageRecognition()
                .mapCatching { isApprove -> Response(isApprove) }
        }
    }
}
// endregion
