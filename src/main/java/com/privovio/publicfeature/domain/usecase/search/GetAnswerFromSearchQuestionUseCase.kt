/*
 * Asks the search repository for the answer to one question on the dispatcher's compute context
 * and wraps it in a Response. Any throwable comes back as Result.failure instead of propagating,
 * whether the repository call throws or getOrThrow unwraps a failed repository Result.
 */
package com.privovio.publicfeature.domain.usecase.search

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.search.SearchCommodityRepository
import kotlinx.coroutines.withContext

class GetAnswerFromSearchQuestionUseCase(
    private val searchCommodityRepository: SearchCommodityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        val question: String,
    )

    data class Response(
        val answer: String,
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        /**
         * The repository call runs on the compute dispatcher, and the caller resumes in its own
         * context once withContext returns.
         */
        return withContext(dispatcherProvider.compute()) {
            try {
                val answer = searchCommodityRepository
                    .getAnswerFromSearchQuestion(
                        request.question
                    )
                    .getOrThrow()
                val response = Response(
                    answer = answer
                )
                Result.success(response)
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }
}
