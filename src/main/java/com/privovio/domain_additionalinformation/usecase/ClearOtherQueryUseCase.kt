package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * Empties every cache (memory and persistent) of the OtherQuery queries of a key.
 */
class ClearOtherQueryUseCase(private val repository: AdditionalInformationRepository) {
    suspend operator fun invoke(key: InformationKey) = repository.onClearOtherQuery(key, ClearType.values().toList())
}
