/*
 * Builds a Dtno92453189Repository for Koin; the object serves as the definition function, and Koin
 * calls invoke whenever it needs to create an instance.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189.Dtno92453189Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189.Dtno92453189RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno92453189RepositoryDefinition : ((Scope, ParametersHolder) -> Dtno92453189Repository) {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Dtno92453189Repository {
        // The DATA_CENTER_GSON qualifier picks the second argument, which must stay in that
        // position to match the constructor. The rest are resolved by type.
        return Dtno92453189RepositoryImpl(
            scope.get(),
            scope.get(DATA_CENTER_GSON),
            scope.get(),
        )
    }
}
