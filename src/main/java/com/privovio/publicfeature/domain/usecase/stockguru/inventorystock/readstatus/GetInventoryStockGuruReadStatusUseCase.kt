/*
 * Produces the read-completion status for the current member on the compute dispatcher. Without a
 * member ID the status is None; otherwise the read-status repository is queried and its value
 * mapped to the use-case status, with any exception returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus.InventoryStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.data.InventoryStockGuruReadStatus
import kotlinx.coroutines.withContext

/**
 * 取得集保金融筆記讀取完成狀態
 */
class GetInventoryStockGuruReadStatusUseCase(
    private val userRepository: UserRepository,
    private val inventoryStockGuruReadStatusRepository: InventoryStockGuruReadStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(val readStatus: InventoryStockGuruReadStatus)

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val memberId = userRepository.getUserInformation()
                .getOrNull()
                ?.memberId.orEmpty()
            // A failed user lookup, a null member ID and an empty one all end up here, and the
            // repository is never called.
            if (memberId.isEmpty()) {
                Response(readStatus = InventoryStockGuruReadStatus.None)
            } else {
                // A repository failure is rethrown by getOrThrow and caught by runCatching.
                // toUseCaseStatus is a member extension of InventoryStockGuruReadStatus, so with
                // brings it into scope.
                inventoryStockGuruReadStatusRepository
                    .getInventoryStockGuruReadStatus(memberId)
                    .getOrThrow()
                    .run { with(InventoryStockGuruReadStatus) { this@run.toUseCaseStatus() } }
                    .let(::Response)
            }
        }
    }
}
