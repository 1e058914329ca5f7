/*
 * Creates the stock-guru new-user guide status repository and backs its implementation with the
 * insecurity shared preferences resolved from the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.newuser.RecommendStockGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.newuser.RecommendStockGuruNewUserGuideStatusRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecommendStockGuruNewUserGuideStatusRepositoryDefinition : (Scope, ParametersHolder) -> RecommendStockGuruNewUserGuideStatusRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RecommendStockGuruNewUserGuideStatusRepository {
        // This is the same preferences type that the history and read-status repositories use, and
        // it is looked up again on each invoke call.
        val insecuritySharedPreferences = scope.get<InsecuritySharedPreferences>()
        // The preferences are passed positionally as the only argument, so they bind to the
        // implementation's first constructor parameter.
        return RecommendStockGuruNewUserGuideStatusRepositoryImpl(insecuritySharedPreferences)
    }
}
