/*
 * Reads the whole AppRatingState from the repository on the IO dispatcher and returns it wrapped
 * in a Result.
 */
package com.privovio.publicfeature.domain.usecase.apprating

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.apprating.data.AppRatingState
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepository
import kotlinx.coroutines.withContext

/**
 * 取得完整 AppRating 狀態的 UseCase
 *
 * 此 UseCase 會從 repository 取得 AppRatingState 回傳。
 */
class GetAppRatingStateUseCase
(
    private val appRatingRepository: AppRatingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    // The dispatcher provider defaults to DefaultDispatcherProvider, but another one can be passed
    // in. A repository exception becomes Result.failure and is not propagated to the caller.
    suspend operator fun invoke(): Result<AppRatingState> = withContext(dispatcherProvider.io()){
        runCatching {
            appRatingRepository.getAppRatingState()
        }
    }
}
