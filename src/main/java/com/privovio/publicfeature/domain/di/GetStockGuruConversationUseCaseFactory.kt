/*
 * Builds a GetStockGuruConversationUseCase from two other use cases resolved from the Koin scope,
 * so it depends on those definitions rather than directly on repositories.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetAiStockInformationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStockGuruConversationUseCaseFactory :
    Function2<Scope, ParametersHolder, GetStockGuruConversationUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetStockGuruConversationUseCase {
        // GetAllStockGuruTopicsUseCase is the one supplied by GetAllStockGuruTopicsUseCaseFactory.
        // Both lookups resolve in order, and Koin builds each use case's own dependencies as it
        // goes, so any missing definition further down the chain throws here.
        return GetStockGuruConversationUseCase(
            scope.get<GetAllStockGuruTopicsUseCase>(),
            scope.get<GetAiStockInformationUseCase>()
        )
    }
}
