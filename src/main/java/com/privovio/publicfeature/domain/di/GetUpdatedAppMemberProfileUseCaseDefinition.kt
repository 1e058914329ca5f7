/*
 * Gives Koin a way to build GetUpdatedAppMemberProfileUseCase around the scope's
 * MemberProfileRepository.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.domain.usecase.member.GetUpdatedAppMemberProfileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetUpdatedAppMemberProfileUseCaseDefinition :
    BeanDefinition<GetUpdatedAppMemberProfileUseCase> {

    /**
     * The explicit type argument on get selects the binding. Parameters passed at injection time
     * are dropped, so callers cannot supply a different repository through this definition.
     */
    override val definition: (Scope, ParametersHolder) -> GetUpdatedAppMemberProfileUseCase = { scope, _ ->
        GetUpdatedAppMemberProfileUseCase(
            memberProfileRepository = scope.get<MemberProfileRepository>()
        )
    }
}
