package com.privovio.domain_user_behavior.usecase.clientinformation

import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.data.information.Platform
import com.privovio.domain_user_behavior.repository.ClientInformationRepository

class CreateClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {

    /**
     * Forwards every argument unchanged and returns the repository's result as
     * is, so a failure reaches the caller as a failure result.
     */
    suspend operator fun invoke(
        sessionId: String,
        appId: Int,
        platform: Platform,
        appVersion: String,
        osVersion: String,
        device: String
    ): Result<ClientInformation> {
        return clientInformationRepository.createClientInformation(
            sessionId,
            appId,
            platform,
            appVersion,
            osVersion,
            device
        )
    }

}
