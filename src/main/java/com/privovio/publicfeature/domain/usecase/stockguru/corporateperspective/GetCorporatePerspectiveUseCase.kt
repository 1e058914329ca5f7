/*
 * Builds a stock's corporate-perspective list on the compute dispatcher from two repositories, in
 * order. The second repository is queried only when the first returns no items, so at most two
 * fetches happen per call. Each Response carries the requested stockId and fills only the text
 * fields of the source that answered.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.corporateperspective

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.Dtno90177960Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90179058.Dtno90179058Repository
import kotlinx.coroutines.withContext

class GetCorporatePerspectiveUseCase(
    private val dtno90177960Repository: Dtno90177960Repository,
    private val dtno90179058Repository: Dtno90179058Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Fields not supplied by the answering source are set to empty strings rather than null, and
     * so are null fields from either source.
     */
    data class Response(
        val stockId: String,
        val descriptiveAbstract: String,
        val bulletPointAbstract: String,
        val defaultDescription: String
    )

    /**
     * Fetches corporate-perspective data and returns a unified [Response] list:
     *  1. First calls `dtno90177960` and maps its items using
     *     [Response.descriptiveAbstract] / [Response.bulletPointAbstract].
     *  2. If that returns an empty result, falls back to `dtno90179058` and maps
     *     its items using [Response.defaultDescription].
     *
     * Any failure of either call is returned as a failed [Result].
     */
    suspend operator fun invoke(stockId: String): Result<List<Response>> {
        return withContext(dispatcherProvider.compute()) {
            try {
                // getOrThrow turns a failed repository Result into an exception, so it reaches the
                // catch below and is returned as a failed Result.
                val result = dtno90177960Repository.getData(stockId)
                    .getOrThrow()
                    .map { dtno ->
                        Response(
                            stockId = stockId,
                            descriptiveAbstract = dtno.descriptiveAbstract ?: "",
                            bulletPointAbstract = dtno.bulletPointAbstract ?: "",
                            defaultDescription = ""
                        )
                    }

                // Mapping keeps the item count, so this checks the first repository's raw list.
                // With zero items the fallback runs. With two items, two Responses are returned
                // and the second repository is never called.
                if (result.isNotEmpty()) {
                    Result.success(result)
                } else {
                    dtno90179058Repository.getData(stockId)
                        .getOrThrow()
                        .map { dtno ->
                            Response(
                                stockId = stockId,
                                descriptiveAbstract = "",
                                bulletPointAbstract = "",
                                defaultDescription = dtno.defaultDescription ?: ""
                            )
                        }.let {
                            Result.success(it)
                        }
                }
            } catch (ex: Throwable) {
                // Catching Throwable covers errors raised by either getData call or by the
                // mapping.
                Result.failure(ex)
            }
        }
    }
}
