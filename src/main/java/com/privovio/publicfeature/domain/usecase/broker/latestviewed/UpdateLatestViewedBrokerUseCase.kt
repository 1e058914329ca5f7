/*
 * Converts a domain LatestViewedBroker into the repository's broker form and asks the repository
 * to store it as the latest viewed broker. The work runs on the compute dispatcher, and success or
 * failure comes back as a Result.
 */
package com.privovio.publicfeature.domain.usecase.broker.latestviewed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.latestviewed.LatestViewedTwBrokerRepository
import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import kotlinx.coroutines.withContext

class UpdateLatestViewedBrokerUseCase internal constructor(
    private val latestViewedTwBrokerRepository: LatestViewedTwBrokerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // toRepoBroker is brought into scope by with(LatestViewedBroker); if it throws,
            // runCatching reports that as a failure.
            val broker = with(LatestViewedBroker) { request.broker.toRepoBroker() }
            // getOrThrow rethrows a failed repository Result so that runCatching returns it as
            // this call's failure.
            latestViewedTwBrokerRepository.updateLatestViewedBroker(broker = broker).getOrThrow()
        }
    }

    data class Request(
        /**
         * 最新被瀏覽的證商
         */
        val broker: LatestViewedBroker
    )
}
