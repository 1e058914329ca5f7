/*
 * Turns a Kotlin class reference into an InformationKey and passes it, with every other argument
 * unchanged, to the repository's getHistory. The repository's Result is returned as is, with no
 * handling in between.
 */
package com.privovio.publicfeature.additionalinformation.common.history

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

class HistoryUseCase(
    private val repository: HistoryRepository
) {
    /**
     * isNeedInit has no default here, so every caller must state it.
     */
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        isNeedInit: Boolean
    ): Result<List<AdditionalInformation>> {
        // The key comes from the class through the informationKey extension, so callers pass a
        // type instead of building a key.
        val key = typeKClass.informationKey()
        return repository.getHistory(key, requestType, responseType, value, processingSteps, strategy, isNeedInit)
    }
}
