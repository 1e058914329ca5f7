/*
 * Fetches the current user's daily read status on the compute dispatcher and maps it to the
 * use-case IndexGuruReadStatus. The member id from the user repository keys the status lookup, so
 * user information must load first. Failures from either repository come back inside the returned
 * Result rather than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.IndexGuruDailyReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data.IndexGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data.toUseCaseStatus
import kotlinx.coroutines.withContext

class GetIndexGuruDailyReadStatusUseCase(
    private val indexGuruDailyReadStatusRepository: IndexGuruDailyReadStatusRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val readStatus: IndexGuruReadStatus
    )

    suspend operator fun invoke(): Result<IndexGuruReadStatus> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // If the user lookup fails, getOrThrow throws and runCatching catches it, so the
            // status repository is never called.
            val memberId = userRepository.getUserInformation().getOrThrow().memberId
            val indexGuruReadStatus = indexGuruDailyReadStatusRepository.getIndexGuruReadStatus(
                memberId = memberId
            ).getOrThrow()
            indexGuruReadStatus.toUseCaseStatus()
        }
    }
}
