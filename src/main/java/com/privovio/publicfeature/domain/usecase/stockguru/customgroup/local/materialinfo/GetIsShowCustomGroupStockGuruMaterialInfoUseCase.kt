/*
 * Reads, for the current user's member id, whether the material-info notice should be shown, and
 * wraps the answer in Response. The member id comes from the user repository. When there is no id,
 * the notice defaults to shown. Otherwise the stored flag is read from local storage. The work
 * runs on the compute dispatcher, and any thrown failure comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/** 取得是否顯示自訂選股選股寶 重大訊息 */
class GetIsShowCustomGroupStockGuruMaterialInfoUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<Response> {
        return withContext(
            context = dispatcherProvider.compute()
        ) {
            kotlin.runCatching {
                // A failed user lookup and a null member id both collapse to an empty string, so
                // both take the no-id branch.
                val memberId = userRepository.getUserInformation()
                    .getOrNull()
                    ?.memberId
                    .orEmpty()
                if (memberId.isEmpty()) {
                    // With no member id there is no key to read under, so the answer defaults to
                    // true.
                    Response(
                        isShowImportantInfo = true
                    )
                } else {
                    // getOrThrow turns a storage failure into an exception that runCatching
                    // catches, so the caller gets Result.failure rather than a default value.
                    customGroupStockGuruLocalStorageRepository.getIsShowCustomGroupStockGuruMaterialInfo(
                        memberId = memberId
                    )
                        .getOrThrow()
                        .let { isShow ->
                            Response(
                                isShowImportantInfo = isShow
                            )
                        }
                }
            }
        }
    }

    data class Response(
        /** 是否顯示重大訊息 */
        val isShowImportantInfo: Boolean
    )
}
