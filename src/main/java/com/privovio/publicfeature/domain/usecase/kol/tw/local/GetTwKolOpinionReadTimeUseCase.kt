/*
 * Reads the saved read time for one stock's opinions from the local repository on the compute
 * dispatcher, and wraps the millisecond value in a Response.
 */
package com.privovio.publicfeature.domain.usecase.kol.tw.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.kol.tw.local.TwKolLocalRepository
import kotlinx.coroutines.withContext

class GetTwKolOpinionReadTimeUseCase(
    private val twKolLocalRepository: TwKolLocalRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    data class Request(
        val stockId: String,
    )

    data class Response(
        val readTimeInMillis: Long,
    )

    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        twKolLocalRepository.getReadTime(request.stockId)
            .mapCatching {
                Response(it)
            }
    }
}
