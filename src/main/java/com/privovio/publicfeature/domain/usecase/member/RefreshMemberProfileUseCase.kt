/*
 * Fetches the member's profile from the server through the repository on the compute dispatcher
 * and copies its fields one to one into an AppMemberProfile wrapped in Response. The repository's
 * Result is unwrapped with getOrThrow inside runCatching. A repository failure and any exception
 * raised while building the profile therefore both come back as the same kind of Result.failure.
 * No call order or shared state is needed, and each call asks the repository again.
 */
package com.privovio.publicfeature.domain.usecase.member

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.domain.model.data.AppMemberProfile
import kotlinx.coroutines.withContext

/**
 * 刷新並取得個人資料
 * 強制從 Server 取得
 *
 * @property memberProfileRepository [MemberProfileRepository]
 */
@Deprecated("因為目前服務的暱稱與頭像會延遲更新, 所以刷新後 GetUpdatedAppMemberProfileUseCase 立刻去取得資料也無用, 故棄用")
class RefreshMemberProfileUseCase(
    private val memberProfileRepository: MemberProfileRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Always asks the repository for the server copy by passing fetchFromServer = true. Any failure,
     * including the repository's own, comes back as Result.failure instead of being thrown.
     */
    suspend operator fun invoke(): Result<Response> {
        // withContext suspends the caller until the block, run on the dispatcher from compute(),
        // has produced its Result.
        return withContext(dispatcherProvider.compute()) {
            // Field copying happens inside runCatching, so an exception from reading any profile
            // property is also caught.
            runCatching {
                //取得個人資料
                val memberProfile = memberProfileRepository.getProfile(
                    fetchFromServer = true
                ).getOrThrow()
                //取得更新頭像網址
                val updatedAvatarUrl = memberProfile.avatarUrl
                //封裝成 data class
                AppMemberProfile(
                    nickname = memberProfile.nickname,
                    avatarUrl = updatedAvatarUrl, //使用更新頭像網址
                    email = memberProfile.email,
                    cellphone = memberProfile.cellphone,
                    isBindingCellphone = memberProfile.isBindingCellphone,
                    pCoin = memberProfile.pCoin,
                    signupDate = memberProfile.signupDate
                )
            }.fold(
                onSuccess = { memberProfile ->
                    Result.success(Response(memberProfile))
                },
                onFailure = { throwable ->
                    Result.failure(throwable)
                }
            )
        }
    }

    /**
     * Holds only the rebuilt profile; on failure the original throwable is passed on unchanged,
     * with no Response.
     */
    data class Response(
        val memberProfile: AppMemberProfile
    )
}
