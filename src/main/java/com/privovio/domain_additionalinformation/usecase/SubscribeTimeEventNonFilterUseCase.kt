/*
 * Registers a TimeEventListener with the repository on the given dispatcher, which is
 * Dispatchers.Default unless another is injected, and reports the outcome as a Result.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscribeTimeEventNonFilterUseCase(
    private val repository: AdditionalInformationRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    suspend operator fun invoke(listener: TimeEventListener): Result<Unit> = withContext(dispatcher) {
        // runCatching turns both a thrown exception and a failed repository Result, rethrown by
        // getOrThrow, into a failure; on success the payload is dropped and Unit is returned.
        runCatching {
            repository.subscribe(listener = listener).getOrThrow()
            Unit
        }
    }
}
