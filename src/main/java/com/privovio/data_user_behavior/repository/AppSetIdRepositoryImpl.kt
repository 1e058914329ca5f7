/*
 * Keeps the app set ID in shared preferences and mirrors it in a state flow, so observers see the
 * latest saved value. The flow is seeded from preferences when the repository is built.
 * saveAppSetId writes the id, the scope name and the verification time on the IO dispatcher, then
 * updates the flow. fetchAppSetId only asks the data source and saves nothing.
 */
package com.privovio.data_user_behavior.repository

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_user_behavior.datasource.UserBehaviorSharedPreference
import com.privovio.data_user_behavior.datasource.appsetid.AppSetIdDataSource
import com.privovio.domain_user_behavior.data.appsetid.AppSetId
import com.privovio.domain_user_behavior.data.appsetid.AppSetIdScope
import com.privovio.domain_user_behavior.repository.AppSetIdRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AppSetIdRepositoryImpl(
    private val userBehaviorSharedPreference: UserBehaviorSharedPreference,
    private val appSetIdDataSource: AppSetIdDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AppSetIdRepository {

    /**
     * Seeded while the object is constructed, so preferences are read on whichever thread builds
     * the repository.
     */
    private val _savedAppSetId: MutableStateFlow<AppSetId?> =
        MutableStateFlow(value = readSavedAppSetId())
    override val savedAppSetId: StateFlow<AppSetId?> = _savedAppSetId.asStateFlow()
    override suspend fun getLastVerifiedTime(): Long {
        return withContext(dispatcherProvider.io()){
            userBehaviorSharedPreference.appSetIdVerifiedAt
        }
    }

    override suspend fun saveAppSetId(appSetId: AppSetId, verifiedTime: Long) = withContext(dispatcherProvider.io()){
        with(userBehaviorSharedPreference) {
            this.appSetId = appSetId.id
            this.appSetIdScope = appSetId.scope.name
            this.appSetIdVerifiedAt = verifiedTime
        }
        // Set only after the preference fields are assigned, so the flow does not run ahead of
        // storage.
        _savedAppSetId.value = appSetId
    }

    override suspend fun fetchAppSetId(): Result<AppSetId> {
        return appSetIdDataSource.getAppSetId()
    }

    private fun readSavedAppSetId(): AppSetId? {
        // A null or blank saved id yields null, and the scope is then never read.
        val id = userBehaviorSharedPreference.appSetId.takeIf {
            !it.isNullOrBlank()
        } ?: return null
        val savedScope = userBehaviorSharedPreference.appSetIdScope
        // Matched by enum name. A missing saved name, or one not in the enum, falls back to
        // UNKNOWN.
        val scope = AppSetIdScope.entries.find {
            it.name == savedScope
        } ?: AppSetIdScope.UNKNOWN
        return AppSetId(id = id, scope = scope)
    }
}
