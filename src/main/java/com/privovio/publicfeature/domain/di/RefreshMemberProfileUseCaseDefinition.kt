/*
 * Gives Koin a constructor lambda for RefreshMemberProfileUseCase, using the scope's
 * MemberProfileRepository.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.domain.usecase.member.RefreshMemberProfileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshMemberProfileUseCaseDefinition :
    BeanDefinition<RefreshMemberProfileUseCase> {

    /**
     * This uses the same unqualified MemberProfileRepository binding as the updated member profile
     * definition. If that binding is missing, Koin's get throws when this use case is requested.
     */
    override val definition: (Scope, ParametersHolder) -> RefreshMemberProfileUseCase = { scope, _ ->
        RefreshMemberProfileUseCase(
            memberProfileRepository = scope.get<MemberProfileRepository>()
        )
    }
}
