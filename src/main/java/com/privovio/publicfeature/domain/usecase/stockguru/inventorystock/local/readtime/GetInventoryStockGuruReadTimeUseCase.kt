/*
 * Looks up the signed-in member's id and reads that member's stored read time from local storage.
 * All work runs on the compute dispatcher, and any failure is returned inside a Result instead of
 * being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/**
 * 取得庫存選股懶人包閱讀時間
 */
class GetInventoryStockGuruReadTimeUseCase(
    private val userRepository: UserRepository,
    private val inventoryStockGuruLocalStorageRepository: InventoryStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        /** 閱讀時間 */
        val readTime: Long
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // If user information fails or the memberId is empty, that failure is dropped and
                // readTime falls back to 0. Only a failed storage read becomes a failed Result:
                // getOrThrow rethrows it and runCatching catches it.
                userRepository.getUserInformation()
                    .map { it.memberId }
                    .getOrNull()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { memberId ->
                        Response(
                            readTime = inventoryStockGuruLocalStorageRepository.getInventoryStockGuruReadTime(
                                memberId = memberId
                            ).getOrThrow()
                        )
                    } ?: Response(readTime = 0)
            }
        }
    }
}
