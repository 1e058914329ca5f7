/*
 * Assembles a StockGuruConversationModel from seven use cases, each resolved from the Koin scope
 * by type. Six are conversation use cases, and the last is the topics use case that
 * GetAllStockGuruTopicsUseCaseFactory provides. The object's shape, a function of Scope and
 * ParametersHolder, matches a Koin definition, so Koin can call it to produce the model.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.model.stockguru.StockGuruConversationModel
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetIndexGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetRecommendStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetCustomGroupStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetInventoryStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetSearchStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetTwStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Holds no state, so one shared object can serve every resolution of the model.
 */
internal object StockGuruConversationModelFactory :
    Function2<Scope, ParametersHolder, StockGuruConversationModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): StockGuruConversationModel {
        // The arguments are positional and must stay in the constructor's order, because a swap
        // between two use-case types would not compile only if their types differ. The lookups run
        // top to bottom, and the first unregistered use case throws, so no partial model is ever
        // returned. GetAllStockGuruTopicsUseCase is also resolved by
        // GetStockGuruConversationUseCaseFactory.
        return StockGuruConversationModel(
            scope.get<GetTwStockGuruConversationUseCase>(),
            scope.get<GetIndexGuruConversationUseCase>(),
            scope.get<GetRecommendStockGuruConversationUseCase>(), // GetRecommendStockGuruConversationUseCase
            scope.get<GetInventoryStockGuruConversationUseCase>(),
            scope.get<GetCustomGroupStockGuruConversationUseCase>(),
            scope.get<GetSearchStockGuruConversationUseCase>(),
            scope.get<GetAllStockGuruTopicsUseCase>()
        )
    }
}
