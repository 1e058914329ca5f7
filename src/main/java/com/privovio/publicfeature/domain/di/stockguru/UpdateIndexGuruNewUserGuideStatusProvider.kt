/*
 * Supplies Koin with an UpdateIndexGuruNewUserGuideStatusUseCase over
 * IndexGuruNewUserGuideStatusRepository. GetIndexGuruNewUserGuideStatusProvider resolves the same
 * repository type, so both use cases share one repository when it is registered as a single.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.indexguru.newuser.IndexGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.newuserguide.UpdateIndexGuruNewUserGuideStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Update Index guru new user guide status.
 *
 */
object UpdateIndexGuruNewUserGuideStatusProvider :
    Function2<Scope, ParametersHolder, UpdateIndexGuruNewUserGuideStatusUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): UpdateIndexGuruNewUserGuideStatusUseCase {
        // A new use case is built on every call.
        return UpdateIndexGuruNewUserGuideStatusUseCase(
            p1.get<IndexGuruNewUserGuideStatusRepository>()
        )
    }
}
