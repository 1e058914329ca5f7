/*
 * Runs both repository lookups concurrently on the provider's compute dispatcher and merges their
 * results into one BestPerformanceData. If either lookup fails, the failure comes back as a failed
 * Result instead of being thrown.
 */
package com.privovio.forum.core.profits

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.profits.entities.BestPerformanceData
import com.privovio.forum.core.profits.entities.DTOBestPerformanceData
import com.privovio.forum.core.repositories.profits.ProfitRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Fetches a member's best performance together with their profit status.
 * */
class FetchBestPerformance(
    private val repository: ProfitRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend fun execute(memberId: Long): Result<BestPerformanceData> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // coroutineScope makes a failure in one async cancel the other and rethrow here,
                // so runCatching captures it.
                coroutineScope {
                    val bestPerformanceDeferred = async {
                        // getOrThrow turns a failed repository Result into an exception so the
                        // scope fails.
                        repository.getProfitBestMember(memberId).getOrThrow()
                    }

                    val statusMemberDeferred = async {
                        repository.getProfitStatusMember(memberId).getOrThrow()
                    }

                    // Waits for whichever call is slower.
                    DTOBestPerformanceData(
                        bestPerformanceDeferred.await(),
                        statusMemberDeferred.await()
                    )
                }
            }
        }
    }
}
