/*
 * Removes everything tied to one broker id in three steps run in order on the compute dispatcher.
 * First it deletes the broker's local inventory stocks, then it deletes the broker account, and
 * last it marks the broker's inventory status as closed. Each step's Result is unwrapped with
 * getOrThrow, so the first failure skips the steps after it and comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.broker.account.DeleteTwBrokerAccountUseCase
import kotlinx.coroutines.withContext

/**
 * 清除指定券商的庫存資料
 * 並同步主kd清空被設定的券商
 */
class DeleteTargetBrokerUseCase(
    private val deleteTwBrokerAccountUseCase: DeleteTwBrokerAccountUseCase,
    private val deleteTargetLocalBrokerInventoryStocksUseCase: DeleteTargetLocalBrokerInventoryStocksUseCase,
    private val updateBrokerInventoryStatusUseCase: UpdateBrokerInventoryStatusUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The same brokerId is passed unchanged to all three steps.
     */
    data class Request(
        val brokerId: String
    )

    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // Earlier steps are not undone when a later one fails. A failed account delete
                // leaves the local stocks already removed.
                deleteTargetLocalBrokerInventoryStocksUseCase(
                    request = DeleteTargetLocalBrokerInventoryStocksUseCase.Request(
                        brokerId = request.brokerId
                    )
                ).getOrThrow()
                deleteTwBrokerAccountUseCase(
                    request = DeleteTwBrokerAccountUseCase.Request(request.brokerId)
                ).getOrThrow()
                // Only this one broker id is sent, marked as closed.
                updateBrokerInventoryStatusUseCase(
                    request = UpdateBrokerInventoryStatusUseCase.Request(
                        brokerIds = listOf(request.brokerId),
                        isOpen = false
                    )
                ).getOrThrow()
            }
        }
    }
}
