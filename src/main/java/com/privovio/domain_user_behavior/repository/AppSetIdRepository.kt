/*
 * Contract for fetching an app set ID, saving it with its verification time, and observing the
 * saved value.
 */
package com.privovio.domain_user_behavior.repository

import com.privovio.domain_user_behavior.data.appsetid.AppSetId
import kotlinx.coroutines.flow.StateFlow

interface AppSetIdRepository {
    suspend fun fetchAppSetId(): Result<AppSetId>

    suspend fun getLastVerifiedTime(): Long

    val savedAppSetId: StateFlow<AppSetId?>

    suspend fun saveAppSetId(
        appSetId: AppSetId,
        verifiedTime: Long
    )
}
