/*
 * Defines the Koin factories for search-based stock guru use cases as a chain: the conversation
 * use case wraps the response use case, which in turn wraps the search-question answer use case.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.search.GetAnswerFromSearchQuestionUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetSearchStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.search.GetSearchStockGuruResponseUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each call builds a new Module object.
 */
fun getPublicFeatureSearchStockGuruModule(): Module = module {
    factory {
        GetSearchStockGuruConversationUseCase(
            get<GetSearchStockGuruResponseUseCase>()
        )
    }

    factory {
        GetSearchStockGuruResponseUseCase(
            get<GetAnswerFromSearchQuestionUseCase>()
        )
    }
}
