/*
 * Supplies Koin with a GetIndexGuruDailyReadStatusUseCase built from the
 * IndexGuruDailyReadStatusRepository and UserRepository found in the resolving scope. Its
 * Function2 shape, a Scope plus a ParametersHolder, matches a Koin definition lambda.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.IndexGuruDailyReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.GetIndexGuruDailyReadStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Get Index guru daily read status provider.
 *
 */
object GetIndexGuruDailyReadStatusProvider :
    Function2<Scope, ParametersHolder, GetIndexGuruDailyReadStatusUseCase> {
    /**
     * Each call builds a new instance, and Koin's get throws if either repository has no
     * definition in the scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetIndexGuruDailyReadStatusUseCase {
        return GetIndexGuruDailyReadStatusUseCase(
            p1.get<IndexGuruDailyReadStatusRepository>(),
            p1.get<UserRepository>()
        )
    }
}
