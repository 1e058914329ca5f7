/*
 * Reads and updates a member's Pocket securities account flags for the TW and US markets, with all
 * work running on the IO dispatcher. Reads come from the member profile repository. Updates go to
 * the backend first, then patch the cached profile so it matches the status just sent.
 */
package com.privovio.publicfeature.datacenter.repository.pocket

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.datacenter.repository.pocket.data.RepoPocketSecuritiesAccountInfo
import com.privovio.publicfeature.datacenter.repository.pocket.data.RepoPocketSecuritiesAccountProgress
import com.privovio.publicfeature.datacenter.repository.pocket.data.RepoPocketSecuritiesMarket
import kotlinx.coroutines.withContext

internal class PocketAccountRepositoryImpl(
    private val profileWeb: ProfileWeb,
    private val memberProfileRepository: MemberProfileRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PocketAccountRepository {

    override suspend fun getPocketSecuritiesAccountInfo(): Result<RepoPocketSecuritiesAccountInfo> =
        withContext(dispatcherProvider.io()) {
            val profileResult = memberProfileRepository.getProfile()
            // A failed profile load is passed on unchanged; runCatching only guards the building
            // of the info object.
            if (profileResult.isSuccess) {
                runCatching {
                    val profile = profileResult.getOrThrow()
                    RepoPocketSecuritiesAccountInfo(
                        profile.hasPocketTwAccount,
                        profile.hasPocketUsAccount
                    )
                }
            } else {
                // The non-null assertion holds because a failed Result always carries an
                // exception.
                Result.failure(profileResult.exceptionOrNull()!!)
            }
        }

    override suspend fun updatePocketSecuritiesAccountStatus(
        market: RepoPocketSecuritiesMarket,
        progress: RepoPocketSecuritiesAccountProgress
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // getOrThrow makes a backend failure end the block here, so the cache is not touched
            // and the caller gets that failure.
            profileWeb.updatePocketSecuritiesAccountStatus(
                market.toBackend2Market(),
                progress.toBackend2Progress()
            ).getOrThrow()

            // Update the cached profile with the new account status
            val currentProfile = memberProfileRepository.getProfile().getOrNull()
            // If the profile cannot be loaded, the cache is left as is, yet the call still
            // succeeds.
            if (currentProfile != null) {
                // Only the flag for the given market changes. For example, US with any progress
                // other than COMPLETED sets hasPocketUsAccount to false and leaves the TW flag
                // untouched.
                val updatedProfile = when (market) {
                    RepoPocketSecuritiesMarket.TW -> currentProfile.copy(
                        hasPocketTwAccount = progress == RepoPocketSecuritiesAccountProgress.COMPLETED
                    )
                    RepoPocketSecuritiesMarket.US -> currentProfile.copy(
                        hasPocketUsAccount = progress == RepoPocketSecuritiesAccountProgress.COMPLETED
                    )
                }
                memberProfileRepository.updateCachedProfile(updatedProfile)
            }
        }
    }
}
