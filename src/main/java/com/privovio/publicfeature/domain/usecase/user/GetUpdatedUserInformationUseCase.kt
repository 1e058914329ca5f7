/*
 * Turns the repository's stream of user information into a stream of use-case responses. Each
 * non-null value from userRepository.userInformationFlow is copied field by field into a Response.
 * Along the way, the authorization is converted with toAppAuthorization. The filtering and mapping
 * run on the compute dispatcher of the injected DispatcherProvider.
 */
package com.privovio.publicfeature.domain.usecase.user

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.model.data.toAppAuthorization
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so only the repository has to be
 * supplied.
 */
class GetUpdatedUserInformationUseCase(
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * The returned chain does no work until it is collected, and each call builds a new chain over
     * the same repository flow.
     */
    operator fun invoke(): Flow<Response> {
        // Null emissions are dropped rather than mapped, so a collector receives nothing while the
        // repository holds no user. flowOn moves only the upstream filtering and mapping to the
        // compute dispatcher, and collection stays in the collector's own context.
        return userRepository
            .userInformationFlow
            .filterNotNull()
            .map { userInformation ->
                Response(
                    guid = userInformation.guid,
                    memberId = userInformation.memberId,
                    name = userInformation.name,
                    avatarUrl = userInformation.avatarUrl,
                    email = userInformation.email,
                    cellphone = userInformation.cellphone,
                    authorization = userInformation.authorization.toAppAuthorization(),
                    isGuest = userInformation.isGuest,
                    isBindingCellphone = userInformation.isBindingCellphone,
                    pCoin = userInformation.pCoin,
                    signupDate = userInformation.signupDate
                )
            }
            .flowOn(dispatcherProvider.compute())
    }


    /**
     * User information response
     *
     * @property guid user guid.
     * @property memberId user member id.
     * @property name user name.
     * @property avatarUrl user portrait.
     * @property email user email.
     * @property cellphone user cellphone number.
     * @property authorization authorization
     * @property isGuest is guest.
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
}
