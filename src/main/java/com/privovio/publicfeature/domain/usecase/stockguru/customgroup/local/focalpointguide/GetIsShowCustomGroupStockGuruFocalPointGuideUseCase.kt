/*
 * Decides whether the custom group stock guru focal point guide should show for the current
 * member, on the compute dispatcher. It reads the member id from user information, then asks local
 * storage for that member's flag, and wraps every outcome in a Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.focalpointguide

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/**
 * 拿取是否顯示 CustomGroupStockGuru 焦點引導的標記
 *
 * @property userRepository User 倉庫
 * @property customGroupStockGuruLocalStorageRepository CustomGroupStockGuru 本地儲存倉庫
 * @property dispatcherProvider CoroutineDispatcherProvider 用來確保協程執行
 */
class GetIsShowCustomGroupStockGuruFocalPointGuideUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Response
     *
     * @property isShowFocalPointGuide 是否需要顯示的標記
     */
    data class Response(
        val isShowFocalPointGuide: Boolean = false
    )

    /**
     * 執行
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Any exception thrown inside becomes Result.failure instead of propagating to the caller.
         */
        runCatching {
            // A failed user lookup or a null memberId both collapse to an empty string, so neither
            // is reported as an error.
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId.orEmpty()
            // With no member id there is no key to read storage with, so the answer is false and
            // storage is never touched.
            if (memberId.isEmpty()) {
                Response(isShowFocalPointGuide = false)
            } else {
                Response(
                    isShowFocalPointGuide = customGroupStockGuruLocalStorageRepository.getIsShowFocalPointGuide(
                        memberId = memberId
                    ).getOrThrow()
                )
            }
        }
    }
}
