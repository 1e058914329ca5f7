/*
 * Loads login info from the onboarding repository on the compute dispatcher and wraps it in
 * DTOLoginInfo.
 */
package com.privovio.forum.core.onboard

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.onboard.entities.DTOLoginInfo
import com.privovio.forum.core.onboard.entities.LoginInfo
import com.privovio.forum.core.repositories.onboard.OnboardRepository
import kotlinx.coroutines.withContext

class GetLoginInfo(
    private val repository: OnboardRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend fun execute(): Result<LoginInfo> {
        // Both the repository call and the wrapping run on the compute dispatcher, and the caller
        // resumes in its own context afterward.
        return withContext(dispatcherProvider.compute()) {
            repository.getLoginInfo().mapCatching {
                DTOLoginInfo(it)
            }
        }
    }
}
