/*
 * Changes the current user's profit visibility on the compute dispatcher and returns the
 * repository's Result unchanged.
 */
package com.privovio.forum.core.profits

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.repositories.profits.ProfitRepository
import kotlinx.coroutines.withContext

class UpdateMyProfitStatus(
    private val profitRepository: ProfitRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * 更新自己的獲利狀態
     *
     * @param isPublic 數值 true為公開 false為私密
     * @return 成功:Unit 失敗:exception
     */
    suspend fun execute(isPublic: Boolean): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // The repository receives the inverse of the caller's flag: isPublic true sends false, and
        // false sends true.
        val isPrivate = !isPublic
        profitRepository.updateProfitStatus(isPrivate)
    }
}
