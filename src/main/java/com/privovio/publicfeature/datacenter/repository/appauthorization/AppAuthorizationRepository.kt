/*
 * Declares how callers get authorization status, either once on demand or as a flow, and how they
 * update it.
 */
package com.privovio.publicfeature.datacenter.repository.appauthorization

import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus
import kotlinx.coroutines.flow.Flow

interface AppAuthorizationRepository {
    /**
     * Failures come back wrapped in Result; fetchFromServer defaults to false.
     */
    suspend fun getAuthorization(fetchFromServer: Boolean = false): Result<AuthorizationStatus>

    val currentAuthorizationFlow: Flow<AuthorizationStatus>

    /**
     * The status parameter is nullable, so callers may pass null.
     */
    suspend fun updateAuthorization(
        authorizationStatus: AuthorizationStatus?
    )
}
