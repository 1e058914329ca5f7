/*
 * Returns the repository's stored client information result unchanged. The create-or-update flow
 * reads it first to choose between creating and updating.
 */
package com.privovio.domain_user_behavior.usecase.clientinformation

import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.repository.ClientInformationRepository

class GetClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {

    suspend operator fun invoke(): Result<ClientInformation> {
        return clientInformationRepository.getClientInformation()
    }

}
