package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.onSuccessGet
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * Gets the latest [AdditionalInformation] of [key] for the targets whose [keyNamePath] matches
 * [value] (one value or a JSON array of values), and prepares their time events.
 */
class GetTargetUseCase(private val repository: AdditionalInformationRepository) {
    suspend operator fun invoke(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        repository.getTarget(key, keyNamePath, value, processingSteps, strategy).onSuccessGet(repository, key)
}
