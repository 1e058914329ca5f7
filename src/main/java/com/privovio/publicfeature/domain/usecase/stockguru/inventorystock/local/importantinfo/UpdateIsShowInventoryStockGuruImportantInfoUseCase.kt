/*
 * Saves, for each member, whether the inventory quick search important-info notice should be
 * shown, keyed by the member id from the user repository. The work runs on the compute dispatcher
 * inside runCatching, so a storage error comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/**
 * 更新「庫存快搜」的重要資訊是否需要顯示
 */
class UpdateIsShowInventoryStockGuruImportantInfoUseCase(
    private val userRepository: UserRepository,
    private val inventoryStockGuruLocalStorageRepository: InventoryStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val information = userRepository.getUserInformation().getOrNull()
                val memberId = information?.memberId.orEmpty()
                // If there is no member id, or the user lookup failed, nothing is stored and the
                // call still returns a successful Unit result.
                if (memberId.isNotEmpty()) {
                    inventoryStockGuruLocalStorageRepository.updateIsShowInventoryStockGuruImportantInfo(
                        memberId,
                        request.isShowImportantInfo
                    ).getOrThrow()
                }
            }
        }
    }

    data class Request(
        val isShowImportantInfo: Boolean
    )
}
