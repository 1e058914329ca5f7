/*
 * Creates the stock-guru history conversation repository and gives its implementation the
 * insecurity shared preferences taken from the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.RecommendStockGuruHistoryConversationRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.RecommendStockGuruHistoryConversationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecommendStockGuruHistoryConversationRepositoryDefinition : (Scope, ParametersHolder) -> RecommendStockGuruHistoryConversationRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RecommendStockGuruHistoryConversationRepository {
        // The lookup is by type with no qualifier. Koin throws here if the scope holds no
        // InsecuritySharedPreferences definition.
        val insecuritySharedPreferences = scope.get<InsecuritySharedPreferences>()
        // The preferences are passed positionally, so they bind to the implementation's first
        // constructor parameter.
        return RecommendStockGuruHistoryConversationRepositoryImpl(insecuritySharedPreferences)
    }
}
