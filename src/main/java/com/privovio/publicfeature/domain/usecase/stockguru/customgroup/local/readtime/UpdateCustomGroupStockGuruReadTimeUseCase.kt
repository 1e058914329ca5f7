/*
 * Stores a caller-supplied time as the signed-in member's read time for the custom-group stock
 * guru section. It looks up the member the same way as the matching Get use case, on the compute
 * dispatcher inside runCatching.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/**
 * 更新自選股 AI專區資訊已讀時間
 *
 * @property userRepository 用於取得使用者 [UserRepository]
 * @property customGroupStockGuruLocalStorageRepository [CustomGroupStockGuruLocalStorageRepository]
 * @property dispatcherProvider 執行緒管理 [DispatcherProvider]
 */
class UpdateCustomGroupStockGuruReadTimeUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * [Result] success: [Unit]
     */
    suspend operator fun invoke(currentTime: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val userId = userRepository.getUserInformation()
                    .getOrNull()
                    ?.memberId
                    .orEmpty()
                // With no member, whether from a failed lookup or an empty or null memberId,
                // nothing is written and the result is still success with Unit.
                if (userId.isNotEmpty()) {
                    // currentTime is stored as given, with no check on its value.
                    customGroupStockGuruLocalStorageRepository.updateCustomGroupStockGuruReadTime(
                        userId,
                        currentTime
                    ).getOrThrow()
                }
            }
        }
    }
}
