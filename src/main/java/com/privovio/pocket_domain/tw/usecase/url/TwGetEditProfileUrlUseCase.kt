/*
 * Fetches the edit-profile web page URL for the Tw source. invoke copies the caller's Request
 * fields into a RepoEditProfileReq tagged PocketWebUrlSourceType.Tw and asks
 * PocketWebViewUrlRepository for it on the compute dispatcher. A successful result is mapped to a
 * Response holding only its url, and a failure passes through with the repository's exception.
 */
package com.privovio.pocket_domain.tw.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.editprofile.RepoEditProfileReq
import java.util.Date
import kotlin.Result
import kotlinx.coroutines.withContext

class TwGetEditProfileUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val identityCard: String,
        val accessToken: String,
        val serialNumber: String,
        val startDate: Date,
        val endDate: Date
    )

    data class Response(
        val url: String
    )

    suspend operator fun invoke(request: TwGetEditProfileUrlUseCase.Request): Result<TwGetEditProfileUrlUseCase.Response> {
        return withContext(dispatcher.compute()) {
            // The arguments are passed by position, so their order must match RepoEditProfileReq's
            // constructor; the start and end dates are forwarded unchanged.
            val result = repository.getEditProfile(
                RepoEditProfileReq(
                    request.identityCard,
                    request.accessToken,
                    request.serialNumber,
                    request.startDate,
                    request.endDate,
                    PocketWebUrlSourceType.Tw
                )
            )

            if (result.isSuccess) {
                val res = result.getOrThrow()
                Result.success(TwGetEditProfileUrlUseCase.Response(res.url))
            } else {
                // The non-null assertion holds because a failed kotlin.Result always carries a
                // Throwable.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
}
