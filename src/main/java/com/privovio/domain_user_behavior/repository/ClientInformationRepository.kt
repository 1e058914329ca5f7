/*
 * Creates, updates, gets and deletes a ClientInformation. None of these methods takes an id or a
 * key.
 */
package com.privovio.domain_user_behavior.repository

import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.data.information.Platform

/**
 * 端資訊的存取
 */
interface ClientInformationRepository {

    /**
     * Unlike the log recorder's createClientInformation, this one takes a sessionId and a single
     * device string.
     */
    suspend fun createClientInformation(
        sessionId: String,
        appId: Int,
        platform: Platform,
        appVersion: String,
        osVersion: String,
        device: String
    ): Result<ClientInformation>

    suspend fun updateClientInformation(clientInformation: ClientInformation): Result<Unit>

    suspend fun getClientInformation(): Result<ClientInformation>

    suspend fun deleteClientInformation(): Result<Unit>
}
