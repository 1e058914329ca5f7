/*
 * Supplies Koin with a GetIndexGuruNewUserGuideStatusUseCase whose only dependency is
 * IndexGuruNewUserGuideStatusRepository, taken from the resolving scope.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.indexguru.newuser.IndexGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.newuserguide.GetIndexGuruNewUserGuideStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shaped as a Function2 of Scope and ParametersHolder, so it fits wherever Koin expects a
 * definition.
 */
object GetIndexGuruNewUserGuideStatusProvider :
    Function2<Scope, ParametersHolder, GetIndexGuruNewUserGuideStatusUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetIndexGuruNewUserGuideStatusUseCase {
        return GetIndexGuruNewUserGuideStatusUseCase(
            p1.get<IndexGuruNewUserGuideStatusRepository>()
        )
    }

}
