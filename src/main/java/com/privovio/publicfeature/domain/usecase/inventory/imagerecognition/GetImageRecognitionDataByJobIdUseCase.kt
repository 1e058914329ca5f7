/*
 * Loads the image-recognition results for one job from the repository on the compute dispatcher
 * and reshapes them into use-case types. The repository request carries only the job id. Its
 * inventories are rebuilt as Inventory values, its incomplete stock ids pass through as they are,
 * and any failure comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.InventoryImageRecognitionRepository
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoGetImageRecognitionDataByJobIdRequest
import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.data.mapToUseCaseShareHoldings
import kotlinx.coroutines.withContext

class GetImageRecognitionDataByJobIdUseCase(
    private val inventoryImageRecognitionRepository: InventoryImageRecognitionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        /**
         * 單據代表
         */
        val jobId: String
    )

    data class Response(
        /**
         * 生成的交易現況
         */
        val inventories: List<Inventory>,
        /**
         * 生成不完整的 stockIds
         */
        val incompleteStockIds: List<String>
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // getOrThrow rethrows a repository failure, so the surrounding runCatching returns
                // it as a failed Result carrying the same exception.
                val response = inventoryImageRecognitionRepository.getImageRecognitionDataByJobId(
                    request = RepoGetImageRecognitionDataByJobIdRequest(
                        jobId = request.jobId
                    )
                ).getOrThrow()
                // Keeps order and count: each entry keeps its stockId and has its holdings
                // converted by mapToUseCaseShareHoldings, and an empty list gives an empty list.
                val inventories = response.inventories.map { inventory ->
                    Inventory(
                        stockId = inventory.stockId,
                        holdings = inventory.holdings.mapToUseCaseShareHoldings()
                    )
                }
                val incompleteStockIds = response.incompleteStockIds
                Response(
                    inventories = inventories,
                    incompleteStockIds = incompleteStockIds
                )
            }
        }
    }
}
