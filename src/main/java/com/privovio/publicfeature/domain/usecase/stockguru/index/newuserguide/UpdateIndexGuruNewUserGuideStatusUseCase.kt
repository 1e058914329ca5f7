/*
 * Saves an IndexGuruNewUserGuideStatus to the repository as a Boolean flag, the reverse of the
 * mapping in GetIndexGuruNewUserGuideStatusUseCase. It runs on the compute dispatcher, and any
 * failure is wrapped in the returned Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.newuserguide

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.newuser.IndexGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.newuserguide.data.IndexGuruNewUserGuideStatus
import kotlinx.coroutines.withContext

/**
 * 更新指數導覽新手狀態
 *
 * @property indexGuruNewUserGuideStatusRepository 要更新資料的repo
 */
class UpdateIndexGuruNewUserGuideStatusUseCase(
    private val indexGuruNewUserGuideStatusRepository: IndexGuruNewUserGuideStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        indexGuruNewUserGuideStatus: IndexGuruNewUserGuideStatus
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Only IsCompleted stores true; every other status value stores false, so the two use
            // cases round-trip each other.
            val isCompleted = indexGuruNewUserGuideStatus == IndexGuruNewUserGuideStatus.IsCompleted
            // getOrThrow makes a failed repository update come back as Result.failure, and the
            // explicit Unit after it makes the success value Unit.
            indexGuruNewUserGuideStatusRepository.updateIndexGuruNewUserGuideStatus(isCompleted).getOrThrow()
            Unit
        }
    }
}
