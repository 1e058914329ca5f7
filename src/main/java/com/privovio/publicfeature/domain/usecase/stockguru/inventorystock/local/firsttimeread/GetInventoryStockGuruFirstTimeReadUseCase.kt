/*
 * Loads the current member's inventory stock guru first-time-read info from local storage on the
 * compute dispatcher and returns it as a Result. A missing member id yields default info without a
 * storage lookup, and any thrown error becomes a failure.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.firsttimeread

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.data.InventoryStockGuruFirstTimeReadInfo
import kotlinx.coroutines.withContext

class GetInventoryStockGuruFirstTimeReadUseCase(
    private val userRepository: UserRepository,
    private val inventoryStockGuruLocalStorageRepository: InventoryStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val firstTimeReadInfo: InventoryStockGuruFirstTimeReadInfo
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()){
            try {
                // A failed user lookup or a null member id becomes an empty string, so it takes
                // the default branch instead of failing.
                val memberId = userRepository.getUserInformation().getOrNull()?.memberId.orEmpty()
                if (memberId.isNotEmpty()) {
                    val info =
                        inventoryStockGuruLocalStorageRepository
                            .getInventoryStockGuruFirstTimeReadInfo(memberId)
                            .getOrThrow()
                    val response = Response(
                        with(InventoryStockGuruFirstTimeReadInfo) { info.toUseCaseInfo() }
                    )
                    Result.success(response)
                } else {
                    val info = Response(
                        InventoryStockGuruFirstTimeReadInfo()
                    )
                    Result.success(info)
                }
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }
}
