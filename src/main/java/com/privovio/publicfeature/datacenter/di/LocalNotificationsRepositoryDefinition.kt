/*
 * Tells Koin how to build LocalNotificationsRepository: invoke forwards the scope to a private
 * extension that constructs LocalNotificationRepositoryImpl from a remote config manager and
 * shared preferences resolved there.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.localnotification.LocalNotificationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.localnotification.LocalNotificationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalNotificationsRepositoryDefinition:(Scope, ParametersHolder) -> LocalNotificationsRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocalNotificationsRepository = scope.create(parametersHolder)

    private fun Scope.create(parametersHolder: ParametersHolder): LocalNotificationsRepository {
        // Both arguments are resolved by type at construction time, so a missing definition for
        // either makes Koin throw before the repository exists.
        return LocalNotificationRepositoryImpl(
            remoteConfigManager = get(),
            sharedPreferences = get()
        )
    }
}
