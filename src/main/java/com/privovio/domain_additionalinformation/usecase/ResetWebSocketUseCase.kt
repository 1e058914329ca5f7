package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * Drops every subscription of the repository's web socket and closes it.
 */
class ResetWebSocketUseCase(private val additionalInformationRepository: AdditionalInformationRepository) {
    operator fun invoke() = additionalInformationRepository.resetWebSocket()
}
