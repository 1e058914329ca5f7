/*
 * Fetches the member's login tag from the repository on the compute dispatcher and reports whether
 * this counts as a first login, along with both converted login times. Repository failures or
 * thrown exceptions come back as a failed Result instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.member

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.memberactivity.MemberActivityRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetMemberLoginTagUseCase(
    private val memberActivityRepository: MemberActivityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
    ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {

            runCatching {
                val res = memberActivityRepository.getMemberLoginTag().getOrThrow()
                val firstTwMs = res.firstLoginTimeInMillis?.taiwanTime
                val lastTwMs = res.lastLoginTimeInMillis?.taiwanTime
                // Counts as first login when no first time exists or both times are equal; e.g.
                // both at 1000 ms gives true, while a first time with a null last time gives
                // false.
                val isFirstWelcome = firstTwMs == null ||
                        (firstTwMs.timeInMillis == lastTwMs?.timeInMillis)

                Response(isFirstWelcome, firstTwMs, lastTwMs)
            }
        }
    }

    data class Response(
        val isFirstLogin: Boolean,
        val firstLoginTime: Calendar?,
        val lastLoginTime: Calendar?
    )
}
