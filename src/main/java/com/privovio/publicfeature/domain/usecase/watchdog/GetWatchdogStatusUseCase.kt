/*
 * Reports whether the watchdog is enabled and whether the current user is on its watch list. On
 * the compute dispatcher, it loads the user's information, rejects an empty memberId, then fetches
 * the watchdog settings and maps them to a sealed Status. Repository failures rethrown by
 * getOrThrow come back as a failed Result, not as thrown exceptions.
 */
package com.privovio.publicfeature.domain.usecase.watchdog

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.datacenter.repository.watchdog.WatchdogRepository
import kotlinx.coroutines.withContext

class GetWatchdogStatusUseCase(
    private val userRepository: UserRepository,
    private val watchDogRepository: WatchdogRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val userInformation = userRepository.getUserInformation().getOrThrow()
            val currentUserId = userInformation.memberId
            // This check runs before the watchdog request, so an empty memberId fails without
            // calling watchDogRepository.
            if (currentUserId.isNotEmpty().not())
                throw IllegalArgumentException("Watchdog doesn't watch user when memberId is empty")

            val getUserWatchDogResponse = watchDogRepository.getUserWatchDog().getOrThrow()
            val isWatchdogEnable = getUserWatchDogResponse.isEnabled
            val watchList = getUserWatchDogResponse.watchList
            // Membership is only checked when the watchdog is enabled, so a disabled watchdog
            // gives Disable even if the user is listed.
            val status = when {
                isWatchdogEnable && watchList.contains(currentUserId) -> Response.Status.Enable.InWatchList
                isWatchdogEnable -> Response.Status.Enable.NotInWatchList
                else -> Response.Status.Disable
            }
            Response(status = status)
        }
    }

    data class Response(
        val status: Status
    ) {
        sealed class Status {
            object Disable : Status()
            /**
             * Enable groups both enabled outcomes, so callers can match on Enable alone when list
             * membership does not matter.
             */
            sealed class Enable : Status() {
                object InWatchList : Enable()
                object NotInWatchList : Enable()
            }
        }
    }
}
