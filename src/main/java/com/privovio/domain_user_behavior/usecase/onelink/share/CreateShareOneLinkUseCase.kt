/*
 * Creates a share link for a redirect key on the given dispatcher, passing a share id under the
 * "share_id" key; failures come back as a failed Result, not a thrown exception.
 */
package com.privovio.domain_user_behavior.usecase.onelink.share

import com.privovio.domain_user_behavior.repository.OneLinkRepository
import com.privovio.domain_user_behavior.usecase.clientinformation.GetClientInformationUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateShareOneLinkUseCase(
    private val getClientInformationUseCase: GetClientInformationUseCase,
    private val oneLinkRepository: OneLinkRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(
        redirectKey: String,
        shareId: String = ""
    ): Result<String> {
        return withContext(dispatcher) {
            // getOrThrow below rethrows a repository failure so that runCatching reports it as
            // this Result's failure.
            runCatching {
                // Without an explicit share id, fall back to the client's associated id, then its uuid
                val sharedId = if (shareId.isBlank()) {
                    // A failed lookup counts as missing, so with neither id present the link gets
                    // an empty share id.
                    val clientInformation = getClientInformationUseCase().getOrNull()
                    clientInformation?.associatedId ?: clientInformation?.uuid ?: ""
                } else {
                    shareId
                }
                oneLinkRepository.createShareOneLink(
                    redirectKey,
                    "share_id",
                    sharedId
                ).getOrThrow()
            }
        }
    }
}
