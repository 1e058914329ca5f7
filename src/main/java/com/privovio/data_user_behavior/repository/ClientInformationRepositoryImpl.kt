/*
 * Stores and reads a client's session and device details through UserBehaviorSharedPreference,
 * with every call running on the IO dispatcher. Create and update write fields into the preference
 * store, get rebuilds a ClientInformation from the stored values, and delete clears them. Each
 * method returns Result.success, and an exception thrown by the store propagates out of the
 * suspend call instead.
 */
package com.privovio.data_user_behavior.repository

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_user_behavior.datasource.UserBehaviorSharedPreference
import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.data.information.Platform
import com.privovio.domain_user_behavior.repository.ClientInformationRepository
import kotlinx.coroutines.withContext

/**
 * The preference object is the only shared state, so a later write from any method overwrites what
 * earlier calls stored; the dispatcher provider can be swapped through the constructor.
 */
internal class ClientInformationRepositoryImpl(
    private val userBehaviorSharedPreference: UserBehaviorSharedPreference,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ClientInformationRepository {

    override suspend fun createClientInformation(
        sessionId: String,
        appId: Int,
        platform: Platform,
        appVersion: String,
        osVersion: String,
        device: String
    ): Result<ClientInformation> {
        // withContext moves the preference reads and writes off the caller's thread and suspends
        // until they finish.
        return withContext(dispatcherProvider.io()) {
            userBehaviorSharedPreference.apply {
                this.sessionId = sessionId
                this.appId = appId
                this.platform = platform.code
                this.appVersion = appVersion
                this.osVersion = osVersion
                this.device = device
            }
            // uuid, associatedId and firebaseAnonymousToken are not parameters here, so the result
            // carries whatever values the store already held for them, such as those saved by
            // updateClientInformation.
            Result.success(
                ClientInformation(
                    sessionId,
                    appId,
                    platform,
                    appVersion,
                    osVersion,
                    device,
                    userBehaviorSharedPreference.uuid,
                    userBehaviorSharedPreference.associatedId,
                    userBehaviorSharedPreference.firebaseAnonymousToken
                )
            )
        }
    }

    /**
     * Unlike createClientInformation, this writes all nine fields, including uuid, associatedId
     * and firebaseAnonymousToken.
     */
    override suspend fun updateClientInformation(clientInformation: ClientInformation): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            userBehaviorSharedPreference.apply {
                this.sessionId = clientInformation.sessionId
                this.appId = clientInformation.appId
                this.platform = clientInformation.platform.code
                this.appVersion = clientInformation.appVersion
                this.osVersion = clientInformation.osVersion
                this.device = clientInformation.device
                this.uuid = clientInformation.uuid
                this.associatedId = clientInformation.associatedId
                this.firebaseAnonymousToken = clientInformation.firebaseAnonymousToken
            }
            Result.success(Unit)
        }
    }

    /**
     * The platform is read back from its stored string through Platform.valueOf.
     */
    override suspend fun getClientInformation(): Result<ClientInformation> {
        return withContext(dispatcherProvider.io()) {
            Result.success(
                userBehaviorSharedPreference.let {
                    ClientInformation(
                        sessionId = it.sessionId,
                        appId = it.appId,
                        platform = Platform.valueOf(it.platform),
                        appVersion = it.appVersion,
                        osVersion = it.osVersion,
                        device = it.device,
                        uuid = it.uuid,
                        associatedId = it.associatedId,
                        firebaseAnonymousToken = it.firebaseAnonymousToken
                    )
                }
            )
        }
    }

    /**
     * What clearClientInformation removes is decided inside UserBehaviorSharedPreference.
     */
    override suspend fun deleteClientInformation(): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            userBehaviorSharedPreference.clearClientInformation()
            Result.success(Unit)
        }
    }
}
