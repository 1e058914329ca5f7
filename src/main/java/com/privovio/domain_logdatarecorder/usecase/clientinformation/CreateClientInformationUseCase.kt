/*
 * Builds a ClientInformation through the repository from seven app and device values.
 */
package com.privovio.domain_logdatarecorder.usecase.clientinformation

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.data.information.Platform
import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository

class CreateClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {
    /**
     * Platform is the user-behavior library's type through a typealias, so callers pass that type.
     * All seven values go to createClientInformation by name.
     */
    suspend operator fun invoke(
        platform: Platform,
        appVersion: String,
        osVersion: String,
        osName: String,
        manufacturer: String,
        modelName: String,
        appId: Int
    ): Result<ClientInformation> = clientInformationRepository.createClientInformation(
        platform = platform,
        appVersion = appVersion,
        osVersion = osVersion,
        osName = osName,
        manufacturer = manufacturer,
        modelName = modelName,
        appId = appId
    )
}
