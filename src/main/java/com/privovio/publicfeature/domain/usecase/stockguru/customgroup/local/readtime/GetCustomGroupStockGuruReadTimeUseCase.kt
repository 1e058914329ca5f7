/*
 * Reads the locally stored read time for the signed-in member's custom-group stock guru section.
 * The member's memberId is taken from UserRepository and used as the storage key. The whole lookup
 * runs on the compute dispatcher inside runCatching, so any exception comes back as a failed
 * Result rather than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/**
 * 取得自選股 AI 專區資訊已讀時間
 *
 * @property userRepository 用於取得使用者 [UserRepository]
 * @property customGroupStockGuruLocalStorageRepository [CustomGroupStockGuruLocalStorageRepository]
 * @property dispatcherProvider 執行緒管理 [DispatcherProvider]
 */
class GetCustomGroupStockGuruReadTimeUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(val readTime: Long)

    /**
     * [Result] success:
     * 已讀時間 [Response]，無使用者時為 0
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // A failed user lookup and a null memberId both become an empty string, so they
                // count as "no user" and not as an error.
                val userId = userRepository.getUserInformation()
                    .getOrNull()
                    ?.memberId
                    .orEmpty()
                if (userId.isEmpty()) {
                    // With no member the call still succeeds, and readTime is 0.
                    Response(0)
                } else {
                    val readTime = customGroupStockGuruLocalStorageRepository.getCustomGroupStockGuruReadTime(userId)
                        .getOrThrow()
                    Response(readTime)
                }
            }
        }
    }
}
