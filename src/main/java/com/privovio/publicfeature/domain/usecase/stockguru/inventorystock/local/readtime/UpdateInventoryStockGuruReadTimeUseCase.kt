/*
 * Looks up the signed-in member's id and saves the given time as that member's read time in local
 * storage. The work runs on the compute dispatcher, and the outcome comes back as a Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/**
 * 更新最新庫存選股懶人包閱讀時間
 */
class UpdateInventoryStockGuruReadTimeUseCase(
    private val userRepository: UserRepository,
    private val inventoryStockGuruLocalStorageRepository: InventoryStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(currentTime: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // If no user information is available or the memberId is empty, nothing is written
                // and the call still succeeds. A failed storage write is rethrown by getOrThrow
                // and turned into a failed Result by runCatching.
                userRepository.getUserInformation()
                    .map { it.memberId }
                    .getOrNull()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { memberId ->
                        inventoryStockGuruLocalStorageRepository.updateInventoryStockGuruReadTime(
                            memberId = memberId,
                            currentTime = currentTime
                        ).getOrThrow()
                    }
                // Unit is returned explicitly, so the block yields Result<Unit> whether or not the
                // write ran.
                Unit
            }
        }
    }
}
