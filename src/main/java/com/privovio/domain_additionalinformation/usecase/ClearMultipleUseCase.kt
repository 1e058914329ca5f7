package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * Empties every cache (memory and persistent) of the Multiple queries of a key.
 */
class ClearMultipleUseCase(private val repository: AdditionalInformationRepository) {
    suspend operator fun invoke(key: InformationKey) = repository.onClearMultiple(key, ClearType.values().toList())
}
