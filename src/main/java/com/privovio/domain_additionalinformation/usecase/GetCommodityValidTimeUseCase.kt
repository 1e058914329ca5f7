/*
 * Fetches the commodity valid time for an information key and target from the repository, running
 * the lookup on the injected dispatcher (Default unless one is passed) and returning a Result. The
 * deprecated class-based overload turns the class into a key with informationKey() and delegates,
 * so both entry points share the same dispatcher switch and failure handling.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * Get commodity valid time
 */
class GetCommodityValidTimeUseCase(
    private val repository: AdditionalInformationRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    @Deprecated(
        message = "Use getCommodityValidTime(key, target) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.invoke(key = typeKClass.informationKey(), target = target)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        target: String = "non_filter_default_target"
    ): Result<CommodityValidTime> {
        // The key is derived here, so callers of this overload never build an InformationKey
        // themselves.
        val key = typeKClass.informationKey()
        return invoke(key, target)
    }

    suspend operator fun invoke(
        key: InformationKey,
        target: String = "non_filter_default_target"
    ): Result<CommodityValidTime> = withContext(dispatcher) {
        kotlin.runCatching {
            // getOrThrow rethrows a failed repository Result inside runCatching, so it comes back
            // as a failed Result.
            return@runCatching repository.getCommodityValidTime(key, target).getOrThrow()
        }
    }
}
