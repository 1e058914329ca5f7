/*
 * Looks up the question strings that the search repository returns for a search text, running on
 * the dispatcher's compute context. It returns them in a Response wrapped in a Result.
 */
package com.privovio.publicfeature.domain.usecase.search

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.search.SearchCommodityRepository
import kotlinx.coroutines.withContext

class GetIntegritySearchQuestionsUseCase(
    private val searchCommodityRepository: SearchCommodityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        /**
         * 搜尋文字
         */
        val searchText: String,
    )

    data class Response(
        /**
         * 問題列表
         */
        val questions: List<String>,
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            try {
                // getOrThrow turns a failed repository Result into an exception, so the catch
                // below returns that error as Result.failure. An empty list still counts as
                // success.
                val questions = searchCommodityRepository
                    .getIntegritySearchQuestions(
                        request.searchText
                    )
                    .getOrThrow()
                val response = Response(questions = questions)
                Result.success(response)
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }
}
