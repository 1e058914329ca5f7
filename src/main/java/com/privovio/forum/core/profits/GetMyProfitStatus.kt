/*
 * Reports whether the current user's profit status is private by looking up the user's id from the
 * profile, then querying the profit repository with it, on the compute dispatcher.
 */
package com.privovio.forum.core.profits

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.repositories.profits.ProfitRepository
import com.privovio.forum.core.repositories.users.UserRepository
import kotlinx.coroutines.withContext

/**
 * 取得自己的獲利狀態
 *
 * @property profitRepository 獲利相關資訊
 * @property userRepository 使用者相關資訊
 */
class GetMyProfitStatus(
    private val profitRepository: ProfitRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 取得自己的獲利狀態
     *
     * @return 成功:是否私密 失敗:exception
     */
    suspend fun execute(): Result<Boolean?> =
        withContext(dispatcherProvider.compute()) {
            // A failure in either lookup becomes a failed Result instead of being thrown, and a
            // successful value may still be null.
            runCatching {
                val userId = userRepository.getMyProfile().getOrThrow().user().id()
                profitRepository.getProfitStatusMember(userId).getOrThrow().isPrivate()
            }
        }
}
