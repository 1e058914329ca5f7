/*
 * Declares suspend operations to create, read, update and delete the client information, each
 * returning a Result; creation builds it from platform, version, OS, device and app id values.
 */
package com.privovio.domain_logdatarecorder.repository

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.data.information.Platform

interface ClientInformationRepository {

    suspend fun createClientInformation(
        platform: Platform,
        appVersion: String,
        osVersion: String,
        osName: String,
        manufacturer: String,
        modelName: String,
        appId: Int
    ): Result<ClientInformation>

    suspend fun getClientInformation(): Result<ClientInformation>

    suspend fun updateClientInformation(
        clientInformation: ClientInformation
    ): Result<Unit>

    suspend fun deleteClientInformation(): Result<Unit>
}
