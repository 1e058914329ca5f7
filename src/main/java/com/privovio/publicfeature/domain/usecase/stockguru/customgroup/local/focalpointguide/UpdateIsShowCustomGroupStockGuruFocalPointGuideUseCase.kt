/*
 * Saves, for the signed-in member, whether the focal-point guide should be shown. It reads the
 * member id from the user repository, then writes the flag through the local storage repository,
 * all on the compute dispatcher. Failures from either step come back as a failed Result rather
 * than a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.focalpointguide

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/**
 * 更新本地端是否需要顯示焦點導覽
 */
class UpdateIsShowCustomGroupStockGuruFocalPointGuideUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 更新狀態所需的欄位
     *
     * @param isShowFocalPointGuide 是否需要顯示焦點導覽
     */
    data class Request(
        val isShowFocalPointGuide: Boolean
    )

    /**
     * 更新
     *
     * @param request 更新狀態所需的欄位
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        /**
         * Makes the call return a Result<Unit>. The getOrThrow below turns a failed storage Result
         * into a failure here.
         */
        runCatching {
            // A failed user lookup and a null memberId both become an empty string.
            val memberId = userRepository
                .getUserInformation()
                .getOrNull()
                ?.memberId
                .orEmpty()
            // With no member id nothing is stored, yet the Result is still a success.
            if (memberId.isEmpty()) return@runCatching
            customGroupStockGuruLocalStorageRepository
                .updateIsShowFocalPointGuide(
                    memberId = memberId,
                    isShowFocalPointGuide = request.isShowFocalPointGuide
                )
                .getOrThrow()
        }
    }
}
