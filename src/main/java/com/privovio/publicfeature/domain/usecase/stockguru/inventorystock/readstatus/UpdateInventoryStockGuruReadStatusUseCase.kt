/*
 * Saves a stock-guru read status for the signed-in member, then stores the local read time, on the
 * compute dispatcher, returning any failure as a Result. The status must be saved before the read
 * time is written.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus.InventoryStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.readtime.UpdateInventoryStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.data.InventoryStockGuruReadStatus
import kotlinx.coroutines.withContext

class UpdateInventoryStockGuruReadStatusUseCase(
    private val inventoryStockGuruReadStatusRepository: InventoryStockGuruReadStatusRepository,
    private val userRepository: UserRepository,
    private val updateInventoryStockGuruReadTimeUseCase: UpdateInventoryStockGuruReadTimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(currentTime: Long, inventoryStockGuruReadStatus: InventoryStockGuruReadStatus): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // A failed user lookup and a null member id both become an empty string, so either
                // one counts as signed out, not as an error.
                val memberId = userRepository.getUserInformation().getOrNull()?.memberId.orEmpty()
                // Nothing is updated when no member is signed in
                if (memberId.isNotEmpty()) {
                    // getOrThrow turns a failed Result into an exception that runCatching catches,
                    // so the read time is then never written.
                    inventoryStockGuruReadStatusRepository.updateInventoryStockGuruReadStatus(memberId,
                        with(InventoryStockGuruReadStatus) { inventoryStockGuruReadStatus.toRepoStatus() }).getOrThrow()
                    // A failure here is still returned, even though the status was already saved.
                    updateInventoryStockGuruReadTimeUseCase.invoke(currentTime).getOrThrow()
                }
            }
        }

}
