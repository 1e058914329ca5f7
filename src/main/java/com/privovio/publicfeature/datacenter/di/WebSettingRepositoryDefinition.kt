/*
 * Koin definition that constructs WebSettingRepositoryImpl, giving it the shared preferences
 * instance resolved by type from the scope passed to invoke.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.websetting.WebSettingRepository
import com.privovio.publicfeature.datacenter.repository.websetting.WebSettingRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebSettingRepositoryDefinition : (Scope, ParametersHolder) -> WebSettingRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebSettingRepository = scope.create(parameters)

    private fun Scope.create(parameters: ParametersHolder): WebSettingRepository {
        // This is the same unqualified lookup the local notifications definition uses, so both
        // repositories draw on one shared preferences definition.
        return WebSettingRepositoryImpl(sharedPreferences = get())
    }

}
