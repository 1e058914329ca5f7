/*
 * Works out the holdings-suggestions status for the current member and renews its expiry once the
 * stored one has passed. invoke reads the user's information, loads that member's stored status,
 * converts it to the use-case type and passes it to getUpdatedStatus, which compares it with the
 * current Taiwan time. An expired status gets a new expiry at the next 09:00 slot, daily for Vip1
 * and on Monday for Civilian. It is then marked Ready and written back to local storage before
 * being returned. The work runs on the compute dispatcher, and exceptions come back as a failed
 * Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.status.InventoryStockGuruHoldingsSuggestionsStatus
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

internal class GetInventoryStockGuruHoldingsSuggestionsStatusUseCase(
    private val userRepository: UserRepository,
    private val inventoryStockGuruLocalStorageRepository: InventoryStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The default status is what callers receive when no user information is available.
     */
    data class Response(
        val status: InventoryStockGuruHoldingsSuggestionsStatus = InventoryStockGuruHoldingsSuggestionsStatus.DEFAULT
    )

    suspend operator fun invoke() = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // A missing user produces a successful default Response, and storage is never read in
            // that case.
            val userInformation = userRepository.getUserInformation().getOrNull()
                ?: return@runCatching Response()
            val memberId = userInformation.memberId
            val authorizationStatus = userInformation.authorization
            // getOrThrow turns a storage failure into an exception, so runCatching reports it as a
            // failed Result.
            val loadStatus = inventoryStockGuruLocalStorageRepository.getHoldingsSuggestionsStatus(memberId).getOrThrow()
            val originalStatus = loadStatus.let { status ->
                with(InventoryStockGuruHoldingsSuggestionsStatus) { status.toUseCaseStatus() }
            }

            val finalStatus = getUpdatedStatus(originalStatus, memberId, authorizationStatus)
            Response(finalStatus)
        }
    }

    private suspend fun getUpdatedStatus(
        originalStatus: InventoryStockGuruHoldingsSuggestionsStatus,
        memberId: String,
        authorization: AuthorizationStatus
    ): InventoryStockGuruHoldingsSuggestionsStatus {
        val currentTime = getTaiwanTime()

        // Not expire, we keep it
        if (currentTime.timeInMillis < originalStatus.expireTime.timeInMillis) {
            return originalStatus
        }

        // This is decided before any field is changed, because the add and set calls below alter
        // the hour and day it reads.
        val shouldExtendExpireTime = currentTime.shouldExtendExpireTime(authorization)

        when (authorization) {
            is AuthorizationStatus.Vip1 -> {
                // Can be updated every 24 hours at 09:00 AM.
                if (shouldExtendExpireTime) {
                    // At 10:30 the date moves to tomorrow and then to 09:00. At 07:00 the date
                    // stays, giving 09:00 today.
                    currentTime.add(Calendar.DAY_OF_YEAR, 1)
                }
                currentTime.set(Calendar.HOUR_OF_DAY, 9)
                currentTime.set(Calendar.MINUTE, 0)
                currentTime.set(Calendar.SECOND, 0)
                currentTime.set(Calendar.MILLISECOND, 0)
            }
            AuthorizationStatus.Civilian -> {
                // Can be updated every week on Monday at 09:00 AM.
                currentTime.firstDayOfWeek = Calendar.MONDAY
                // firstDayOfWeek is set before the week is advanced and the day is set, so the
                // week runs from Monday to Sunday for both steps.
                if (shouldExtendExpireTime) {
                    currentTime.add(Calendar.WEEK_OF_YEAR, 1)
                }
                // Setting DAY_OF_WEEK stays inside the calendar's current week, so the week is
                // advanced first. Weeks are counted from Monday, so Wednesday 10:00 and Sunday
                // 10:00 both become the next Monday at 09:00.
                currentTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                currentTime.set(Calendar.HOUR_OF_DAY, 9)
                currentTime.set(Calendar.MINUTE, 0)
                currentTime.set(Calendar.SECOND, 0)
                currentTime.set(Calendar.MILLISECOND, 0)
            }
        }

        // currentTime itself has been mutated into the new expiry, so no separate Calendar is
        // created.
        val newExpireTime = currentTime
        return originalStatus
            .copy(
                expireTime = newExpireTime,
                fetchStatus = InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Ready
            )
            .also {
                // Saving inside also keeps the stored copy identical to the returned status. The
                // result of the update call is not checked.
                inventoryStockGuruLocalStorageRepository.updateHoldingsSuggestionsStatus(
                    memberId,
                    with(InventoryStockGuruHoldingsSuggestionsStatus) { it.toRepoStatus() }
                )
            }
    }

    /**
     * Check if the expire time should be extended to the next period.
     *
     * For [AuthorizationStatus.Vip1], it is extended once the current time is at or after 09:00 AM.
     * For [AuthorizationStatus.Civilian], it is extended unless it is Monday before 09:00 AM.
     */
    private fun Calendar.shouldExtendExpireTime(
        authorization: AuthorizationStatus
    ): Boolean {
        return when (authorization) {
            is AuthorizationStatus.Vip1 -> {
                get(Calendar.HOUR_OF_DAY) >= 9
            }
            AuthorizationStatus.Civilian -> {
                val isMonday = get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY
                val isAfter9AM = get(Calendar.HOUR_OF_DAY) >= 9
                // Monday at 08:00 gives false, so the expiry becomes 09:00 that same Monday.
                // Monday at 09:00, or any time on another day, gives true.
                !isMonday || isAfter9AM
            }
        }
    }
}
