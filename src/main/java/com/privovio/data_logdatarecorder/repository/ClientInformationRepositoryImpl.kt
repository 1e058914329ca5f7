/*
 * Keeps one ClientInformation in a volatile field of a process-wide singleton. create and update
 * replace it, so the last write wins, and delete clears it. Every method except get returns
 * success. get fails with NoSuchElementException before any create or update, and again after a
 * delete.
 */
package com.privovio.data_logdatarecorder.repository

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.data.information.Platform
import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository

/**
 * Holds the client information in memory for the life of the process.
 */
internal class ClientInformationRepositoryImpl private constructor() : ClientInformationRepository {

    @Volatile
    private var clientInformation: ClientInformation? = null

    override suspend fun createClientInformation(
        platform: Platform,
        appVersion: String,
        osVersion: String,
        osName: String,
        manufacturer: String,
        modelName: String,
        appId: Int
    ): Result<ClientInformation> {
        val information = ClientInformation(platform, appVersion, osVersion, osName, manufacturer, modelName, appId)
        clientInformation = information
        return Result.success(information)
    }

    override suspend fun getClientInformation(): Result<ClientInformation> = runCatching {
        clientInformation ?: throw NoSuchElementException("No client information was created.")
    }

    override suspend fun updateClientInformation(clientInformation: ClientInformation): Result<Unit> {
        this.clientInformation = clientInformation
        return Result.success(Unit)
    }

    override suspend fun deleteClientInformation(): Result<Unit> {
        clientInformation = null
        return Result.success(Unit)
    }

    companion object {
        /**
         * The only instance, since the constructor is private.
         */
        val INSTANCE: ClientInformationRepositoryImpl = ClientInformationRepositoryImpl()
    }
}
