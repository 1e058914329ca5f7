/*
 * Returns the App Set ID currently held in the repository's savedAppSetId state, read on the
 * injected dispatcher; null means nothing has been stored, and nothing is fetched or saved.
 */
package com.privovio.domain_user_behavior.usecase.appsetid

import com.privovio.domain_user_behavior.data.appsetid.AppSetId
import com.privovio.domain_user_behavior.repository.AppSetIdRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 取得已儲存的 App Set ID。
 */
class GetAppSetIdUseCase(
    private val appSetIdRepository: AppSetIdRepository,
    /**
     * 讀取已儲存值時使用的 dispatcher。
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * @return 已儲存的 App Set ID；從未儲存過回傳 null
     */
    suspend operator fun invoke(): AppSetId? {
        return withContext(dispatcher) {
            // Takes only the current snapshot and does not wait for a later value.
            appSetIdRepository.savedAppSetId.value
        }
    }
}
