/*
 * Creates the IndexGuru in-market read-status repository and backs it with the insecurity shared
 * preferences resolved from the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.IndexGuruInMarketReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.IndexGuruInMarketReadStatusRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruInMarketReadStatusRepositoryDefinition : (Scope, ParametersHolder) -> IndexGuruInMarketReadStatusRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): IndexGuruInMarketReadStatusRepository {
        // Koin resolves this by type alone, so the InsecuritySharedPreferences registered without
        // a qualifier is the one used.
        val insecuritySharedPreferences = scope.get<InsecuritySharedPreferences>()
        // The preferences object is the implementation's only dependency and is passed under the
        // parameter name sharedPreferences.
        return IndexGuruInMarketReadStatusRepositoryImpl(
            sharedPreferences = insecuritySharedPreferences
        )
    }
}
