/*
 * Records the signed-in member's read status for in-market index guru content. It looks up the
 * member, converts the domain status into the repository form stamped with the caller's time, and
 * passes it to the repository. Work runs on the compute dispatcher, and any exception becomes a
 * failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.inmarket

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.IndexGuruInMarketReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.data.RepoIndexGuruInMarketReadStatus
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.inmarket.data.IndexGuruInMarketReadStatus
import kotlinx.coroutines.withContext

class UpdateIndexGuruInMarketReadStatusUseCase(
    private val indexGuruInMarketReadStatusRepository: IndexGuruInMarketReadStatusRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(
        currentTime: Long,
        status: IndexGuruInMarketReadStatus
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // A failed user lookup is treated the same as having no member, so the call returns
            // success without writing anything.
            val information = userRepository.getUserInformation().getOrNull()
            // Without a signed-in member there is nothing to update
            val memberId = information?.memberId ?: return@runCatching

            val repoStatus = mapToRepoStatus(status, currentTime)

            // getOrThrow turns a failed repository Result into an exception, which runCatching
            // then reports as a failure.
            indexGuruInMarketReadStatusRepository.updateIndexGuruInMarketReadStatus(
                memberId = memberId,
                status = repoStatus
            ).getOrThrow()
        }
    }

    /**
     * Old and New.MorningInformation take currentTime as readTime, so 1000 gives Old(readTime =
     * 1000); None carries no time.
     */
    private fun mapToRepoStatus(
        status: IndexGuruInMarketReadStatus,
        currentTime: Long
    ) = when (status) {
        IndexGuruInMarketReadStatus.Old -> {
            RepoIndexGuruInMarketReadStatus.Old(
                readTime = currentTime
            )
        }

        IndexGuruInMarketReadStatus.None -> RepoIndexGuruInMarketReadStatus.None
        IndexGuruInMarketReadStatus.New.MorningInformation -> {
            RepoIndexGuruInMarketReadStatus.New.MorningInformation(
                readTime = currentTime
            )
        }
    }
}
