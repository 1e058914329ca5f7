/*
 * Loads the onboarding dashboard experts for a period on the compute dispatcher, wrapping each in
 * DTOExpert.
 */
package com.privovio.forum.core.onboard

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.onboard.entities.DTOExpert
import com.privovio.forum.core.onboard.entities.Expert
import com.privovio.forum.core.profits.entities.Period
import com.privovio.forum.core.repositories.onboard.OnboardRepository
import kotlinx.coroutines.withContext

class GetOnBoardDashboardExpert(
    private val repository: OnboardRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * An empty repository list yields a successful empty list.
     */
    suspend fun execute(period: Period): Result<List<Expert>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a repository failure so runCatching captures it again, and
                // an exception thrown while wrapping fails the same way.
                repository.getOnboardDashboardExpert(period).getOrThrow().map { DTOExpert(it) }
            }
        }
    }
}
