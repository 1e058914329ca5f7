/*
 * Removes a listener's subscriptions through the repository on a background dispatcher, with no
 * key or target to filter by, and returns the outcome as a Result.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnsubscribeTimeEventNonFilterUseCase(
    private val repository: AdditionalInformationRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * 單純解除訂閱特殊時間事件
     * @param listener 註冊訂閱回呼物件
     */
    suspend operator fun invoke(listener: TimeEventListener): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                // A failed repository Result is rethrown here so runCatching wraps it again as
                // this call's failure.
                repository.unsubscribe(listener).getOrThrow()
            }
        }
    }
}
