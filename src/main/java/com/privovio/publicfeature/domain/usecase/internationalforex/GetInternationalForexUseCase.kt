/*
 * Loads forex entries from the repository, converts each to domain data, and returns them wrapped
 * in a Response inside a Result. The work runs on the compute dispatcher of the injected provider,
 * which defaults to DefaultDispatcherProvider.
 */
package com.privovio.publicfeature.domain.usecase.internationalforex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.InternationalForexRepository
import com.privovio.publicfeature.domain.usecase.internationalforex.data.InternationalForexInfoData
import com.privovio.publicfeature.domain.usecase.internationalforex.data.toDomain
import kotlinx.coroutines.withContext

class GetInternationalForexUseCase(
    private val internationalForexRepository: InternationalForexRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val forexList: List<InternationalForexInfoData>
    )

    suspend operator fun invoke(): Result<Response> {
        /**
         * Both the repository call and the mapping run on the compute dispatcher, and the caller
         * suspends until they finish.
         */
        return withContext(dispatcherProvider.compute()) {
            val result = internationalForexRepository.getData()
            // A failed repository result passes through unchanged, and an exception thrown while
            // mapping becomes a failure instead of propagating. An empty list gives a Response
            // with an empty list.
            result.mapCatching { repoInternationalForexInfos ->
                val domains = repoInternationalForexInfos.map { repoInternationalForexInfo ->
                    repoInternationalForexInfo.toDomain()
                }
                Response(domains)
            }
        }
    }
}
