/*
 * Reads the current user's profile from UserRepository and turns it into a domain-level Response,
 * running on the compute dispatcher that DispatcherProvider supplies. Each field is copied as is
 * except authorization, which goes through toAppAuthorization, and any failure comes back as a
 * failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.user

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.model.data.toAppAuthorization
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetUserInformationUseCase(
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Domain view of the user. UpdateUserInformationUseCase takes this same type and maps it back
     * to the repository model.
     */
    data class Response(
        val guid: String,
        val memberId: String,
        val name: String,
        val avatarUrl: String,
        val email: String,
        val cellphone: String,
        val authorization: AppAuthorization,
        val isGuest: Boolean,
        val isBindingCellphone: Boolean,
        val pCoin: Long,
        val signupDate: Calendar?
    )

    /**
     * fetchFromServer is passed straight to the repository, which decides what it means. Defaults
     * to false.
     */
    suspend operator fun invoke(fetchFromServer: Boolean = false): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow turns a failed repository Result into an exception, and the
                // surrounding runCatching catches it again. So the caller receives that same
                // failure, while a thrown mapping error ends up there too.
                val info = userRepository.getUserInformation(fetchFromServer).getOrThrow()
                Response(
                    guid = info.guid,
                    memberId = info.memberId,
                    name = info.name,
                    avatarUrl = info.avatarUrl,
                    email = info.email,
                    cellphone = info.cellphone,
                    authorization = info.authorization.toAppAuthorization(),
                    isGuest = info.isGuest,
                    isBindingCellphone = info.isBindingCellphone,
                    pCoin = info.pCoin,
                    signupDate = info.signupDate
                )
            }
        }
}
