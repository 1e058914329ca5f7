/*
 * Converts a Calendar read time to epoch milliseconds and saves it for one stock through the local
 * repository, on the compute dispatcher; whatever the repository returns is passed back unchanged.
 */
package com.privovio.publicfeature.domain.usecase.kol.tw.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.kol.tw.local.TwKolLocalRepository
import java.util.Calendar
import kotlinx.coroutines.withContext

class UpdateTwKolOpinionReadTimeUseCase(
    private val twKolLocalRepository: TwKolLocalRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    data class Request(
        val stockId: String,
        val readTime: Calendar,
    )

    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        twKolLocalRepository.updateReadTime(
            stockId = request.stockId,
            readTimeInMillis = request.readTime.timeInMillis,
        )
    }
}
