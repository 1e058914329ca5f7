/*
 * Assembles user information from the backend tokens, the app authorization repository and the
 * member profile repository, and writes it back or clears it. The flow and the one-shot read both
 * fill RepoUserInformation the same way: member GUID and ID from the identity token, the guest
 * flag from the access token, the rest from the authorization and the profile. Every suspend
 * method switches to the IO dispatcher, and all but the clear method report failure through a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.user

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.datacenter.repository.member.data.MemberProfile
import com.privovio.publicfeature.datacenter.repository.user.data.RepoUserInformation
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/**
 * User repository implementation.
 *
 * @param backend2Manager Backend manager.
 * @param authorizationRepository App authorization repository.
 * @param memberProfileRepository User profile repository.
 * @param dispatcherProvider CoroutineDispatcher.
 */
internal class UserRepositoryImpl(
    private val backend2Manager: GlobalBackend2Manager,
    private val authorizationRepository: AppAuthorizationRepository,
    private val memberProfileRepository: MemberProfileRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : UserRepository {

    /**
     * 取得目前使用者資料。
     */
    override val userInformationFlow: Flow<RepoUserInformation> get() {
        // Emits only once both flows have produced a value, then again whenever either one does.
        // Null profiles are filtered out, so nothing is emitted until a non-null profile arrives.
        return combine(
            authorizationRepository.currentAuthorizationFlow,
            memberProfileRepository.getCurrentMemberProfileFlow().filterNotNull()
        ) { authorizationStatus, memberProfile ->
            val identityToken = backend2Manager.identityToken
            val isGuest = backend2Manager.accessToken.isGuest
            RepoUserInformation(
                identityToken.memberGuid,
                identityToken.memberId,
                memberProfile.nickname,
                memberProfile.avatarUrl,
                memberProfile.email,
                memberProfile.cellphone,
                authorizationStatus,
                isGuest,
                memberProfile.isBindingCellphone,
                memberProfile.pCoin,
                memberProfile.signupDate
            )
        }
    }

    /**
     * fetchFromServer is passed unchanged to both repositories.
     */
    override suspend fun getUserInformation(
        fetchFromServer: Boolean
    ): Result<RepoUserInformation> = withContext(dispatcherProvider.io()) {
        return@withContext runCatching {
            val token = backend2Manager.identityToken

            // The authorization and the profile are loaded concurrently as two async children of
            // the withContext scope.
            val authorizationDeferred = async {
                authorizationRepository.getAuthorization(fetchFromServer)
            }

            val memberProfileDeferred = async {
                memberProfileRepository.getProfile(fetchFromServer)
            }

            // Both Results are unwrapped after awaiting. A failure from either throws here, and
            // runCatching turns it into a failed Result.
            val authorization = authorizationDeferred.await().getOrThrow()
            val memberProfile = memberProfileDeferred.await().getOrThrow()
            // The access token is read after both loads finish, but the identity token was read
            // before they started.
            val accessToken = backend2Manager.accessToken
            RepoUserInformation(
                token.memberGuid,
                token.memberId,
                memberProfile.nickname,
                memberProfile.avatarUrl,
                memberProfile.email,
                memberProfile.cellphone,
                authorization,
                accessToken.isGuest,
                memberProfile.isBindingCellphone,
                memberProfile.pCoin,
                memberProfile.signupDate
            )
        }
    }

    override suspend fun updateUserInformation(
        userInformation: RepoUserInformation
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        return@withContext runCatching {
            // A failed profile load gives null here instead of ending the update, so both Pocket
            // flags below fall back to false.
            val serverMemberProfile = memberProfileRepository.getProfile().getOrNull()
            // name maps to nickname. The two Pocket account flags are not part of
            // RepoUserInformation, so they come from the stored profile.
            val localMemberProfile = MemberProfile(
                nickname = userInformation.name,
                avatarUrl = userInformation.avatarUrl,
                email = userInformation.email,
                cellphone = userInformation.cellphone,
                isBindingCellphone = userInformation.isBindingCellphone,
                pCoin = userInformation.pCoin,
                hasPocketTwAccount = serverMemberProfile?.hasPocketTwAccount ?: false,
                hasPocketUsAccount = serverMemberProfile?.hasPocketUsAccount ?: false,
                signupDate = userInformation.signupDate
            )
            // A failed profile update is rethrown and returned as a failed Result.
            memberProfileRepository.updateProfile(localMemberProfile).getOrThrow()
        }
    }

    /**
     * Unlike the other methods, this one has no runCatching, so an exception from any step reaches
     * the caller and skips the steps after it.
     */
    override suspend fun clearUserInformation() {
        withContext(dispatcherProvider.io()) {
            backend2Manager.clearJwtSetting()
            // Setting the authorization to null clears the stored authorization state.
            authorizationRepository.updateAuthorization(null)
            memberProfileRepository.clearProfile()
        }
    }
}
