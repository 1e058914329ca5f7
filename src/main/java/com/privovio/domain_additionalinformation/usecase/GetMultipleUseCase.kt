/*
 * Has the same shape as GetAllUseCase and GetTargetUseCase, with a keyNamePath/value filter. It
 * differs from GetTargetUseCase only in calling getMultiple instead of getTarget.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.onSuccessGet
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * Gets every [AdditionalInformation] of [key] whose [keyNamePath] equals [value] (e.g. the
 * candlesticks of one commodity), and prepares their time events.
 */
class GetMultipleUseCase(private val repository: AdditionalInformationRepository) {
    /**
     * All five arguments reach getMultiple unchanged. As in the other get use cases, the result
     * then goes through onSuccessGet with this repository and key.
     */
    suspend operator fun invoke(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        repository.getMultiple(key, keyNamePath, value, processingSteps, strategy).onSuccessGet(repository, key)
}
