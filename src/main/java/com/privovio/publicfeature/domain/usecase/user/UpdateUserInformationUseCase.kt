/*
 * Turns a GetUserInformationUseCase.Response back into the repository's RepoUserInformation and
 * hands it to UserRepository to store, on the compute dispatcher. Each field is copied one to one
 * except authorization, which is converted with toRepoAuthorizationStatus.
 */
package com.privovio.publicfeature.domain.usecase.user

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.datacenter.repository.user.data.RepoUserInformation
import com.privovio.publicfeature.domain.model.data.toRepoAuthorizationStatus
import kotlinx.coroutines.withContext

class UpdateUserInformationUseCase(
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Accepts the domain Response type, so the caller can edit a value got from
     * GetUserInformationUseCase and pass it back here.
     */
    suspend operator fun invoke(userInformation: GetUserInformationUseCase.Response): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            // Unlike the read use case, this mapping is not wrapped in runCatching, so an
            // exception thrown here reaches the caller rather than a Result.
            val info = RepoUserInformation(
                guid = userInformation.guid,
                memberId = userInformation.memberId,
                name = userInformation.name,
                avatarUrl = userInformation.avatarUrl,
                email = userInformation.email,
                cellphone = userInformation.cellphone,
                authorization = userInformation.authorization.toRepoAuthorizationStatus(),
                isGuest = userInformation.isGuest,
                isBindingCellphone = userInformation.isBindingCellphone,
                pCoin = userInformation.pCoin,
                signupDate = userInformation.signupDate
            )
            // The repository's Result is returned unchanged as the use case result.
            userRepository.updateUserInformation(info)
        }
}
