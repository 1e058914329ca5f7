package com.privovio.domain_user_behavior.usecase.clientinformation

import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.repository.ClientInformationRepository

/**
 * Update client info use case.
 *
 * @property clientInformationRepository Client info repository.
 * @constructor
 */
class UpdateClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {

    /**
     * Update the stored client information.
     *
     * @param clientInformation Client info.
     * @return 更新成功與否
     */
    suspend operator fun invoke(
        clientInformation: ClientInformation
    ): Result<Unit> {
        // Returns the repository's Result as is without throwing, so callers that must stop on a
        // failed write call getOrThrow themselves.
        return clientInformationRepository.updateClientInformation(clientInformation)
    }
}
