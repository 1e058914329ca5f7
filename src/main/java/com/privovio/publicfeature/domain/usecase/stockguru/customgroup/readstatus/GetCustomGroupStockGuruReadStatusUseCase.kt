/*
 * Fetches the signed-in user's custom-group read status on the compute dispatcher. It first reads
 * the member id from the user repository, then queries the read-status repository for that member
 * and maps the answer into the use-case status type, and any thrown failure is returned as a
 * failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus.CustomGroupStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.data.CustomGroupStockGuruReadStatus
import kotlinx.coroutines.withContext

/**
 * 自選股快傳讀取狀態 use case
 *
 */
class GetCustomGroupStockGuruReadStatusUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruReadStatusRepository: CustomGroupStockGuruReadStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得這個使用者最新的快傳讀取狀態[CustomGroupStockGuruReadStatus]
     *
     * @return 最新的快傳讀取狀態
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        // A failure from getOrThrow below ends up here as Result.failure instead of propagating to
        // the caller.
        runCatching {
            // A failed user lookup is treated like a missing member id
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId ?: ""
            // With no member id, the read-status repository is never queried and the status is
            // None.
            if (memberId.isEmpty()) {
                Response(CustomGroupStockGuruReadStatus.None)
            } else {
                val status = customGroupStockGuruReadStatusRepository.getCustomGroupStockGuruReadStatus(
                    memberId = memberId
                ).getOrThrow()
                // The companion object is the receiver here, so toUseCaseStatus resolves within
                // its scope.
                Response(readStatus = with(CustomGroupStockGuruReadStatus) { status.toUseCaseStatus() })
            }
        }
    }

    /**
     * The status is wrapped in a Response rather than returned directly.
     */
    data class Response(
        val readStatus: CustomGroupStockGuruReadStatus
    )
}
