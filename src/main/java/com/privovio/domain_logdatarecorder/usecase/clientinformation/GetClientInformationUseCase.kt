/*
 * Reads the client information; UploadApiReportUseCase calls it first, and the whole upload stops
 * when it fails.
 */
package com.privovio.domain_logdatarecorder.usecase.clientinformation

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository

class GetClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {
    suspend operator fun invoke(): Result<ClientInformation> = clientInformationRepository.getClientInformation()
}
