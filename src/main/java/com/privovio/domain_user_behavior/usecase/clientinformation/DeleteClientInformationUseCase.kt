/*
 * Passes the delete request to the repository and returns its result unchanged, so a failure
 * arrives as a failure result.
 */
package com.privovio.domain_user_behavior.usecase.clientinformation

import com.privovio.domain_user_behavior.repository.ClientInformationRepository

class DeleteClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {

    suspend operator fun invoke(): Result<Unit> {
        return clientInformationRepository.deleteClientInformation()
    }

}
