/*
 * Forwards to the repository's getOtherQuery, for queries described by request and response type
 * names rather than a keyNamePath. Like the other get use cases, it routes the result through
 * onSuccessGet.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.onSuccessGet
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * Gets the [AdditionalInformation] of [key] that a request of [requestType] with [value] answers
 * as [responseType], and prepares their time events.
 */
class GetOtherQueryUseCase(private val repository: AdditionalInformationRepository) {
    /**
     * requestType and responseType are plain strings passed through unchanged. This method does
     * not check them, so the values they accept are decided by the repository implementation.
     */
    suspend operator fun invoke(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        repository.getOtherQuery(key, requestType, responseType, value, processingSteps, strategy)
            .onSuccessGet(repository, key)
}
