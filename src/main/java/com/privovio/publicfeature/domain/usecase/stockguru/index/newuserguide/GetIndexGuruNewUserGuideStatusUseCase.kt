/*
 * Reads the stored Boolean new-user guide flag from the repository and maps it to an
 * IndexGuruNewUserGuideStatus value. The work runs on the compute dispatcher, and any failure is
 * returned inside the Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.newuserguide

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.newuser.IndexGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.newuserguide.data.IndexGuruNewUserGuideStatus
import kotlinx.coroutines.withContext

/**
 * 取得指數導覽新手狀態
 */
class GetIndexGuruNewUserGuideStatusUseCase(
    private val indexGuruNewUserGuideStatusRepository: IndexGuruNewUserGuideStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<IndexGuruNewUserGuideStatus> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure so that runCatching turns it into
            // Result.failure; a stored true maps to IsCompleted and false to IsIncomplete.
            when (indexGuruNewUserGuideStatusRepository.getIndexGuruNewUserGuideStatus().getOrThrow()) {
                true -> IndexGuruNewUserGuideStatus.IsCompleted
                false -> IndexGuruNewUserGuideStatus.IsIncomplete
            }
        }
    }
}
