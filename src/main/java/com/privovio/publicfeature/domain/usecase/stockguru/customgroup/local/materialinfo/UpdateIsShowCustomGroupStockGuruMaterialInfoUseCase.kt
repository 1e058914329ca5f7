/*
 * Saves the show-or-hide choice for the material-info notice under the current member id. It is
 * the write side of the flag that GetIsShowCustomGroupStockGuruMaterialInfoUseCase reads. It
 * resolves the member id, then writes request.isShowImportantInfo through local storage on the
 * compute dispatcher, returning the outcome as a Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/** 更新顯示自訂選股選股寶 重大訊息操作 */
class UpdateIsShowCustomGroupStockGuruMaterialInfoUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(
            context = dispatcherProvider.compute()
        ) {
            kotlin.runCatching {
                // A failed user lookup or a null member id becomes an empty string.
                val memberId = userRepository.getUserInformation()
                    .getOrNull()
                    ?.memberId
                    .orEmpty()
                // With no member id the write is skipped, yet the call still returns success, and
                // the getter keeps answering true.
                if (memberId.isNotEmpty()) {
                    // getOrThrow makes a storage failure surface as Result.failure through
                    // runCatching.
                    customGroupStockGuruLocalStorageRepository.updateIsShowCustomGroupStockGuruMaterialInfo(
                        memberId = memberId,
                        isShowImportantInfo = request.isShowImportantInfo
                    )
                        .getOrThrow()
                }
            }
        }
    }

    data class Request(
        /** 是否顯示重大訊息 */
        val isShowImportantInfo: Boolean
    )
}
