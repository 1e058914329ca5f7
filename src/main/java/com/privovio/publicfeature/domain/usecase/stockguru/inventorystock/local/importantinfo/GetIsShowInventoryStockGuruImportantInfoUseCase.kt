/*
 * Decides whether the important-info notice for the inventory quick search should be shown to the
 * current member by reading a flag stored locally for each member. Without a member id, the notice
 * is shown by default. A storage error comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/**
 * 取得「庫存快搜」的重要資訊是否需要顯示
 */
class GetIsShowInventoryStockGuruImportantInfoUseCase(
    private val userRepository: UserRepository,
    private val inventoryStockGuruLocalStorageRepository: InventoryStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // A failed user lookup is treated like a missing member id, so it yields true
                // rather than a failure.
                val information = userRepository.getUserInformation().getOrNull()
                val memberId = information?.memberId.orEmpty()
                if (memberId.isEmpty()) {
                    Response(isShowImportantInfo = true)
                } else {

                    // getOrThrow raises the storage failure so that runCatching wraps it into the
                    // returned Result.
                    Response(
                        isShowImportantInfo = inventoryStockGuruLocalStorageRepository.getIsShowInventoryStockGuruImportantInfo(
                            memberId
                        ).getOrThrow()
                    )
                }
            }
        }
    }

    data class Response(
        val isShowImportantInfo: Boolean
    )
}
