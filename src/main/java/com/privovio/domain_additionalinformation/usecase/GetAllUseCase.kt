/*
 * Wraps the repository's getAll; GetAllAfterSubscribeAllUseCase runs it after subscribing.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.onSuccessGet
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * Gets every [AdditionalInformation] of [key], and prepares their time events.
 */
class GetAllUseCase(private val repository: AdditionalInformationRepository) {
    /**
     * processingSteps and strategy go to getAll unchanged. The Result then passes through
     * onSuccessGet with this repository and the same key before it is returned.
     */
    suspend operator fun invoke(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        repository.getAll(key, processingSteps, strategy).onSuccessGet(repository, key)
}
