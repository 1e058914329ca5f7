/*
 * Saves client information by reading the stored record first and choosing a path. With nothing
 * returned, it hands the arguments to the create use case and passes that result through.
 * Otherwise it builds a replacement record and sends it through the update use case. The read
 * finishes before any write starts, all within one suspend call.
 */
package com.privovio.domain_user_behavior.usecase.clientinformation

import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.data.information.Platform

class CreateOrUpdateClientInformationUseCase(
    private val createClientInformationUseCase: CreateClientInformationUseCase,
    private val updateClientInformationUseCase: UpdateClientInformationUseCase,
    private val getClientInformationUseCase: GetClientInformationUseCase,
) {

    suspend operator fun invoke(
        sessionId: String,
        appId: Int,
        platform: Platform,
        appVersion: String,
        osVersion: String,
        device: String
    ): Result<ClientInformation> {
        // getOrNull turns a failed read into null, so a lookup error is handled the same as a
        // missing record and leads to a create.
        val clientInformation = getClientInformationUseCase().getOrNull()
        return if (clientInformation == null) {
            createClientInformationUseCase(
                sessionId,
                appId,
                platform,
                appVersion,
                osVersion,
                device
            )
        } else {
            // Keeps uuid, associatedId and firebaseAnonymousToken from the stored record; every
            // other field takes the new arguments.
            val newClientInformation = ClientInformation(
                sessionId,
                appId,
                platform,
                appVersion,
                osVersion,
                device,
                uuid = clientInformation.uuid,
                associatedId = clientInformation.associatedId,
                firebaseAnonymousToken = clientInformation.firebaseAnonymousToken
            )
            // A failed update is rethrown rather than returned as a failure result
            updateClientInformationUseCase(newClientInformation).getOrThrow()
            // Returns the locally built record, not any value from the update result, which is
            // checked only for failure.
            Result.success(newClientInformation)
        }
    }

}
