/*
 * Builds the index assistant's conversation use case from two other use cases taken from the same
 * Koin scope. Each of those is built by its own definition, so their dependencies are settled
 * before this constructor runs.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetIndexGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.GetIndexGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruConversationFactory : (Scope, ParametersHolder) -> GetIndexGuruConversationUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruConversationUseCase {
        // The explicit type arguments choose the definitions to look up; if either type is not
        // registered in the scope, Koin throws and nothing is built.
        val getIndexGuruResponseUseCase = scope.get<GetIndexGuruResponseUseCase>()
        val getAllStockGuruTopicsUseCase = scope.get<GetAllStockGuruTopicsUseCase>()

        // The response use case is passed under the parameter name
        // getIndexStockGuruResponseUseCase; named arguments keep the binding correct whatever the
        // order.
        return GetIndexGuruConversationUseCase(
            getAllStockGuruTopicsUseCase = getAllStockGuruTopicsUseCase,
            getIndexStockGuruResponseUseCase = getIndexGuruResponseUseCase
        )
    }
}
