/*
 * Streams the current member's profile as AppMemberProfile. It takes the repository's profile
 * flow, drops null emissions, and converts each remaining profile with toAppMemberProfile.
 */
package com.privovio.publicfeature.domain.usecase.member

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.datacenter.repository.member.data.MemberProfile
import com.privovio.publicfeature.domain.model.data.AppMemberProfile
import com.privovio.publicfeature.domain.model.data.toAppMemberProfile

import kotlin.ReplaceWith

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * <pre>
 * 提供當前用戶的個人資訊
 * </pre>
 */
@Deprecated(
    message = "因為原先是從基底往上堆砌的方式撰寫, 目前已有一個較為完整的 GetUpdatedUserInformationUseCase, 請改用 GetUpdatedUserInformationUseCase",
    replaceWith = ReplaceWith("GetUpdatedUserInformationUseCase")
)
class GetUpdatedAppMemberProfileUseCase(
    private val memberProfileRepository: MemberProfileRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * flowOn moves only the upstream steps onto the compute dispatcher: the repository flow, the
     * null filter and the mapping. Collectors still run in their own context, and nothing is
     * emitted while the repository holds only nulls.
     */
    operator fun invoke(): Flow<AppMemberProfile> {
        return memberProfileRepository.getCurrentMemberProfileFlow()
            .filterNotNull()
            .map(MemberProfile::toAppMemberProfile)
            .flowOn(dispatcherProvider.compute())
    }
}
