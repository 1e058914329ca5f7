package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class UnsubscribeTimeEventUseCase(
    private val repository: AdditionalInformationRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * Unsubscribe time event listener
     * @param listener a [TimeEventListener]
     * @param typeKClass target instance class type
     * @param target watch target
     */
    suspend operator fun invoke(
        listener: TimeEventListener,
        typeKClass: KClass<*>,
        target: String,
    ): Result<Unit> {
        // A single target goes through the list overload as a one-element list, so both overloads
        // behave the same.
        return invoke(
            listener = listener,
            typeKClass = typeKClass,
            targets = listOf(target)
        )
    }

    /**
     * Unsubscribe time event listener
     * @param listener a [TimeEventListener]
     * @param typeKClass target instance class type
     * @param targets watch targets list
     */
    suspend operator fun invoke(
        listener: TimeEventListener,
        typeKClass: KClass<*>,
        targets: List<String>,
    ): Result<Unit> {
        // The repository call runs on the injected dispatcher, which defaults to
        // Dispatchers.Default.
        return withContext(dispatcher) {
            try {
                // getOrThrow turns a failed repository Result into a throw, so the catch below
                // returns it; errors reach callers as Result.failure, never thrown.
                repository.unsubscribe(
                    listener = listener,
                    typeKClass = typeKClass,
                    targets = targets
                ).getOrThrow()
                Result.success(Unit)
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }
}
