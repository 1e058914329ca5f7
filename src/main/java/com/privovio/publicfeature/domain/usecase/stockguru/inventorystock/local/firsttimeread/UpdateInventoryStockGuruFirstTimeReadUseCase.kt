/*
 * Stores, for the signed-in member, the first-time-read info of inventory stock picks in local
 * storage. invoke runs on the dispatcher provider's compute context, reads the member id from the
 * user repository, maps the request with toRepoInfo and hands it to the local storage repository.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.firsttimeread

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.data.InventoryStockGuruFirstTimeReadInfo
import kotlinx.coroutines.withContext

/**
 * 更新庫存選股是否第一次閱讀
 *
 * @property dispatcherProvider [DispatcherProvider]
 */
class UpdateInventoryStockGuruFirstTimeReadUseCase(
    private val userRepository: UserRepository,
    private val inventoryStockGuruLocalStorageRepository: InventoryStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * A failed user lookup or a missing member id both become an empty id, so the call returns
     * success without writing anything.
     */
    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // A storage failure, rethrown by getOrThrow, is caught here and returned as
            // Result.failure instead of propagating.
            runCatching {
                // 從使用者資訊中讀取 memberId
                val memberId = userRepository
                    .getUserInformation()
                    .getOrNull()
                    ?.memberId
                    .orEmpty()

                // 沒有 memberId 時不更新
                if (memberId.isNotEmpty()) {
                    inventoryStockGuruLocalStorageRepository
                        .updateInventoryStockGuruFirstTimeReadInfo(
                            memberId = memberId,
                            firstTimeReadInfo = with(InventoryStockGuruFirstTimeReadInfo) { request.firstTimeReadInfo.toRepoInfo() }
                        )
                        .getOrThrow()
                }
                // Gives both branches the value Unit to match Result<Unit>.
                Unit
            }
        }
    }

    /**
     * Request
     *
     * @property firstTimeReadInfo 庫存選股
     */
    data class Request(
        val firstTimeReadInfo: InventoryStockGuruFirstTimeReadInfo
    )
}
