/*
 * Subscribes a listener to one or more targets through the repository on a background dispatcher
 * and returns the outcome as a Result; the single-target overload wraps its target in a
 * one-element list and passes it to the list overload, which turns the requested class into an
 * information key before subscribing.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class SubscribeTimeEventUseCase(
    private val repository: AdditionalInformationRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * 單純接收特殊時間事件
     * @param target 訂閱目標
     * @param listener 接收特殊時間回呼物件
     * @param typeKClass 請輸入需要的資訊型別
     */
    suspend operator fun invoke(
        listener: TimeEventListener,
        typeKClass: KClass<*>,
        target: String
    ): Result<Unit> {
        return invoke(
            listener = listener,
            typeKClass = typeKClass,
            targets = listOf(target)
        )
    }

    /**
     * 單純接收特殊時間事件
     * @param targets 訂閱目標
     * @param listener 接收特殊時間回呼物件
     * @param typeKClass 請輸入需要的資訊型別
     */
    suspend operator fun invoke(
        listener: TimeEventListener,
        typeKClass: KClass<*>,
        targets: List<String>
    ): Result<Unit> {
        // The key lookup and the subscription both run on the injected dispatcher, which is
        // Dispatchers.Default unless another one is passed in.
        return withContext(dispatcher) {
            runCatching {
                val key = typeKClass.informationKey()
                // getOrThrow rethrows a failed repository Result inside runCatching, so that
                // failure and any exception from informationKey both come back as a failed Result
                // instead of propagating.
                repository.subscribe(listener, key, targets).getOrThrow()
            }
        }
    }
}
